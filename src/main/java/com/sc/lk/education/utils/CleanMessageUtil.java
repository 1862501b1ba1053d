/*
 * Measures and deletes the app's internal cache directory and, when external storage is mounted,
 * its external cache directory. getTotalCacheSize sums file lengths recursively and passes the
 * total through getFormatSize; clearAllCache deletes both trees depth-first. Both formatters
 * divide by 1024 per step and round half-up to two decimals.
 */
package com.sc.lk.education.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存数据的统计及清除
 */

public class CleanMessageUtil {
	/**
	 * 获取指定文件夹内所有文件大小(+外部缓存大小)
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static String getTotalCacheSize(Context context) throws Exception {
		// getFolderSize catches its own exceptions, so a null directory, such as a missing
		// external cache dir, counts as 0.
		long cacheSize = getFolderSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(cacheSize);
	}

	// 清除内部缓存和外部缓存
	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	/**
	 * 递归删除文件夹及文件
	 * @param dir
	 * @return
	 */
	private static boolean deleteDir(File dir) {
		// Children are removed before the directory itself, because File.delete only removes empty
		// directories. The first failure stops the walk and leaves the remaining entries in place.
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					boolean success = deleteDir(new File(dir, children[i]));
					if (!success) {
						return false;
					}
				}
			}
		}
		// A null directory counts as successfully deleted.
		if (dir == null) {
			return true;
		}
		// The cache directory itself is deleted too, not just its contents.
		return dir.delete();
	}
	/**
	 * 递归获取指定文件夹的大小
	 * @param file
	 * @return
	 * @throws Exception
	 */
	private static long getFolderSize(File file) throws Exception {
		long size = 0;
		try {
			File[] fileList = file.listFiles();
			if (fileList != null) {
				for (int i = 0; i < fileList.length; i++) {
					if (fileList[i].isDirectory()) {
						// Subdirectories are added in recursively; plain files add their byte
						// length.
						size = size + getFolderSize(fileList[i]);
					} else {
						size = size + fileList[i].length();
					}
				}
			}
		} catch (Exception e) {
			// Any error is swallowed, and the sum gathered so far is returned.
			e.printStackTrace();
		}
		return size;
	}
	/**
	 * 获取文件大小的String
	 * @param size
	 * @return
	 */
	public static String getFormatSize(double size) {
		// Sizes below one byte, including 0, are reported as "0KB".
		if (size < 1.0) {
			return "0KB";
		}
		double kiloByte = size / 1024;
		// Examples: 512 gives "512B", 1536 gives "1.50KB", and 5242880 gives "5.00M".
		if (kiloByte < 1.0) {
			BigDecimal formatSize = new BigDecimal(Double.toString(size)).setScale(0,
					BigDecimal.ROUND_HALF_UP);
			return formatSize.toPlainString() + "B";
		}

		double megaByte = kiloByte / 1024;
		if (megaByte < 1.0) {
			BigDecimal formatSize = new BigDecimal(Double.toString(kiloByte)).setScale(
					2, BigDecimal.ROUND_HALF_UP);
			return formatSize.toPlainString() + "KB";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1.0) {
			BigDecimal formatSize = new BigDecimal(Double.toString(megaByte)).setScale(
					2, BigDecimal.ROUND_HALF_UP);
			return formatSize.toPlainString() + "M";
		}
		// Sizes of 1024 megabytes or more are reported in gigabytes.
		BigDecimal formatSize = new BigDecimal(gigaByte).setScale(2,
				BigDecimal.ROUND_HALF_UP);
		return formatSize.toPlainString() + "G";
	}

	/**
	 * 获取文件大小的String带KB
	 * @param size
	 * @return
	 */
	public static String getFormatSize2(double size) {
		// Each unit here is one step higher than in getFormatSize: a value below 1024 is labeled
		// "KB", so 512 gives "512.00KB" and 2048 gives "2.00M".
		double kiloByte = size / 1024;
		if (kiloByte < 1.0) {
			BigDecimal formatSize = new BigDecimal(Double.toString(size)).setScale(2,
					BigDecimal.ROUND_HALF_UP);
			return formatSize.toPlainString() + "KB";
		}

		double megaByte = kiloByte / 1024;
		if (megaByte < 1.0) {
			BigDecimal formatSize = new BigDecimal(Double.toString(kiloByte)).setScale(
					2, BigDecimal.ROUND_HALF_UP);
			return formatSize.toPlainString() + "M";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1.0) {
			BigDecimal formatSize = new BigDecimal(Double.toString(megaByte)).setScale(
					2, BigDecimal.ROUND_HALF_UP);
			return formatSize.toPlainString() + "G";
		}
		BigDecimal formatSize = new BigDecimal(gigaByte).setScale(2,
				BigDecimal.ROUND_HALF_UP);
		return formatSize.toPlainString() + "T";
	}
}
