/*
 * Tests Init, which runs after Intro. It stores the language, removes the app's leftover package
 * from the download folder and opens InitList. When its checkUpdate extra is true and the
 * catalogue's data version has changed, it also fetches every survey file and records the new
 * version. setUp serves a catalogue and a survey file and runs Intro so that version 1 is already
 * stored. start launches Init and polls until it starts its next screen.
 */
package mobile.survey.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

	@Before
	public void setUp() throws Exception {
		Device.prepare();
		Device.catalogue("1", Device.survey(2, "101", "Mother", 1), "");
		Device.write(Device.served("survey.example/mobilesurvey/files/101.xml"), Device.surveyFile("Mother", 1, ""));
		Robolectric.buildActivity(Intro.class).setup();
	}

	@Test
	public void firstRunStoresTheLanguage_removesLeftoverDownloads_opensTheList() throws Exception {
		File download = new File(Environment.getExternalStorageDirectory(), "download");
		Device.write(new File(download, "mobile_survey_en.apk"), "old");
		// Only the app's own package name is removed; other files in the download folder are kept.
		Device.write(new File(download, "photo.jpg"), "keep");

		Intent next = start(true);
		// 2 is the language value stored for this build, the same value the English catalogue
		// entries carry.
		assertEquals(2, Common.getLanguageDB(RuntimeEnvironment.getApplication()));
		assertFalse(new File(download, "mobile_survey_en.apk").exists());
		assertTrue(new File(download, "photo.jpg").exists());
		assertEquals(InitList.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aNewDataVersionFetchesEverySurveyFile_theSameOneDoesNot() throws Exception {
		File surveyFile = new File(Conf.ROOT_PATH + "101/101.xml");
		start(true);
		// Same data version that Intro already stored, so no survey file is fetched.
		assertFalse(surveyFile.exists());

		Device.catalogue("2", Device.survey(2, "101", "Mother", 1), "");
		start(true);
		assertTrue(surveyFile.isFile());
		// The new version is recorded, so the third start, after the file is deleted, does not
		// fetch it again.
		assertEquals("2", Common.getVersion("DATA"));

		surveyFile.delete();
		start(true);
		assertFalse(surveyFile.exists());
	}

	@Test
	public void withoutTheUpdateBoxNothingIsFetched() throws Exception {
		Device.catalogue("2", Device.survey(2, "101", "Mother", 1), "");
		start(false);
		assertFalse(new File(Conf.ROOT_PATH + "101/101.xml").exists());
		// With the box cleared, the stored version also stays 1, so a later checked start still
		// sees the change.
		assertEquals("1", Common.getVersion("DATA"));
	}

	/** Runs Init to its end and returns the screen it opens. */
	private static Intent start(boolean checkUpdate) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Init.class).putExtra("checkUpdate", checkUpdate);
		Init init = Robolectric.buildActivity(Init.class, intent).setup().get();
		Intent[] next = new Intent[1];
		// Init starts its next screen asynchronously; the one-element array carries the intent out
		// of the lambda, which cannot assign a local variable.
		assertTrue(Device.waitFor(() -> (next[0] = shadowOf(init).getNextStartedActivity()) != null));
		return next[0];
	}
}
