/*
 * Plays a run of local video files in landscape, starting at the index passed in and stepping up
 * to totalNum. The completion listener and the controller's next button both advance videoNum and
 * finish after the last video. The previous button steps back but never below 0. setPlay picks the
 * file for the current index and closes the screen if that file is missing.
 */
package mobile.survey.en;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;

public class OtherVideoPlay extends Activity {
	private int videoNum = 0;
	private int totalNum = 0;
	private int languageCode;
	private String videotype="";
	private String videoPath="";
	/**
	 * With totalNum 3, finishing the video at index 2 raises videoNum to 3. That is not below 3,
	 * so the activity ends.
	 */
	MediaPlayer.OnCompletionListener mComplete = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {

			videoNum++;
			if (videoNum < totalNum) {
				setPlay();
			} else {
				finish();
			}
		}
	};
	private View.OnClickListener nextClickLestener = new View.OnClickListener() {
		public void onClick(View v) {
			videoNum++;
			if (videoNum < totalNum) {
				setPlay();
			} else {
				finish();
			}
		}
	};
	private View.OnClickListener prevClickLestener = new View.OnClickListener() {
		public void onClick(View v) {
			videoNum--;
			if (videoNum < 0) {
				videoNum = 0;
			}
			setPlay();
		}
	};
	private VideoView video;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		
		setContentView(R.layout.othervideoplay);

		Bundle extras = getIntent().getExtras();
		videotype = Common.nvl(extras.getString("videotype"));
		languageCode = extras.getInt("strLanguage");
		videoNum = extras.getInt("videoNum");
		totalNum = extras.getInt("totalNum");
		videoPath = extras.getString("videoPath");

		video = (VideoView) findViewById(R.id.videoView1);

		MediaController mc = new MediaController(this);
		// The first argument handles next and the second handles previous.
		mc.setPrevNextListeners(nextClickLestener, prevClickLestener);
		video.setMediaController(mc);

		video.setOnCompletionListener(mComplete);
		// This runs before setPlay, which builds its paths through Conf.
		Conf.setSdPath(this);
		setPlay();
	}

	private void setPlay() {
		try{
			// For "intro" the path depends on the index. "passover" ignores the index, so next
			// replays the same file until the count runs out. Any other type keeps the videoPath
			// from the extras.
			if(videotype.equals("intro")) {
				videoPath = Conf.getIntroVideo(languageCode, videoNum);
			} else if (videotype.equals("passover")) {
				videoPath = Conf.getPassoverVideo(languageCode);
			}

			File tempFile = new File(videoPath);
			
			if(tempFile.exists()) {
				video.setVideoPath(videoPath);
				video.start();
			} else {
				Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.alert_nomedia),1000).show();
				finish();
			}
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.alert_nomedia),1000).show();
			finish();
		}
	}
}
