/*
 * Static helpers shared by the screens for display, connectivity, external storage paths, HTTP
 * download, zip extraction, and file deletion, copying and sorting. Every byte copy goes through
 * copyStream, which closes its output stream but never its input. I/O failures in the download and
 * unzip helpers are printed and swallowed rather than thrown, so callers only see a false result
 * or partial output.
 */
package mobile.survey.en;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 모바일 설문조사 공통 유틸 (화면, 네트워크, 파일)
 */
public class Util {

	/** 기본 디스플레이 */
	public static Display getDisplay(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	/** 네트워크 연결 여부 */
	public static boolean getNetworkStat(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo gives null and this returns false.
		return info != null && info.isConnected();
	}

	/**
	 * 외장 SD카드(이동식 저장소)의 루트, 없으면 ""
	 */
	public static String getMicroSDCardDirectory(Context context) {
		StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		// Returns the root of the first volume that is removable, mounted and has a directory. If
		// none qualifies, it returns an empty string.
		for (StorageVolume volume : sm.getStorageVolumes()) {
			if (volume.isRemovable() && Environment.MEDIA_MOUNTED.equals(volume.getState()) && volume.getDirectory() != null) {
				return volume.getDirectory().getAbsolutePath();
			}
		}
		return "";
	}

	/** 폴더를 만들고 "/"로 끝나는 경로를 반환 */
	public static String makeDir(String path) {
		new File(path).mkdirs();
		// The trailing slash lets callers append a file name directly. For example, "a/b" gives
		// "a/b/".
		return path.endsWith("/") ? path : path + "/";
	}

	/**
	 * url의 파일을 path에 저장
	 * @return 응답이 200이고 모두 받았으면 true
	 */
	public static boolean getDownloadFile(String url, String path) {
		// Fails only on a non-200 status or an IOException. Otherwise it returns true once the
		// stream has been copied to its end.
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return false;
			}
			File file = new File(path);
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			// copyStream closes the file stream itself, so only the input and the connection
			// remain to close here.
			copyStream(in, new FileOutputStream(file));
			in.close();
			conn.disconnect();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** zip 파일을 dir 아래에 풀기 */
	public static void unzip(String zipPath, String dir) {
		try {
			// Entries are written relative to dir in the order they appear in the archive. An I/O
			// error stops extraction and leaves whatever was already written.
			ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath));
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {
				File target = new File(dir, entry.getName());
				if (entry.isDirectory()) {
					target.mkdirs();
				} else {
					target.getParentFile().mkdirs();
					// Reading zin ends at the end of the current entry, so each call copies one
					// entry. copyStream closes only the file, which leaves zin open for the next
					// entry.
					copyStream(zin, new FileOutputStream(target));
				}
			}
			zin.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void DeleteFile(String path) {
		new File(path).delete();
	}

	/** 폴더와 그 아래 모두 삭제 */
	public static void DeleteDir(String path) {
		// Deletion is depth-first, so every folder is empty before its own delete. listFiles is
		// null for a missing path or a plain file, and in that case only the final delete runs.
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) DeleteDir(file.getAbsolutePath());
				else file.delete();
			}
		}
		new File(path).delete();
	}

	/** dir 안에서 prefix로 시작하는 파일 삭제 */
	public static void DeleteFileName(String dir, String prefix) {
		File[] files = new File(dir).listFiles();
		if (files == null) return;
		for (File file : files) {
			// Only plain files whose names start with prefix are removed, with a case-sensitive
			// match. Folders are left alone.
			if (file.isFile() && file.getName().startsWith(prefix)) file.delete();
		}
	}

	/**
	 * Copies recursively: folders are recreated and every file is copied byte for byte into dst.
	 */
	public static void copyDirectory(File src, File dst) throws IOException {
		if (src.isDirectory()) {
			dst.mkdirs();
			String[] names = src.list();
			for (String name : names) {
				copyDirectory(new File(src, name), new File(dst, name));
			}
		} else {
			InputStream in = new FileInputStream(src);
			copyStream(in, new FileOutputStream(dst));
			in.close();
		}
	}

	/** in을 끝까지 out에 쓰고 out을 닫는다 */
	private static void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int len;
		while ((len = in.read(buf)) > 0) out.write(buf, 0, len);
		out.close();
	}

	/** 이름순 정렬 */
	public static File[] getFileNameSort(File[] files) {
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File a, File b) {
				// Sorts in place and returns the same array, comparing names without regard to
				// case.
				return a.getName().compareToIgnoreCase(b.getName());
			}
		});
		return files;
	}

	/** 디렉토리 먼저 (이름순은 유지) */
	public static File[] getDirSort(File[] files) {
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File a, File b) {
				// Folders come before files. Arrays.sort on objects is stable, so calling
				// getFileNameSort first keeps name order within each group.
				return Boolean.compare(!a.isDirectory(), !b.isDirectory());
			}
		});
		return files;
	}

	public static void makeToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 종료 확인 다이얼로그. OK는 화면을 닫고, 취소는 그대로 둔다.
	 */
	public static boolean shutdown(final Activity activity) {
		// The dialog does not block. The method returns true at once, before the user chooses.
		// Cancel has no listener, so it only dismisses the dialog.
		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.shutdown_title))
				.setMessage(activity.getString(R.string.shutdown_message))
				.setPositiveButton(activity.getString(R.string.message_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				})
				.setNegativeButton(activity.getString(R.string.message_cancel), null)
				.show();
		return true;
	}
}
