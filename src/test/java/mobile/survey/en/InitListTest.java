/*
 * Tests InitList, the survey grid. It lists the current language's surveys from the catalogue,
 * filters them with type tabs and greys out surveys that are not installed. It also hands a
 * package download to DownloadFile, then unzips the package and restarts itself. setUp writes
 * three surveys for language 2 and one for language 1; the last number of each entry is what the
 * tabs filter on. confirmDownload and finishDownload replay the hand-off between the two
 * activities step by step.
 */
package mobile.survey.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InitListTest {

	@Before
	public void setUp() throws Exception {
		Device.prepare();
		Device.catalogue("1", Device.survey(2, "101", "Mother", 1) + Device.survey(2, "102", "Passover", 2)
				+ Device.survey(2, "109", "Sabbath", 9) + Device.survey(1, "201", "Eomeoni", 1), "");
		Device.firstStart();
	}

	@Test
	public void theListShowsTheLanguagesSurveys_tabsFilterByType_krShowsKorean() {
		InitList list = Robolectric.buildActivity(InitList.class).setup().get();
		// Only language-2 surveys appear at start; 201 belongs to language 1 and shows only after
		// switching to Korean.
		assertEquals(List.of("101", "102", "109"), shown(list));

		Device.tap(list.findViewById(R.id.imageButton3));
		assertEquals(List.of("102"), shown(list));
		// The pressed tab takes its on image, and the all tab returns to its plain image.
		assertEquals(R.drawable.tabsurvey_on03, imageOf(list.findViewById(R.id.imageButton3)));
		assertEquals(R.drawable.taball, imageOf(list.findViewById(R.id.imageButton1)));
		Device.tap(list.findViewById(R.id.imageButton5));
		assertEquals(List.of("109"), shown(list));

		Device.tap(list.findViewById(R.id.btn_lang_kr));
		assertEquals(List.of("201"), shown(list));
		// Switching to Korean also stores language 1 through Common, so the choice outlasts this
		// screen.
		assertEquals(1, Common.getLanguageDB(list));
	}

	@Test
	public void anUnreadableCatalogueListsNoSurveys() throws Exception {
		// The catalogue is replaced with a body that is not XML; the list must then show zero
		// surveys rather than fail.
		Device.write(new File(Conf.ROOT_PATH + "survey_en.xml"), "Not Found");
		Common.mainList = null; // the list as a new process reads it
		assertEquals(List.of(), shown(Robolectric.buildActivity(InitList.class).setup().get()));
	}

	@Test
	public void anUninstalledSurveyIsGreyedWithItsDownloadButton_soIsAnUnreadableOne() throws Exception {
		VideoPlayTest.playable("101", 2);
		File broken = new File(Conf.ROOT_PATH + "102/102.xml");
		// Truncated XML makes survey 102's file unparsable; after setup it is expected to be
		// deleted, and 102 is shown as not installed.
		Device.write(broken, "<survey><ymovieCnt>1");
		InitList list = Robolectric.buildActivity(InitList.class).setup().get();
		GridView grid = list.findViewById(R.id.gridview);

		// Grid positions follow catalogue order: 0 is 101, made playable above, and 1 is the
		// broken 102.
		View installed = grid.getAdapter().getView(0, null, grid);
		assertNull(((ImageView) installed.findViewById(R.id.icon_image)).getColorFilter());
		assertEquals(View.GONE, installed.findViewById(R.id.btn_download).getVisibility());
		View absent = grid.getAdapter().getView(1, null, grid);
		// The greying is a colour filter on the icon: an installed survey has none, and an absent
		// one has one and shows its download button.
		assertNotNull(((ImageView) absent.findViewById(R.id.icon_image)).getColorFilter());
		assertEquals(View.VISIBLE, absent.findViewById(R.id.btn_download).getVisibility());
		assertFalse(broken.exists());
	}

	@Test
	public void aConfirmedPackageIsDownloadedAndUnzipped_thenTheSurveyOpens() throws Exception {
		Device.write(Device.served("files.example/mobilesurvey/101.zip"), Device.surveyZip("101", 2));
		InitList list = Robolectric.buildActivity(InitList.class).setup().get();
		ShadowActivity.IntentForResult download = confirmDownload(list, 0);
		// The download URL is the package server path followed by the survey seq and ".zip".
		assertEquals("http://files.example/mobilesurvey/101.zip", download.intent.getStringExtra("downloadUrl"));

		InitList restarted = finishDownload(list, download);
		assertNotNull(restarted);
		assertTrue(new File(Conf.ROOT_PATH + "101/101.xml").isFile());
		assertTrue(new File(Conf.ROOT_PATH + "101/files/y2.mp4").isFile());
		// After unzipping, the archive is removed, and the survey XML and its media stay under the
		// seq folder.
		assertFalse(new File(Conf.ROOT_PATH + "101/101.zip").exists());

		GridView grid = restarted.findViewById(R.id.gridview);
		// Clicking the now installed survey opens VideoPlay and passes its seq.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent play = shadowOf(restarted).getNextStartedActivity();
		assertEquals(VideoPlay.class.getName(), play.getComponent().getClassName());
		assertEquals("101", play.getStringExtra("surveySeq"));
	}

	@Test
	public void aFailedDownloadLeavesTheSurveyUninstalled() throws Exception {
		InitList list = Robolectric.buildActivity(InitList.class).setup().get();
		// Position 1 is 102, for which no package was written, so DownloadFile reports something
		// other than success and finishDownload returns null.
		assertNull(finishDownload(list, confirmDownload(list, 1)));
		assertFalse(new File(Conf.ROOT_PATH + "102/102.xml").exists());
	}

	/** Taps the survey's download button and confirms. */
	static ShadowActivity.IntentForResult confirmDownload(Activity list, int position) {
		GridView grid = list.findViewById(R.id.gridview);
		Device.tap(grid.getAdapter().getView(position, null, grid).findViewById(R.id.btn_download));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// AlertDialog delivers button clicks through a handler message, so the looper is drained
		// before reading the activity the click started for a result.
		Device.idle();
		ShadowActivity.IntentForResult download = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(DownloadFile.class.getName(), download.intent.getComponent().getClassName());
		return download;
	}

	/** Runs DownloadFile and hands its result back; returns the list that the unzip restarts, if any. */
	static InitList finishDownload(InitList list, ShadowActivity.IntentForResult download) throws Exception {
		DownloadFile file = Robolectric.buildActivity(DownloadFile.class, download.intent).setup().get();
		// DownloadFile ends by finishing itself; waitFor polls for that, and the assertion fails
		// if it never happens.
		assertTrue(Device.waitFor(file::isFinishing));
		// Passes DownloadFile's result code and intent to the list's result handler, as the system
		// would on return.
		shadowOf(list).receiveResult(download.intent, shadowOf(file).getResultCode(), shadowOf(file).getResultIntent());
		if (!"success".equals(shadowOf(file).getResultIntent().getStringExtra("downloadResult"))) return null;
		// On success the list unzips the package, finishes and starts a fresh InitList, and that
		// start intent is used to build the returned activity.
		assertTrue(Device.waitFor(list::isFinishing));
		Intent next = shadowOf(list).getNextStartedActivity();
		return Robolectric.buildActivity(InitList.class, next).setup().get();
	}

	private static List<String> shown(InitList list) {
		ListAdapter adapter = ((GridView) list.findViewById(R.id.gridview)).getAdapter();
		List<String> seqs = new ArrayList<>();
		// The seqs come from Common's survey groups rather than from the views, so the first
		// adapter-count entries of that array are taken to be the ones shown.
		for (int i = 0; i < adapter.getCount(); i++) seqs.add(Common.getSurveyGroups()[i].surveySeq);
		return seqs;
	}

	static int imageOf(View button) {
		// Identifies an image by the resource id it was created from, which Robolectric's drawable
		// shadow records.
		return shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId();
	}
}
