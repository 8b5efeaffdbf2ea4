/*
 * Startup loader shown behind a progress dialog. onCreate reads the checkUpdate flag from Intro,
 * stores a default language when none is saved, and deletes leftover downloaded survey files. Each
 * onResume starts a background thread that runs versionCheck. A missing ROOT_PATH triggers a first
 * download, which needs network. Otherwise surveys are refreshed when the network is up and
 * checkUpdate is set, else local files are loaded. On success InitList opens after one second;
 * otherwise the activity closes.
 */
package mobile.survey.en;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import java.io.File;

public class Init extends Activity {

	private String LOG_TAG = "### Bible Survey Init ###";

	private Handler handler;
	private ProgressDialog dialog;
	public static Activity initActivity;
	public boolean checkUpdate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		setContentView(R.layout.init);

		initActivity = this;
		handler = new Handler();

		dialog = ProgressDialog.show(this, "", "Application Initialize ...", true);

		// Get Update Check
		checkUpdate = getIntent().getExtras().getBoolean("checkUpdate");

		Conf.setSdPath(this);

		int languageCheck = Common.getLanguageDB(getBaseContext());

		// A stored value of 0 means no language yet, so the default_language resource, which must
		// parse as an integer, is saved.
		if (languageCheck == 0) Common.updateLanguageDB(getBaseContext(), Integer.parseInt(getBaseContext().getString(R.string.default_language)));

		// 앱 구동시 download에 설문파일이 있으면 삭제
		Util.DeleteFileName(Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/", "mobile_survey");
		Util.DeleteFileName(Util.getMicroSDCardDirectory(this) + "/download/", "mobile_survey");

		Resources res = getResources();
		res.getDisplayMetrics();
	}

	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to this screen repeats the whole version check.
		init();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onRestart() {
		super.onRestart();
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}

	private void init() {

		try {

			// Keeps the downloads off the main thread; the switch to InitList goes through
			// handler, which was created on the main thread.
			Thread mainThread = new Thread(new Runnable() {

				@Override
				public void run() {
					versionCheck();
				}
			});

			mainThread.start();

		} catch (Exception e) {
		}
	}

	public void versionCheck() {

		boolean processStat = true; // 초기화 처리
		File dir = new File(Conf.ROOT_PATH);

		// 설문지 있는지 확인하고 없으면 다운로드 받아서 설치
		// 설문지 update 된 경우 설치
		if (!dir.isDirectory()) {// 처음 - 설문xml 없음, version.xml 없음

			// Check Network Status
			if (Util.getNetworkStat(this)) {

				dir.mkdirs();
				if (Common.getDownloadServeyXML("Init")) {
					Common.setVersion("DATA", Conf.DATA_VER);
				}
			} else {
				processStat = false;
			}

		} else {

			if (Util.getNetworkStat(this) && checkUpdate) {// 네트워크 가능상태

				dir.mkdirs();
				if (Common.getDownloadServeyXML("Init")) {
					// 설문xml-로컬, 설문xml-네트워크 버전비교
					String currDataVersion = Common.getVersion("DATA");
					// A full reinstall of all survey files happens only when the stored DATA
					// version differs from Conf.DATA_VER as it stands after the download call.
					if (!Conf.DATA_VER.equals(currDataVersion)) { // 설문xml-로컬, 설문xml-네트워크 버전이 다름

						Common.getSurveyXmlsDownload("Init"); // 모든 설문xml파일 다운로드, 설치
						Common.setVersion("DATA", Conf.DATA_VER);
					}

				}

			} else {
				// No network or update check disabled
				Common.getSurveyXMLFile("Init");
			}
		}

		if (processStat) {

			dialog.dismiss();

			// set Language
			Conf.LANGUAGE = Integer.parseInt(getBaseContext().getString(R.string.default_language));

			// Waits 1000 ms before opening InitList and closing this loader.
			handler.postDelayed(new Runnable() {
				public void run() {

					Intent intent = new Intent(Init.this, InitList.class);
					startActivity(intent);
					finish();
				}
			}, 1000);

		} else {

			dialog.dismiss();
			finish();
		}
	}
}
