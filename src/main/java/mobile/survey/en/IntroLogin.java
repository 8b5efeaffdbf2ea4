/*
 * Runs the landscape login screen: pressing the check button sends the typed id and password to an
 * HTTPS endpoint from a background task, and the JSON reply either opens Init or shows an error
 * toast. Control runs through touchListener, checkAuth, sendData and RetriveTask.doInBackground
 * (sslClient, encryption, POST), then through onPostExecute, processEntity and go_Move. onCreate
 * looks up the buttons and text fields once, and the touch listener reads them later, so onCreate
 * must finish before any touch arrives.
 */
package mobile.survey.en;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.LightingColorFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public class IntroLogin extends Activity {
	
	private ImageButton btn_check, btn_close;
    private EditText txtId, txtPassword;
    /**
     * Both buttons share this listener. It darkens a button on press and acts on the next event.
     * Returning false leaves the event unconsumed, so the button's own touch handling still runs.
     */
    private View.OnTouchListener  touchListener = new View.OnTouchListener() {
    	
		public boolean onTouch (View v, MotionEvent e) {
	        if (e.getAction() == MotionEvent.ACTION_DOWN) {
	        	switch (v.getId()) {
		            case R.id.btn_check:
		            	// The multiplier scales each color channel of the image down and adds
		            	// nothing, so the button looks pressed.
		            	btn_check.setColorFilter(new LightingColorFilter(0xFF888888, 0));
		                break;
		            case R.id.btn_close:
		            	btn_close.setColorFilter(new LightingColorFilter(0xFF888888, 0));
		                break;
	        	}	
	        } else {
	        	
	        	switch (v.getId()) {
	                case R.id.btn_check:
	                	btn_check.clearColorFilter();
	                	if (e.getAction() == MotionEvent.ACTION_UP) // a move before the release sends nothing
	                		checkAuth(txtId.getText().toString(), txtPassword.getText().toString());
	                    break;
	                // The close button does not wait for a release: it finishes the activity on
	                // the first event after the press, whatever that event is.
	                case R.id.btn_close:
	                	btn_close.clearColorFilter();
	                	finish();
	                    break;
	        	}
	        }
			return false;
	    }
	};



    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		
        setContentView(R.layout.intro_login);
        
        btn_check = (ImageButton) findViewById(R.id.btn_check);
        btn_close = (ImageButton) findViewById(R.id.btn_close);
        txtId = (EditText) findViewById(R.id.editTextId);
        txtPassword = (EditText) findViewById(R.id.editTextPwd);
        btn_check.setOnTouchListener(touchListener);
        btn_close.setOnTouchListener(touchListener);
        
    	IntroProcess();
	}
	
	private void IntroProcess () {
		
		
	}
	
	/**
	 * With no network this shows a toast and sends nothing. Otherwise it starts the request
	 * asynchronously, so it returns before any reply exists.
	 */
	private void checkAuth (String id, String password) {
		try {
            if (!Util.getNetworkStat(this))
                Toast.makeText(getBaseContext(), "인증을 위해 네트워크를 연결하세요", 2000).show();
            else {
                sendData(id, password);
            }
            
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
	}
	
	private void sendData(String id, String password) throws ClientProtocolException, IOException {
		new RetriveTask().execute(new String[]{id, password});
    }
	
	/**
	 * doInBackground returns the fully buffered response, or null on any failure. onPostExecute
	 * then reads it on the UI thread, where toasts and activity changes are allowed.
	 */
	private class RetriveTask extends AsyncTask<String, Void, HttpResponse>{
        @Override
        protected HttpResponse doInBackground(String... params) {
        	HttpResponse response = null;
        	// Create a new HttpClient and Post Header
        	HttpClient client = sslClient(new DefaultHttpClient());
			// The connection timeout is in milliseconds, so 10000 allows ten seconds to connect.
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000); //Timeout Limit
			HttpPost httpPost = new HttpPost("https://auth.example/app/Android/sign/sign_check_for_login_V3.jsp");
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
            try {
                // Both values pass through AESEncrypt.encrypt, so only the encrypted forms are
                // sent, under the form fields id and pwd.
                AESEncrypt crypt = new AESEncrypt();
            	String enc_id = crypt.encrypt(params[0]);
            	String enc_pw = crypt.encrypt(params[1]);
    			
    			paramList.add(new BasicNameValuePair("id", enc_id));
    			paramList.add(new BasicNameValuePair("pwd", enc_pw));
    			httpPost.setEntity(new UrlEncodedFormEntity(paramList, "utf-8"));
                HttpResponse reply = client.execute(httpPost);
                reply.setEntity(new BufferedHttpEntity(reply.getEntity())); // the body is read here, off the main thread
                response = reply;

            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }  catch (Exception e){
                e.printStackTrace();
            }

			return response;
        }
        @Override
        protected void onPostExecute(HttpResponse result) {
			try {
				if (result == null) {
					Toast.makeText(getBaseContext(), getString(R.string.intro_check_error), Toast.LENGTH_SHORT).show();
				} else {
					processEntity(result.getEntity());
				}
			} catch (UnsupportedEncodingException e) {
				Toast.makeText(getBaseContext(), getString(R.string.intro_check_error), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			} catch (IllegalStateException e) {
				Toast.makeText(getBaseContext(), getString(R.string.intro_check_error), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			} catch (IOException e) {
				Toast.makeText(getBaseContext(), getString(R.string.intro_check_error), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
            
            
        }
    }

	/**
	 * Returns a client that shares the given client's connection manager and parameters. In that
	 * shared manager, https on port 443 is served by a MySSLSocketFactory over a TLS context with
	 * browser-compatible hostname checks. If any step throws, the method returns null.
	 */
	private HttpClient sslClient (HttpClient client) {
		DefaultHttpClient ret = null;
		try {
			// Default trust managers: server certificates are verified by the platform
	        SSLContext ctx = SSLContext.getInstance("TLS");
	        ctx.init(null, null, null);
	        SSLSocketFactory ssf = new MySSLSocketFactory(ctx);
	        ssf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
	        ClientConnectionManager ccm = client.getConnectionManager();
	        SchemeRegistry sr = ccm.getSchemeRegistry();
	        sr.register(new Scheme("https", ssf, 443));
	        ret = new DefaultHttpClient(ccm, client.getParams());
		} catch (Exception ex) {
			
		}
		return ret;
	}
	
	/**
	 * Joins the body's lines without separators, so a reply split over several lines still parses
	 * as one JSON text. An empty body, a missing key (getString throws) or a non-numeric
	 * OUT_RESULT all end in the err_log toast. For example, OUT_RESULT "abc" throws
	 * NumberFormatException inside the try.
	 */
	private void processEntity(HttpEntity entity) throws  UnsupportedEncodingException, IllegalStateException, IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(entity.getContent(), "UTF-8"));
        String result = "";
        String tempString = null;
        while ((tempString = br.readLine()) != null) {
            result += tempString;
        }
        try {
        	if ("".equals(result)) {
        		Util.makeToast(this, getString(R.string.err_log));
        	} else {
	        	JSONObject jsoObject = new JSONObject(result);
	        	String OUT_RESULT = jsoObject.getString("OUT_RESULT");
	        	String OUT_LIFE_SEQ_NO = jsoObject.getString("OUT_LIFE_SEQ_NO");
	        	String OUT_NAME = jsoObject.getString("OUT_NAME");
	        	String OUT_MSG = jsoObject.getString("OUT_MSG");
	        	
	        	
	        	go_Move(Integer.parseInt(OUT_RESULT), OUT_MSG);
        	}
        } catch (Exception e) { 
        	e.printStackTrace();           
        	Util.makeToast(this, getString(R.string.err_log));
        }
    }
	/**
	 * Maps the server's result code to an action: 0 records the login time and moves on, 2 and 4
	 * show the id and password error toasts, and any other code shows the general error. For
	 * example, "4" reaches case 4 and the user stays on this screen.
	 */
	private void go_Move(int out_num, String OUT_MSG) {
		switch (out_num) {
			case 0:
				Common.updateVersionDB(this.getBaseContext(), "LOGIN", Common.getDateStr("yyyy-MM-dd HH:mm:ss"));
				
				Intent intent = new Intent(getBaseContext(), Init.class);
				// Init gets checkUpdate set to true. finish() then removes the login screen, so
				// Back does not return to it.
				intent.putExtra("checkUpdate", true);
	  			startActivity(intent);
	  			finish();
				break;
			case 2:
				Util.makeToast(this, getString(R.string.err_log_id));
				break;
			case 4:
				Util.makeToast(this, getString(R.string.err_log_pw));
				break;
			default:
				Util.makeToast(this, getString(R.string.err_log));
				break;
		}
	}
}
