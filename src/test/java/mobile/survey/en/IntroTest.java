/*
 * Tests Intro, the first screen. It shows the version label, enables skip only after a sign-in
 * within the allowed period, and asks before exiting on back. On first start it fetches the
 * catalogue and every list and video image the catalogue names. withSignIn stores a LOGIN time
 * some days back, and the tests read the day count Intro derives from it. Skip opens Init with the
 * update box's state, and check opens IntroLogin.
 */
package mobile.survey.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

	@Before
	public void setUp() throws Exception {
		Device.prepare();
	}

	@Test
	public void startShowsVersionAndOnlyCheckWithoutSignIn_backAsksToExit() {
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		assertEquals("Ver.2015070101", ((TextView) intro.findViewById(R.id.tv_version)).getText().toString());
		assertTrue(intro.findViewById(R.id.btn_check).isEnabled());
		// No LOGIN entry exists yet, so skip stays disabled.
		assertFalse(intro.findViewById(R.id.btn_skip).isEnabled());

		// Back is consumed (onKeyDown returns true) and opens the exit dialog instead of
		// finishing; the negative button keeps the screen, and the positive one finishes it.
		assertTrue(intro.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(intro.getString(R.string.shutdown_message), shadowOf(exit).getMessage().toString());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Dialog button clicks arrive through a handler message, so the looper is drained before
		// the result is checked.
		Device.idle();
		assertFalse(intro.isFinishing());
		intro.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.idle();
		assertTrue(intro.isFinishing());
	}

	@Test
	public void firstStartFetchesTheCatalogueAndEveryImageItNames() throws Exception {
		Device.catalogue("1", Device.survey(2, "101", "Mother", 1) + Device.survey(1, "201", "Eomeoni", 1),
				Device.video(3, 1, "2", "elohim_eng", "elohim/", "1"));
		Robolectric.buildActivity(Intro.class).setup();

		assertTrue(new File(Conf.ROOT_PATH + "survey_en.xml").isFile());
		// Each survey gets list<seq>.png and each video gets video<num>.png under its language
		// folder; 201 is fetched too, so images are not limited to the current language.
		assertTrue(new File(Conf.FILES_PATH + "list101.png").isFile());
		assertTrue(new File(Conf.FILES_PATH + "list201.png").isFile());
		assertTrue(new File(Conf.FILES_PATH + "en/video3.png").isFile());
		assertEquals("1", Common.getVersion("DATA"));
	}

	@Test
	public void aFileTheServerLacksIsNotFetched_theOthersStillAre() throws Exception {
		Device.catalogue("1", Device.survey(2, "101", "Mother", 1) + Device.survey(2, "102", "Passover", 2), "");
		Device.served("survey.example/mobilesurvey/files/list101.png").delete();
		// Util.getDownloadFile returns false for a file the server lacks, the same case Intro
		// meets for list101.png.
		assertFalse(Util.getDownloadFile("http://survey.example/mobilesurvey/files/list101.png", Conf.FILES_PATH + "x.png"));

		Robolectric.buildActivity(Intro.class).setup();
		assertFalse(new File(Conf.FILES_PATH + "list101.png").exists());
		// One failed fetch does not stop the rest.
		assertTrue(new File(Conf.FILES_PATH + "list102.png").isFile());
	}

	@Test
	public void signInTwelveDaysBackLeavesEighteenDaysAndSkipOpensInit() throws Exception {
		Intro intro = withSignIn(12);
		// The count is the days since sign-in minus 30, shown with a sign: 12 − 30 = −18, and in
		// the next test 35 − 30 = +5.
		assertEquals("-18", ((TextView) intro.findViewById(R.id.textViewCount)).getText().toString());
		// The date label shows only the first ten characters, the yyyy-MM-dd part of the stored
		// time.
		assertEquals("[Last Validate : " + daysBack(12).substring(0, 10) + "]",
				((TextView) intro.findViewById(R.id.textViewDate)).getText().toString());
		assertTrue(intro.findViewById(R.id.btn_skip).isEnabled());

		// The update box starts checked; one click clears it, so Init receives false. The default
		// of true in getBooleanExtra would expose a missing extra.
		intro.findViewById(R.id.checkBox_update).performClick();
		Device.tap(intro.findViewById(R.id.btn_skip));
		Intent next = shadowOf(intro).getNextStartedActivity();
		assertEquals(Init.class.getName(), next.getComponent().getClassName());
		assertFalse(next.getBooleanExtra("checkUpdate", true));
		assertTrue(intro.isFinishing());
	}

	@Test
	public void signInThirtyFiveDaysBackIsFiveDaysOver_onlyCheckOpensIntroLogin() throws Exception {
		Intro intro = withSignIn(35);
		assertEquals("+5", ((TextView) intro.findViewById(R.id.textViewCount)).getText().toString());
		// Past thirty days skip is disabled again, and only check leads on.
		assertFalse(intro.findViewById(R.id.btn_skip).isEnabled());

		Device.tap(intro.findViewById(R.id.btn_check));
		Intent next = shadowOf(intro).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(IntroLogin.class.getName(), next.getComponent().getClassName());
	}

	/** The test's own call writes the LOGIN date, as IntroLogin does on a sign-in. */
	private Intro withSignIn(int days) throws Exception {
		new File(Conf.ROOT_PATH).mkdirs();
		// A catalogue is written first, so Intro finds one on disk at start, unlike the
		// first-start test.
		Device.write(new File(Conf.ROOT_PATH + "survey_en.xml"), "<survey></survey>");
		Common.updateVersionDB(RuntimeEnvironment.getApplication(), "LOGIN", daysBack(days));
		return Robolectric.buildActivity(Intro.class).setup().get();
	}

	private static String daysBack(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -days);
		// The same pattern as the stored LOGIN value, so the label check can compare its first ten
		// characters.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
	}
}
