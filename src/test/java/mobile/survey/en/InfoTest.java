/*
 * Tests the Info respondent form. It takes the survey seq, per-question answers and texts, the
 * question count and coordinates as extras. On save it writes one respondent row through
 * SurveyDBAdapter and one SurveyDetailDBAdapter row per question, then opens InfoEnd. setUp
 * installs survey 101 and sets up InitList before building Info. fill enters a complete form
 * except the email domain, and respondents reads the newest saved row.
 */
package mobile.survey.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {
	private Info info;

	@Before
	public void setUp() throws Exception {
		Device.prepare();
		// The title carries an escaped ampersand, while the saved title column is expected to hold
		// the decoded text, so the entity is decoded before it is stored.
		Device.catalogue("1", Device.survey(2, "101", "Mother &amp; Child", 1), "");
		Device.firstStart();
		VideoPlayTest.playable("101", 2);
		Robolectric.buildActivity(InitList.class).setup();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Info.class).putExtra("surveySeq", "101")
				.putExtra("answer", new String[] {"Y", "N", null}).putExtra("question", new String[] {"q0", "q1"})
				.putExtra("question_num", 2).putExtra("currentLat", "37.5").putExtra("currentLng", "127.0");
		info = Robolectric.buildActivity(Info.class, intent).setup().get();
	}

	@Test
	public void withoutANameNothingIsSaved() {
		Device.tap(info.findViewById(R.id.btn_info_save));
		assertEquals(info.getString(R.string.info_noinput), ShadowToast.getTextOfLatestToast());
		// An empty table still reports a count of 0 even though respondents could not move to a
		// first row.
		assertEquals(0, respondents().getCount());
		assertFalse(info.isFinishing());
	}

	@Test
	public void aFullFormSavesTheRespondentAndADetailRowPerQuestion_thenInfoEnd() {
		fill();
		((Spinner) info.findViewById(R.id.listEmail)).setSelection(5);
		Device.tap(info.findViewById(R.id.btn_info_save));

		Cursor row = respondents();
		assertEquals(1, row.getCount());
		// Columns of the respondent row: 2 name, 5 survey seq, 6 age band, 7 gender, 8 religion, 9
		// phone, 10 email, 11 survey title, 12 and 13 latitude and longitude.
		assertEquals("Kim", row.getString(2));
		assertEquals("101", row.getString(5));
		assertEquals("20s", row.getString(6));
		assertEquals("M", row.getString(7));
		assertEquals("Christianity", row.getString(8));
		assertEquals("010-1234", row.getString(9));
		assertEquals("kim@gmail.com", row.getString(10));
		assertEquals("Mother & Child", row.getString(11));
		assertEquals("37.5", row.getString(12));
		assertEquals("127.0", row.getString(13));

		SurveyDetailDBAdapter details = new SurveyDetailDBAdapter(info);
		details.open();
		// Detail rows are looked up by the respondent row id in column 0; in each detail row,
		// column 3 is the question text and column 4 the answer, in question order.
		Cursor detail = details.fetchData(row.getLong(0));
		assertEquals(2, detail.getCount());
		assertEquals("q0", detail.getString(3));
		assertEquals("Y", detail.getString(4));
		detail.moveToNext();
		assertEquals("q1", detail.getString(3));
		assertEquals("N", detail.getString(4));
		details.close();

		assertEquals(InfoEnd.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		assertTrue(info.isFinishing());
	}

	@Test
	public void selfInsertTakesTheTypedDomain() {
		fill();
		Spinner domains = info.findViewById(R.id.listEmail);
		// Position 12 is the self-insert entry: it hides the spinner and shows a free-text domain
		// field, whose text then takes the spinner's place. The spinner's selection callback is
		// posted rather than run at once, so Device.idle lets it run before the visibilities are
		// checked.
		domains.setSelection(12);
		Device.idle();
		assertEquals(View.GONE, domains.getVisibility());
		EditText typed = info.findViewById(R.id.inputEmail2);
		assertEquals(View.VISIBLE, typed.getVisibility());
		typed.setText("example.org");
		Device.tap(info.findViewById(R.id.btn_info_save));
		assertEquals("kim@example.org", respondents().getString(10));
	}

	@Test
	public void rewriteClearsTheForm() {
		fill();
		((Spinner) info.findViewById(R.id.listEmail)).setSelection(12);
		Device.idle();
		Device.tap(info.findViewById(R.id.btn_info_rewrite));
		assertEquals("", ((EditText) info.findViewById(R.id.inputName)).getText().toString());
		assertEquals("", ((EditText) info.findViewById(R.id.inputEmail)).getText().toString());
		assertEquals(0, ((Spinner) info.findViewById(R.id.inputAge)).getSelectedItemPosition());
		assertEquals(View.VISIBLE, info.findViewById(R.id.listEmail).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.inputEmail2).getVisibility());
		// A save after rewrite is refused like an empty form, so still no row exists.
		Device.tap(info.findViewById(R.id.btn_info_save));
		assertEquals(0, respondents().getCount());
	}

	private void fill() {
		((EditText) info.findViewById(R.id.inputName)).setText("Kim");
		Device.tap(info.findViewById(R.id.inputMale));
		((Spinner) info.findViewById(R.id.inputAge)).setSelection(2);
		((Spinner) info.findViewById(R.id.inputReligion)).setSelection(1);
		((EditText) info.findViewById(R.id.inputPhone)).setText("010-1234");
		((EditText) info.findViewById(R.id.inputEmail)).setText("kim");
	}

	private Cursor respondents() {
		SurveyDBAdapter survey = new SurveyDBAdapter(info);
		survey.open();
		// Newest first, so the first row is the latest save; the cursor is left open and is read
		// by the caller.
		Cursor rows = survey.fetchAllData("date desc");
		rows.moveToFirst();
		return rows;
	}
}
