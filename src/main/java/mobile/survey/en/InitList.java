/*
 * Shows a landscape grid of surveys for the current language and tab. It opens a survey whose XML
 * is already on storage, or downloads and unzips its package first, and it also offers navigation
 * buttons, a password-checked admin popup, a language picker and a move of the data folder between
 * storage locations. onCreate wires the views, then setSurveyList refreshes surveyGroups, which
 * the grid adapter and the item click listener both index by position. Downloads run in
 * DownloadFile through startActivityForResult; onActivityResult then starts unzip on a worker
 * thread, which restarts this activity so the grid is redrawn. selectedSurveySeq must be set
 * before downZipfile or downloadFile runs, and moveDir takes its direction from the bCheck flag
 * that saveData sets.
 */
package mobile.survey.en;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class InitList extends Activity {
	private static final String LOG_TAG	= "### Bible Survey InitList ###";
	private ImageButton btn_video, btn_folder, btn_admin, btn_home, btn_update, btn_setting, btn_lang,btn_lang_en,btn_lang_jp,btn_lang_kr;
	private ImageButton tab_all, tab_elohim, tab_passover, tab_rule, tab_etc;
	private GridView gridView;
	private LinearLayout linearLayout2;
	private RelativeLayout relativeLayout;
	/**
	 * Replaced on every setSurveyList call; grid positions are valid only against the array in
	 * place when the adapter was last set.
	 */
	private Conf.SurveyGroup[] surveyGroups;
	/**
	 * Loaded from the password store each time the admin button is released; if the stored id is
	 * null, both fields keep their earlier values, and a null password matches no typed entry.
	 */
	private int passId;
	private String password;
	/**
	 * Set by a grid tap or by a row's download button, then read by downZipfile and downloadFile
	 * to build the folder, zip name and URL.
	 */
	private String 	selectedSurveySeq;
	/**
	 * Shared by unzip and moveDir; it is dismissed both from the worker thread and through
	 * handler.
	 */
	ProgressDialog dialog;
	Display display;
	DisplayMetrics displayMetrics = new DisplayMetrics();

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Forces landscape (either way up by sensor); onConfigurationChanged applies the same
		// setting again.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		setContentView(R.layout.list);
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		display 			= Util.getDisplay(getBaseContext());
		relativeLayout 		= (RelativeLayout)findViewById(R.id.relativeLayout);

		gridView 			= (GridView)findViewById(R.id.gridview);
		btn_video		 	= (ImageButton)findViewById(R.id.btn_video);
		btn_folder 			= (ImageButton)findViewById(R.id.btn_folder);
		btn_admin 			= (ImageButton)findViewById(R.id.btn_admin);
		btn_home 			= (ImageButton)findViewById(R.id.btn_home);
		btn_update 			= (ImageButton)findViewById(R.id.btn_update);
		btn_setting 		= (ImageButton)findViewById(R.id.btn_setting);
		
		btn_video.setOnTouchListener(btnListener);
		btn_folder.setOnTouchListener(btnListener);
		btn_admin.setOnTouchListener(btnListener);
		btn_home.setOnTouchListener(btnListener);
		btn_update.setOnTouchListener(btnListener);
		btn_setting.setOnTouchListener(btnListener);
		// The update button is hidden, but its touch handler stays attached, so showPopupWindow is
		// only reached if the button is shown again.
		btn_update.setVisibility(View.GONE);
		
		tab_all 			= (ImageButton)findViewById(R.id.imageButton1);
		tab_elohim 			= (ImageButton)findViewById(R.id.imageButton2);
		tab_passover 		= (ImageButton)findViewById(R.id.imageButton3);
		tab_rule 			= (ImageButton)findViewById(R.id.imageButton4);
		tab_etc 			= (ImageButton)findViewById(R.id.imageButton5);
		tab_all.setOnTouchListener(tabListener);
		tab_elohim.setOnTouchListener(tabListener);
		tab_passover.setOnTouchListener(tabListener);
		tab_rule.setOnTouchListener(tabListener);
		tab_etc.setOnTouchListener(tabListener);
		
		btn_lang			= (ImageButton)findViewById(R.id.btn_lang);
		btn_lang_kr			= (ImageButton)findViewById(R.id.btn_lang_kr);
		btn_lang_en			= (ImageButton)findViewById(R.id.btn_lang_en);
		btn_lang_jp			= (ImageButton)findViewById(R.id.btn_lang_jp);
		linearLayout2 		= (LinearLayout)findViewById(R.id.linearLayout2);
		
		btn_lang.setOnTouchListener(btnListener);
		btn_lang_kr.setOnTouchListener(btnListener);
		btn_lang_en.setOnTouchListener(btnListener);
		btn_lang_jp.setOnTouchListener(btnListener);

		// The rule tab is hidden, so only four tabs can be chosen.
		tab_rule.setVisibility(View.GONE);
		
		// The storage setting is hidden when Util reports no micro SD directory, because saveData
		// and moveDir build their paths from that directory.
		if(Util.getMicroSDCardDirectory(this).equals(""))
			btn_setting.setVisibility(View.GONE);

		// Runs before setSurveyList, which checks survey files on storage.
		Conf.setSdPath(this);
		// 사용중인 언어 설정
		Conf.LANGUAGE = Common.getLanguageDB(getBaseContext());
		// 언어에 따른 서베이 리스트 가져오기
		setSurveyList(Conf.TAB_ALL);
	}
	
	/** 
	 * 언어에 따른 서베이 리스트 가져오기
	 */
	private void setSurveyList(int tabType) {
		// The tab's list is stored in Common and then read back, so Common and this field refer to
		// the same array.
		Common.setSurveyGroups(Common.getSurveyList(tabType));
		this.surveyGroups = Common.getSurveyGroups();
		// Saves the current language on every refresh, so a choice made with the language buttons
		// is kept.
		Common.updateLanguageDB(getBaseContext(), Conf.LANGUAGE);
		// Any list change also closes the language picker.
		linearLayout2.setVisibility(View.GONE);
		
		// xml 파일 존재 여부 체크
		for(int i=0; i<surveyGroups.length; i++) {
			Common.checkXmlFiles(surveyGroups[i].surveySeq);
		}
		
		// 서베이 리스트 를 gridview에 매핑
		gridView.setAdapter(new ImageAdapter(this));
		gridView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				selectedSurveySeq = surveyGroups[position].surveySeq;
				// For seq "S1" the path is Conf.ROOT_PATH + "S1/S1.xml"; if that file exists,
				// VideoPlay opens, and otherwise the user is asked to download.
				File file = new File(Conf.ROOT_PATH + selectedSurveySeq + "/" + selectedSurveySeq + ".xml");
				if(file.isFile()) { 
					Intent intent = new Intent(getBaseContext(), VideoPlay.class);
					intent.putExtra("surveySeq", selectedSurveySeq);
					startActivity(intent);
				}
				else {
					downZipfile();
				}
			}
		});
		
		// Only TAB_ALL resets the tab images here; the other tabs get their images from
		// tabListener before it calls this method.
		if(tabType==Conf.TAB_ALL) {
			tab_all.setImageResource(R.drawable.taball_on);
			tab_elohim.setImageResource(R.drawable.tabsurvey_02);
			tab_passover.setImageResource(R.drawable.tabsurvey_03);
			tab_rule.setImageResource(R.drawable.tabsurvey_04);
			tab_etc.setImageResource(R.drawable.tabetc);
		}
	}

	/** 
	 * Button Click Event
	 */
	private OnTouchListener btnListener = new OnTouchListener() {
		// On ACTION_DOWN the pressed button is greyed with a LightingColorFilter; on ACTION_UP the
		// filter is cleared and the action runs. Returning true consumes every event, so these
		// buttons act only through this listener.
		public boolean onTouch(View v, MotionEvent event) {

			if(event.getAction()==MotionEvent.ACTION_DOWN) {
				switch (v.getId()) {
					case R.id.btn_home:		btn_home.setColorFilter(new LightingColorFilter(Color.GRAY, 0)); break;
					case R.id.btn_video:		btn_video.setColorFilter(new LightingColorFilter(Color.GRAY, 0)); break;
					case R.id.btn_folder:		btn_folder.setColorFilter(new LightingColorFilter(Color.GRAY, 0)); break;
					case R.id.btn_admin:		btn_admin.setColorFilter(new LightingColorFilter(Color.GRAY, 0)); break;
					case R.id.btn_update:		btn_update.setColorFilter(new LightingColorFilter(Color.GRAY, 0)); break;
					case R.id.btn_setting:		btn_setting.setColorFilter(new LightingColorFilter(Color.GRAY, 0)); break;
					case R.id.btn_lang:		btn_lang.setColorFilter(new LightingColorFilter(Color.GRAY, 0)); break;
					case R.id.btn_lang_en:		btn_lang_en.setColorFilter(new LightingColorFilter(Color.GRAY, 0)); break;
					case R.id.btn_lang_kr:		btn_lang_kr.setColorFilter(new LightingColorFilter(Color.GRAY, 0)); break;
					case R.id.btn_lang_jp:		btn_lang_jp.setColorFilter(new LightingColorFilter(Color.GRAY, 0)); break;
					default:break;
				}
			}
			else if(event.getAction()==MotionEvent.ACTION_UP) {
				switch (v.getId()) {
					case R.id.btn_home:		btn_home.clearColorFilter(); break;
					case R.id.btn_video:
						btn_video.clearColorFilter();
						// The video and folder buttons replace this screen: each starts its
						// activity and finishes this one.
						Intent intent = new Intent(getBaseContext(), OtherVideoList.class);
						startActivity(intent);
						finish();
						break;
					case R.id.btn_folder:
							btn_folder.clearColorFilter();
							intent = new Intent(getBaseContext(), Folder.class);
							startActivity(intent);
							finish();
							break;
					case R.id.btn_admin:
							btn_admin.clearColorFilter();
							// Index 0 holds the id as a string, which is parsed to an int for
							// updatePasswordDB; index 1 is the password compared in the login
							// popup.
							String[] passInfo = Common.getPasswordDB(getBaseContext());
							if(passInfo[0]!=null) {
								passId = Integer.parseInt(passInfo[0]);
								password = passInfo[1];
							}
							// The login popup opens even when no password row was loaded.
							showPopupLogin();
							break;
					case R.id.btn_update:		btn_update.clearColorFilter();showPopupWindow(); break;
					case R.id.btn_setting:		btn_setting.clearColorFilter();saveData(); break;
					case R.id.btn_lang:		btn_lang.clearColorFilter();
												// Toggles the row of language buttons open or
												// closed.
												if(linearLayout2.getVisibility()==View.GONE) 		linearLayout2.setVisibility(View.VISIBLE);
												else																	linearLayout2.setVisibility(View.GONE);
												break;
					// Sets the global language and reloads the All tab; setSurveyList also saves
					// the language to the database.
					case R.id.btn_lang_en: 	 	btn_lang_en.clearColorFilter();Conf.LANGUAGE=Conf.OTHER_LANGUAGE_ENG;setSurveyList(Conf.TAB_ALL); break;
					case R.id.btn_lang_kr:		btn_lang_kr.clearColorFilter();Conf.LANGUAGE=Conf.OTHER_LANGUAGE_KOR;setSurveyList(Conf.TAB_ALL); break;
					case R.id.btn_lang_jp:		btn_lang_jp.clearColorFilter();Conf.LANGUAGE=Conf.OTHER_LANGUAGE_JP;setSurveyList(Conf.TAB_ALL); break;
					default:break;
				}
			}
			
			return true;
		}
	};

	/** 
	 * Tab Click Event
	 */
	private OnTouchListener tabListener = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {

			if(event.getAction()==MotionEvent.ACTION_DOWN) {
				switch (v.getId()) {
					case R.id.imageButton2:			tab_elohim.setColorFilter(new LightingColorFilter(Color.GRAY, 0)); break;
					case R.id.imageButton1:			tab_all.setColorFilter(new LightingColorFilter(Color.GRAY, 0)); break;
					case R.id.imageButton3:			tab_passover.setColorFilter(new LightingColorFilter(Color.GRAY, 0)); break;
					case R.id.imageButton4:			tab_rule.setColorFilter(new LightingColorFilter(Color.GRAY, 0)); break;
					case R.id.imageButton5:			tab_etc.setColorFilter(new LightingColorFilter(Color.GRAY, 0)); break;

					default:break;
				}
			}
			else if(event.getAction()==MotionEvent.ACTION_UP) {
				// On release, all five tabs are first reset to their off images, so only the tab
				// chosen in the switch below shows its on image.
				tab_all.setImageResource(R.drawable.taball);
				tab_elohim.setImageResource(R.drawable.tabsurvey_02);
				tab_passover.setImageResource(R.drawable.tabsurvey_03);
				tab_rule.setImageResource(R.drawable.tabsurvey_04);
				tab_etc.setImageResource(R.drawable.tabetc);

				switch (v.getId()) {
					case R.id.imageButton2:
						tab_elohim.clearColorFilter();
						tab_elohim.setImageResource(R.drawable.tabsurvey_on02);
						setSurveyList(Conf.TAB_ELOHIM);
						break;
					case R.id.imageButton1:
						tab_all.clearColorFilter();
						tab_all.setImageResource(R.drawable.taball_on);
						setSurveyList(Conf.TAB_ALL);
						break;
					case R.id.imageButton3:
						tab_passover.clearColorFilter();
						tab_passover.setImageResource(R.drawable.tabsurvey_on03);
						setSurveyList(Conf.TAB_PASSOVER);
						break;
					case R.id.imageButton4:
						tab_rule.clearColorFilter();
						tab_rule.setImageResource(R.drawable.tabsurvey_on04);
						setSurveyList(Conf.TAB_RULE);
						break;
					case R.id.imageButton5:
						tab_etc.clearColorFilter();
						tab_etc.setImageResource(R.drawable.tabetc_on);
						setSurveyList(Conf.TAB_ETC);
						break;
					default:break;
				}
			}
			
			return true;
		}
	};

	/** 
	 * 앱 업데이트 알림
	 */
	private void showPopupWindow() {
		View popupView = View.inflate(this, R.layout.pop_appdown, null);
		// A focusable popup the size of the display, centered over this activity's root view.
		final PopupWindow pw = new PopupWindow(popupView,display.getWidth(),display.getHeight(),true);
		pw.showAtLocation(relativeLayout.getRootView(), Gravity.CENTER, 0, 0);

		final ImageButton btn_down = (ImageButton)popupView.findViewById(R.id.imageButton1);
		btn_down.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN) {
					btn_down.setColorFilter(new LightingColorFilter(Color.GRAY, 0)); 
				}
				else if(event.getAction()==MotionEvent.ACTION_UP) {
					btn_down.setColorFilter(null);
					// The store page opens only when Util reports a network connection; it then
					// dismisses the popup and closes this screen, and otherwise shows a toast.
					if(Util.getNetworkStat(InitList.this)) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
				        intent.setData(Uri.parse("market://details?id="+getPackageName()));
				        startActivity(intent);
				        pw.dismiss();
						finish();
					}
					else {
						Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.alert_init), 2000).show();    
					}
				}
				return true;
			}
		});

		final ImageButton btn_cancel = (ImageButton)popupView.findViewById(R.id.imageButton2);
		btn_cancel.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN) {
					btn_cancel.setColorFilter(new LightingColorFilter(Color.GRAY, 0)); 
				}
				else if(event.getAction()==MotionEvent.ACTION_UP) {
					btn_cancel.setColorFilter(null);
					pw.dismiss();
				}
				return true;
			}
		});
	}

	/** 
	 * apk 파일 다운로드
	 */
	private void apkDownload() {
		// Request code 2 sends the result to the install branch of onActivityResult, which
		// rebuilds this same download folder and file name to find the APK.
		String 	downloadPath 		= "http://files.example/mobilesurvey/";
		String 	downloadFileName 	= "mobile_survey_en.apk";
		String 	downloadUrl 		= downloadPath + downloadFileName;
		String 	filePath 			= Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/";

		Intent intent = new Intent().setClass(this, DownloadFile.class);
		intent.putExtra("filePath", filePath);
		intent.putExtra("fileName", downloadFileName);
		intent.putExtra("downloadUrl", downloadUrl);
		startActivityForResult(intent, 2);
	}

	/** 
	 * 관리자 로그인
	 */
	private void showPopupLogin() {
		View popupView = View.inflate(this, R.layout.pop_login, null);
		final PopupWindow pw = new PopupWindow(popupView,display.getWidth(),display.getHeight(),true);
		// Unlike the update popup, this one is anchored at the top, leaving room for the soft
		// keyboard shown at the end of this method.
		pw.showAtLocation(relativeLayout.getRootView(), Gravity.TOP, 0, 0);

		final EditText txtPassword = (EditText)popupView.findViewById(R.id.editText1);
		txtPassword.setOnEditorActionListener(new OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts either the IME Done action or a hardware Enter key-down; the listener
				// returns true for every editor action, so none passes on.
				if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
					// Empty input shows a prompt; a match opens SurveyList and closes this screen;
					// a wrong entry clears the field and shows an error.
					if (txtPassword.getText().toString().equals("")) {
						Toast.makeText(getBaseContext(), getString(R.string.info_pass_title), 1000).show();
					}
					else if (txtPassword.getText().toString().equals(password)) {
						Intent intent = new Intent(getBaseContext(), SurveyList.class);
						startActivity(intent);
						finish();
						pw.dismiss();
					}
					else {
						txtPassword.setText("");
						Toast.makeText(getBaseContext(), getString(R.string.info_pass_false), 1000).show();
					}
				}
				return true;
			}
		});
		
		final ImageButton btn_chgpw = (ImageButton)popupView.findViewById(R.id.imageButton1);
		btn_chgpw.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btn_chgpw.setColorFilter(new LightingColorFilter(Color.GRAY, 0)); 
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_chgpw.setColorFilter(null);
					// The reset takes the current password entered
					if (txtPassword.getText().toString().equals(password)) {
						// Writes the fixed literal as the new password for row passId. The
						// in-memory password is not changed, so this popup keeps comparing against
						// the old value until the admin button reloads it.
						Common.updatePasswordDB(getBaseContext(), passId, "DEFAULT_PASSWORD");
						Toast.makeText(getBaseContext(), getString(R.string.alert_savetrue), 1000).show();
						pw.dismiss();
					}
					else {
						txtPassword.setText("");
						Toast.makeText(getBaseContext(), getString(R.string.info_pass_false), 1000).show();
					}
				}
				return true;
			}
		});
		// Applies the same three-way check as the editor action, for users who tap OK instead of
		// pressing Done.
		final ImageButton btn_ok = (ImageButton)popupView.findViewById(R.id.imageButton2);
		btn_ok.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btn_ok.setColorFilter(new LightingColorFilter(Color.GRAY, 0)); 
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_ok.setColorFilter(null);
					if (txtPassword.getText().toString().equals("")) {
						Toast.makeText(getBaseContext(), getString(R.string.info_pass_title), 1000).show();
					}
					else if (txtPassword.getText().toString().equals(password)) {
						Intent intent = new Intent(getBaseContext(), SurveyList.class);
						startActivity(intent);
						finish();
						pw.dismiss();
					}
					else {
						txtPassword.setText("");
						Toast.makeText(getBaseContext(), getString(R.string.info_pass_false), 1000).show();
					}
				}
				return true;
			}
		});
		final ImageButton btn_cancel = (ImageButton)popupView.findViewById(R.id.imageButton3);
		btn_cancel.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btn_cancel.setColorFilter(new LightingColorFilter(Color.GRAY, 0)); 
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_cancel.setColorFilter(null);
					pw.dismiss();
				}
				return true;
			}
		});

		// Focuses the field and asks the input method to show the keyboard, so typing can start at
		// once.
		txtPassword.requestFocus();
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(txtPassword, 0);
	}
	
    /**
     * An inner class, so it reads the activity's current surveyGroups and display directly;
     * getCount follows the array set by the latest setSurveyList call.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        /** 
         *  GridView Item 의 개수
         */
		public int getCount() { return surveyGroups.length; }
        /**
         * getItem and getItemId both return the position itself; callers work with positions, not
         * item objects.
         */
        public Object getItem(int position) { return position; }
        public long getItemId(int position) { return position; }

        /** 
         *  GridView Child view
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
        	final int index = position;
        	View view = getLayoutInflater().inflate(R.layout.list_icon, null);

    		// BitmapFactory.decodeFile returns null when the image is missing or cannot be
    		// decoded, and the ImageView then shows no image.
    		Bitmap orgImg = BitmapFactory.decodeFile(Conf.FILES_PATH + surveyGroups[position].listImg);
    		ImageView iv = (ImageView)view.findViewById(R.id.icon_image);
    		final ImageButton btn_download = (ImageButton)view.findViewById(R.id.btn_download);
    		// Each icon is at least a third of the display height tall.
    		iv.setMinimumHeight(display.getHeight()/3);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setImageBitmap(orgImg);
            
            File file = new File(Conf.ROOT_PATH + surveyGroups[position].surveySeq + "/" + surveyGroups[position].surveySeq + ".xml");
            // A survey without its XML file is greyed out and shows a download button; surveys
            // already present show neither.
            if(!file.isFile()) { 
            	iv.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
            	btn_download.setVisibility(View.VISIBLE);
            	btn_download.setOnTouchListener(new OnTouchListener() {
        			public boolean onTouch(View v, MotionEvent event) {
        				if (event.getAction() == MotionEvent.ACTION_DOWN) {
        					btn_download.setColorFilter(new LightingColorFilter(Color.GRAY, 0)); 
        				}
        				else if (event.getAction() == MotionEvent.ACTION_UP) {
        					btn_download.clearColorFilter();
        					// The captured index ties this listener to its own row, so the
        					// matching seq is chosen before the download prompt.
        					selectedSurveySeq = surveyGroups[index].surveySeq;
        					downZipfile();
        				}
        				// Returning false lets the button's own touch handling run alongside this
        				// listener.
        				return false;
        			}
        		});

            }

            return view;
		}
    }

    /**
     *  파일 다운로드 하시겠습니까?
     */
	private void downZipfile() {
		// Creates ROOT_PATH/<seq>/files before the download is offered; mkdirs also creates any
		// missing parent folders.
		File XMLFile = new File(Conf.ROOT_PATH + selectedSurveySeq + "/" + "files");
		if (!XMLFile.exists()) XMLFile.mkdirs();

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(getBaseContext().getString(R.string.downZipfile_title));
		alertDialog.setMessage(Html.fromHtml(getBaseContext().getString(R.string.downZipfile_message)));
		// Confirming runs downloadData, which calls downloadFile; cancelling only closes the
		// dialog.
		alertDialog.setPositiveButton(getBaseContext().getString(R.string.message_download), downloadData);
		alertDialog.setNegativeButton(getBaseContext().getString(R.string.message_cancel), null);
		alertDialog.show();
	}
	private OnClickListener downloadData = new OnClickListener() {
		public void onClick(DialogInterface dialog, int which) { downloadFile(); }
	};

	/** 
	 * zip file 다운로드
	 */
	private void downloadFile() {
		// For seq "S1", S1.zip is fetched from the server folder into the directory returned by
		// Util.makeDir for ROOT_PATH + "S1".
		String 	downloadFileName 	= selectedSurveySeq + ".zip";
		String 	downloadUrl 		= "http://files.example/mobilesurvey/" + downloadFileName;
		String 	filePath 			= Util.makeDir(Conf.ROOT_PATH + selectedSurveySeq);

		Intent intent = new Intent().setClass(this, DownloadFile.class);
		intent.putExtra("filePath", filePath);
		intent.putExtra("fileName", downloadFileName);
		intent.putExtra("downloadUrl", downloadUrl);
		// Request code 1 tells onActivityResult to unzip the result rather than install it.
		startActivityForResult(intent, 1);
	}

	/**
	 * 파일 다운로드 결과 후 unzip
	 */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unzip runs only for an OK result whose downloadResult is exactly "success"; the three
        // stored fields are what the unzip thread reads.
        if(resultCode == RESULT_OK && requestCode==1) {
    		downloadResult 		= data.getStringExtra("downloadResult");
    		downloadFilePath 	= data.getStringExtra("downloadFilePath");
    		downloadFileName 	= data.getStringExtra("downloadFileName");
    
    		if(downloadResult.equals("success")){
    			unzip();
    		}
        }
        else if(resultCode == RESULT_OK && requestCode==2) { //  AppDownload
    		downloadResult 		= data.getStringExtra("downloadResult");
    		if(downloadResult.equals("success")) {
    			File apkFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/download/"+"mobile_survey_en.apk");
    			Intent i = new Intent();
    			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			i.setAction(android.content.Intent.ACTION_VIEW);
    			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
    			startActivity(i);
    			finish();
    		}
        }
    }

    /**
     * Hold the last download result; downloadFilePath followed by downloadFileName gives the zip
     * path that unzip opens and then deletes.
     */
    String downloadResult 	= "";
	String downloadFilePath = "";
	String downloadFileName = "";

    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs there; what 1 adds a save-failure toast, and any other value only dismisses the dialog.
     */
    private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		dialog.dismiss();
		if (msg.what == 1) Toast.makeText(getBaseContext(), getString(R.string.alert_savefalse), 1000).show();
		}
		};

	private void unzip() {
		// Shows an indeterminate progress dialog, then extracts on a worker thread so the main
		// thread stays responsive.
		dialog = ProgressDialog.show(this, "", getBaseContext().getString(R.string.alert_unzip), true);

	    Thread t = new Thread(new Runnable() {
		public void run() {
			// Extracts into the zip's own folder, deletes the zip, then restarts InitList so the
			// grid is rebuilt with the survey now present.
			Util.unzip(downloadFilePath + downloadFileName, downloadFilePath);
			File zipfile = new File(downloadFilePath+downloadFileName);
			zipfile.delete();
			handler.sendEmptyMessage(0);
			dialog.dismiss();

			Intent intent = new Intent(getBaseContext(), InitList.class);
			startActivity(intent);
			finish();
			}
	    });
	    t.start();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handed to Util.shutdown, and its return value decides whether the key
		// counts as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK)	return Util.shutdown(this);
		else return super.onKeyDown(keyCode, event);
	}

	public void onStart() {
		super.onStart();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 화면 방향 대응
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}
	
	/**
	 * Returns true only when the allowed location providers include "gps"; otherwise it shows a
	 * dialog that can open the location settings and returns false at once, without waiting for
	 * the user.
	 */
	private boolean chkGpsService()	{
		String gs = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		boolean rtnVal = false;
		if (gs.indexOf("gps", 0) < 0){
			AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);
			gsDialog.setTitle("GPS 상태");
			gsDialog.setMessage("GPS가 꺼져있습니다. GPS를 켜시겠습니까?");
			gsDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				// GPS설정 화면으로 연결
				Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				startActivity(intent);
				}
			})
			.create()
			.show();
		}else{
			rtnVal = true;
		}
		return rtnVal;
	}

	/**
     * 데이터 저장 설정
     */
    public void saveData() {
		String strCurrLoc 	= "";
		String strTargetLoc	= "";
    	// If surveyDB.db exists on the micro SD path, the data is taken to be there, so the
    	// message names the other location as the target and bCheck becomes false.
    	File file = new File(Util.getMicroSDCardDirectory(this)+"/biblesurvey/files/surveyDB.db");
		if(file.isFile()) {
			strCurrLoc 	= "Current storage location: "+getBaseContext().getString(R.string.savedata_location1);
			strTargetLoc= "Location will be saved: "+getBaseContext().getString(R.string.savedata_location2);
			bCheck = false;
		}
		else {
			strCurrLoc 	= "Current storage location: "+getBaseContext().getString(R.string.savedata_location2);
			strTargetLoc= "Location will be saved: "+getBaseContext().getString(R.string.savedata_location1);
		}

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(getBaseContext().getString(R.string.savedata_title));
		// Newlines in the resource text are turned into <br/> because Html.fromHtml treats raw
		// newlines as plain whitespace.
		alertDialog.setMessage(Html.fromHtml(strCurrLoc+"<br/>"+strTargetLoc+"<br/><br/>"+getBaseContext().getString(R.string.savedata_message).replaceAll("\n", "<br/>")));
		alertDialog.setPositiveButton(getBaseContext().getString(R.string.message_ok), moveDirListner);
		alertDialog.setNegativeButton(getString(R.string.message_cancel), null);
		alertDialog.show();
    }
	/**
	 * Direction for moveDir: true copies from primary external storage to the micro SD card, false
	 * the reverse. Only saveData sets it, and only to false; a new activity instance starts at
	 * true.
	 */
	Boolean bCheck = true;
    private OnClickListener moveDirListner = new OnClickListener() { public void onClick(DialogInterface dialog, int which) { moveDir(); } };

    /** 
     * AppData 폴더 이동
     */
    private void moveDir() {
		dialog = ProgressDialog.show(this, "", getBaseContext().getString(R.string.savedata_move), true);
		
	    Thread t = new Thread(new Runnable() {
		public void run() {
			boolean bDirMove = true;
			File sourceFile;
			File targetFile;
			if (bCheck) {
				sourceFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/biblesurvey/");
			    targetFile = new File(Util.getMicroSDCardDirectory(getBaseContext())+"/biblesurvey/");
			}
			else {
				sourceFile = new File(Util.getMicroSDCardDirectory(getBaseContext())+"/biblesurvey/");
			    targetFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/biblesurvey/");
			}
		    // An IOException marks the move as failed; the paths are reset and the source folder
		    // is deleted only after a successful copy, so a failure leaves the original data in
		    // place.
		    try { Util.copyDirectory(sourceFile, targetFile); } catch (IOException e) { e.printStackTrace();bDirMove = false;}

		    if(bDirMove) {
		    	Conf.setSdPath(getBaseContext());
			    Util.DeleteDir(sourceFile.getAbsolutePath());
		    }
		    
			// Sends 0 on success and 1 on failure, and handler shows the failure toast for 1.
			handler.sendEmptyMessage(bDirMove ? 0 : 1);
			dialog.dismiss();

			// Restarts this screen so the list is reloaded from the storage location now in use.
			Intent intent = new Intent(getBaseContext(), InitList.class);
			startActivity(intent);
			finish();
		}
	    });
	    t.start();
	}
    
}
