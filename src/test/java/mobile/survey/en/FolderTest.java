/*
 * Exercises the Folder file browser over a fixture directory that holds two files, a hidden file,
 * a subfolder with one file and an empty folder. setUp registers that directory as the saved
 * folder through FolderDBAdapter. The tests read the screen through names, which collects each
 * row's filename text in child order. They drive it through tap, which finds a row by its position
 * in that same list. One test covers listing order, moving in and up, and saving; the other covers
 * opening files.
 */
package mobile.survey.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {
	/**
	 * Fixture root under Conf.SD_PATH, shared by setUp and by the check on the opened file's path.
	 */
	private File mine;

	@Before
	public void setUp() throws Exception {
		Device.prepare();
		new File(Conf.FILES_PATH).mkdirs();
		mine = new File(Conf.SD_PATH, "mine");
		Device.write(new File(mine, "b.pdf"), "pdf");
		Device.write(new File(mine, "a.txt"), "text");
		// The dot-named file is written but never appears in any expected listing, so the listing
		// must leave such entries out.
		Device.write(new File(mine, ".hidden"), "x");
		Device.write(new File(mine, "zeta/inner.mp3"), "mp3");
		new File(mine, "docs").mkdirs();
		FolderDBAdapter folders = new FolderDBAdapter();
		folders.open();
		// The folder stored here is where a freshly built Folder starts, which is why the first
		// listing shows the fixture's contents.
		folders.createFolder(mine.getPath());
		folders.close();
	}

	@Test
	public void theSavedFolderListsDirectoriesFirst_inAndUp_saveMakesTheNextStartOpenThere() {
		Folder folder = Robolectric.buildActivity(Folder.class).setup().get();
		// Expected order is the parent entry, then folders alphabetically (docs, zeta), then files
		// alphabetically; the empty docs folder is still listed.
		assertEquals(List.of("[..]", "docs", "zeta", "a.txt", "b.pdf"), names(folder));

		tap(folder, "zeta");
		assertEquals(List.of("[..]", "inner.mp3"), names(folder));
		// Saving while inside zeta replaces the stored folder, so the second activity built below
		// opens in zeta even though this one has moved back up.
		Device.tap(folder.findViewById(R.id.btn_folder_save));
		assertEquals(folder.getString(R.string.alert_foldersave), ShadowToast.getTextOfLatestToast());
		tap(folder, "[..]");
		assertEquals(List.of("[..]", "docs", "zeta", "a.txt", "b.pdf"), names(folder));

		Folder next = Robolectric.buildActivity(Folder.class).setup().get();
		assertEquals(List.of("[..]", "inner.mp3"), names(next));
	}

	@Test
	public void aFileOpensByItsType_withoutAViewerAMessageShows() {
		Folder folder = Robolectric.buildActivity(Folder.class).setup().get();
		tap(folder, "b.pdf");
		Intent view = shadowOf(folder).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals(new File(mine, "b.pdf").getPath(), view.getData().getPath());

		// Telling the application shadow to check activities makes a start with no matching viewer
		// fail, which brings up the file-view alert toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(folder, "a.txt");
		assertEquals(folder.getString(R.string.alert_fileview), ShadowToast.getTextOfLatestToast());
	}

	private static void tap(Folder folder, String name) {
		ViewGroup rows = folder.findViewById(R.id.linearLayout2);
		// A name that is not listed gives index -1, and getChildAt then returns null, so the
		// lookup fails instead of tapping some other row.
		Device.tap(rows.getChildAt(names(folder).indexOf(name)).findViewById(R.id.fileLayout));
	}

	private static List<String> names(Folder folder) {
		ViewGroup rows = folder.findViewById(R.id.linearLayout2);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			names.add(((TextView) rows.getChildAt(i).findViewById(R.id.filename)).getText().toString());
		}
		return names;
	}
}
