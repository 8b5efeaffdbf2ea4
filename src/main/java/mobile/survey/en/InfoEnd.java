/*
 * Final screen after a survey is saved. It reads the "appvideo" extra from Info, and when the
 * extra is present it parses it and shows the message_appvideos text. Yes opens OtherVideoList and
 * No simply closes; both buttons finish this screen.
 */
package mobile.survey.en;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class InfoEnd extends Activity{
	private TextView textView1;
	ImageButton btn_yes;
	ImageButton btn_no;
	/**
	 * Keeps 9999 when no appvideo value arrives.
	 */
	int appvideoNum = 9999;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.info_end);
        textView1 = (TextView) findViewById(R.id.textView1);
        btn_yes = (ImageButton) findViewById(R.id.btn_yes);
        btn_no = (ImageButton) findViewById(R.id.btn_no);
        btn_yes.setOnTouchListener(touchListener);
        btn_no.setOnTouchListener(touchListener);
        
        Bundle bundle = getIntent().getExtras();
        String tempString = Common.nvl(bundle.getString("appvideo"));
        
        if(!tempString.equals("")) {
        	// A non-numeric appvideo value makes parseInt throw NumberFormatException here.
        	appvideoNum = Integer.parseInt(tempString);
        	textView1.setText(getString(R.string.message_appvideos));
        }
          
        // 경로 설정
        Conf.setSdPath(this);
    }
    
    // 버튼 이벤트 리스너
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			
			// Same press-tint and release-act pattern as the other screens; returning true keeps
			// ACTION_UP coming.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				
				switch (view.getId()) {
				case R.id.btn_yes: btn_yes.setColorFilter(new LightingColorFilter(0xFF888888, 0)); break;
				case R.id.btn_no: btn_no.setColorFilter(new LightingColorFilter(0xFF888888, 0)); break;
				}
				
			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				switch (view.getId()) {
				case R.id.btn_yes:

					btn_yes.setColorFilter(null);

					Intent intent = new Intent(getBaseContext(), OtherVideoList.class);
					startActivity(intent);
					// Finishing here means Back from the video list skips this screen.
					finish();
					break;

				case R.id.btn_no:
					btn_no.setColorFilter(null);
					finish();
					break;

				}
			}
			return true;
		}
	};
}
