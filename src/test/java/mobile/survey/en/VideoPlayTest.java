/*
 * Drives VideoPlay under Robolectric with survey "101", which has two questions, fake one-second
 * clips and a fixed GPS fix. Each test starts the activity and fires the surface callbacks by
 * hand. It then alternates button taps with clipEnds(), which moves the main looper past exactly
 * one clip, and finally checks the Intent that opens Info. The static helpers share the files that
 * playable() writes under Conf.ROOT_PATH.
 */
package mobile.survey.en;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

	@Before
	public void setUp() throws Exception {
		Device.prepare();
		playable("101", 2);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(37.5);
		here.setLongitude(127.0);
		// The permission is granted before the fix is set so that VideoPlay can read the last
		// known GPS location, which returns as the strings "37.5" and "127.0".
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	@Test
	public void yesAndNoPickTheClips_theEpilogueEndHandsAnswersQuestionsAndLocationToTheForm() throws Exception {
		VideoPlay play = start("101");
		clipEnds();
		assertEquals(View.VISIBLE, play.findViewById(R.id.ynLayout).getVisibility());

		Device.tap(play.findViewById(R.id.btn_yes));
		clipEnds();
		Device.tap(play.findViewById(R.id.btn_no));
		clipEnds();
		// After both answers the epilogue is playing, not the form; the data source below confirms
		// it is files/e.mp4.
		assertNull(shadowOf(play).peekNextStartedActivity());
		assertEquals(DataSource.toDataSource(Conf.ROOT_PATH + "101/files/e.mp4"), shadowOf(player(play)).getDataSource());
		clipEnds();

		Intent info = shadowOf(play).getNextStartedActivity();
		assertEquals(Info.class.getName(), info.getComponent().getClassName());
		assertEquals(2, info.getIntExtra("question_num", 0));
		// The answer array has one slot more than the two questions, and that last slot stays
		// null.
		assertArrayEquals(new String[] {"Y", "N", null}, info.getStringArrayExtra("answer"));
		assertArrayEquals(new String[] {"q&0", "q1"}, info.getStringArrayExtra("question"));
		assertEquals("37.5", info.getStringExtra("currentLat"));
		assertEquals("127.0", info.getStringExtra("currentLng"));
	}

	@Test
	public void prevGoesBackToThePrologue() {
		VideoPlay play = start("101");
		clipEnds();
		Device.tap(play.findViewById(R.id.btn_yes));
		// Prev is tapped before the yes clip ends; the later answers N then Y replace the earlier
		// ones, so the result is {"N","Y",null}.
		Device.tap(play.findViewById(R.id.btn_prev));
		clipEnds();
		Device.tap(play.findViewById(R.id.btn_no));
		clipEnds();
		Device.tap(play.findViewById(R.id.btn_yes));
		clipEnds();
		clipEnds();
		assertArrayEquals(new String[] {"N", "Y", null}, shadowOf(play).getNextStartedActivity().getStringArrayExtra("answer"));
	}

	@Test
	public void leavingAndComingBackKeepsTheAnswers() {
		ActivityController<VideoPlay> controller = Robolectric.buildActivity(VideoPlay.class, intent("101")).setup();
		VideoPlay play = surfaceCreated(controller.get());
		clipEnds();
		Device.tap(play.findViewById(R.id.btn_yes));
		// A full background and foreground cycle; the surface callbacks are fired again
		// afterwards, and the earlier "Y" must still be there.
		controller.pause().stop().restart().start().resume();
		surfaceCreated(play);
		clipEnds();
		Device.tap(play.findViewById(R.id.btn_no));
		clipEnds();
		clipEnds();
		assertArrayEquals(new String[] {"Y", "N", null}, shadowOf(play).getNextStartedActivity().getStringArrayExtra("answer"));
	}

	@Test
	public void withoutTheSurveyFileTheScreenCloses() {
		ActivityController<VideoPlay> controller = Robolectric.buildActivity(VideoPlay.class, intent("999")).setup();
		// No package was installed for seq "999", so setup() already leaves the activity
		// finishing; destroy() takes the lifecycle to its end.
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
	}

	/** Installs the survey package and gives the host's media player its clips. */
	static void playable(String seq, int questions) throws Exception {
		// The layout is ROOT_PATH/seq/seq.zip, unpacked into ROOT_PATH/seq/; the clips must end up
		// in files/, or listFiles returns null and the loop throws.
		File zip = new File(Conf.ROOT_PATH + seq + "/" + seq + ".zip");
		Device.write(zip, Device.surveyZip(seq, questions));
		Util.unzip(zip.getPath(), Conf.ROOT_PATH + seq + "/");
		for (File clip : new File(Conf.ROOT_PATH + seq + "/files").listFiles()) {
			// Each clip is registered as 1000 ms long with no prepare delay, which the 1100 ms in
			// clipEnds is sized to pass.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
	}

	/** Starts VideoPlay on a surface that the host has created. */
	static VideoPlay start(String seq) {
		return surfaceCreated(Robolectric.buildActivity(VideoPlay.class, intent(seq)).setup().get());
	}

	static Intent intent(String seq) {
		return new Intent(RuntimeEnvironment.getApplication(), VideoPlay.class).putExtra("surveySeq", seq);
	}

	static VideoPlay surfaceCreated(VideoPlay play) {
		SurfaceView surface = play.findViewById(R.id.surfaceView1);
		SurfaceHolder holder = surface.getHolder();
		// Fires the callbacks that the activity registered on the shadow's fake holder, then
		// checks that doing so neither closed the screen nor jumped to another activity.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		assertNull(shadowOf(play).peekNextStartedActivity());
		return play;
	}

	static MediaPlayer player(VideoPlay play) throws ReflectiveOperationException {
		// Reads the private field mPlayer by reflection, so renaming that field breaks this
		// helper.
		java.lang.reflect.Field field = VideoPlay.class.getDeclaredField("mPlayer");
		field.setAccessible(true);
		return (MediaPlayer) field.get(play);
	}

	static void clipEnds() {
		// 1100 ms passes the end of the current 1000 ms clip but not of the next one, which would
		// end about 2000 ms in, so each call completes exactly one clip.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}
}
