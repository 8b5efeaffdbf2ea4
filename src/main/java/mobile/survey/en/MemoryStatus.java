/*
 * Reports free space on external storage and turns byte counts into short KB or MB strings.
 */
package mobile.survey.en;

import android.os.Environment;
import android.os.StatFs;

/**
 * 외장 메모리 여유 공간
 */
public class MemoryStatus {

	public static long getAvailableExternalMemorySize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Free space is the number of available blocks times the block size, both as long values.
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

	/** 바이트 수를 KB, MB 단위 문자열로 */
	public static String formatSize(long size) {
		String suffix = "";
		// Each step uses integer division, so values are truncated. 500 gives "500", 1536 gives
		// "1KB", and 3000000 gives "2MB".
		if (size >= 1024) {
			suffix = "KB";
			size /= 1024;
			if (size >= 1024) {
				suffix = "MB";
				size /= 1024;
			}
		}
		return size + suffix;
	}
}
