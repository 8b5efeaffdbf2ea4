/*
 * Shows a landscape admin screen that lists stored survey respondents and opens a detail panel for
 * one of them, with their answers, an editable memo and a star rating. showList calls
 * getSurveyListDB to fill surveyInfoList in the current orderBy order, then inflates one row per
 * entry. Tapping a row stores surveyId, and makeSurveyDetail reveals the panel, which
 * setSurveyData fills from getSurveyInfoDB and getSurveyDetail. Three touch listeners drive the
 * buttons: screen navigation, star selection into str_icon, and the save, delete, call, sort and
 * password actions that act on the record named by surveyId. Each DB helper opens its own adapter
 * and closes it before returning.
 */
package mobile.survey.en;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class SurveyList extends Activity {

	/**
	 * Set to the instance in onCreate; deleteSurvey finishes whatever instance it holds before
	 * starting a new list.
	 */
	public static Activity mainActivity;

	Display display;

	/**
	 * Assigned only by getSurveyListDB; the other DB helpers use local adapters that shadow this
	 * field.
	 */
	private SurveyDBAdapter surveyDBAdapter;

	private RelativeLayout relativeLayout;
	private RelativeLayout relativeLayoutDetail;
	private LinearLayout respondentList;
	private LinearLayout detailLayout;
	private ImageButton btn_video;
	private ImageButton btn_folder;
	private ImageButton btn_admin;
	private ImageButton btn_home;
	private ImageButton btn_orderDate;
	private ImageButton btn_orderIcon;
	private ImageButton btn_changePassword;
	private ImageButton btn_delete;
	private ImageButton btn_save;
	private ImageButton btn_phone;

	private ImageButton btn_star1;
	private ImageButton btn_star2;
	private ImageButton btn_star3;
	private ImageButton btn_star4;

	private TextView txt_name;
	private TextView txt_sex;
	private TextView txt_religion;
	private TextView txt_memo;
	private TextView survey_title;
	private TextView txt_email;
	private TextView txt_phone;
	private ImageView iv_sex;

	private ImageView imageView4;

	// 선택된 설문 아이디
	long surveyId;

	/**
	 * Holds the record loaded by getSurveyInfoDB, stays null until a row is opened, and is what
	 * the save button passes to modifySurvey.
	 */
	private SurveyInfo surveyInfo;
	/**
	 * Replaced only when the query returns rows; showList reads only as many entries as the
	 * returned count.
	 */
	private List<SurveyInfo> surveyInfoList = new ArrayList<SurveyInfo>();

	/**
	 * Answers of the selected survey, replaced only when getSurveyDetailDB finds at least one row.
	 */
	List<SurveyInfoDetail> surveyInfoDetail;

	/**
	 * Rating waiting to be saved: "" for the first star and "1", "2", "3" for the others.
	 * setSurveyData seeds it from the record and starListener overwrites it on release.
	 */
	private String str_icon;
	/**
	 * Passed straight to fetchAllData; the two sort buttons switch it between "date desc" and
	 * "icon desc, date desc".
	 */
	private String orderBy = "date desc";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Locks the screen to landscape in either direction, following the sensor.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		mainActivity = this;

		setContentView(R.layout.survey_list);

		// Kept for showPopupChangePass, which sizes its popup to this display's width and height.
		display = Util.getDisplay(getBaseContext());
		relativeLayout = (RelativeLayout) this.findViewById(R.id.relativeLayout1);
		relativeLayoutDetail = (RelativeLayout) this.findViewById(R.id.relativeLayoutDetail);
		imageView4 = (ImageView) this.findViewById(R.id.imageView4);
		iv_sex = (ImageView) this.findViewById(R.id.ivSex);

		respondentList = (LinearLayout) this.findViewById(R.id.surveyInfoList);
		detailLayout = (LinearLayout) this.findViewById(R.id.detailLayout);

		btn_video = (ImageButton) this.findViewById(R.id.btn_video);
		btn_folder = (ImageButton) this.findViewById(R.id.btn_folder);
		btn_admin = (ImageButton) this.findViewById(R.id.btn_admin);
		btn_home  = (ImageButton) this.findViewById(R.id.btn_home);
		btn_video.setOnTouchListener(btnListener);
		btn_folder.setOnTouchListener(btnListener);
		btn_admin.setOnTouchListener(btnListener);
		btn_home.setOnTouchListener(btnListener);

		btn_orderDate = (ImageButton) this.findViewById(R.id.btn_orderDate);
		btn_orderIcon = (ImageButton) this.findViewById(R.id.btn_orderIcon);
		btn_changePassword = (ImageButton) this.findViewById(R.id.btn_change_pw);
		btn_delete = (ImageButton) this.findViewById(R.id.imageButton1);
		btn_save = (ImageButton) this.findViewById(R.id.imageButton2);
		btn_phone = (ImageButton) this.findViewById(R.id.imageButton3);
		btn_orderDate.setOnTouchListener(touchListener);
		btn_orderIcon.setOnTouchListener(touchListener);
		btn_changePassword.setOnTouchListener(touchListener);
		btn_delete.setOnTouchListener(touchListener);
		btn_save.setOnTouchListener(touchListener);
		btn_phone.setOnTouchListener(touchListener);

		txt_name = (TextView) this.findViewById(R.id.textName);
		txt_sex = (TextView) this.findViewById(R.id.textSex);
		txt_religion = (TextView) this.findViewById(R.id.textReligion);
		txt_email = (TextView)  this.findViewById(R.id.textEmail);
		txt_phone = (TextView) this.findViewById(R.id.textPhone);
		// The memo view is an EditText so the user can type a note, which modifySurvey reads and
		// stores.
		txt_memo = (EditText) this.findViewById(R.id.inputMemo);
		survey_title = (TextView) this.findViewById(R.id.survey_title);

		btn_star1 = (ImageButton) this.findViewById(R.id.btn_star1);
		btn_star2 = (ImageButton) this.findViewById(R.id.btn_star2);
		btn_star3 = (ImageButton) this.findViewById(R.id.btn_star3);
		btn_star4 = (ImageButton) this.findViewById(R.id.btn_star4);
		btn_star1.setOnTouchListener(starListener);
		btn_star2.setOnTouchListener(starListener);
		btn_star3.setOnTouchListener(starListener);
		btn_star4.setOnTouchListener(starListener);

		Conf.setSdPath(this);

		// 함수호출
		showList();

		// The detail panel starts hidden; makeSurveyDetail shows it the first time a row is
		// released.
		relativeLayoutDetail.setVisibility(View.GONE);

		// Window 소프트 키패드 비활성화
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Keeps the keyboard closed at start even though the memo field can take focus.
		imm.hideSoftInputFromWindow(txt_memo.getWindowToken(), 0);
	}

	private void showList() {
		// Clears the old rows first, so calls after a sort or a save rebuild the list instead of
		// appending to it.
		respondentList.removeAllViews();

		// 설문 정보 가져오기
		int respondentCount = getSurveyListDB();

		if (respondentCount > 0) {
			for (int i = 0; i < respondentCount; i++) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				// 설문지 아이템 레이아웃
				View row = vi.inflate(R.layout.list_survey, null);
				final LinearLayout linearLayout = (LinearLayout) row.findViewById(R.id.linearLayout1);

				final SurveyInfo tempSurveyInfo = surveyInfoList.get(i);

				// 아이콘 표시
				ImageView surveyIcon = (ImageView) row.findViewById(R.id.survey_icon);
				// Maps the stored icon to a list image: "1" gives star02, "2" gives star03, "3"
				// gives star04, and any other value, including "", gives star01. setSurveyData
				// uses the same mapping for its radio buttons.
				if (tempSurveyInfo.getIcon().equals("1")) {
					surveyIcon.setImageResource(R.drawable.admin_star02);
				} else if (tempSurveyInfo.getIcon().equals("2")) {
					surveyIcon.setImageResource(R.drawable.admin_star03);
				} else if (tempSurveyInfo.getIcon().equals("3")) {
					surveyIcon.setImageResource(R.drawable.admin_star04);
				} else {
					surveyIcon.setImageResource(R.drawable.admin_star01);
				}

				// 이름 표시
				TextView surveyName = (TextView) row.findViewById(R.id.survey_name);
				surveyName.setText(tempSurveyInfo.getName());

				// 성별 표시
				TextView surveySex = (TextView) row.findViewById(R.id.survey_sex);
				// Trimmed before comparing, so stored values with surrounding spaces are blanked
				// too.
				if (tempSurveyInfo.getSex().trim().equals("==")) {
					surveySex.setText(""); // 값이 없을 경우 "=="로 들어옴.
				} else {
					surveySex.setText(tempSurveyInfo.getSex());
				}

				// 나이 표시
				TextView surveyAge = (TextView) row.findViewById(R.id.survey_age);
				surveyAge.setText(String.valueOf(tempSurveyInfo.getAge()));

				// 날짜 표시 (년월일시분)
				TextView surveyDate = (TextView) row.findViewById(R.id.survey_date);
				// Keeps the first 16 characters, so "yyyy-MM-dd HH:mm:ss" shows as "yyyy-MM-dd
				// HH:mm". The stored date must have at least 16 characters.
				surveyDate.setText(tempSurveyInfo.getDate().substring(0, 16));

				// 종교 표시
				TextView surveyReligion = (TextView) row.findViewById(R.id.survey_religion);
				surveyReligion.setText(tempSurveyInfo.getReligion());

				// Each row captures its own tempSurveyInfo, so releasing a row selects that row's
				// id, whatever the list order.
				linearLayout.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Press darkens the row and release clears it and opens the detail. Any
						// other action, such as move or cancel, only clears the highlight.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							linearLayout.setBackgroundResource(android.R.drawable.screen_background_dark_transparent);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							linearLayout.setBackgroundResource(0);

							// 선택된 설문 아이디 셋팅
							surveyId = tempSurveyInfo.getSurveyId();

							// 함수호출
							makeSurveyDetail();
						} else {
							linearLayout.setBackgroundResource(0);
						}
						// Returning true consumes the gesture so that the matching ACTION_UP is
						// delivered to this listener.
						return true;
					}
				});

				respondentList.addView(row);
			}
		}
	}

	private void showPopupChangePass() {
		View popupView = View.inflate(this, R.layout.pop_login, null);

		// The popup covers the whole display, and the focusable flag lets its EditText receive
		// keyboard input.
		final PopupWindow pw = new PopupWindow(popupView, display.getWidth(), display.getHeight(), true);
		// PopupWindow needs a background drawable before back presses and outside touches can
		// dismiss it.
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.showAtLocation(relativeLayout.getRootView(), Gravity.CENTER, 0, 0);

		// 팝업 화면
		RelativeLayout background = (RelativeLayout) popupView.findViewById(R.id.relativeLayout1);
		background.setBackgroundResource(R.drawable.admin_repw);

		final EditText txtPassword = (EditText) popupView.findViewById(R.id.editText1);

		// 버튼 이벤트
		final ImageButton btn_chgpw = (ImageButton) popupView.findViewById(R.id.imageButton1);
		btn_chgpw.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btn_chgpw.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_chgpw.setColorFilter(null);

					// 관리자 비밀번호 초기화
					Common.updatePasswordDB(getBaseContext(), 1, "<DEFAULT_ADMIN_PASSWORD>");

					Toast.makeText(getBaseContext(), getString(R.string.alert_savetrue), 1000).show();
					pw.dismiss();
				}
				return true;
			}
		});

		final ImageButton btn_ok = (ImageButton) popupView.findViewById(R.id.imageButton2);
		btn_ok.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btn_ok.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_ok.setColorFilter(null);

					// An empty entry is rejected with a toast and the popup stays open. Any
					// non-empty text is saved as the new password.
					if (!txtPassword.getText().toString().equals("")) {
						// 변경된 비밀번호 값 넣음.
						Common.updatePasswordDB(getBaseContext(), 1, txtPassword.getText().toString());

						Toast.makeText(getBaseContext(), getString(R.string.alert_savetrue), 1000).show();
						pw.dismiss();
					} else {
						Toast.makeText(getBaseContext(), getString(R.string.info_pass_title), 2000).show();
					}
				}
				return true;
			}
		});

		final ImageButton btn_cancel = (ImageButton) popupView.findViewById(R.id.imageButton3);
		btn_cancel.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btn_cancel.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_cancel.setColorFilter(null);
					pw.dismiss();
				}
				return true;
			}
		});
	}

	/**
	 * Runs on every row release, so selecting another row reloads the panel in place rather than
	 * opening a new one.
	 */
	protected void makeSurveyDetail() {
		// 이미지 감추기
		imageView4.setVisibility(View.GONE);

		// 설문지 상세 정보 레이아웃 보이기
		relativeLayoutDetail.setVisibility(View.VISIBLE);

		// 설문 상세정보 표시
		setSurveyData();
	}

	/**
	 * Reads the ten columns by position in this order: id, date, name, icon, note, seq, age, sex,
	 * religion, phone. The column order of fetchAllData must match. nIndex restarts at 0 for each
	 * row.
	 */
	private int getSurveyListDB() {
		surveyDBAdapter = new SurveyDBAdapter(getBaseContext());
		surveyDBAdapter.open();

		Cursor result = surveyDBAdapter.fetchAllData(orderBy);
		result.moveToFirst();

		SurveyInfo tempSurveyInfo;

		// On an empty result the previous surveyInfoList is left as it was; the returned count of
		// 0 keeps showList from reading it.
		if (result.getCount() > 0) {
			surveyInfoList = new ArrayList<SurveyInfo>();

			int nIndex = 0;
			while (!result.isAfterLast()) {
				tempSurveyInfo = new SurveyInfo();

				tempSurveyInfo.surveyId = Integer.parseInt(Common.nvl(result.getString(nIndex++)));
				tempSurveyInfo.date = Common.nvl(result.getString(nIndex++));
				tempSurveyInfo.name = Common.nvl(result.getString(nIndex++));
				tempSurveyInfo.icon = Common.nvl(result.getString(nIndex++));
				tempSurveyInfo.note = Common.nvl(result.getString(nIndex++));
				tempSurveyInfo.surveySeq = Common.nvl(result.getString(nIndex++));
				tempSurveyInfo.age = Common.nvl(result.getString(nIndex++));
				tempSurveyInfo.sex = Common.nvl(result.getString(nIndex++));
				tempSurveyInfo.religion = Common.nvl(result.getString(nIndex++));
				tempSurveyInfo.phone = Common.nvl(result.getString(nIndex++));

				result.moveToNext();
				nIndex = 0;

				surveyInfoList.add(tempSurveyInfo);
			}
		}
		result.close();

		surveyDBAdapter.close();

		// The row count taken from the cursor is the value showList loops over.
		return result.getCount();
	}

	/**
	 * If no record matches surveyId, nothing is updated and the panel keeps showing the previous
	 * respondent's values.
	 */
	private void setSurveyData() {
		// 설문정보 가져오기
		int rowCount = getSurveyInfoDB(surveyId);

		if (rowCount > 0) {
			// 나이+성별
			String temp = " ";
			// Builds the text shown in txt_sex from the age alone. Age "34" gives " (34) ", while
			// an empty age or "==" leaves a single space. Sex is shown only through iv_sex.
			if (!Common.nvl(surveyInfo.getAge()).equals("")) {
				if (surveyInfo.getAge().trim().equals("==")) {
					temp = temp + "";
				} else {
					temp = temp + "(" + surveyInfo.getAge() + ") ";
				}
			}

			// 성별 아이콘 표시
			if (surveyInfo.getSex().equals("남") || surveyInfo.getSex().equals("M")) {
				iv_sex.setImageResource(R.drawable.icon_man);
			} else if (surveyInfo.getSex().equals("여") || surveyInfo.getSex().equals("F")) {
				iv_sex.setImageResource(R.drawable.icon_woman);
			} else {
				iv_sex.setImageDrawable(null);
			}

			// 이름
			txt_name.setText(Common.nvl(surveyInfo.getName()));
			// 성별
			txt_sex.setText(temp);
			// 종교
			txt_religion.setText(Common.nvl(surveyInfo.getReligion()));
			// 비고
			txt_memo.setText(Common.nvl(surveyInfo.getNote()));
			// 타이틀
			survey_title.setText(Common.nvl(surveyInfo.getSurveyTitle()));

			// 전화번호
			txt_phone.setText(Common.nvl(surveyInfo.getPhone()));
			// 이메일주소
			txt_email.setText(Common.nvl(surveyInfo.getEmail()));

			// 전화번호가 없으면 버튼 감춤.
			if (Common.nvl(surveyInfo.getPhone()).equals("")) {
				// INVISIBLE keeps the button's layout space. Hiding it here stops the call button
				// from dialing the "---" placeholder set just below.
				btn_phone.setVisibility(View.INVISIBLE);
				txt_phone.setText("---");
			} else {
				btn_phone.setVisibility(View.VISIBLE);
			}

			// 이메일 주소가 없으면
			if (Common.nvl(surveyInfo.getEmail()).equals("")) {
				txt_email.setText("---");
			}

			// 아이콘 여부 ★
			btn_star1.setImageResource(R.drawable.bt_radio);
			btn_star2.setImageResource(R.drawable.bt_radio);
			btn_star3.setImageResource(R.drawable.bt_radio);
			btn_star4.setImageResource(R.drawable.bt_radio);
			if (surveyInfo.getIcon().equals("1")) {
				btn_star2.setImageResource(R.drawable.bt_radio_on);
			} else if (surveyInfo.getIcon().equals("2")) {
				btn_star3.setImageResource(R.drawable.bt_radio_on);
			} else if (surveyInfo.getIcon().equals("3")) {
				btn_star4.setImageResource(R.drawable.bt_radio_on);
			} else {
				btn_star1.setImageResource(R.drawable.bt_radio_on);
			}
			// Seeded from the record so that saving without touching a star keeps the existing
			// rating.
			str_icon = Common.nvl(surveyInfo.getIcon());

			// 설문지 상세 내용
			getSurveyDetail(surveyId);
		}
	}

	/**
	 * Reads fourteen columns by position. The first ten follow the same order as getSurveyListDB,
	 * then come email, title, latitude and longitude.
	 */
	private int getSurveyInfoDB(long surveyId) {
		SurveyDBAdapter surveyDBAdapter = new SurveyDBAdapter(getBaseContext());
		surveyDBAdapter.open();

		Cursor result = surveyDBAdapter.fetchData(surveyId);
		result.moveToFirst();

		if (result.getCount() > 0) {
			surveyInfo = new SurveyInfo();

			int nIndex = 0;
			surveyInfo.surveyId = Integer.parseInt(Common.nvl(result.getString(nIndex++)));
			surveyInfo.date = Common.nvl(result.getString(nIndex++));
			surveyInfo.name = Common.nvl(result.getString(nIndex++));
			surveyInfo.icon = Common.nvl(result.getString(nIndex++));
			surveyInfo.note = Common.nvl(result.getString(nIndex++));
			surveyInfo.surveySeq = Common.nvl(result.getString(nIndex++));
			surveyInfo.age = Common.nvl(result.getString(nIndex++));
			surveyInfo.sex = Common.nvl(result.getString(nIndex++));
			surveyInfo.religion = Common.nvl(result.getString(nIndex++));
			surveyInfo.phone = Common.nvl(result.getString(nIndex++));
			surveyInfo.email = Common.nvl(result.getString(nIndex++));
			surveyInfo.surveyTitle = Common.nvl(result.getString(nIndex++));
			surveyInfo.latitude = Common.nvl(result.getString(nIndex++));
			surveyInfo.longitude = Common.nvl(result.getString(nIndex++));
		}
		result.close();

		surveyDBAdapter.close();

		return result.getCount();
	}

	/**
	 * ACTION_CALL starts the call without a dialer confirmation and needs the CALL_PHONE
	 * permission. If no activity can handle it, the failure is only logged.
	 */
	private void call(String phone) {
		try {
			Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
			startActivityForResult(dialIntent, 0);
		} catch (ActivityNotFoundException e) {
			Log.e("Call", "Call failed", e);
		}
	}

	/**
	 * Rows are cleared only after the fetch, so an empty result leaves the panel with no questions
	 * rather than the previous survey's answers.
	 */
	private void getSurveyDetail(long surveyId) {
		// 설문지 응답 정보가져오기
		int detailCnt = getSurveyDetailDB(surveyId);
		// 질문내용 초기화
		detailLayout.removeAllViews();

		if (detailCnt > 0) {
			for (int i = 0; i < detailCnt; i++) {
				int index = i;

				// 레이아웃
				LayoutInflater vi
				  = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v = vi.inflate(R.layout.list_surveydetail, null);

				SurveyInfoDetail tempSurveyDetail = surveyInfoDetail.get(index);

				TextView questionTxt = (TextView) v.findViewById(R.id.textView1);
				ImageView yesIcon = (ImageView) v.findViewById(R.id.imageView1);
				ImageView noIcon = (ImageView) v.findViewById(R.id.imageView2);

				// 질문내용 및 응답내용 셋팅
				questionTxt.setText("  " + (index + 1) + ". " + Common.nvl(tempSurveyDetail.getQuestion_txt()));
				// Only "Y" marks the yes column; any other answer type, including empty, marks the
				// no column.
				if (tempSurveyDetail.getAnswer_type().equals("Y")) {
					yesIcon.setImageResource(R.drawable.admin2_check);
					yesIcon.setVisibility(View.VISIBLE);
					noIcon.setVisibility(View.INVISIBLE);
				} else {
					noIcon.setImageResource(R.drawable.admin2_check);
					noIcon.setVisibility(View.VISIBLE);
					yesIcon.setVisibility(View.INVISIBLE);
				}

				detailLayout.addView(v);
			}
		}
	}

	/**
	 * Reads survey id, detail id, seq, question text and answer type from columns 0 to 4, moving
	 * the cursor once per row for getCount rows.
	 */
	private int getSurveyDetailDB(long surveyId) {
		SurveyDetailDBAdapter surveyDBAdapter = new SurveyDetailDBAdapter(getBaseContext());
		surveyDBAdapter.open();

		Cursor result = surveyDBAdapter.fetchData(surveyId);
		result.moveToFirst();

		SurveyInfoDetail tempSurveyInfoDetail;

		if (result.getCount() > 0) {
			surveyInfoDetail = new ArrayList<SurveyInfoDetail>();
			for (int i = 0; i < result.getCount(); i++) {

				tempSurveyInfoDetail = new SurveyInfoDetail();

				tempSurveyInfoDetail.survey_id = Common.nvl(result.getString(0));
				tempSurveyInfoDetail.detail_id = Long.parseLong(Common.nvl(result.getString(1)));
				tempSurveyInfoDetail.survey_seq = Common.nvl(result.getString(2));
				tempSurveyInfoDetail.question_txt = Common.nvl(result.getString(3));
				tempSurveyInfoDetail.answer_type = Common.nvl(result.getString(4));

				surveyInfoDetail.add(tempSurveyInfoDetail);

				result.moveToNext();
			}
		}
		result.close();

		surveyDBAdapter.close();

		return result.getCount();
	}

	/**
	 * Deletes the selected record. On failure it shows a toast and keeps the screen as it is.
	 */
	protected void deleteSurvey() {

		SurveyDBAdapter surveyDBAdapter = new SurveyDBAdapter(getBaseContext());
		surveyDBAdapter.open();

		if (!surveyDBAdapter.deleteSurvey(surveyId)) {
			Toast.makeText(getApplicationContext(), getBaseContext().getString(R.string.alert_deletefalse), 2000).show();
		} else {
			Toast.makeText(getApplicationContext(), getBaseContext().getString(R.string.alert_deletetrue), 1000).show();

			// mainActivity is assigned in onCreate, so this is the most recently created
			// SurveyList; it is finished and a fresh list is started so the deleted row no longer
			// appears.
			// 이전 액티비티 종료.
			SurveyList.mainActivity.finish();

			// A new SurveyList is started and this one finished, so the list is rebuilt from the
			// database without the deleted row.
			Intent intent = new Intent(getBaseContext(), SurveyList.class);
			startActivity(intent);
			finish();
		}

		// Runs in both outcomes, after the restart has already been requested on success.
		surveyDBAdapter.close();
	}

	/**
	 * Copies str_icon and the current memo text into the passed record, then writes it over the
	 * row with id surveyId. The caller rebuilds the list afterwards so the new icon shows.
	 */
	protected void modifySurvey(final SurveyInfo surveyInfo) {

		SurveyDBAdapter surveyDBAdapter = new SurveyDBAdapter(getBaseContext());
		surveyDBAdapter.open();

		surveyInfo.setIcon(str_icon);
        surveyInfo.setNote(Common.nvl(txt_memo.getText().toString()));

		if (!surveyDBAdapter.updateData(surveyInfo, surveyId)) {
			Toast.makeText(getApplicationContext(), getBaseContext().getString(R.string.alert_savefalse), 2000).show();
		} else {
			Toast.makeText(getApplicationContext(), getBaseContext().getString(R.string.alert_savetrue), 1000).show();
		}

		surveyDBAdapter.close();
	}

	// 이벤트 리스너 리스트
	private OnTouchListener btnListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				switch (v.getId()) {
				case R.id.btn_home:
					btn_home.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
					break;
				case R.id.btn_video:
					btn_video.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
					break;
				case R.id.btn_folder:
					btn_folder.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
					break;
				case R.id.btn_admin:
					btn_admin.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
					break;
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				switch (v.getId()) {
				case R.id.btn_home:
					btn_home.clearColorFilter();
					Intent intent = new Intent(getBaseContext(), InitList.class);
					startActivity(intent);
					finish();
					break;
				case R.id.btn_video:
					btn_video.clearColorFilter();
					intent = new Intent(getBaseContext(), OtherVideoList.class);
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
					break;
				}
			}
			return true;
		}
	};

	/**
	 * Press only previews the chosen star. Release also sets str_icon, which stays in memory until
	 * the save button writes it through modifySurvey.
	 */
	private OnTouchListener starListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				btn_star1.setImageResource(R.drawable.bt_radio);
				btn_star2.setImageResource(R.drawable.bt_radio);
				btn_star3.setImageResource(R.drawable.bt_radio);
				btn_star4.setImageResource(R.drawable.bt_radio);
				switch (v.getId()) {
				case R.id.btn_star1:
					btn_star1.setImageResource(R.drawable.bt_radio_on);
					break;
				case R.id.btn_star2:
					btn_star2.setImageResource(R.drawable.bt_radio_on);
					break;
				case R.id.btn_star3:
					btn_star3.setImageResource(R.drawable.bt_radio_on);
					break;
				case R.id.btn_star4:
					btn_star4.setImageResource(R.drawable.bt_radio_on);
					break;
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				btn_star1.setImageResource(R.drawable.bt_radio);
				btn_star2.setImageResource(R.drawable.bt_radio);
				btn_star3.setImageResource(R.drawable.bt_radio);
				btn_star4.setImageResource(R.drawable.bt_radio);
				switch (v.getId()) {
				case R.id.btn_star1:
					btn_star1.setImageResource(R.drawable.bt_radio_on);
					str_icon = "";
					break;
				case R.id.btn_star2:
					btn_star2.setImageResource(R.drawable.bt_radio_on);
					str_icon = "1";
					break;
				case R.id.btn_star3:
					btn_star3.setImageResource(R.drawable.bt_radio_on);
					str_icon = "2";
					break;
				case R.id.btn_star4:
					btn_star4.setImageResource(R.drawable.bt_radio_on);
					str_icon = "3";
					break;
				}
			}
			return true;
		}
	};

	/**
	 * Press greys the touched button. Release runs its action and always clears both sort buttons'
	 * filters, whichever button was touched.
	 */
	private OnTouchListener touchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				switch (v.getId()) {
				case R.id.btn_change_pw:
					btn_changePassword.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
					break;
				case R.id.imageButton1:
					btn_delete.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
					break;
				case R.id.imageButton2:
					btn_save.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
					break;
				case R.id.imageButton3:
					btn_phone.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
					break;
				case R.id.btn_orderDate:
					btn_orderDate.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
					break;
				case R.id.btn_orderIcon:
					btn_orderIcon.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
					break;
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				btn_orderDate.clearColorFilter();
				btn_orderIcon.clearColorFilter();
				switch (v.getId()) {
				case R.id.btn_change_pw:
					// Passing null removes the filter, the same as clearColorFilter.
					btn_changePassword.setColorFilter(null);
					showPopupChangePass();
					break;
				case R.id.imageButton1:
					btn_delete.clearColorFilter();

					// Deletion runs only from the positive button. The negative button just closes
					// the dialog and leaves the record untouched.
					AlertDialog.Builder alert_confirm = new AlertDialog.Builder(SurveyList.this);
					alert_confirm.setMessage(getBaseContext().getString(R.string.alert_delete)).setPositiveButton(getBaseContext().getString(R.string.message_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// 'YES'
								deleteSurvey();
							}
					}).setNegativeButton(getBaseContext().getString(R.string.message_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// 'No'
								return;
							}
					});
					AlertDialog alert = alert_confirm.create();
					alert.show();
					break;
				case R.id.imageButton2:
					btn_save.clearColorFilter();
					// Saves the shown record, then rebuilds the list so the changed rating appears
					// in its row.
					modifySurvey(surveyInfo);
					showList();
					break;
				case R.id.imageButton3:
					btn_phone.clearColorFilter();
					// Dials the number shown in the panel. That text becomes "---" only when the
					// call button is hidden.
					call(txt_phone.getText().toString());
					break;
				case R.id.btn_orderDate:
					// Swaps both sort button images to mark the active order before the list is
					// rebuilt with it.
					btn_orderDate.setImageResource(R.drawable.bt_admin_array_on01);
					btn_orderIcon.setImageResource(R.drawable.bt_admin_array_02);

					orderBy = "date desc";
					showList();
					break;
				case R.id.btn_orderIcon:
					btn_orderDate.setImageResource(R.drawable.bt_admin_array_01);
					btn_orderIcon.setImageResource(R.drawable.bt_admin_array_on02);

					orderBy = "icon desc, date desc";
					showList();
					break;
				}
			}
			return true;
		}
	};

	// 뒤로가기 버튼 처리
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is delegated to Util.shutdown, and its result is returned as the handled flag. All
		// other keys take the default handling.
		return (keyCode == KeyEvent.KEYCODE_BACK) ? Util.shutdown(this) : super.onKeyDown(keyCode, event);
	}
}
