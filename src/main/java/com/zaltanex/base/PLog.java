/*
 * Wraps android.util.Log behind a global switch. Each level method forwards to Log only while
 * isEnableLog is set. It then passes the same tag and message to writeLogToFile, which appends a
 * timestamped line to a per-day file only while isEnableWrite is set. The three-argument e writes
 * to Log regardless of the switch and skips the file.
 */
package com.zaltanex.base;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志类
 */
public class PLog {
	private static boolean isEnableLog = true;
	/**
	 * Gates writeLogToFile. It is false by default, and SetEnableLog resets it to false.
	 */
	private static boolean isEnableWrite = false;
	private static String logFilePath = "/storage/emulated/0/"; // 记录日志的文件路径
	private static String logFileName = "androidLog.txt"; // 记录日志的文件名称
	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat logFileSdf = new SimpleDateFormat("yyyy-MM-dd");
	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static void SetEnableLog(boolean enable) {
		isEnableLog = enable;
		// Any change to the log switch also stops file writing.
		isEnableWrite = false;
		Log.d("PLog", "是否允许日志输出:" + enable);
	}

	public static void d(String tag, String msg) {
		if (isEnableLog) {
			Log.d(tag, msg);
			writeLogToFile(tag, msg);
		}

	}

	public static void e(String tag, String msg) {
		if (isEnableLog) {
			Log.e(tag, msg);
			writeLogToFile(tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}

	public static void i(String tag, String msg) {
		if (isEnableLog) {
			Log.i(tag, msg);
			writeLogToFile(tag, msg);
		}
	}

	public static void v(String tag, String msg) {
		if (isEnableLog) {
			Log.v(tag, msg);
			writeLogToFile(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (isEnableLog) {
			Log.w(tag, msg);
			writeLogToFile(tag, msg);
		}
	}

	public static void wtf(String tag, String msg) {
		if (isEnableLog) {
			Log.wtf(tag, msg);
			writeLogToFile(tag, msg);
		}
	}

	/**
	 * 输出到日志文件
	 */
	private static void writeLogToFile(String tag, String msg) {
		if (isEnableWrite) {
			// The directory is logFilePath, then DeviceUtil.packageName, then /Log. A failed
			// mkdirs is ignored and surfaces later as an IOException from the writer.
			String logFilePath1 = logFilePath + DeviceUtil.packageName + "/Log"; // 记录日志的文件路径
			File pathDir = new File(logFilePath1);
			if (!pathDir.exists()) {
				try {
					pathDir.mkdirs();
				} catch (Exception e) {
				}
			}
			Date myLogDate = new Date();
			String date = logFileSdf.format(myLogDate);
			String myLog = myLogSdf.format(myLogDate) + "    " + tag + ":" + msg;

			// The file name is the yyyy-MM-dd day stamp followed by androidLog.txt, so each day
			// gets its own file. Each line is the full timestamp, four spaces, then tag:msg.
			logFilePath1 += "/" + date + logFileName;

			File file = new File(logFilePath1);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (Exception e) {
				}
			}
			try {
				// Opens in append mode, and the writer is opened and closed for each line, so
				// nothing stays buffered between calls.
				FileWriter fileWriter = new FileWriter(file, true);
				BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
				bufferedWriter.write(myLog);
				bufferedWriter.newLine();
				bufferedWriter.close();
				fileWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
