/*
 * Robolectric tests of the admin side of the app. They cover the password popup on the list, video
 * and folder screens, its reset button, and the records screen with ordering, detail, call, star,
 * memo and delete. They also check that a changed admin password is honoured elsewhere.
 * Respondents are written straight into the survey and detail tables. Screens are then built and
 * driven with taps, and results are checked through views, toasts, started intents and stored
 * rows. Each test begins from a prepared device whose catalogue Intro has already fetched.
 */
package mobile.survey.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdminTest {

	@Before
	public void setUp() throws Exception {
		// The order matters. prepare clears the served content and statics, catalogue writes the
		// files to serve, and firstStart runs Intro, which reads them.
		Device.prepare();
		Device.catalogue("1", Device.survey(2, "101", "Mother", 1), Device.video(3, 1, "2", "elohim_eng", "elohim/", "1"));
		Device.firstStart();
	}

	@Test
	public void thePopupOfEveryScreenRefusesEmptyAndWrong_acceptsTheStoredPassword() {
		// Every screen gets a fresh activity and popup. The same three steps are checked on each:
		// empty, wrong, then correct.
		for (Class<? extends Activity> screen : List.of(InitList.class, OtherVideoList.class, Folder.class)) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			View popup = popup(activity);
			// An empty field is refused with the info_pass_title toast.
			Device.tap(popup.findViewById(R.id.imageButton2));
			assertEquals(activity.getString(R.string.info_pass_title), ShadowToast.getTextOfLatestToast());

			EditText password = popup.findViewById(R.id.editText1);
			password.setText("wrong");
			Device.tap(popup.findViewById(R.id.imageButton2));
			// A wrong password is refused, the field is cleared, and no screen is started.
			assertEquals(activity.getString(R.string.info_pass_false), ShadowToast.getTextOfLatestToast());
			assertEquals("", password.getText().toString());
			assertNull(shadowOf(activity).getNextStartedActivity());

			// Entry 1 of getPasswordDB is the stored password. Entering it opens SurveyList.
			password.setText(Common.getPasswordDB(activity)[1]);
			Device.tap(popup.findViewById(R.id.imageButton2));
			assertEquals(SurveyList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void theResetButtonOfEveryScreenTakesTheCurrentPassword() {
		// The password that each screen's reset button is expected to store.
		Map<Class<? extends Activity>, String> resets = Map.of(InitList.class, "DEFAULT_PASSWORD",
				OtherVideoList.class, "DEFAULT_PASSWORD", Folder.class, "<RESET_PASSWORD>");
		Common.getPasswordDB(RuntimeEnvironment.getApplication());
		for (Map.Entry<Class<? extends Activity>, String> screen : resets.entrySet()) {
			// Set before every screen, because the previous iteration's reset replaced it.
			Common.updatePasswordDB(RuntimeEnvironment.getApplication(), 1, "n3w");
			Activity activity = Robolectric.buildActivity(screen.getKey()).setup().get();
			View popup = popup(activity);
			// Reset with an empty field is refused and leaves the password unchanged.
			Device.tap(popup.findViewById(R.id.imageButton1));
			assertEquals(activity.getString(R.string.info_pass_false), ShadowToast.getTextOfLatestToast());
			assertEquals("n3w", Common.getPasswordDB(activity)[1]);

			((EditText) popup.findViewById(R.id.editText1)).setText("n3w");
			// Reset is accepted only when the field holds the current password.
			Device.tap(popup.findViewById(R.id.imageButton1));
			assertEquals(activity.getString(R.string.alert_savetrue), ShadowToast.getTextOfLatestToast());
			assertEquals(screen.getValue(), Common.getPasswordDB(activity)[1]);
		}
	}

	@Test
	public void recordsAreListedByDateOrByIcon_aRowShowsItsDetailAndAnswers() {
		// Three respondents. Ann has the earliest date, icon "1", a phone number and answers Y and
		// N. Bob has no icon, and Cid has icon "3".
		long first = respondent("Ann", "2015-07-01 10:00:00", "1", "010-1234", "Y", "N");
		respondent("Bob", "2015-07-03 10:00:00", "", "", "N");
		respondent("Cid", "2015-07-02 10:00:00", "3", "", "Y");
		SurveyList records = Robolectric.buildActivity(SurveyList.class).setup().get();
		// The default order is newest date first: Bob on 07-03, Cid on 07-02, Ann on 07-01. The
		// detail pane stays hidden until a row is tapped.
		assertEquals(List.of("Bob", "Cid", "Ann"), names(records));
		assertEquals(View.GONE, records.findViewById(R.id.relativeLayoutDetail).getVisibility());

		Device.tap(records.findViewById(R.id.btn_orderIcon));
		// Icon order puts higher icon values first: Cid "3", then Ann "1", then Bob with none.
		assertEquals(List.of("Cid", "Ann", "Bob"), names(records));

		// Index 1 in icon order is Ann.
		Device.tap(row(records, 1));
		assertEquals(View.VISIBLE, records.findViewById(R.id.relativeLayoutDetail).getVisibility());
		assertEquals("Ann", ((TextView) records.findViewById(R.id.textName)).getText().toString());
		ViewGroup answers = records.findViewById(R.id.detailLayout);
		// Each stored answer adds one view. Numbering starts at 1, so detail 0 shows as "  1. q0".
		assertEquals(2, answers.getChildCount());
		assertEquals("  1. q0", ((TextView) answers.getChildAt(0).findViewById(R.id.textView1)).getText().toString());
		// A "Y" answer shows imageView1. An "N" answer shows imageView2 and hides imageView1.
		assertEquals(View.VISIBLE, answers.getChildAt(0).findViewById(R.id.imageView1).getVisibility());
		assertEquals(View.VISIBLE, answers.getChildAt(1).findViewById(R.id.imageView2).getVisibility());
		assertEquals(View.INVISIBLE, answers.getChildAt(1).findViewById(R.id.imageView1).getVisibility());
		// The call button dials the stored phone number with ACTION_CALL.
		Device.tap(records.findViewById(R.id.imageButton3));
		Intent call = shadowOf(records).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010-1234", call.getDataString());

		Device.tap(records.findViewById(R.id.btn_star3));
		((EditText) records.findViewById(R.id.inputMemo)).setText("call back");
		// Saving stores the third star as icon "2" in column 3 and the memo in column 4. It also
		// redraws the tapped list row with admin_star03.
		Device.tap(records.findViewById(R.id.imageButton2));
		Cursor saved = stored(first);
		assertEquals("2", saved.getString(3));
		assertEquals("call back", saved.getString(4));
		assertEquals(R.drawable.admin_star03, shadowOf(((ImageView) row(records, 1).findViewById(R.id.survey_icon)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void deleteAfterOkRemovesTheRowAndItsAnswers() {
		// A single respondent with two answers, so there are detail rows that must go too.
		long id = respondent("Ann", "2015-07-01 10:00:00", "", "", "Y", "N");
		SurveyList records = Robolectric.buildActivity(SurveyList.class).setup().get();
		Device.tap(row(records, 0));
		Device.tap(records.findViewById(R.id.imageButton1));
		// Cancel keeps the row.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Device.idle();
		assertEquals(1, stored(id).getCount());

		Device.tap(records.findViewById(R.id.imageButton1));
		// OK removes the survey row and its detail rows, then closes the records screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.idle();
		assertEquals(0, stored(id).getCount());
		SurveyDetailDBAdapter details = new SurveyDetailDBAdapter(records);
		details.open();
		assertEquals(0, details.fetchData(id).getCount());
		details.close();
		assertTrue(records.isFinishing());
	}

	@Test
	public void aNewAdminPasswordIsTheOneThePopupAccepts() {
		InitList list = Robolectric.buildActivity(InitList.class).setup().get();
		View signIn = popup(list);
		((EditText) signIn.findViewById(R.id.editText1)).setText("<DEFAULT_PASSWORD>");
		Device.tap(signIn.findViewById(R.id.imageButton2));
		SurveyList records = Robolectric.buildActivity(SurveyList.class, shadowOf(list).getNextStartedActivity()).setup().get();
		Device.tap(records.findViewById(R.id.btn_change_pw));
		View change = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) change.findViewById(R.id.editText1)).setText("n3w");
		// The new password is saved through the popup opened by btn_change_pw.
		Device.tap(change.findViewById(R.id.imageButton2));
		assertEquals(records.getString(R.string.alert_savetrue), ShadowToast.getTextOfLatestToast());

		Folder folder = Robolectric.buildActivity(Folder.class).setup().get();
		View popup = popup(folder);
		((EditText) popup.findViewById(R.id.editText1)).setText("<DEFAULT_PASSWORD>");
		// On a different screen the old password is now refused and the new one is accepted, which
		// shows that all screens share one stored password.
		Device.tap(popup.findViewById(R.id.imageButton2));
		assertNull(shadowOf(folder).getNextStartedActivity());
		((EditText) popup.findViewById(R.id.editText1)).setText("n3w");
		Device.tap(popup.findViewById(R.id.imageButton2));
		assertEquals(SurveyList.class.getName(), shadowOf(folder).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Opens the admin popup with btn_admin and returns the content of the latest popup window.
	 */
	private static View popup(Activity activity) {
		Device.tap(activity.findViewById(R.id.btn_admin));
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** A respondent as Info writes it, then dated and starred. */
	private static long respondent(String name, String date, String icon, String phone, String... answers) {
		// insertSurvey creates the row, then updateData sets its date, icon and phone. One detail
		// row is added per answer, with detail_id i and question "q" + i.
		SurveyDBAdapter survey = new SurveyDBAdapter(RuntimeEnvironment.getApplication());
		survey.open();
		long id = survey.insertSurvey("", name, "", "", "101", "20s", "M", "Etc", "", "", "Mother", "0", "0");
		survey.updateData(id, date, name, icon, "", "101", "20s", "M", "Etc", phone, "");
		survey.close();
		SurveyDetailDBAdapter details = new SurveyDetailDBAdapter(RuntimeEnvironment.getApplication());
		details.open();
		for (int i = 0; i < answers.length; i++) {
			Conf.SurveyDetail detail = new Conf.SurveyDetail();
			detail.setSurvey_id(id);
			detail.setSurvey_seq("101");
			detail.setDetail_id(i);
			detail.setQuestion_txt("q" + i);
			detail.setAnswer_type(answers[i]);
			details.insertSurveyDetail(detail);
		}
		details.close();
		return id;
	}

	/**
	 * The adapter is left open so that the returned cursor can still be read.
	 */
	private static Cursor stored(long id) {
		SurveyDBAdapter survey = new SurveyDBAdapter(RuntimeEnvironment.getApplication());
		survey.open();
		return survey.fetchData(id);
	}

	private static View row(SurveyList records, int index) {
		// linearLayout1 is the part of a row that takes taps and holds the icon.
		return ((ViewGroup) records.findViewById(R.id.surveyInfoList)).getChildAt(index).findViewById(R.id.linearLayout1);
	}

	/**
	 * Returns the survey names in the order the list currently shows them.
	 */
	private static List<String> names(SurveyList records) {
		ViewGroup rows = records.findViewById(R.id.surveyInfoList);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			names.add(((TextView) rows.getChildAt(i).findViewById(R.id.survey_name)).getText().toString());
		}
		return names;
	}
}
