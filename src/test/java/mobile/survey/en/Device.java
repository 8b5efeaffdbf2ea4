/*
 * Puts the Robolectric device into the state the app expects before a test: mounted external
 * storage, a connected network, and statics reset as in a new process. It writes the catalogue,
 * images and survey packages that the app downloads into CONTENT, laid out as host and path. It
 * also drives the UI with taps and by running the main looper, including a polling wait for work
 * done on background threads. Tests call prepare, then catalogue, then firstStart, so that Intro
 * reads the catalogue just written.
 */
package mobile.survey.en;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The host's part: the device as it would be (mounted storage, a network), and test helpers. */
final class Device {
	/** The folder that the content stand-in serves, as <host>/<path>. */
	static final File CONTENT = new File(System.getProperty("content.dir", "target/stubs/content"));

	/** Mounted storage, a connected network, and the app's statics as a fresh process has them. */
	static void prepare() throws IOException {
		// Served files from earlier tests are wiped first, so a test sees only the content it
		// writes itself.
		deleteAll(CONTENT);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		setNetwork(true);
		// These statics outlive a single test in one JVM, so they are cleared to behave like a new
		// process.
		Common.mainList = null;
		MainXMLHandler.mainList = null;
		Conf.LANGUAGE = 2;
		Conf.setSdPath(RuntimeEnvironment.getApplication());
	}

	/** Intro's first start fetches the catalogue; Init stores the default language. */
	static void firstStart() {
		// setup runs the activity through create, start and resume, so Intro does its first-start
		// work here.
		org.robolectric.Robolectric.buildActivity(Intro.class).setup();
		Common.updateLanguageDB(RuntimeEnvironment.getApplication(), 2);
	}

	/** A survey file with clips p, y1..yn, n1..nn, e and the questions q&0, q1..qn. */
	static String surveyFile(String title, int questions, String appvideo) {
		// With questions = 2, the file names clips y1, n1, y2 and n2, sets both counts to 2, and
		// has pquestion "q&0" followed by one question, q1. The ampersand is escaped as &amp; so
		// the parser reads a literal "&".
		StringBuilder xml = new StringBuilder("<survey><title>" + title + "</title><ymovieCnt>" + questions
				+ "</ymovieCnt><nmovieCnt>" + questions + "</nmovieCnt><prologue>p.mp4</prologue>");
		for (int i = 1; i <= questions; i++) xml.append("<ymovie>y" + i + ".mp4</ymovie><nmovie>n" + i + ".mp4</nmovie>");
		xml.append("<epilogue>e.mp4</epilogue><pquestion>q&amp;0</pquestion>");
		for (int i = 1; i < questions; i++) xml.append("<question>q" + i + "</question>");
		return xml.append("<appvideo>" + appvideo + "</appvideo></survey>").toString();
	}

	/** The survey package <seq>.zip: its file and every clip it names. */
	static byte[] surveyZip(String seq, int questions) throws IOException {
		// The entries alternate name and content. For seq "101" with 1 question, the zip holds
		// 101.xml and files p, e, y1 and n1, each clip holding the text "clip".
		java.util.List<String> entries = new java.util.ArrayList<>(java.util.Arrays.asList(
				seq + ".xml", surveyFile("Survey " + seq, questions, ""), "files/p.mp4", "clip", "files/e.mp4", "clip"));
		for (int i = 1; i <= questions; i++) {
			entries.addAll(java.util.Arrays.asList("files/y" + i + ".mp4", "clip", "files/n" + i + ".mp4", "clip"));
		}
		return zip(entries.toArray(new String[0]));
	}

	static void deleteAll(File file) {
		File[] files = file.listFiles();
		// Children are deleted before their parent. A missing path does nothing, because listFiles
		// returns null and delete returns false.
		if (files != null) for (File f : files) deleteAll(f);
		file.delete();
	}

	static void setNetwork(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Connected means an active Wi-Fi network. Disconnected means no active network at all,
		// which getNetworkStat reads as offline.
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** A finger down and up on the view, as the app's touch listeners take it. */
	static void tap(View view) {
		// The events go through dispatchTouchEvent, so touch listeners fire as well as click
		// handlers. idle then runs any work the handlers posted.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
	}

	static void idle() {
		// Runs every task queued on the main looper that is due now.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper, a step at a time, until the condition holds or ten seconds pass. */
	static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// There are 200 steps of 50 ms, which is 10 seconds. Real sleeping lets background threads
		// move forward, and advancing the looper clock runs the work they post back.
		for (int i = 0; i < 200; i++) {
			if (condition.getAsBoolean()) return true;
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		return false;
	}

	/** The catalogue that the content stand-in serves, with its list and video images. */
	static void catalogue(String dataVersion, String surveys, String videos) throws IOException {
		// Writes the English catalogue that the app fetches, holding the given entries and data
		// version. The application version is fixed.
		write(served("survey.example/mobilesurvey/survey_en.xml"), "<survey><dataVersion>" + dataVersion
				+ "</dataVersion><applVersion>2015070101</applVersion>" + surveys + videos + "</survey>");
	}

	/** One catalogue entry: language, seq, title, list image and tab. */
	static String survey(int language, String seq, String title, int tabType) throws IOException {
		// Only the list image is written. The main image is named in the entry but no file is
		// created for it.
		write(served("survey.example/mobilesurvey/files/list" + seq + ".png"), "png");
		return "<item><language>" + language + "</language><surveySeq>" + seq + "</surveySeq><title>" + title
				+ "</title><mainImg>main" + seq + ".png</mainImg><listImg>list" + seq + ".png</listImg><tabType>"
				+ tabType + "</tabType></item>";
	}

	static String video(int num, int tab, String langs, String files, String folder, String vers) throws IOException {
		// Writes video<num>.png under files/en. The language, file, folder and version texts go
		// into the entry unchanged.
		write(served("survey.example/mobilesurvey/files/en/video" + num + ".png"), "png");
		return "<video><videoNum>" + num + "</videoNum><videoTab>" + tab + "</videoTab><videoImg>video" + num
				+ ".png</videoImg><videoLang>" + langs + "</videoLang><videoFile>" + files + "</videoFile><videoFolder>"
				+ folder + "</videoFolder><videoVer>" + vers + "</videoVer></video>";
	}

	static File served(String hostAndPath) {
		return new File(CONTENT, hostAndPath);
	}

	/** A zip of the given name and content pairs. */
	static byte[] zip(String... entries) throws IOException {
		// Even indices are entry names and odd indices are their contents, so an odd count throws
		// an index error.
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
			for (int i = 0; i < entries.length; i += 2) {
				zip.putNextEntry(new java.util.zip.ZipEntry(entries[i]));
				zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
		// The bytes are read only after try-with-resources has closed the zip stream, which writes
		// the archive's central directory.
		return bytes.toByteArray();
	}

	static void write(File file, String text) throws IOException {
		write(file, text.getBytes(StandardCharsets.UTF_8));
	}

	static void write(File file, byte[] data) throws IOException {
		// Creates the parent folders and overwrites any existing file.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
	}

}
