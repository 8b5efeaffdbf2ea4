/*
 * Tests OtherVideoList and OtherVideoPlay. OtherVideoList is a tabbed list of intro, passover,
 * elohim and etc videos, where each video has a popup with one row per language. OtherVideoPlay
 * plays the chosen file or runs the intro series clip by clip. setUp writes and fetches a
 * catalogue of video entries. The helpers count the list's video and filler rows, open a video's
 * popup and report which of download, update and delete each language row shows. Downloads go
 * through DownloadFile, with its result handed back to the list by hand as in InitListTest.
 */
package mobile.survey.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class OtherVideoListTest {
	/** What the tests write under the fixed intro and passover folders, removed after each. */
	private final List<File> written = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		Device.prepare();
		catalogue("1^1");
	}

	@After
	public void tearDown() {
		for (File file : written) {
			// Deletes the file and then each parent in turn; File.delete fails on a non-empty
			// directory, so the walk stops at the first folder still holding something.
			for (File f = file; f != null && f.delete(); f = f.getParentFile()) {
			}
		}
	}

	@Test
	public void eachTabShowsItsVideos_aShortRowIsFilledToFourFrames() {
		OtherVideoList list = Robolectric.buildActivity(OtherVideoList.class).setup().get();
		// The all tab shows the five catalogue entries (video numbers 0, 1, 3, 5 and 6) and needs
		// no filler.
		assertEquals(List.of(5, 0), rows(list));
		assertTrue(((TextView) list.findViewById(R.id.textView2)).getText().toString()
				.startsWith(list.getString(R.string.message_memory) + " - Now:"));
		// Each pair is a tab button and the number of videos it should show; short tabs are padded
		// to four frames, so the fillers are 4 minus that number. The etc tab holds entries 5 and
		// 6, giving 2 and 2.
		int[][] tabs = {{R.id.imageButton2, 1}, {R.id.imageButton3, 1}, {R.id.imageButton4, 1}, {R.id.imageButton5, 2}};
		for (int[] tab : tabs) {
			Device.tap(list.findViewById(tab[0]));
			assertEquals(List.of(tab[1], 4 - tab[1]), rows(list));
		}
		// The last tab tapped keeps its on image.
		assertEquals(R.drawable.tabetc_on, InitListTest.imageOf(list.findViewById(R.id.imageButton5)));
	}

	@Test
	public void anAppVideoIsDownloadedUnzippedAndRecorded_anUpdateIsOffered_deleteRemovesIt() throws Exception {
		Device.write(Device.served("android1.example/mobilesurvey/appvideos/elohim/elohim_eng.zip"),
				Device.zip("elohim_eng.mp4", "video"));
		OtherVideoList list = Robolectric.buildActivity(OtherVideoList.class).setup().get();
		ViewGroup languages = popup(list, 3);
		// Rows follow the entry's language codes in catalogue order: codes 2 then 1 give the
		// English image, then the Korean one.
		assertEquals(List.of(R.drawable.video_lang_en, R.drawable.video_lang_kr), languageImages(languages));
		assertEquals("download", offered(languages.getChildAt(0)));

		Device.tap(languages.getChildAt(0).findViewById(R.id.btn_download));
		ShadowActivity.IntentForResult download = shadowOf(list).getNextStartedActivityForResult();
		// The URL is the app-video server path, the entry's elohim/ folder and the file name, plus
		// ".zip".
		assertEquals("http://android1.example/mobilesurvey/appvideos/elohim/elohim_eng.zip",
				download.intent.getStringExtra("downloadUrl"));
		DownloadFile file = Robolectric.buildActivity(DownloadFile.class, download.intent).setup().get();
		assertTrue(Device.waitFor(file::isFinishing));
		shadowOf(list).receiveResult(download.intent, shadowOf(file).getResultCode(), shadowOf(file).getResultIntent());
		File video = new File(Conf.APPS_PATH + "elohim/elohim_eng.mp4");
		// Unzipping and refreshing the row happen after the result arrives and are not immediate,
		// so both are polled for.
		assertTrue(Device.waitFor(video::isFile));
		assertTrue(Device.waitFor(() -> "delete".equals(offered(languageRows().getChildAt(0)))));
		// The installed version is recorded per video number and language: version 1 for video 3
		// in language 2. The Korean row, never downloaded, still offers download.
		assertEquals("1", Common.getAppVideoVersion(3, 2));
		assertEquals("download", offered(languageRows().getChildAt(1)));

		// The English version rises to 2 while the recorded one stays 1, so a freshly built list
		// offers update next to delete.
		catalogue("2^1");
		list = Robolectric.buildActivity(OtherVideoList.class).setup().get();
		languages = popup(list, 3);
		assertEquals("update delete", offered(languages.getChildAt(0)));

		Device.tap(languages.getChildAt(0).findViewById(R.id.btn_delete));
		// Idle lets the dialog's button message run, so the file is deleted before it is checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.idle();
		assertFalse(video.exists());
		assertEquals("download", offered(languageRows().getChildAt(0)));
	}

	@Test
	public void passoverIsDownloadedThenPlayed() throws Exception {
		Device.write(Device.served("vodm.example/passover/passover_eng.zip"), Device.zip("passover_eng.mp4", "video"));
		File video = new File(Conf.passoverVideoPath + "passover_eng.mp4");
		// Lands under the fixed Conf.passoverVideoPath folder, so it is queued for removal after
		// the test.
		written.add(video);
		OtherVideoList list = Robolectric.buildActivity(OtherVideoList.class).setup().get();
		// Video number 1 is passover, the second frame on the all tab.
		ViewGroup languages = popup(list, 1);
		Device.tap(languages.getChildAt(0).findViewById(R.id.btn_download));
		ShadowActivity.IntentForResult download = shadowOf(list).getNextStartedActivityForResult();
		DownloadFile file = Robolectric.buildActivity(DownloadFile.class, download.intent).setup().get();
		assertTrue(Device.waitFor(file::isFinishing));
		shadowOf(list).receiveResult(download.intent, shadowOf(file).getResultCode(), shadowOf(file).getResultIntent());
		assertTrue(Device.waitFor(() -> "delete".equals(offered(languageRows().getChildAt(0)))));

		// imageButton1 in the popup is play; it starts OtherVideoPlay with the downloaded file's
		// path.
		Device.tap(popupView().findViewById(R.id.imageButton1));
		OtherVideoPlay play = Robolectric.buildActivity(OtherVideoPlay.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals(video.getPath(), shadowOf((android.widget.VideoView) play.findViewById(R.id.videoView1)).getVideoPath());
		assertFalse(play.isFinishing());
	}

	@Test
	public void theIntroSeriesPlaysInOrderFromTheChosenTitle_nextPrevMove_theLastEndCloses() throws Exception {
		// Writing every English intro clip at its Conf path makes the intro count as installed.
		for (String clip : Conf.english_introVideo) introClip(clip);
		OtherVideoList list = Robolectric.buildActivity(OtherVideoList.class).setup().get();
		popup(list, 0);
		// Tapping a title chooses the starting clip: the fifth title selects index 4 and lights
		// its radio image.
		View title = popupView().findViewById(R.id.iv_title05);
		Device.tap(title);
		assertEquals(R.drawable.bt_radio_on, shadowOf(((ImageView) popupView().findViewById(R.id.btn_title05)).getDrawable()).getCreatedFromResId());
		Device.tap(popupView().findViewById(R.id.imageButton1));
		Intent intent = shadowOf(list).getNextStartedActivity();
		OtherVideoPlay play = Robolectric.buildActivity(OtherVideoPlay.class, intent).setup().get();
		ShadowVideoView video = shadowOf((android.widget.VideoView) play.findViewById(R.id.videoView1));
		assertEquals(Conf.english_introVideo[4], video.getVideoPath());

		// Next moves to index 5, and prev returns to 4.
		click(play, "nextClickLestener");
		assertEquals(Conf.english_introVideo[5], video.getVideoPath());
		click(play, "prevClickLestener");
		assertEquals(Conf.english_introVideo[4], video.getVideoPath());
		// Completing index 4 advances to 5; completing 5 finishes the player, so 5 is where the
		// English series ends.
		video.getOnCompletionListener().onCompletion(null);
		assertEquals(Conf.english_introVideo[5], video.getVideoPath());
		assertFalse(play.isFinishing());
		video.getOnCompletionListener().onCompletion(null);
		assertTrue(play.isFinishing());
	}

	@Test
	public void theTurkishIntroPlaysItsClips() throws Exception {
		for (String clip : Conf.tur_introVideo) introClip(clip);
		// Built by hand with videotype intro, the Turkish language and six clips, the player
		// starts at the first Turkish clip.
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OtherVideoPlay.class)
				.putExtra("videotype", "intro").putExtra("strLanguage", Conf.OTHER_LANGUAGE_TUR).putExtra("totalNum", 6);
		OtherVideoPlay play = Robolectric.buildActivity(OtherVideoPlay.class, intent).setup().get();
		assertEquals(Conf.tur_introVideo[0], shadowOf((android.widget.VideoView) play.findViewById(R.id.videoView1)).getVideoPath());
		assertFalse(play.isFinishing());
	}

	@Test
	public void withoutACatalogueTheListShowsFourEmptyFrames() {
		// Without a catalogue no entries load, so the all tab shows only four filler frames.
		new File(Conf.ROOT_PATH + "survey_en.xml").delete();
		assertEquals(List.of(0, 4), rows(Robolectric.buildActivity(OtherVideoList.class).setup().get()));
	}

	@Test
	public void deletingTheJapaneseIntroRemovesTheJapaneseClips() throws Exception {
		for (String clip : Conf.jap_introVideo) introClip(clip);
		for (String clip : Conf.chi_introVideo) introClip(clip);
		OtherVideoList list = Robolectric.buildActivity(OtherVideoList.class).setup().get();
		ViewGroup languages = popup(list, 0);
		// The Japanese row is found by its flag image rather than by a fixed position.
		View japanese = languages.getChildAt(languageImages(languages).indexOf(R.drawable.video_lang_jp));
		assertEquals("delete", offered(japanese));
		Device.tap(japanese.findViewById(R.id.btn_delete));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.idle();
		// Only that language's clips are removed; the Chinese clips written alongside remain.
		for (String clip : Conf.jap_introVideo) assertFalse(new File(clip).exists());
		for (String clip : Conf.chi_introVideo) assertTrue(new File(clip).exists());
	}

	@Test
	public void aMissingFileShowsNoMediaAndCloses() {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OtherVideoPlay.class)
				.putExtra("videotype", "3").putExtra("videoPath", Conf.APPS_PATH + "elohim/none.mp4")
				.putExtra("strLanguage", 2).putExtra("totalNum", 1);
		// A file that does not exist brings up the no-media toast, and the player finishes at
		// once.
		OtherVideoPlay play = Robolectric.buildActivity(OtherVideoPlay.class, intent).setup().get();
		assertEquals(play.getString(R.string.alert_nomedia), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue(play.isFinishing());
	}

	/** The catalogue, as Intro fetches it: intro, passover, elohim and two etc videos. */
	private static void catalogue(String elohimVersions) throws Exception {
		// Entries with several languages join their language codes, file names and versions with
		// ^, one position per language: intro has three, elohim two.
		Device.catalogue("1", "", Device.video(0, 4, "2^6^7", "intro_eng^intro_jap^intro_chi", "", "1^1^1")
				+ Device.video(1, 2, "2", "passover_eng", "", "1")
				+ Device.video(3, 1, "2^1", "elohim_eng^elohim_kor", "elohim/", elohimVersions)
				+ Device.video(5, 9, "2", "etc5", "etc/", "1") + Device.video(6, 9, "2", "etc6", "etc/", "1"));
		// Fetched into place now, so calling this again with other versions replaces what the next
		// list reads.
		Common.getDownloadServeyXML("Init");
	}

	private void introClip(String path) throws Exception {
		File clip = new File(path);
		Device.write(clip, "video");
		// Tracked so tearDown removes it.
		written.add(clip);
	}

	/** Rows showing a video, and filler rows. */
	private static List<Integer> rows(OtherVideoList list) {
		ViewGroup rows = list.findViewById(R.id.videoListLayout);
		int fillers = 0;
		for (int i = 0; i < rows.getChildCount(); i++) {
			ImageView image = rows.getChildAt(i).findViewById(R.id.imageView1);
			// Filler frames are recognised by the video_list_no image; every other row counts as a
			// video.
			if (image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.video_list_no) fillers++;
		}
		return List.of(rows.getChildCount() - fillers, fillers);
	}

	/** Taps the video's frame on the all tab; returns the popup's language rows. */
	private static ViewGroup popup(OtherVideoList list, int videoNum) {
		ViewGroup rows = list.findViewById(R.id.videoListLayout);
		// Maps a video number to its frame on the all tab, which lists 0, 1, 3, 5 and 6 in that
		// order; any other number gives -1 and a null row.
		int index = List.of(0, 1, 3, 5, 6).indexOf(videoNum);
		Device.tap(rows.getChildAt(index).findViewById(R.id.imageView1));
		return languageRows();
	}

	private static View popupView() {
		// Reads the most recent PopupWindow the application shadow recorded, so every helper sees
		// whichever popup opened last.
		return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static ViewGroup languageRows() {
		return popupView().findViewById(R.id.layoutLanguage);
	}

	private static List<Integer> languageImages(ViewGroup languages) {
		List<Integer> images = new ArrayList<>();
		for (int i = 0; i < languages.getChildCount(); i++) {
			ImageView image = languages.getChildAt(i).findViewById(R.id.imageView2);
			images.add(shadowOf(image.getDrawable()).getCreatedFromResId());
		}
		return images;
	}

	/** The buttons that a language row offers. */
	private static String offered(View row) {
		List<String> buttons = new ArrayList<>();
		if (row.findViewById(R.id.btn_download).getVisibility() == View.VISIBLE) buttons.add("download");
		if (row.findViewById(R.id.btn_update).getVisibility() == View.VISIBLE) buttons.add("update");
		if (row.findViewById(R.id.btn_delete).getVisibility() == View.VISIBLE) buttons.add("delete");
		// Fixed order, so a row showing both update and delete reads "update delete".
		return String.join(" ", buttons);
	}

	/** The media controller's next and prev buttons call these listeners of the player. */
	private static void click(OtherVideoPlay play, String listener) throws Exception {
		// getDeclaredField finds the field whatever its access, and setAccessible lets the test
		// read it from the activity.
		java.lang.reflect.Field field = OtherVideoPlay.class.getDeclaredField(listener);
		field.setAccessible(true);
		((View.OnClickListener) field.get(play)).onClick(null);
	}
}
