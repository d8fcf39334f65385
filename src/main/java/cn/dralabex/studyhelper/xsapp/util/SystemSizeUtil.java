/*
 * Reports JVM heap figures and data-partition space as strings in whole megabytes with an "M"
 * suffix. Integer division rounds down, so 1572864 bytes becomes "1M".
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SystemSizeUtil {
	static int BYTES_PER_MB = 1024 * 1024;

	public static String getUsedMemory() {
		final Runtime runtime = Runtime.getRuntime();

		// Used memory is measured within the currently allocated heap, not against the maximum the
		// runtime may grow to.
		final long usedMemory = (runtime.totalMemory() - runtime.freeMemory()) / BYTES_PER_MB;
		return usedMemory + "M";
	}

	// 获取数据分区可用空间大小,单位M
	public static String getAvailableStorage() {

		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();

		// Both factors are long, so partitions larger than 2 GB do not overflow before the
		// division.
		return availableBlocks * blockSize / BYTES_PER_MB + "M";
	}

	public static String getFreeMemory() {
		return Runtime.getRuntime().freeMemory() / BYTES_PER_MB + "M";
	}

	public static String getTotalStorage() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();

		return totalBlocks * blockSize / BYTES_PER_MB + "M";
	}

}
