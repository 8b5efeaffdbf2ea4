/*
 * Fetches one HTTP file on a background thread and writes it to local storage, posting progress
 * back to the UI thread as each chunk is written. The cancel button sets a volatile flag that the
 * copy loop checks before every read. When the thread ends, the activity always finishes with
 * RESULT_OK, so callers must read downloadResult to tell success from failure. A file that is
 * partial, cancelled or failed is deleted, so a "success" result means the file on disk is
 * complete.
 */
package mobile.survey.en;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads downloadUrl into filePath + fileName off the main thread, showing its progress, and
 * finishes with RESULT_OK and downloadResult ("success" when the whole file arrived),
 * downloadFilePath and downloadFileName.
 */
public class DownloadFile extends Activity {
	private LinearLayout llDbDownload;
	private ProgressBar progressBar;
	private TextView tvProgressText;
	private ImageButton btn_downcancel;

	private String downloadUrl, filePath, fileName;
	/**
	 * Written on the UI thread by the cancel button and read on the download thread between
	 * chunks, hence volatile.
	 */
	private volatile boolean cancelled = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		setContentView(R.layout.downloadfile);

		llDbDownload = (LinearLayout) findViewById(R.id.llDbDownload);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		tvProgressText = (TextView) findViewById(R.id.tvProgressText);
		btn_downcancel = (ImageButton) findViewById(R.id.btn_downcancel);
		btn_downcancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cancelled = true;
				Toast.makeText(getBaseContext(), getString(R.string.download_cancel), Toast.LENGTH_SHORT).show();
			}
		});

		// All three extras are required. filePath is joined to fileName by plain concatenation, so
		// it must end with a separator.
		Bundle extras = getIntent().getExtras();
		downloadUrl = extras.getString("downloadUrl");
		filePath = extras.getString("filePath");
		fileName = extras.getString("fileName");

		llDbDownload.setVisibility(View.VISIBLE);
		// The network work runs off the main thread. The result is handed back through
		// runOnUiThread because setResult and finish belong on the UI thread.
		new Thread(new Runnable() {
			public void run() {
				final boolean success = download();
				runOnUiThread(new Runnable() {
					public void run() {
						Intent data = new Intent();
						data.putExtra("downloadResult", success ? "success" : "fail");
						data.putExtra("downloadFilePath", filePath);
						data.putExtra("downloadFileName", fileName);
						// The code is RESULT_OK even when the download failed. The outcome is
						// carried only in downloadResult.
						setResult(RESULT_OK, data);
						finish();
					}
				});
			}
		}).start();
	}

	private boolean download() {
		File file = new File(filePath + fileName);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
			// Any status other than 200 fails before the file or its folder is touched.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return false;
			}
			// This is -1 when the server sends no length, and that turns off both the bar and the
			// completeness check below.
			final int total = conn.getContentLength();
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int len, done = 0;
			// The loop stops on cancel or at end of stream. On cancel, the chunk already read is
			// kept and no further chunk is read.
			while (!cancelled && (len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
				done += len;
				showProgress(done, total);
			}
			out.close();
			in.close();
			conn.disconnect();
			// A cut-short body is discarded. For example, with total 1000 and done 600 the file is
			// deleted and false is returned. With total -1, only cancellation fails.
			if (cancelled || (total >= 0 && done != total)) {
				file.delete();
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			return false;
		}
	}

	private void showProgress(final int done, final int total) {
		runOnUiThread(new Runnable() {
			public void run() {
				// The bar is moved only when the total is known and positive. The text always
				// shows the bytes so far, for example "512KB / 2MB", or just "512KB" when the
				// length is unknown.
				if (total > 0) {
					progressBar.setMax(total);
					progressBar.setProgress(done);
				}
				tvProgressText.setText(MemoryStatus.formatSize(done) + (total > 0 ? " / " + MemoryStatus.formatSize(total) : ""));
			}
		});
	}
}
