/*
 * Tests moving the data folder to a removable card from InitList's setting button. A mounted
 * removable volume is registered in the storage shadow, and the dialog is confirmed. The catalogue
 * and database are then expected under biblesurvey on the card, the old folder is gone,
 * Conf.ROOT_PATH points at the card, and InitList restarts. Without such a volume the button is
 * hidden.
 */
package mobile.survey.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.View;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MoveDataTest {

	@Before
	public void setUp() throws Exception {
		Device.prepare();
		Device.catalogue("1", Device.survey(2, "101", "Mother", 1), "");
		Device.firstStart();
	}

	@Test
	public void withACardTheDataFolderMovesThere() throws Exception {
		// A temporary directory acts as the card's mount point.
		File card = RuntimeEnvironment.getTempDirectory().create("card").toFile();
		StorageManager storage = (StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
		// The volume is both removable and mounted; without one, the second test shows the setting
		// button as gone.
		shadowOf(storage).addStorageVolume(new StorageVolume.Builder("card", card, "SD card", UserHandle.of(0),
				Environment.MEDIA_MOUNTED).setRemovable(true).build());
		// Captured before the move, because Conf.ROOT_PATH changes afterwards.
		File source = new File(Conf.ROOT_PATH);

		InitList list = Robolectric.buildActivity(InitList.class).setup().get();
		assertEquals(View.VISIBLE, list.findViewById(R.id.btn_setting).getVisibility());
		Device.tap(list.findViewById(R.id.btn_setting));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The move runs in the background and ends by finishing the list.
		assertTrue(Device.waitFor(list::isFinishing));

		assertTrue(new File(card, "biblesurvey/survey_en.xml").isFile());
		// The database under files moves along with the catalogue.
		assertTrue(new File(card, "biblesurvey/files/surveyDB.db").isFile());
		assertFalse(source.exists());
		assertEquals(card.getPath() + "/biblesurvey/", Conf.ROOT_PATH);
		assertEquals(InitList.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutACardTheSettingButtonIsGone() {
		InitList list = Robolectric.buildActivity(InitList.class).setup().get();
		assertEquals(View.GONE, list.findViewById(R.id.btn_setting).getVisibility());
	}
}
