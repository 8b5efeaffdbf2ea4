/*
 * Plays a survey as a chain of video clips in landscape: a prologue, then after each yes/no answer
 * the clip matching that answer, and finally an epilogue, before handing the answers, question
 * texts and coordinates to Info. onStart reads the survey XML and builds the clip paths,
 * surfaceCreated makes the MediaPlayer, and OnStartPlay plays whatever clip path names. The button
 * touch listener and the completion listener move path and question_num forward or back. Each new
 * clip needs a reset first, because setDataSource works only on an idle player. A background
 * thread started through setStartThread copies the playback position into the seek bar while
 * CoolTimerFlag stays true, and loadGps keeps currentLat and currentLng updated from location
 * callbacks.
 */
package mobile.survey.en;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

/**
 * Implements Runnable so that run() can serve as the body of the seek bar refresh thread.
 */
public class VideoPlay extends Activity implements SurfaceHolder.Callback,Runnable {
	private MediaPlayer mPlayer;
	private ImageButton mPlayBtn;
	private SurfaceHolder mHolder;
	private SurfaceView mPreview;
	private RelativeLayout controlLayout, ynLayout;
	private SeekBar seekBar;
	Display display;	//화면
	WindowManager wm;
	private ImageButton btn_yes, btn_no, btn_prev, btn_next;

	private String surveySeq;
	private Conf.Survey survey;
	private String prologue_movie, epilogue_movie;
	private String[] yes_movies;
	private String[] no_movies;
	/**
	 * Holds "Y" or "N" at the index of the question answered; it has one slot per yes clip plus
	 * one.
	 */
	private String[] answer;
	/**
	 * Index 0 takes the prologue question, and index i after that takes yes_question entry i - 1.
	 */
	private String[] question;

	/**
	 * Clip that OnStartPlay loads next; it is written by onStart, the answer buttons and the
	 * completion listener.
	 */
	private String path;

	/**
	 * Number of answers given so far, which is also the index where the next answer is stored; the
	 * previous button lowers it again.
	 */
	private int question_num;

	private Bundle extras;

	/**
	 * Loop condition of run(); clearing it ends the refresh thread at its next check.
	 */
	boolean CoolTimerFlag = true;
	int sum = 0, time = 0;

	/**
	 * Stays 0 until loadGps or a location callback supplies a fix, and is sent to Info as it is.
	 */
	private double currentLat = 0, currentLng = 0;

	private TextView txtSeekStart, txtSeekEnd, txtProcessState;

	/**
	 * Overwrites the coordinates on every fix from whichever provider loadGps registered it with.
	 */
	private final LocationListener loclistener = new LocationListener(){
		public void onLocationChanged(Location location) {
			currentLat = location.getLatitude();
			currentLng = location.getLongitude();
		}
		public void onProviderDisabled(String provider){
			Log.w(TAG, "onProviderDisabled");
		}
		public void onProviderEnabled(String provider){
			Log.w(TAG, "onProviderEnabled");
		}
		public void onStatusChanged(String provider, int status, Bundle extras){
			Log.w(TAG, "onStatusChanged");
		}
	};

	private static final String TAG = VideoPlay.class.toString();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		setContentView(R.layout.videoplay);

		extras = getIntent().getExtras();
		surveySeq = extras.getString("surveySeq");

		mPreview = (SurfaceView)findViewById(R.id.surfaceView1);
		mPreview.setOnTouchListener(mPreViewTouch);
		mHolder = mPreview.getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		controlLayout = (RelativeLayout)findViewById(R.id.relativeLayout2);
		ynLayout = (RelativeLayout)findViewById(R.id.ynLayout);

		wm = (WindowManager) getSystemService(WINDOW_SERVICE);    //화면 객체 가져옴....
		display = wm.getDefaultDisplay();  //기본 디스플레이
		// For a display 720 pixels tall the padding is 432, which places the yes/no buttons in the
		// lower part of the screen.
		ynLayout.setPadding(0, display.getHeight() * 6 / 10, 0, 0);	//화면 높이의 60% 위치

		seekBar = (SeekBar)findViewById(R.id.seekBar1);
		txtSeekStart = (TextView)findViewById(R.id.txtSeekStart);
		txtSeekEnd = (TextView)findViewById(R.id.txtSeekEnd);
		txtProcessState = (TextView)findViewById(R.id.txtProcessState);

		mPlayBtn = (ImageButton)findViewById(R.id.btn_play);
		mPlayBtn.setOnClickListener(mClickPlay);

		btn_yes = (ImageButton)findViewById(R.id.btn_yes);
		btn_no = (ImageButton)findViewById(R.id.btn_no);
		btn_prev = (ImageButton)findViewById(R.id.btn_prev);
		btn_next = (ImageButton)findViewById(R.id.btn_next);
		
		
		Conf.setSdPath(this);
		loadGps();
		switch (Conf.LANGUAGE) {
		case Conf.OTHER_LANGUAGE_JP:	//일본어
			btn_yes.setImageResource(R.drawable.bt_yes_jp);
			btn_no.setImageResource(R.drawable.bt_no_jp);
			break;

		default:
			btn_yes.setImageResource(R.drawable.bt_yes);
			btn_no.setImageResource(R.drawable.bt_no);
			break;
		}
	}

	protected void onStart() {
		super.onStart();
		if(answer != null)	// back from another app: the survey under way keeps its answers
			return;

		survey = new Conf.Survey();
		File xmlFile = new File(Conf.ROOT_PATH + surveySeq + "/" + surveySeq + ".xml");

		// Without the file, the activity finishes before the clip arrays and button listeners are
		// set up.
		if(xmlFile.isFile())	//위치에 xml 파일이 있으면
			survey = Common.getXMLSurvey(xmlFile);		//-->xml 파일 분석해서 얻은 결과를 survey에 저장
		else {
			finish();
			return;
		}

		yes_movies = new String[Integer.parseInt(survey.getYmovieCnt())]; //Integer.parseInt() ==> 문자를 정수로 바꿔줌.
		no_movies = new String[Integer.parseInt(survey.getNmovieCnt())];
		// One slot longer than the yes clip list.
		answer = new String[Integer.parseInt(survey.getYmovieCnt()) + 1];
		question = new String[Integer.parseInt(survey.getYmovieCnt())];	
		question_num = 0;

		for(int i = 0; i < yes_movies.length; i++)
			yes_movies[i] = Conf.ROOT_PATH + surveySeq + "/files/" + survey.getYes_movies().get(i);
		for(int i = 0; i < no_movies.length; i++)
			no_movies[i] = Conf.ROOT_PATH + surveySeq + "/files/" + survey.getNo_movies().get(i);

		prologue_movie = Conf.ROOT_PATH + surveySeq + "/files/" + survey.getPrologue();
		epilogue_movie = Conf.ROOT_PATH + surveySeq + "/files/" + survey.getEpilogue();

		path = prologue_movie;

		// One listener serves all four buttons and tells them apart by view id; only ACTION_UP on
		// a button other than next changes the clip.
		OnTouchListener listener = new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch(v.getId()) {
				default:
					break;
				case R.id.btn_yes:
					// ACTION_DOWN only tints the button, and the check after the switch needs
					// ACTION_UP, so nothing is played on press.
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						btn_yes.setColorFilter(new LightingColorFilter(Color.GRAY, 0));	//화면을 눌렀을때 보여지는 색

						break;
					} else if(event.getAction() == MotionEvent.ACTION_UP) {
						btn_yes.setColorFilter(null);	//클릭하고나서 다시 색을 해제, 안그러면 계속 GRAY로 남아 있기에

						// With three yes clips, the first three answers pick yes_movies or
						// no_movies at question_num 0, 1 and 2, and any later press selects the
						// epilogue.
						if(question_num < yes_movies.length) {	//Yes로 이동
							path = yes_movies[question_num];
							answer[question_num] = "Y";			//질문에서 yes면 Y
						} else									//질문이 끝나면 epilogue_movie로
							path = epilogue_movie;

						if(question_num == 0)					//question[0]은 0번째 질문지
							question[question_num] = survey.getPquestion();
						else									//question question[1]은 첫번째 질문. 
							question[question_num] = survey.getYes_question().get(question_num - 1); //get 은 벡터(배열)에서 자료 꺼내는 메소드

						question_num++;
						break;
					}
					break;
				case R.id.btn_no:	//No버튼
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						btn_no.setColorFilter(new LightingColorFilter(Color.GRAY, 0));

						break;
					} else if(event.getAction() == MotionEvent.ACTION_UP) {
						btn_no.setColorFilter(null);

						if(question_num < yes_movies.length) {
							path = no_movies[question_num];
							answer[question_num] = "N";			//N저장
						} else
							path = epilogue_movie;

						if(question_num == 0)
							question[question_num] = survey.getPquestion();
						else
							question[question_num] = survey.getYes_question().get(question_num - 1);

						question_num++;
						break;
					}
					break;
				case R.id.btn_next:
					if(event.getAction() == MotionEvent.ACTION_UP)		// 다음 버튼 눌려서 떼어지면
						mPlayer.seekTo(seekBar.getMax() - 1000);		// 현재재생 plat총 소요시간에서 -1000뺀 위치의 곳으로 탐색			
					break;
				case R.id.btn_prev:
					if(event.getAction() == MotionEvent.ACTION_UP) {
						// Replays the answer clip of the previous question. For example, after two
						// answers question_num drops to 1, and answer[0] equal to "Y" picks
						// yes_movies[0]; at 0 the prologue plays again.
						question_num--;

						if(question_num <= 0) {
							path = prologue_movie;
							question_num = 0;
						} else if(answer[question_num - 1].equals("Y"))
							path = yes_movies[question_num - 1];
						else
							path = no_movies[question_num - 1];
					}
				}

				if(event.getAction() == MotionEvent.ACTION_UP && v.getId() != R.id.btn_next) {		//다음버튼이 눌러지는게 아니면
					// With three yes clips a new clip is played while question_num is at most 4;
					// beyond that the player is released and the results are sent.
					if(question_num <= yes_movies.length + 1) {		//에필로그까지는 다음 영상 재생
						// The player must return to idle before OnStartPlay calls setDataSource
						// again.
						mPlayer.reset();
						OnStartPlay();
					} else {
						mPlayer.release();
						sendInfo();
					}
				}
				return true;
			}
		};

		btn_yes.setOnTouchListener(listener);
		btn_no.setOnTouchListener(listener);
		btn_prev.setOnTouchListener(listener);
		btn_next.setOnTouchListener(listener);

	}

	//기록된 내용들을 info 클래스로 보내준다.
	private void sendInfo() {
		// Hands the collected data to Info. The coordinates travel as strings, and question_num
		// tells how many answers were given.
		Intent intent = new Intent(this, Info.class);
		intent.putExtra("surveySeq",surveySeq);
		intent.putExtra("answer", answer);
		intent.putExtra("question", question);
		intent.putExtra("question_num", question_num);
		intent.putExtra("currentLat", currentLat + "");	//currentLat는 double형이라 +""로 스트링화
		intent.putExtra("currentLng", currentLng + "");
		startActivity(intent);
		// Finishing removes this activity, so going back does not return to a survey that has
		// already ended.
		finish();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
	int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) { 
		// A surface created again reuses the existing player after a reset instead of making
		// another one.
		if(mPlayer == null) { 
			mPlayer = new MediaPlayer(); 
			gSeekPosition = 0; 
		} 
		else { 
			mPlayer.reset(); 
		}
	
		mPlayer.setDisplay(holder); 
		OnStartPlay(); 
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {}


	MediaPlayer.OnCompletionListener mComplete = new OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Once every question has an answer, the last answer clip is followed by the epilogue,
			// and the end of that hands the results over. Otherwise the yes/no buttons fade in
			// over one second.
			if(question_num == yes_movies.length){		//질문 모두 끝나면
				// The check on path keeps the epilogue from playing twice; if its file is absent
				// the results are sent straight away.
				if(!path.equals(epilogue_movie) && new File(epilogue_movie).isFile()) {
					path = epilogue_movie;
					mPlayer.reset();
					OnStartPlay();
					return;
				}
				mPlayBtn.setImageResource(android.R.drawable.ic_media_play);	//재생 버튼 아이콘으로 변경
				txtProcessState.setText("");				//끝났으니깐 텍스트값도 없앰
				sendInfo();									//info에 전달  -->info.java
			} else {
				mPlayBtn.setImageResource(android.R.drawable.ic_media_play);	//재생 버튼 아이콘으로 변경
				txtProcessState.setText(getBaseContext().getString(R.string.alert_yesorno));	//화면에 표시해줄 멘트

				//페이드인 애니메이션 설정
				AlphaAnimation alpha = new AlphaAnimation(0, 1);
				alpha.setDuration(1000);	
				ynLayout.startAnimation(alpha);
				ynLayout.setVisibility(View.VISIBLE);		//예,아니오 레이아웃 나타나게
			}
		}
	};

	private Thread playThread;
	private int gSeekPosition;

	public void OnStartPlay() {  
		try {
			// The prologue uses 65% of the display height as padding and every later clip uses
			// 60%, for example 468 and 432 pixels on a 720-pixel display.
			if(question_num == 0)
				ynLayout.setPadding(0, display.getHeight() * 13 / 20, 0, 0);
			else 
				ynLayout.setPadding(0, display.getHeight() * 6 / 10, 0, 0);
			ynLayout.setVisibility(View.INVISIBLE);
			controlLayout.setVisibility(View.INVISIBLE);

			mPlayBtn.setImageResource(android.R.drawable.ic_media_pause);

			// Needs an idle player, which is why every caller either creates a new one or resets
			// it first.
			mPlayer.setDataSource(path);
			mPlayer.prepare();
			mPlayer.setOnCompletionListener(mComplete);
			mPlayer.start();
			mPlayer.setScreenOnWhilePlaying(true);

			seekBar.setProgress(0);
			// The maximum is the duration in milliseconds, so progress values can be passed
			// directly to seekTo.
			seekBar.setMax(mPlayer.getDuration());
			int txtEnd = seekBar.getMax();
			// A duration of 95000 ms shows "1:35"; seconds are not padded, so 65000 ms shows
			// "1:5".
			int EndMinute = txtEnd/60000;
			int EndSecond = (txtEnd%60000)/1000;

			txtSeekStart.setText("0");
			txtSeekEnd.setText(EndMinute + ":"+EndSecond);

			txtProcessState.setText("");

			this.setStartThread();	//진행바 갱신 쓰레드 시작
			seekBar.setOnSeekBarChangeListener(listenGenerator);
		} catch (Exception e) { 
			// Any failure, such as a missing clip file, is only shown as a toast, and the clip
			// does not start.
			Toast.makeText(this, "OnStartPlay error : " + e.getMessage(), Toast.LENGTH_LONG).show(); 
		} 
	}

	OnTouchListener mPreViewTouch = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {			//화면을 터치하면 그 위에 보여지는 레이아웃(seekbar)을 나타나게 한다.
			// Each touch on the video shows or hides the seek bar controls.
			if(controlLayout.getVisibility() == View.VISIBLE)
				controlLayout.setVisibility(View.INVISIBLE);
			else 
				controlLayout.setVisibility(View.VISIBLE);
			// Returning false leaves the event unconsumed.
			return false;
		}
	};

	SeekBar.OnSeekBarChangeListener listenGenerator = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {			//seekBar의 멈춘바를 터치를 중단하면 일어남.
			ynLayout.setVisibility(View.INVISIBLE);					//예,아니오 나타난 레이아웃을 다시 숨김.	
			// Progress holds milliseconds because the maximum was set to the clip duration.
			mPlayer.seekTo(seekBar.getProgress());	
			sum = mPlayer.getCurrentPosition();
			mPlayer.start();
			// Dragging cleared the flag and so ended the refresh loop; this starts it again.
			setStartThread();
		 
		}

		@Override
		public synchronized void onStartTrackingTouch(SeekBar seekBar) {	//setonseekBar눌림-->play중지
			mPlayer.pause();
			// Stops the refresh loop so that it does not move the bar while the user drags it.
			CoolTimerFlag = false;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,	
		boolean fromUser) {
			if(fromUser)
				seekBar.setProgress(progress);

			int mm = progress/60000;
			int ms = (progress%60000)/1000;
			txtSeekStart.setText(mm + ":" +ms);						//현재 재생 위치 표시

			// Sets the flag back to true on every change, including the changes run() itself
			// makes.
			CoolTimerFlag = true;
		}
	};

	View.OnClickListener mClickPlay = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ynLayout.setVisibility(View.INVISIBLE);          //예,아니오 레이아웃을 숨김.

			if(!mPlayer.isPlaying()) {				//재생 중이 아니면
				mPlayer.start();
				mPlayBtn.setImageResource(android.R.drawable.ic_media_pause);
			} else {										//재생 중이면
				mPlayer.pause();
				mPlayBtn.setImageResource(android.R.drawable.ic_media_play);  //재생버튼을 다시 나타나게 함.
			}
		}
	};
	
	
	//멈춤이 눌려질 경우 ----->주의)stop사용시..prepare()메소드 다시 실행해야 함. 
	View.OnClickListener mClickStop = new View.OnClickListener() {
		@Override
		public void onClick(View v) { 
			mPlayer.stop();

			try {
				mPlayer.prepare(); 
			} catch (Exception e) {}
		}
	};

	@Override
	public void run() {
		try {
			// The thread exits when the flag is false at this check or when an interrupt ends the
			// sleep.
			while(CoolTimerFlag) {
				if(mPlayer.isPlaying()){
					gSeekPosition = mPlayer.getCurrentPosition(); 
					seekBar.setProgress(gSeekPosition); 
				}
	
				// The bar is refreshed once a second.
				Thread.sleep(1000);
			}
		} catch (Exception e) {} 
	}

	MediaPlayer.OnVideoSizeChangedListener mSizeChange = new MediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		}
	};

	public void loadGps() {
		String provider = LocationManager.GPS_PROVIDER;    
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// Updates come at most every 1000 ms and only after a move of at least 1 metre.
		locationManager.requestLocationUpdates(provider, 1000, 1, loclistener);
		Location currentLocation = locationManager.getLastKnownLocation(provider);

		if(currentLocation != null) {
			currentLat = currentLocation.getLatitude();
			currentLng = currentLocation.getLongitude();	
		} else {
			// Asks for the best provider that is currently enabled, using default criteria.
			String temp = locationManager.getBestProvider(new Criteria(), true);    //사용 가능한 최적의 provider

			if(temp != null) {
				// Removes the GPS registration first, so the listener is registered with just one
				// provider at a time.
				locationManager.removeUpdates(loclistener);
				locationManager.requestLocationUpdates(temp, 1000, 1, loclistener);

				currentLocation = locationManager.getLastKnownLocation(temp);

				if(currentLocation == null) {
					locationManager.removeUpdates(loclistener);
					// If the best provider has no cached fix either, the network provider is tried
					// last.
					temp = LocationManager.NETWORK_PROVIDER;
					locationManager.requestLocationUpdates(temp, 1000, 1, loclistener);

					currentLocation = locationManager.getLastKnownLocation(temp);
				}

				// If no provider had a cached fix, the coordinates stay 0 until a callback
				// arrives.
				if(currentLocation != null) {
					currentLat = currentLocation.getLatitude();
					currentLng = currentLocation.getLongitude();							
				}
			}
		} 
	}

	protected void onDestroy() {
		// Releasing here frees the decoder even when the survey is left before sendInfo has run.
		if(mPlayer != null)
			mPlayer.release(); 

		try {
			// The catch also covers the case where no thread was ever started and playThread is
			// still null.
			if(playThread.isAlive()){
				playThread.interrupt();
			}  
			playThread = null; 
		} catch (Exception e) {}

		super.onDestroy();
	}

	protected void onStop() {
		if(mPlayer != null)
			gSeekPosition = mPlayer.getCurrentPosition();
		super.onStop();
	}

	protected void onPause() {
		// Pausing keeps playback from continuing while the activity is not in the foreground.
		if(mPlayer != null)
			mPlayer.pause();
		super.onPause();
	}

	protected void onRestart() {

		super.onRestart();
	}

	/**
	 * A thread is created when none is running yet. Otherwise the call only sets the flag back to
	 * true.
	 */
	private void setStartThread() {
		CoolTimerFlag = true;
		// A thread whose loop has already ended cannot be restarted, so a new one is created.
		if(playThread == null || !playThread.isAlive()) { 
			playThread = new Thread(this);
			playThread.start(); 
		} 
	}
}
