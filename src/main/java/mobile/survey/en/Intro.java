/*
 * Landing screen that shows the app version, a day count against a 30-day login window, and an
 * update checkbox. IntroProcess renames a legacy folder to ROOT_PATH and downloads the survey
 * index when survey_en.xml is missing. It then turns the stored LOGIN date into days left. The
 * check button opens IntroLogin. Skip opens Init with the checkbox state, but is disabled once the
 * window has run out. Back is handed to Util.shutdown.
 */
package mobile.survey.en;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;

public class Intro extends Activity {

	private String LOG_TAG = "### Bible Survey Intro ###";

	private TextView textViewCount;
	private TextView textViewDate;
	private CheckBox checkBoxUpdate;
	private ImageButton btn_check;
	private ImageButton btn_skip;
	private TextView tv_version;
	
	// login
	String strId, strPassword;

	PopupWindow pw;

	ProgressDialog progressDialog;

	/**
	 * Stays -1 when no login date is stored, and since -1 < 0 the skip button is then disabled.
	 */
	long diffDate = -1;
	public static Activity initActivity;
	Display display;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		setContentView(R.layout.intro);

		initActivity = this;

		// Get Standard Display Size
		display = Util.getDisplay(getBaseContext());

		// intro layout용 변수받기
		btn_check = (ImageButton) findViewById(R.id.btn_check);
		btn_skip = (ImageButton) findViewById(R.id.btn_skip);
		textViewCount = (TextView) findViewById(R.id.textViewCount);
		textViewDate = (TextView) findViewById(R.id.textViewDate);
		checkBoxUpdate = (CheckBox) findViewById(R.id.checkBox_update);

		// 버튼에 Touch Listener 추가한다.
		btn_check.setOnTouchListener(btnListener);
		btn_skip.setOnTouchListener(btnListener);

		// tv_version
		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_version.setText("Ver." + Conf.CURR_VER);

		Conf.setSdPath(this);

		IntroProcess();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns whatever Util.shutdown returns; other keys get the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK ? Util.shutdown(this) : super.onKeyDown(keyCode, event);
	}

	// 버튼 리스너
	private View.OnTouchListener btnListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				switch (view.getId()) {
				case R.id.btn_check:
					btn_check.setColorFilter(new LightingColorFilter(0xFF888888, 0));
					break;
				case R.id.btn_skip:
					btn_skip.setColorFilter(new LightingColorFilter(0xFF888888, 0));
					break;
				}

			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				switch (view.getId()) {
				case R.id.btn_check:

					btn_check.clearColorFilter();
					Intent intent = new Intent(getBaseContext(), IntroLogin.class);
					startActivity(intent);
					finish();

					break;
				case R.id.btn_skip:
					btn_skip.clearColorFilter();

					intent = new Intent(getBaseContext(), Init.class);
					// This checkbox value becomes Init's checkUpdate and decides whether a network
					// refresh is tried.
					intent.putExtra("checkUpdate", checkBoxUpdate.isChecked());
					startActivity(intent);
					finish();
					break;
				}
			}
			return true;
		}
	};

	private void IntroProcess() {

		File dir = new File(Conf.SD_PATH + "/.biblesurvey/");
		// The rename happens before the survey_en.xml check so that files under the old folder are
		// found at ROOT_PATH.
		if (dir.isDirectory()) { // .biblesurvey 디렉토리가 있으면 ROOT_PATH로 이름변경
			dir.renameTo(new File(Conf.ROOT_PATH));
		}

		File file = new File(Conf.ROOT_PATH + "survey_en.xml");
		if (!file.exists()) { // 최초 다운로드

			dir = new File(Conf.ROOT_PATH);
			dir.mkdirs();

			if (Common.getDownloadServeyXML("Init")) {
				Common.setVersion("DATA", Conf.DATA_VER);
			}
		}

		String loginVersion = Common.getVersionDB(getBaseContext(), "LOGIN");

		// Login Date Extraction
		if (!loginVersion.equals("")) {
			// Example: if Common.diffDate gives 12, diffDate is 18 and shows "-18"; if it gives
			// 35, diffDate is -5 and shows "+5".
			diffDate = 30 - Common.diffDate(loginVersion, Common.getDateStr("yyyy-MM-dd HH:mm:ss"));

			if (diffDate < 0) textViewCount.setText("+" + (-diffDate));
			else textViewCount.setText("-" + diffDate);

			// Shows the first ten characters of the stored login value; a shorter stored value
			// would make subSequence throw.
			textViewDate.setText("[Last Validate : " + loginVersion.subSequence(0, 10) + "]");
		}

		if (diffDate < 0) {
			btn_skip.setEnabled(false);
			// Also greys the disabled button with the same tint used for presses.
			btn_skip.setColorFilter(new LightingColorFilter(0xFF888888, 0));
		}

		// The update checkbox starts checked on every visit, whatever was chosen before.
		checkBoxUpdate.setChecked(true);
	}
}
