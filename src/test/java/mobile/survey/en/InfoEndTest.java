/*
 * Checks both buttons of InfoEnd, built with an appvideo extra: yes starts OtherVideoList and
 * finishes, while no finishes without starting anything. The no case builds a second activity from
 * the same intent, because the first is already finishing.
 */
package mobile.survey.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoEndTest {

	@Test
	public void yesOpensTheAppVideos_noCloses() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoEnd.class).putExtra("appvideo", "2");
		InfoEnd end = Robolectric.buildActivity(InfoEnd.class, intent).setup().get();
		Device.tap(end.findViewById(R.id.btn_yes));
		assertEquals(OtherVideoList.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());
		assertTrue(end.isFinishing());

		end = Robolectric.buildActivity(InfoEnd.class, intent).setup().get();
		Device.tap(end.findViewById(R.id.btn_no));
		assertNull(shadowOf(end).getNextStartedActivity());
		assertTrue(end.isFinishing());
	}
}
