/*
 * Shows the videos listed in survey_en.xml as a landscape strip of thumbnails, filtered by tab.
 * Tapping a video opens a full-screen popup with one row per language, each offering download,
 * update or delete, plus a play button. setVideoList fills the static videoGroups array, which
 * getOtherVideoFolder, getOtherVideoFile and getOtherVideoVersion search by video number, so a
 * list must be loaded before any popup action runs. A download goes to the DownloadFile activity,
 * and its result starts unzip on a worker thread, which records the version and rebuilds the
 * popup. The listeners pass appvideoNum, languageCode, selectTitle and downLanguage from one step
 * to the next.
 */
package mobile.survey.en;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import mobile.survey.en.Conf.VideoGroup;

/**
 * Everything runs on the UI thread except the body of unzip. Most fields describe the one video
 * popup open at a time and are rebound each time showPopup runs.
 */
public class OtherVideoList extends Activity {
	private LinearLayout videoListLayout;
	private RelativeLayout relativeLayout;
	private TextView msg_memory;
	private ImageButton tab_all;
	private ImageButton tab_intro;
	private ImageButton tab_elohim;
	private ImageButton tab_passover;
	private ImageButton tab_etc;

	/**
	 * The video popup currently shown. The close button and the unzip completion step both dismiss
	 * it; the login popup uses its own local PopupWindow, so it never replaces this one.
	 */
	private PopupWindow pw;

	private ImageButton btn_video;
	private ImageButton btn_folder;
	private ImageButton btn_admin;
	private ImageButton btn_home;

	/**
	 * Controls inside the video popup; showPopup looks them up again for every new popup.
	 */
	private ImageButton btn_play;
	private ImageButton btn_close;
	private LinearLayout viewLang;

	/**
	 * Radio indicators beside the seven intro titles. Only showIntro binds these, so setIntroImage
	 * and the title listener may run only while an intro popup exists.
	 */
	private ImageView btn_title00;
	private ImageView btn_title01;
	private ImageView btn_title02;
	private ImageView btn_title03;
	private ImageView btn_title04;
	private ImageView btn_title05;
	private ImageView btn_title06;

	/**
	 * Tappable intro title images; setIntroImage swaps their drawables by language.
	 */
	private ImageView iv_title00;
	private ImageView iv_title01;
	private ImageView iv_title02;
	private ImageView iv_title03;
	private ImageView iv_title04;
	private ImageView iv_title05;
	private ImageView iv_title06;

	/**
	 * Drawable ids of the language flags for the open popup. The list order sets the row order in
	 * setLanguage, and getLanguage maps each id back to a Conf language code.
	 */
	private ArrayList<Integer> imageList;
	/**
	 * One flag per imageList entry, kept the same length as imageList; at most one flag is true,
	 * for the row whose radio shows as selected.
	 */
	private boolean[] itemToggled;
	/**
	 * Screen size source, used to size the popups to the full screen and to set the thumbnail
	 * minimum size.
	 */
	Display display;

	/**
	 * Filled from Common.getPasswordDB when the admin button is released. If the database returns
	 * no id, these keep their earlier values, and password starts as null.
	 */
	private String password;
	private int passId;

	/**
	 * Language the play button uses. showPopup resets it to the default_language resource, and
	 * setLanguage or a tap on a language row then replaces it.
	 */
	private int languageCode;
	/**
	 * Chosen intro title, 0 to 6, with 0 as the default. The play button sends selectTitle - 1,
	 * clamped at 0, as the video index.
	 */
	private int selectTitle;
	/**
	 * Language of the last download, update or delete tap. The unzip thread reads it later to
	 * record the installed version, so it must be set before downloadFile starts.
	 */
	private int downLanguage;

	/**
	 * Static, so its value outlives this instance. onCreate resets it to TAB_ALL, and tab taps
	 * change it; onStart reloads whichever tab was last chosen.
	 */
	private static int appvideoTab;
	/**
	 * The group last tapped in the list. It is kept so unzip can rebuild the same popup once
	 * extraction ends.
	 */
	private static Conf.VideoGroup selectVideo = new Conf.VideoGroup();
	/**
	 * The tapped group's videoNum parsed to an int. It is compared with Conf.VIDEO_INTRO and
	 * Conf.VIDEO_PASSOVER to choose layouts, file paths and download names; any other value is
	 * treated as a generic video found through videoGroups.
	 */
	private int appvideoNum;
	/**
	 * Result of the last getVideoList call. The static lookup helpers search only this array, so a
	 * video outside the current tab cannot be resolved.
	 */
	private static Conf.VideoGroup[] videoGroups;

	// progressbar
	ProgressDialog dialog;
	Thread thread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		/** Called when the activity is first created. */
		super.onCreate(savedInstanceState);
		// Landscape is forced, and the thumbnail and popup sizes are derived from the display size
		// read next.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		setContentView(R.layout.othervideo_list);
		display = Util.getDisplay(this.getBaseContext());

		relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
		videoListLayout = (LinearLayout) findViewById(R.id.videoListLayout);
		msg_memory = (TextView) findViewById(R.id.textView2);
		btn_video = (ImageButton) findViewById(R.id.btn_video);
		btn_folder = (ImageButton) findViewById(R.id.btn_folder);
		btn_admin = (ImageButton) findViewById(R.id.btn_admin);
		btn_home = (ImageButton) findViewById(R.id.btn_home);

		btn_video.setOnTouchListener(btnListener);
		btn_folder.setOnTouchListener(btnListener);
		btn_admin.setOnTouchListener(btnListener);
		btn_home.setOnTouchListener(btnListener);

		// The static tab survives from an earlier instance, so each new activity starts again on
		// the all-videos tab.
		appvideoTab = Conf.TAB_ALL;

		tab_all = (ImageButton) findViewById(R.id.imageButton1);
		tab_intro = (ImageButton) findViewById(R.id.imageButton2);
		tab_elohim = (ImageButton) findViewById(R.id.imageButton3);
		tab_passover = (ImageButton) findViewById(R.id.imageButton4);
		tab_etc = (ImageButton) findViewById(R.id.imageButton5);

		tab_all.setOnTouchListener(tabListener);
		tab_intro.setOnTouchListener(tabListener);
		tab_passover.setOnTouchListener(tabListener);
		tab_elohim.setOnTouchListener(tabListener);
		tab_etc.setOnTouchListener(tabListener);

		// The default_language string resource must hold a decimal integer; Integer.parseInt
		// throws NumberFormatException otherwise. The same comparison is made again in showPopup
		// and setLanguage.
		languageCode = Integer.parseInt(getBaseContext().getString(
				R.string.default_language));
		selectTitle = 0; // default value;

		// Runs in onCreate, ahead of onStart, where the first file lookups happen; the database
		// opened here is closed in onDestroy.
		Conf.setSdPath(this);
		Common.openDB();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The list is rebuilt every time the activity becomes visible, so files added or removed
		// while another activity was in front are reflected.
		setVideoList(appvideoTab);
		msg_memory.setText(getString(R.string.message_memory) + " - Now:"
				+ MemoryStatus.formatSize(MemoryStatus
						.getAvailableExternalMemorySize()));

	}

	/**
	 * ACTION_DOWN darkens the pressed button with a gray multiply filter, and ACTION_UP clears it
	 * and performs the action. Returning true keeps the whole gesture, so ACTION_UP always reaches
	 * this listener.
	 */
	private OnTouchListener btnListener = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				switch (v.getId()) {
				case R.id.btn_video:
					btn_video.setColorFilter(new LightingColorFilter(
							Color.GRAY, 0));
					break;
				case R.id.btn_folder:
					btn_folder.setColorFilter(new LightingColorFilter(
							Color.GRAY, 0));
					break;
				case R.id.btn_admin:
					btn_admin.setColorFilter(new LightingColorFilter(Color.GRAY,
							0));
					break;
				case R.id.btn_home:
					btn_home.setColorFilter(new LightingColorFilter(Color.GRAY,
							0));
					break;
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				switch (v.getId()) {
				case R.id.btn_video:
					btn_video.clearColorFilter();
					break;
				case R.id.btn_folder:
					btn_folder.clearColorFilter();
					// Folder and home both start the next activity and finish this one, so Back
					// from there does not return here.
					Intent intent_folder = new Intent(getBaseContext(),
							Folder.class);
					startActivity(intent_folder);
					finish();
					break;
				case R.id.btn_admin:
					btn_admin.clearColorFilter();
					// Index 0 of the result is the row id as a string and index 1 is the stored
					// password. Both are read before the login popup opens, because the popup
					// compares against password and the reset uses passId.
					String[] passInfo = Common.getPasswordDB(getBaseContext());
					if (passInfo[0] != null) {
						passId = Integer.parseInt(passInfo[0]);
						password = passInfo[1];
					}
					showPopupLogin();
					break;
				case R.id.btn_home:
					btn_home.clearColorFilter();
					Intent intent = new Intent(getBaseContext(), InitList.class);
					startActivity(intent);
					finish();
					break;
				}
			}
			return true;
		}
	};

	/**
	 * ACTION_UP first resets all five tabs to their off images, then marks the touched one on and
	 * reloads the strip with its Conf.TAB_* value. Only one tab ever looks selected after a
	 * release.
	 */
	private OnTouchListener tabListener = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				switch (v.getId()) {
				case R.id.imageButton1:
					tab_all.setColorFilter(new LightingColorFilter(Color.GRAY,
							0));
					break;
				case R.id.imageButton2:
					tab_intro.setColorFilter(new LightingColorFilter(
							Color.GRAY, 0));
					break;
				case R.id.imageButton3:
					tab_elohim.setColorFilter(new LightingColorFilter(
							Color.GRAY, 0));
					break;
				case R.id.imageButton4:
					tab_passover.setColorFilter(new LightingColorFilter(
							Color.GRAY, 0));
					break;
				case R.id.imageButton5:
					tab_etc.setColorFilter(new LightingColorFilter(Color.GRAY,
							0));
					break;
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				tab_all.setImageResource(R.drawable.taball);
				tab_intro.setImageResource(R.drawable.tabvideo_02);
				tab_elohim.setImageResource(R.drawable.tabvideo_03);
				tab_passover.setImageResource(R.drawable.tabvideo_04);
				tab_etc.setImageResource(R.drawable.tabetc);

				switch (v.getId()) {
				case R.id.imageButton1:
					tab_all.clearColorFilter();
					tab_all.setImageResource(R.drawable.taball_on);
					appvideoTab = Conf.TAB_ALL;
					setVideoList(appvideoTab);
					break;
				case R.id.imageButton2:
					tab_intro.clearColorFilter();
					tab_intro.setImageResource(R.drawable.tabvideo_on02);
					appvideoTab = Conf.TAB_INTRO;
					setVideoList(appvideoTab);
					break;
				case R.id.imageButton3:
					tab_elohim.clearColorFilter();
					tab_elohim.setImageResource(R.drawable.tabvideo_on03);
					appvideoTab = Conf.TAB_ELOHIM;
					setVideoList(appvideoTab);
					break;
				case R.id.imageButton4:
					tab_passover.clearColorFilter();
					tab_passover.setImageResource(R.drawable.tabvideo_on04);
					appvideoTab = Conf.TAB_PASSOVER;
					setVideoList(appvideoTab);
					break;
				case R.id.imageButton5:
					tab_etc.clearColorFilter();
					tab_etc.setImageResource(R.drawable.tabetc_on);
					appvideoTab = Conf.TAB_ETC;
					setVideoList(appvideoTab);
					break;
				}
			}
			return true;
		}
	};

	/**
	 * Handles the play and close buttons inside the video popup, which share ids imageButton1 and
	 * imageButton2 with the tabs but are separate views.
	 */
	private OnTouchListener popupListener = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				switch (v.getId()) {
				case R.id.imageButton1:
					btn_play.setColorFilter(new LightingColorFilter(
							Color.GRAY, 0));
					break;
				case R.id.imageButton2:
					btn_close.setColorFilter(new LightingColorFilter(
							Color.GRAY, 0));
					break;
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				switch (v.getId()) {
				case R.id.imageButton1:
					btn_play.clearColorFilter();

					// The video path is APPS_PATH + the group's folder + the file name matched to
					// languageCode + ".mp4". For example, folder "x/", with file "y" listed for
					// that language, gives APPS_PATH + "x/y.mp4". An unlisted language contributes
					// an empty file name.
					Intent intent = new Intent(getBaseContext(), OtherVideoPlay.class);
					intent.putExtra("strLanguage", languageCode);
					intent.putExtra("videoPath", Conf.APPS_PATH
							+ getOtherVideoFolder(appvideoNum)
							+ getOtherVideoFile(appvideoNum, languageCode)
							+ ".mp4");

					switch (appvideoNum) {
					case Conf.VIDEO_INTRO:
						intent.putExtra("videotype", "intro");
						// Example: selectTitle 3 sends videoNum 2. Both 0 and 1 send 0, so the
						// default choice and the first title start at the same index out of
						// totalNum 6.
						intent.putExtra("videoNum",
								(selectTitle > 0) ? (selectTitle - 1) : 0);
						intent.putExtra("totalNum", 6);
						startActivity(intent);
						break;
					case Conf.VIDEO_PASSOVER:
						intent.putExtra("videotype", "passover");
						intent.putExtra("videoNum", 0);
						intent.putExtra("totalNum", 1);
						startActivity(intent);
						break;
					default:
						// Generic videos pass their number as text in videotype, each with a
						// single part.
						intent.putExtra("videotype", appvideoNum + ""); // 재정의
																		// 필요
						intent.putExtra("videoNum", 0);
						intent.putExtra("totalNum", 1);
						startActivity(intent);
						break;
					}
					break;
				case R.id.imageButton2:
					btn_close.clearColorFilter();
					// Closing only dismisses the popup; the chosen language and title stay in the
					// fields until the next showPopup resets them.
					pw.dismiss();
					break;
				}
			}
			return true;
		}
	};

	/**
	 * Builds the video popup in a fixed order. The language list and title views are filled first,
	 * setLanguage then builds the rows and may change languageCode, and only after that are the
	 * intro title images set for that language. Reordering these steps would leave the title
	 * fields or imageList unset when they are used.
	 */
	private void showPopup(VideoGroup videoGroups) {
		languageCode = Integer.parseInt(getBaseContext().getString(
				R.string.default_language));
		selectTitle = 0; // default title

		View popupView;
		// The intro layout holds the title picker; every other video number, passover included,
		// uses the passover layout.
		switch (appvideoNum) {
		case Conf.VIDEO_INTRO:
			popupView = View.inflate(this, R.layout.othervideo_intro, null);
			break;
		default:
			popupView = View.inflate(this, R.layout.othervideo_passover, null);
			break;
		}

		// Full-screen and focusable, so the popup takes all touches and key input until it is
		// dismissed.
		pw = new PopupWindow(popupView, display.getWidth(),
				display.getHeight(), true);
		pw.showAtLocation(relativeLayout.getRootView(), Gravity.CENTER, 0, 0);

		btn_play = (ImageButton) popupView.findViewById(R.id.imageButton1);
		btn_close = (ImageButton) popupView.findViewById(R.id.imageButton2);
		viewLang = (LinearLayout) popupView.findViewById(R.id.layoutLanguage);

		btn_play.setOnTouchListener(popupListener);
		btn_close.setOnTouchListener(popupListener);

		switch (appvideoNum) {
		case Conf.VIDEO_INTRO:
			showIntro(popupView);
			break;
		default:
			showLanguage(popupView, videoGroups);
			break;
		}

		setLanguage();
		switch (appvideoNum) {
		case Conf.VIDEO_INTRO:
			setIntroImage(languageCode);
			break;
		default:
			break;
		}
	}

	/**
	 * Binds the seven title radios and images, and loads a fixed list of 28 language flags instead
	 * of reading the group's videoLang. Flags that getLanguage does not map give language code 0.
	 */
	private void showIntro(View popupView) {
		btn_title00 = (ImageView) popupView.findViewById(R.id.btn_title00);
		btn_title01 = (ImageView) popupView.findViewById(R.id.btn_title01);
		btn_title02 = (ImageView) popupView.findViewById(R.id.btn_title02);
		btn_title03 = (ImageView) popupView.findViewById(R.id.btn_title03);
		btn_title04 = (ImageView) popupView.findViewById(R.id.btn_title04);
		btn_title05 = (ImageView) popupView.findViewById(R.id.btn_title05);
		btn_title06 = (ImageView) popupView.findViewById(R.id.btn_title06);

		iv_title00 = (ImageView) popupView.findViewById(R.id.iv_title00);
		iv_title01 = (ImageView) popupView.findViewById(R.id.iv_title01);
		iv_title02 = (ImageView) popupView.findViewById(R.id.iv_title02);
		iv_title03 = (ImageView) popupView.findViewById(R.id.iv_title03);
		iv_title04 = (ImageView) popupView.findViewById(R.id.iv_title04);
		iv_title05 = (ImageView) popupView.findViewById(R.id.iv_title05);
		iv_title06 = (ImageView) popupView.findViewById(R.id.iv_title06);

		// On release, every radio is cleared and only the touched title's radio is set, with
		// selectTitle set to its position from 0 to 6.
		OnTouchListener titleListener = new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					switch (v.getId()) {
					case R.id.iv_title00:
						iv_title00.setColorFilter(new LightingColorFilter(
								Color.GRAY, 0));
						break;
					case R.id.iv_title01:
						iv_title01.setColorFilter(new LightingColorFilter(
								Color.GRAY, 0));
						break;
					case R.id.iv_title02:
						iv_title02.setColorFilter(new LightingColorFilter(
								Color.GRAY, 0));
						break;
					case R.id.iv_title03:
						iv_title03.setColorFilter(new LightingColorFilter(
								Color.GRAY, 0));
						break;
					case R.id.iv_title04:
						iv_title04.setColorFilter(new LightingColorFilter(
								Color.GRAY, 0));
						break;
					case R.id.iv_title05:
						iv_title05.setColorFilter(new LightingColorFilter(
								Color.GRAY, 0));
						break;
					case R.id.iv_title06:
						iv_title06.setColorFilter(new LightingColorFilter(
								Color.GRAY, 0));
						break;
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_title00.setImageResource(R.drawable.bt_radio);
					btn_title01.setImageResource(R.drawable.bt_radio);
					btn_title02.setImageResource(R.drawable.bt_radio);
					btn_title03.setImageResource(R.drawable.bt_radio);
					btn_title04.setImageResource(R.drawable.bt_radio);
					btn_title05.setImageResource(R.drawable.bt_radio);
					btn_title06.setImageResource(R.drawable.bt_radio);

					switch (v.getId()) {
					case R.id.iv_title00:
						iv_title00.clearColorFilter();
						btn_title00.setImageResource(R.drawable.bt_radio_on);
						selectTitle = 0;
						break;
					case R.id.iv_title01:
						iv_title01.clearColorFilter();
						btn_title01.setImageResource(R.drawable.bt_radio_on);
						selectTitle = 1;
						break;
					case R.id.iv_title02:
						iv_title02.clearColorFilter();
						btn_title02.setImageResource(R.drawable.bt_radio_on);
						selectTitle = 2;
						break;
					case R.id.iv_title03:
						iv_title03.clearColorFilter();
						btn_title03.setImageResource(R.drawable.bt_radio_on);
						selectTitle = 3;
						break;
					case R.id.iv_title04:
						iv_title04.clearColorFilter();
						btn_title04.setImageResource(R.drawable.bt_radio_on);
						selectTitle = 4;
						break;
					case R.id.iv_title05:
						iv_title05.clearColorFilter();
						btn_title05.setImageResource(R.drawable.bt_radio_on);
						selectTitle = 5;
						break;
					case R.id.iv_title06:
						iv_title06.clearColorFilter();
						btn_title06.setImageResource(R.drawable.bt_radio_on);
						selectTitle = 6;
						break;
					}
				}
				return true;
			}
		};

		iv_title00.setOnTouchListener(titleListener);
		iv_title01.setOnTouchListener(titleListener);
		iv_title02.setOnTouchListener(titleListener);
		iv_title03.setOnTouchListener(titleListener);
		iv_title04.setOnTouchListener(titleListener);
		iv_title05.setOnTouchListener(titleListener);
		iv_title06.setOnTouchListener(titleListener);

		imageList = new ArrayList<Integer>();
		imageList.add(R.drawable.video_lang_en);
		imageList.add(R.drawable.video_lang_kr);
		imageList.add(R.drawable.video_lang_es);
		imageList.add(R.drawable.video_lang_mn);
		imageList.add(R.drawable.video_lang_cn1);
		imageList.add(R.drawable.video_lang_jp);
		imageList.add(R.drawable.video_lang_de);
		imageList.add(R.drawable.video_lang_in);
		imageList.add(R.drawable.video_lang_fr);
		imageList.add(R.drawable.video_lang_ru);
		imageList.add(R.drawable.video_lang_vn);
		imageList.add(R.drawable.video_lang_pt);
		imageList.add(R.drawable.video_lang_nl);
		imageList.add(R.drawable.video_lang_bg);
		imageList.add(R.drawable.video_lang_tur);
		imageList.add(R.drawable.video_lang_gre);
		imageList.add(R.drawable.video_lang_ita);
		imageList.add(R.drawable.video_lang_alb);
		imageList.add(R.drawable.video_lang_hun);
		imageList.add(R.drawable.video_lang_ukr);
		imageList.add(R.drawable.video_lang_arm);
		imageList.add(R.drawable.video_lang_swe);
		imageList.add(R.drawable.video_lang_lat);
		imageList.add(R.drawable.video_lang_nor);
		imageList.add(R.drawable.video_lang_dan);
		imageList.add(R.drawable.video_lang_rom);
		imageList.add(R.drawable.video_lang_pol);
		imageList.add(R.drawable.video_lang_fin);
	}

	/**
	 * videoLang lists language codes separated by ^, and the backslashes escape ^ because split
	 * takes a regular expression. For example, "1^3" gives two rows in that order. Each token must
	 * be a decimal integer, since Integer.parseInt throws otherwise. Codes with no case add no
	 * row; that leaves file lookup unaffected, because getOtherVideoFile matches by code, not by
	 * row position.
	 */
	private void showLanguage(View popupView, VideoGroup videoGroups2) {
		imageList = new ArrayList<Integer>();
		String strVideoLang = videoGroups2.videoLang;

		String[] strLanguage = strVideoLang.split("\\^");
		for (int i = 0; i < strLanguage.length; i++) {
			switch (Integer.parseInt(strLanguage[i])) {
			case Conf.OTHER_LANGUAGE_KOR:
				imageList.add(R.drawable.video_lang_kr);
				break;
			case Conf.OTHER_LANGUAGE_ENG:
				imageList.add(R.drawable.video_lang_en);
				break;
			case Conf.OTHER_LANGUAGE_MN:
				imageList.add(R.drawable.video_lang_mn);
				break;
			case Conf.OTHER_LANGUAGE_ES:
				imageList.add(R.drawable.video_lang_es);
				break;
			case Conf.OTHER_LANGUAGE_TW:
				imageList.add(R.drawable.video_lang_tw);
				break;
			case Conf.OTHER_LANGUAGE_JP:
				imageList.add(R.drawable.video_lang_jp);
				break;
			case Conf.OTHER_LANGUAGE_CN1:
				imageList.add(R.drawable.video_lang_cn1);
				break;
			case Conf.OTHER_LANGUAGE_CN2:
				imageList.add(R.drawable.video_lang_cn2);
				break;
			case Conf.OTHER_LANGUAGE_VN:
				imageList.add(R.drawable.video_lang_vn);
				break;
			case Conf.OTHER_LANGUAGE_KH:
				imageList.add(R.drawable.video_lang_kh);
				break;
			case Conf.OTHER_LANGUAGE_RU:
				imageList.add(R.drawable.video_lang_ru);
				break;
			case Conf.OTHER_LANGUAGE_IBN:
				imageList.add(R.drawable.video_lang_lbn);
				break;
			case Conf.OTHER_LANGUAGE_PH:
				imageList.add(R.drawable.video_lang_ph);
				break;
			case Conf.OTHER_LANGUAGE_FR:
				imageList.add(R.drawable.video_lang_fr);
				break;
			case Conf.OTHER_LANGUAGE_ID:
				imageList.add(R.drawable.video_lang_id);
				break;
			case Conf.OTHER_LANGUAGE_NP:
				imageList.add(R.drawable.video_lang_np);
				break;
			case Conf.OTHER_LANGUAGE_IN:
				imageList.add(R.drawable.video_lang_in);
				break;
			case Conf.OTHER_LANGUAGE_DE:
				imageList.add(R.drawable.video_lang_de);
				break;
			case Conf.OTHER_LANGUAGE_NL:
				imageList.add(R.drawable.video_lang_nl);
				break;
			case Conf.OTHER_LANGUAGE_PT:
				imageList.add(R.drawable.video_lang_pt);
				break;
			case Conf.OTHER_LANGUAGE_BG:
				imageList.add(R.drawable.video_lang_bg);
				break;
			case Conf.OTHER_LANGUAGE_ITA:
				imageList.add(R.drawable.video_lang_ita);
				break;
			case Conf.OTHER_LANGUAGE_ALB:
				imageList.add(R.drawable.video_lang_alb);
				break;
			case Conf.OTHER_LANGUAGE_HUN:
				imageList.add(R.drawable.video_lang_hun);
				break;
			case Conf.OTHER_LANGUAGE_UKR:
				imageList.add(R.drawable.video_lang_ukr);
				break;
			case Conf.OTHER_LANGUAGE_ARM:
				imageList.add(R.drawable.video_lang_arm);
				break;
			case Conf.OTHER_LANGUAGE_SWE:
				imageList.add(R.drawable.video_lang_swe);
				break;
			case Conf.OTHER_LANGUAGE_LAT:
				imageList.add(R.drawable.video_lang_lat);
				break;
			case Conf.OTHER_LANGUAGE_NOR:
				imageList.add(R.drawable.video_lang_nor);
				break;
			case Conf.OTHER_LANGUAGE_DAN:
				imageList.add(R.drawable.video_lang_dan);
				break;
			case Conf.OTHER_LANGUAGE_ROM:
				imageList.add(R.drawable.video_lang_rom);
				break;
			case Conf.OTHER_LANGUAGE_POL:
				imageList.add(R.drawable.video_lang_pol);
				break;
			case Conf.OTHER_LANGUAGE_FIN:
				imageList.add(R.drawable.video_lang_fin);
				break;
			}
		}
	}

	/**
	 * Rebuilds one row per imageList entry, using btn_intro and itemToggled as arrays parallel to
	 * imageList. The row whose language equals default_language starts selected and sets
	 * languageCode. If no row matches, no radio is on and languageCode keeps the default set by
	 * showPopup. onActivityResult and the delete dialog call this again to refresh the buttons.
	 */
	private void setLanguage() {
		viewLang.removeAllViews();
		ImageView[] btn_intro = new ImageView[imageList.size()];
		itemToggled = new boolean[imageList.size()];
		Arrays.fill(itemToggled, false);

		for (int i = 0; i < imageList.size(); i++) {
			final int index = i;
			View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.list_othervideo, null);

			final ImageView ivLang = (ImageView) v.findViewById(R.id.imageView2);
			final ImageButton btn_download = (ImageButton) v.findViewById(R.id.btn_download);
			final ImageButton btn_update = (ImageButton) v.findViewById(R.id.btn_update);
			final ImageButton btn_delete = (ImageButton) v.findViewById(R.id.btn_delete);
			btn_intro[i] = (ImageView) v.findViewById(R.id.imageView1);
			// All three file buttons start hidden; the checkVideo result below shows the right
			// ones.
			btn_download.setVisibility(View.GONE);
			btn_update.setVisibility(View.GONE);
			btn_delete.setVisibility(View.GONE);

			if (Integer.parseInt(getBaseContext().getString(
					R.string.default_language)) == getLanguage(imageList.get(index))) {
				languageCode = getLanguage(imageList.get(index));
				itemToggled[i] = true;
			}

			OnTouchListener fileListener = new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						switch (v.getId()) {
						case R.id.btn_download:
							btn_download.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
							break;
						case R.id.btn_delete:
							btn_delete.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
							break;
						case R.id.btn_update:
							btn_update.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
							break;
						}
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						// downLanguage is recorded before the action starts, because unzip reads
						// it on its worker thread after DownloadFile returns.
						int iLanguage = getLanguage(imageList.get(index));
						downLanguage = iLanguage;

						switch (v.getId()) {
						case R.id.btn_download:
							btn_download.clearColorFilter();
							downloadFile(iLanguage);
							break;
						case R.id.btn_update:
							btn_update.clearColorFilter();
							newVideoDownload(iLanguage);
							break;
						case R.id.btn_delete:
							btn_delete.clearColorFilter();
							deleteFile(OtherVideoList.this, iLanguage);
							break;
						}
					}
					// Returning false lets the button's own touch handling see each event as well.
					return false;
				}
			};

			btn_download.setOnTouchListener(fileListener);
			btn_delete.setOnTouchListener(fileListener);
			btn_update.setOnTouchListener(fileListener);

			btn_intro[index].setImageResource(itemToggled[index] ? R.drawable.bt_radio_on
					: R.drawable.bt_radio);
			ivLang.setImageResource(imageList.get(index));
			// A tap moves the single selected radio to this row and resets the title choice to 0.
			// For intro videos it also redraws the title images in the new language.
			ivLang.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {

					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						ivLang.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						ivLang.clearColorFilter();

						// intro
						for (int j = 0; j < itemToggled.length; j++) {
							btn_intro[j].setImageResource(R.drawable.bt_radio);
						}
						Arrays.fill(itemToggled, false);

						itemToggled[index] = true;
						btn_intro[index].setImageResource(R.drawable.bt_radio_on);
						selectTitle = 0;
						languageCode = getLanguage(imageList.get(index));

						switch (appvideoNum) {
						case Conf.VIDEO_INTRO:
							setIntroImage(languageCode);
							break;
						default:
							break;
						}
					} else {
						ivLang.clearColorFilter();
					}
					return true;
				}
			});

			int language = getLanguage(imageList.get(index));

			// Example: a file that exists and has a version mismatch returns 2, which shows both
			// update and delete. Any value other than 0, 1 or 2 leaves all three buttons hidden.
			switch (checkVideo(appvideoNum, language)) {
			case 0: // not exist
				btn_download.setVisibility(View.VISIBLE);
				break;
			case 1: // exist, same version
				btn_delete.setVisibility(View.VISIBLE);
				break;
			case 2: // exist, not same version
				btn_update.setVisibility(View.VISIBLE);
				btn_delete.setVisibility(View.VISIBLE);
				break;
			}

			viewLang.addView(v);
		}
	}

	/**
	 * Korean, Mongolian and Spanish have their own title artwork; every other code, including 0,
	 * falls back to the English set. The radios are then redrawn from selectTitle, and callers
	 * reset selectTitle to 0 first, so the first title ends up selected.
	 */
	private void setIntroImage(int language) {
		switch (language) {
		case Conf.OTHER_LANGUAGE_KOR:
			iv_title00.setImageResource(R.drawable.video_int00);
			iv_title01.setImageResource(R.drawable.video_int01);
			iv_title02.setImageResource(R.drawable.video_int02);
			iv_title03.setImageResource(R.drawable.video_int03);
			iv_title04.setImageResource(R.drawable.video_int04);
			iv_title05.setImageResource(R.drawable.video_int05);
			iv_title06.setImageResource(R.drawable.video_int06);
			break;
		case Conf.OTHER_LANGUAGE_MN:
			iv_title00.setImageResource(R.drawable.video_int00_mn);
			iv_title01.setImageResource(R.drawable.video_int01_mn);
			iv_title02.setImageResource(R.drawable.video_int02_mn);
			iv_title03.setImageResource(R.drawable.video_int03_mn);
			iv_title04.setImageResource(R.drawable.video_int04_mn);
			iv_title05.setImageResource(R.drawable.video_int05_mn);
			iv_title06.setImageResource(R.drawable.video_int06_mn);
			break;
		case Conf.OTHER_LANGUAGE_ES:
			iv_title00.setImageResource(R.drawable.video_int00_es);
			iv_title01.setImageResource(R.drawable.video_int01_es);
			iv_title02.setImageResource(R.drawable.video_int02_es);
			iv_title03.setImageResource(R.drawable.video_int03_es);
			iv_title04.setImageResource(R.drawable.video_int04_es);
			iv_title05.setImageResource(R.drawable.video_int05_es);
			iv_title06.setImageResource(R.drawable.video_int06_es);
			break;
		default:
			iv_title00.setImageResource(R.drawable.video_int00_en);
			iv_title01.setImageResource(R.drawable.video_int01_en);
			iv_title02.setImageResource(R.drawable.video_int02_en);
			iv_title03.setImageResource(R.drawable.video_int03_en);
			iv_title04.setImageResource(R.drawable.video_int04_en);
			iv_title05.setImageResource(R.drawable.video_int05_en);
			iv_title06.setImageResource(R.drawable.video_int06_en);
			break;
		}

		btn_title00.setImageResource(R.drawable.bt_radio);
		btn_title01.setImageResource(R.drawable.bt_radio);
		btn_title02.setImageResource(R.drawable.bt_radio);
		btn_title03.setImageResource(R.drawable.bt_radio);
		btn_title04.setImageResource(R.drawable.bt_radio);
		btn_title05.setImageResource(R.drawable.bt_radio);
		btn_title06.setImageResource(R.drawable.bt_radio);
		switch (selectTitle) {
		case 0:
			btn_title00.setImageResource(R.drawable.bt_radio_on);
			break;
		case 1:
			btn_title01.setImageResource(R.drawable.bt_radio_on);
			break;
		case 2:
			btn_title02.setImageResource(R.drawable.bt_radio_on);
			break;
		case 3:
			btn_title03.setImageResource(R.drawable.bt_radio_on);
			break;
		case 4:
			btn_title04.setImageResource(R.drawable.bt_radio_on);
			break;
		case 5:
			btn_title05.setImageResource(R.drawable.bt_radio_on);
			break;
		case 6:
			btn_title06.setImageResource(R.drawable.bt_radio_on);
			break;
		}
	}

	/**
	 * Reverse of the flag lists: it turns a flag drawable id into its Conf language code. It
	 * returns 0 for any id without a case, and that 0 then flows into the download, check and
	 * delete lookups.
	 */
	private int getLanguage(int id) {
		int returnVal = 0;

		switch (id) {
		case R.drawable.video_lang_alb:
			returnVal = Conf.OTHER_LANGUAGE_ALB;
			break;
		case R.drawable.video_lang_arm:
			returnVal = Conf.OTHER_LANGUAGE_ARM;
			break;
		case R.drawable.video_lang_bg:
			returnVal = Conf.OTHER_LANGUAGE_BG;
			break;
		case R.drawable.video_lang_cn1:
			returnVal = Conf.OTHER_LANGUAGE_CN1;
			break;
		case R.drawable.video_lang_cn2:
			returnVal = Conf.OTHER_LANGUAGE_CN2;
			break;
		case R.drawable.video_lang_dan:
			returnVal = Conf.OTHER_LANGUAGE_DAN;
			break;
		case R.drawable.video_lang_de:
			returnVal = Conf.OTHER_LANGUAGE_DE;
			break;
		case R.drawable.video_lang_en:
			returnVal = Conf.OTHER_LANGUAGE_ENG;
			break;
		case R.drawable.video_lang_es:
			returnVal = Conf.OTHER_LANGUAGE_ES;
			break;
		case R.drawable.video_lang_fin:
			returnVal = Conf.OTHER_LANGUAGE_FIN;
			break;
		case R.drawable.video_lang_fr:
			returnVal = Conf.OTHER_LANGUAGE_FR;
			break;
		case R.drawable.video_lang_hun:
			returnVal = Conf.OTHER_LANGUAGE_HUN;
			break;
		case R.drawable.video_lang_id:
			returnVal = Conf.OTHER_LANGUAGE_ID;
			break;
		case R.drawable.video_lang_in:
			returnVal = Conf.OTHER_LANGUAGE_IN;
			break;
		case R.drawable.video_lang_ita:
			returnVal = Conf.OTHER_LANGUAGE_ITA;
			break;
		case R.drawable.video_lang_jp:
			returnVal = Conf.OTHER_LANGUAGE_JP;
			break;
		case R.drawable.video_lang_kh:
			returnVal = Conf.OTHER_LANGUAGE_KH;
			break;
		case R.drawable.video_lang_kr:
			returnVal = Conf.OTHER_LANGUAGE_KOR;
			break;
		case R.drawable.video_lang_lat:
			returnVal = Conf.OTHER_LANGUAGE_LAT;
			break;
		case R.drawable.video_lang_lbn:
			returnVal = Conf.OTHER_LANGUAGE_IBN;
			break;
		case R.drawable.video_lang_mn:
			returnVal = Conf.OTHER_LANGUAGE_MN;
			break;
		case R.drawable.video_lang_nl:
			returnVal = Conf.OTHER_LANGUAGE_NL;
			break;
		case R.drawable.video_lang_nor:
			returnVal = Conf.OTHER_LANGUAGE_NOR;
			break;
		case R.drawable.video_lang_np:
			returnVal = Conf.OTHER_LANGUAGE_NP;
			break;
		case R.drawable.video_lang_ph:
			returnVal = Conf.OTHER_LANGUAGE_PH;
			break;
		case R.drawable.video_lang_pol:
			returnVal = Conf.OTHER_LANGUAGE_POL;
			break;
		case R.drawable.video_lang_pt:
			returnVal = Conf.OTHER_LANGUAGE_PT;
			break;
		case R.drawable.video_lang_rom:
			returnVal = Conf.OTHER_LANGUAGE_ROM;
			break;
		case R.drawable.video_lang_ru:
			returnVal = Conf.OTHER_LANGUAGE_RU;
			break;
		case R.drawable.video_lang_swe:
			returnVal = Conf.OTHER_LANGUAGE_SWE;
			break;
		case R.drawable.video_lang_tw:
			returnVal = Conf.OTHER_LANGUAGE_TW;
			break;
		case R.drawable.video_lang_ukr:
			returnVal = Conf.OTHER_LANGUAGE_UKR;
			break;
		case R.drawable.video_lang_vn:
			returnVal = Conf.OTHER_LANGUAGE_VN;
			break;
		}

		return returnVal;
	}

	/**
	 * Looks up the version string that the XML lists for this video and language, and returns the
	 * negation of Common.checkVideoVersion for it. checkVideo reads true as an update being
	 * available.
	 */
	private boolean checkVideoVer(int video_num, int video_lang) {
		String video_ver = getOtherVideoVersion(video_num, video_lang);
		return !Common.checkVideoVersion(video_num, video_ver, video_lang);
	}

	/**
	 * Returns 0 when no file exists, 1 when a file exists and needs no update, and 2 when a file
	 * exists and checkVideoVer reports a different version. Intro checks only title 0 through
	 * Conf.getIntroVideo, passover checks its single file, and other videos check the same path
	 * that play uses.
	 */
	private int checkVideo(int currentVideoNum, int languageCode) {
		int returnVal = 0;
		File tempFile;
		String fileName = "";
		switch (currentVideoNum) {
		case Conf.VIDEO_INTRO:
			fileName = Common.nvl(Conf.getIntroVideo(languageCode, 0));
			break;
		case Conf.VIDEO_PASSOVER:
			fileName = Common.nvl(Conf.getPassoverVideo(languageCode));
			break;
		default:
			fileName = Conf.APPS_PATH + getOtherVideoFolder(currentVideoNum)
					+ getOtherVideoFile(currentVideoNum, languageCode) + ".mp4";
			break;
		}

		if (!fileName.equals("")) {
			tempFile = new File(fileName);
			if (tempFile.exists()) {
				switch (currentVideoNum) {
				// Intro and passover have no version entry in videoGroups, so for them an existing
				// file always counts as current.
				case Conf.VIDEO_INTRO: // getIntroVideo는 버전 비교할 수 없으므로 파일 존재 유무로 판단함.
				case Conf.VIDEO_PASSOVER: // getPassoverVideo 역시 버전 비교할 수 없으므로 파일 존재 유무로 판단함.
					returnVal = 1;
					break;
				default:
					if (checkVideoVer(currentVideoNum, languageCode)) {
						returnVal = 2; // update
					} else {
						returnVal = 1; // only delete
					}
					break;
				}
			}
		}
		return returnVal;
	}

	/**
	 * The login popup keeps its own final PopupWindow, so dismissing it leaves the field pw
	 * untouched. The Enter or Done key and the OK button apply the same three-way check: empty
	 * input, matching password, or mismatch.
	 */
	private void showPopupLogin() {
		View popupView = View.inflate(this, R.layout.pop_login, null);

		final PopupWindow pw = new PopupWindow(popupView, display.getWidth(),
				display.getHeight(), true);
		pw.showAtLocation(relativeLayout.getRootView(), Gravity.CENTER, 0, 0);

		final EditText txtPassword = (EditText) popupView
				.findViewById(R.id.editText1);
		txtPassword
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// An IME action comes with a null event, which is why event is checked
						// before its key code; a hardware Enter counts once, on its key-down.
						if ((actionId == EditorInfo.IME_ACTION_DONE)
								|| ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
										&& (event.getAction() == KeyEvent.ACTION_DOWN))) {
							if (txtPassword.getText().toString().equals("")) {
								Toast.makeText(getBaseContext(),
										getString(R.string.info_pass_title),
										1000).show();
							} else if (txtPassword.getText().toString()
									.equals(password)) {
								// On a match the activity finishes before the popup is dismissed,
								// so nothing else is shown here afterwards.
								Intent intent = new Intent(getBaseContext(),
										SurveyList.class);
								startActivity(intent);
								finish();
								pw.dismiss();
							} else {
								// A wrong entry clears the field, so the next attempt starts
								// empty.
								txtPassword.setText("");
								Toast.makeText(getBaseContext(),
										getString(R.string.info_pass_false),
										1000).show();
							}
						}
						return true;
					}
				});

		final ImageButton btn_chgpw = (ImageButton) popupView
				.findViewById(R.id.imageButton1);
		btn_chgpw.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btn_chgpw.setColorFilter(new LightingColorFilter(
							Color.GRAY, 0));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_chgpw.setColorFilter(null);
					// The reset takes the current password entered
					if (txtPassword.getText().toString().equals(password)) {
						// Overwrites the row identified by passId, loaded at the last admin tap,
						// with a fixed value, and only when the current password was typed
						// correctly.
						Common.updatePasswordDB(getBaseContext(), passId, "DEFAULT_PASSWORD");
						Toast.makeText(getBaseContext(),
								getString(R.string.alert_savetrue), 1000).show();
						pw.dismiss();
					} else {
						txtPassword.setText("");
						Toast.makeText(getBaseContext(),
								getString(R.string.info_pass_false), 1000).show();
					}
				}
				return true;
			}
		});

		final ImageButton btn_ok = (ImageButton) popupView
				.findViewById(R.id.imageButton2);
		btn_ok.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btn_ok.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_ok.setColorFilter(null);
					if (txtPassword.getText().toString().equals("")) {
						Toast.makeText(getBaseContext(),
								getString(R.string.info_pass_title), 1000)
								.show();
					} else if (txtPassword.getText().toString()
							.equals(password)) {
						Intent intent = new Intent(getBaseContext(),
								SurveyList.class);
						startActivity(intent);
						finish();
						pw.dismiss();
					} else {
						txtPassword.setText("");
						Toast.makeText(getBaseContext(),
								getString(R.string.info_pass_false), 1000)
								.show();
					}
				}
				return true;
			}
		});

		final ImageButton btn_cancel = (ImageButton) popupView
				.findViewById(R.id.imageButton3);
		btn_cancel.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btn_cancel.setColorFilter(new LightingColorFilter(
							Color.GRAY, 0));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_cancel.setColorFilter(null);
					pw.dismiss();
				}
				return true;
			}
		});
	}

	/**
	 * Reads survey_en.xml under ROOT_PATH into parallel lists indexed by entry. If the file is
	 * missing, it returns an empty array, and setVideoList then shows four placeholders.
	 */
	public static VideoGroup[] getVideoList(int appvideoTab) {
		File xmlFile = new File(Conf.ROOT_PATH + "survey_en.xml");
		if (xmlFile.exists()) {
			MainList mainList = Common.getXMLMainList(xmlFile);
			int videoLength = mainList.getVideoNum().size();

			Conf.VideoGroup[] videoGroups = new Conf.VideoGroup[videoLength];

			int listCnt = 0;
			for (int i = 0; i < videoLength; i++) {
				videoGroups[i] = new Conf.VideoGroup();

				// Matches go to the front. Index listCnt never exceeds i, so the slot written was
				// already created in this or an earlier pass. Example: with 5 entries where only
				// entries 1 and 3 match tab "2", slots 0 and 1 are filled and listCnt ends at 2.
				// The tab test compares strings, so a tab value with leading zeros or spaces does
				// not match.
				if (appvideoTab == Conf.TAB_ALL
						|| Common.nvl(mainList.getVideoTab().get(i)).equals(
								appvideoTab + "")) {
					videoGroups[listCnt].videoNum = Common.nvl(mainList
							.getVideoNum().get(i));
					videoGroups[listCnt].videoTab = Common.nvl(mainList
							.getVideoTab().get(i));
					videoGroups[listCnt].videoImg = Common.nvl(mainList
							.getVideoImg().get(i));
					videoGroups[listCnt].videoLang = Common.nvl(mainList
							.getVideoLang().get(i));
					videoGroups[listCnt].videoFile = Common.nvl(mainList
							.getVideoFile().get(i));
					videoGroups[listCnt].videoFolder = Common.nvl(mainList
							.getVideoFolder().get(i));
					videoGroups[listCnt].videoVer = Common.nvl(mainList
							.getVideoVer().get(i));

					listCnt++;
				}
			}

			// Copies only the filled front part, so callers get an array whose length equals the
			// number of matches.
			Conf.VideoGroup[] returnVal = new Conf.VideoGroup[listCnt];

			for (int i = 0; i < listCnt; i++) {
				returnVal[i] = videoGroups[i];
			}
			return returnVal;
		}
		return new Conf.VideoGroup[0];
	}

	/**
	 * Replaces the static videoGroups and rebuilds every row, so the row indices captured by the
	 * listeners always line up with the array they read from.
	 */
	protected void setVideoList(int tabType) {
		videoListLayout.removeAllViews();

		videoGroups = getVideoList(tabType);

		for (int i = 0; i < videoGroups.length; i++) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View row = inflater.inflate(R.layout.list_othervideo_main, null);
			final ImageView videoImage = (ImageView) row
					.findViewById(R.id.imageView1);

			// Thumbnails come from the en subfolder of FILES_PATH. If the file cannot be decoded,
			// decodeFile returns null and the row shows no image.
			final Bitmap orgImg = BitmapFactory.decodeFile(Conf.FILES_PATH
					+ "en/" + videoGroups[i].videoImg);
			// Example: on a 1280x800 display, each thumbnail is at least 533 pixels tall and 256
			// pixels wide.
			videoImage.setMinimumHeight(display.getHeight() * 2 / 3);
			videoImage.setMinimumWidth(display.getWidth() * 2 / 10);
			videoImage.setScaleType(ImageView.ScaleType.FIT_XY);
			videoImage.setImageBitmap(orgImg);

			final int rowCnt = i;
			OnTouchListener touchListener = new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						videoImage.setColorFilter(new LightingColorFilter(
								Color.GRAY, 0));
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						videoImage.clearColorFilter();
						// videoNum must be a decimal integer; it drives every intro, passover or
						// generic branch in the popup.
						appvideoNum = Integer
								.parseInt(videoGroups[rowCnt].videoNum); // number
																			// set.
						selectVideo = videoGroups[rowCnt];
						showPopup(selectVideo);
					} else {
						videoImage.clearColorFilter();
					}
					return true;
				}
			};

			videoImage.setOnTouchListener(touchListener);

			videoListLayout.addView(row);

		}

		// Pads the strip with placeholder images up to four slots. The placeholders have no
		// listener, so tapping them does nothing.
		if (videoGroups.length < 4) { // fill rest frame.
			for (int i = videoGroups.length; i < 4; i++) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View row = inflater.inflate(R.layout.list_othervideo_main,
						null);
				ImageView videoImage = (ImageView) row
						.findViewById(R.id.imageView1);
				videoImage.setImageResource(R.drawable.video_list_no);
				videoListLayout.addView(row);
			}
		}
	}

	/**
	 * Chooses the server folder, archive name and local target folder for the tapped video and
	 * language. Intro and passover name the archive by language; a language without a case leaves
	 * the name empty, so the URL is only the folder. Generic videos take the file name listed for
	 * the language plus ".zip", inside the group's own folder.
	 */
	private void downloadFile(int iLanguage) {
		String downloadFileName = "";
		String downloadUrl = "";
		String downloadPath = "";
		String filePath = "";

		switch (appvideoNum) {
		case Conf.VIDEO_INTRO:
			downloadPath = "http://vodm.example/intro/";
			switch (iLanguage) {
			case Conf.OTHER_LANGUAGE_KOR:
				downloadFileName = "intro_kor.zip"; // korean
				break;
			case Conf.OTHER_LANGUAGE_ENG:
				downloadFileName = "intro_eng.zip"; // english
				break;
			case Conf.OTHER_LANGUAGE_MN:
				downloadFileName = "intro_mon.zip"; // mongolian
				break;
			case Conf.OTHER_LANGUAGE_ES:
				downloadFileName = "intro_spa.zip"; // spanish
				break;
			case Conf.OTHER_LANGUAGE_JP:
				downloadFileName = "intro_jap.zip"; // japanese
				break;
			case Conf.OTHER_LANGUAGE_CN1:
				downloadFileName = "intro_chi.zip"; // chinese
				break;
			case Conf.OTHER_LANGUAGE_VN:
				downloadFileName = "intro_vie.zip"; // vietnamese
				break;
			case Conf.OTHER_LANGUAGE_RU:
				downloadFileName = "intro_rus.zip"; // russian
				break;
			case Conf.OTHER_LANGUAGE_FR:
				downloadFileName = "intro_fre.zip"; // french
				break;
			case Conf.OTHER_LANGUAGE_IN:
				downloadFileName = "intro_hin.zip"; // hindi ( indian )
				break;
			case Conf.OTHER_LANGUAGE_DE:
				downloadFileName = "intro_ger.zip"; // german
				break;
			case Conf.OTHER_LANGUAGE_NL:
				downloadFileName = "intro_dut.zip"; // dutch
				break;
			case Conf.OTHER_LANGUAGE_PT:
				downloadFileName = "intro_por.zip"; // portuguese
				break;
			case Conf.OTHER_LANGUAGE_BG:
				downloadFileName = "intro_bul.zip"; // bulgarian
				break;
			case Conf.OTHER_LANGUAGE_ITA:
				downloadFileName = "intro_ita.zip"; // italian
				break;
			case Conf.OTHER_LANGUAGE_ALB:
				downloadFileName = "intro_alb.zip"; // albanian
				break;
			case Conf.OTHER_LANGUAGE_HUN:
				downloadFileName = "intro_hun.zip"; // hungarian
				break;
			case Conf.OTHER_LANGUAGE_UKR:
				downloadFileName = "intro_ukr.zip"; // ukrainian
				break;
			case Conf.OTHER_LANGUAGE_ARM:
				downloadFileName = "intro_arm.zip"; // armenian
				break;
			case Conf.OTHER_LANGUAGE_SWE:
				downloadFileName = "intro_swe.zip"; // swedish
				break;
			case Conf.OTHER_LANGUAGE_LAT:
				downloadFileName = "intro_lat.zip"; // latvian
				break;
			case Conf.OTHER_LANGUAGE_NOR:
				downloadFileName = "intro_nor.zip"; // norwegian
				break;
			case Conf.OTHER_LANGUAGE_DAN:
				downloadFileName = "intro_dan.zip"; // danish
				break;
			case Conf.OTHER_LANGUAGE_ROM:
				downloadFileName = "intro_rom.zip"; // romanian
				break;
			case Conf.OTHER_LANGUAGE_POL:
				downloadFileName = "intro_pol.zip"; // polish
				break;
			case Conf.OTHER_LANGUAGE_FIN:
				downloadFileName = "intro_fin.zip"; // finnish
				break;

			}
			downloadUrl = downloadPath + downloadFileName;
			// Util.makeDir's return value is used as the target path here, while the generic
			// branch builds its own path and ignores the return value.
			filePath = Util.makeDir(Conf.introVideoPath);
			break;
		case Conf.VIDEO_PASSOVER:
			downloadPath = "http://vodm.example/passover/";
			switch (iLanguage) {
			case Conf.OTHER_LANGUAGE_KOR:
				downloadFileName = "passover_kor.zip"; // korean
				break;
			case Conf.OTHER_LANGUAGE_ENG:
				downloadFileName = "passover_eng.zip"; // english
				break;
			case Conf.OTHER_LANGUAGE_ES:
				downloadFileName = "passover_spa.zip";// spanish
				break;
			case Conf.OTHER_LANGUAGE_TW:
				downloadFileName = "passover_tha.zip";
				break;
			case Conf.OTHER_LANGUAGE_JP:
				downloadFileName = "passover_jap.zip";// japanese
				break;
			case Conf.OTHER_LANGUAGE_CN1:
				downloadFileName = "passover_chis.zip";// chinese
				break;
			case Conf.OTHER_LANGUAGE_VN:
				downloadFileName = "passover_vie.zip";// vietnamese
				break;
			case Conf.OTHER_LANGUAGE_ID:
				downloadFileName = "passover_ind.zip";// indonesian
				break;
			case Conf.OTHER_LANGUAGE_NP:
				downloadFileName = "passover_nep.zip";// nepali
				break;
			case Conf.OTHER_LANGUAGE_IN:
				downloadFileName = "passover_hin.zip";// hindi ( indian )
				break;
			case Conf.OTHER_LANGUAGE_DE:
				downloadFileName = "passover_ger.zip";// german
				break;
			case Conf.OTHER_LANGUAGE_PT:
				downloadFileName = "passover_por.zip";// portuguese
				break;
			}
			downloadUrl = downloadPath + downloadFileName;
			filePath = Util.makeDir(Conf.passoverVideoPath);
			break;
		default:
			// Nothing is set when appvideoNum is missing from the current videoGroups, and the
			// intent then carries empty strings.
			for (int i = 0; i < videoGroups.length; i++) {
				if (videoGroups[i].videoNum.equals(appvideoNum + "")) {
					downloadPath = "http://android1.example/mobilesurvey/appvideos/" + videoGroups[i].videoFolder;
					downloadFileName = getOtherVideoFile(appvideoNum, iLanguage) + ".zip";
					downloadUrl = downloadPath + downloadFileName;
					filePath = Conf.APPS_PATH + videoGroups[i].videoFolder;
					Util.makeDir(filePath);
					break;
				}
			}
			break;
		}

		Intent intent = new Intent().setClass(OtherVideoList.this, DownloadFile.class);
		intent.putExtra("filePath", filePath);
		intent.putExtra("fileName", downloadFileName);
		intent.putExtra("downloadUrl", downloadUrl);

		System.out.println("### filePath :" + filePath);
		System.out.println("### fileName :" + downloadFileName);
		System.out.println("### downloadUrl :" + downloadUrl);

		// Request code 1 is the value onActivityResult checks.
		startActivityForResult(intent, 1);
	}

	/**
	 * Filled from DownloadFile's result and read by the unzip thread. The local variable of the
	 * same name in downloadFile hides this field there.
	 */
	String downloadResult = "";
	String downloadFilePath = "";
	String downloadFileName = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores results that are not OK and other request codes. After a successful download the
		// rows are rebuilt at once, while unzip is still running, and unzip rebuilds the popup
		// again when it finishes.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				downloadResult = data.getStringExtra("downloadResult");
				downloadFilePath = data.getStringExtra("downloadFilePath");
				downloadFileName = data.getStringExtra("downloadFileName");
				if (downloadResult.equals("success")) {
					// unzip
					unzip();
				}
				setLanguage();
			}
		}
	}

	/**
	 * Shows an indeterminate progress dialog, then on a worker thread extracts the archive into
	 * its own folder, deletes the archive and records the XML version for appvideoNum and
	 * downLanguage. The view changes at the end are posted to the UI thread.
	 */
	private void unzip() {
		dialog = ProgressDialog.show(OtherVideoList.this, "" , getBaseContext().getString(R.string.alert_unzip), true);
		
		Thread zipThread = new Thread(new Runnable() {	
			public void run() {
				Util.unzip(downloadFilePath + downloadFileName, downloadFilePath);

				File zipfile = new File(downloadFilePath + downloadFileName);
				zipfile.delete();

				String video_ver = getOtherVideoVersion(appvideoNum, downLanguage);
				Common.updateAppVideoDB(appvideoNum, video_ver, downLanguage);
				
				
				dialog.dismiss();
				runOnUiThread(new Runnable() {
					public void run() {
							msg_memory.setText(getString(R.string.message_memory)
									+ " - 현재:"
									+ MemoryStatus.formatSize(MemoryStatus.getAvailableExternalMemorySize()));

							// The popup is dismissed and reopened for selectVideo, so every row is
							// rebuilt and checkVideo reflects the extracted files.
							pw.dismiss();
							showPopup(selectVideo);
						}
					}
				);
			}
		}
		
		);
		zipThread.start();
	}

	/**
	 * This overload, taking a Context and a language, sits beside the inherited
	 * Context.deleteFile(String). It returns true as soon as the dialog is shown, before the user
	 * answers; only the OK button deletes and refreshes the rows.
	 */
	private boolean deleteFile(Context context, int iLanguage) {
		new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.delete_title))
				.setMessage(context.getString(R.string.delete_message))
				.setPositiveButton(
						context.getString(R.string.message_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								deleteFilePath(iLanguage);
								setLanguage();
							}
						})
				.setNegativeButton(
						context.getString(R.string.message_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
		return true;
	}

	/**
	 * Deletes the files for appvideoNum in the given language, then refreshes the free-space
	 * label. Intro removes every file in that language's Conf list, so every language that can
	 * reach this point needs a case, since fileList is used without a null check. Passover removes
	 * one file, and generic videos remove the same .mp4 path that play and checkVideo use.
	 */
	protected void deleteFilePath(int iLanguage) {
		switch (appvideoNum) {
		case Conf.VIDEO_INTRO:
			String[] fileList = null;
			switch (iLanguage) {
			case Conf.OTHER_LANGUAGE_KOR:
				fileList = Conf.korea_introVideo; // korean
				break;
			case Conf.OTHER_LANGUAGE_MN:
				fileList = Conf.mn_introVideo; // mongolian
				break;
			case Conf.OTHER_LANGUAGE_ENG:
				fileList = Conf.english_introVideo; // english
				break;
			case Conf.OTHER_LANGUAGE_ES:
				fileList = Conf.es_introVideo; // spanish
				break;
			case Conf.OTHER_LANGUAGE_JP:
				fileList = Conf.jap_introVideo; // japanese
				break;
			case Conf.OTHER_LANGUAGE_CN1:
				fileList = Conf.chi_introVideo; // chinese
				break;
			case Conf.OTHER_LANGUAGE_VN:
				fileList = Conf.vie_introVideo; // vietnamese
				break;
			case Conf.OTHER_LANGUAGE_RU:
				fileList = Conf.rus_introVideo; // russian
				break;
			case Conf.OTHER_LANGUAGE_FR:
				fileList = Conf.fre_introVideo; // french
				break;
			case Conf.OTHER_LANGUAGE_IN:
				fileList = Conf.hin_introVideo; // hindi (indian)
				break;
			case Conf.OTHER_LANGUAGE_DE:
				fileList = Conf.ger_introVideo; // german
				break;
			case Conf.OTHER_LANGUAGE_NL:
				fileList = Conf.dut_introVideo; // dutch
				break;
			case Conf.OTHER_LANGUAGE_PT:
				fileList = Conf.por_introVideo; // portuguese
				break;
			case Conf.OTHER_LANGUAGE_BG:
				fileList = Conf.bul_introVideo; // bulgarian
				break;
			case Conf.OTHER_LANGUAGE_ITA:
				fileList = Conf.ita_introVideo; // italian
				break;
			case Conf.OTHER_LANGUAGE_ALB:
				fileList = Conf.alb_introVideo; // albanian
				break;
			case Conf.OTHER_LANGUAGE_HUN:
				fileList = Conf.hun_introVideo; // hungarian
				break;
			case Conf.OTHER_LANGUAGE_UKR:
				fileList = Conf.ukr_introVideo; // ukrainian
				break;
			case Conf.OTHER_LANGUAGE_ARM:
				fileList = Conf.arm_introVideo; // armenian
				break;
			case Conf.OTHER_LANGUAGE_SWE:
				fileList = Conf.swe_introVideo; // swedish
				break;
			case Conf.OTHER_LANGUAGE_LAT:
				fileList = Conf.lat_introVideo; // latvian
				break;
			case Conf.OTHER_LANGUAGE_NOR:
				fileList = Conf.nor_introVideo; // norwegian
				break;
			case Conf.OTHER_LANGUAGE_DAN:
				fileList = Conf.dan_introVideo; // danish
				break;
			case Conf.OTHER_LANGUAGE_ROM:
				fileList = Conf.rom_introVideo; // romanian
				break;
			case Conf.OTHER_LANGUAGE_POL:
				fileList = Conf.pol_introVideo; // polish
				break;
			case Conf.OTHER_LANGUAGE_FIN:
				fileList = Conf.fin_introVideo; // finnish
				break;
			}
			for (int i = 0; i < fileList.length; i++) {
				Util.DeleteFile(fileList[i]);
			}
			break;
		case Conf.VIDEO_PASSOVER:
			Util.DeleteFile(Conf.getPassoverVideo(iLanguage)); // delete one file.
			break;
		default:
			Util.DeleteFile(Conf.APPS_PATH + getOtherVideoFolder(appvideoNum)
					+ getOtherVideoFile(appvideoNum, iLanguage) + ".mp4");
			break;
		}

		msg_memory.setText(getString(R.string.message_memory) + " - Now:"
				+ MemoryStatus.formatSize(MemoryStatus
						.getAvailableExternalMemorySize()));

		Toast.makeText(getBaseContext(), getString(R.string.alert_deletetrue),
				1000).show();
	}

	/**
	 * An update repeats the full download of the same archive into the same folder, and unzip then
	 * records the new version.
	 */
	private void newVideoDownload(int iLanguage) {
		downloadFile(iLanguage);
	}

	/**
	 * Linear search of the static videoGroups by videoNum as text; it returns an empty string when
	 * the number is not in the current list.
	 */
	private static String getOtherVideoFolder(int currentVideoNum) {
		String returnVal = "";
		for (int i = 0; i < videoGroups.length; i++) {
			if (videoGroups[i].videoNum.equals(currentVideoNum + "")) {
				returnVal = videoGroups[i].videoFolder;
				break;
			}
		}
		return returnVal;
	}

	/**
	 * videoLang and videoFile are parallel lists separated by ^, and the position of languageCode
	 * in videoLang selects the file. Example: videoLang "1^2^5" with videoFile "a^b^c" and
	 * language 5 gives position 2, so "c". videoFile needs at least as many tokens as videoLang,
	 * or split indexing throws. A language that is not listed gives an empty string.
	 */
	private static String getOtherVideoFile(int currentVideoNum, int languageCode) {
		String returnVal = "";
		for (int i = 0; i < videoGroups.length; i++) {
			if (videoGroups[i].videoNum.equals(currentVideoNum + "")) {
				String[] strTemp = videoGroups[i].videoLang.split("\\^");
				for (int j = 0; j < strTemp.length; j++) {
					if (strTemp[j].equals(languageCode + "")) {
						returnVal = Common
								.nvl(videoGroups[i].videoFile.split("\\^")[j]);
						break;
					}
				}
				break;
			}
		}
		return returnVal;
	}

	/**
	 * Same position lookup as getOtherVideoFile, but reading videoVer, so versions must line up
	 * with videoLang in the same order.
	 */
	private static String getOtherVideoVersion(int currentVideoNum,
			int languageCode) {
		String returnVal = "";
		for (int i = 0; i < videoGroups.length; i++) {
			if (videoGroups[i].videoNum.equals(currentVideoNum + "")) {
				String[] strTemp = videoGroups[i].videoLang.split("\\^");
				for (int j = 0; j < strTemp.length; j++) {
					if (strTemp[j].equals(languageCode + "")) {
						returnVal = Common.nvl(videoGroups[i].videoVer
								.split("\\^")[j]);
						break;
					}
				}
				break;
			}
		}
		return returnVal;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is handed to Util.shutdown, and its result decides whether the key counts as
			// handled.
			return Util.shutdown(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		// Closes the database opened in onCreate, before the superclass teardown.
		Common.closeDB();
		super.onDestroy();
	}
}
