/*
 * Static logger. i writes to logcat when logFlat is set, and when storeFlat is set it appends a
 * line to trace.log in the files directory. initCon must run before storeFlat is turned on,
 * because the file path comes from the stored Context.
 */
package com.talnelin.suixingouuser.util.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;

/**
 * 日志：logFlat 时写到 logcat，storeFlat 时另追加到应用目录的 trace.log
 */
public class Trace {
	public static boolean logFlat = true;
	public static boolean storeFlat = false;
	private static Context con;

	public static void initCon(Context context) {
		con = context;
	}

	public static void i(String msg) {
		i("suixingou", msg);
	}

	public static void i(String tag, String msg) {
		if (logFlat) {
			Log.i(tag, msg);
		}
		if (storeFlat) {
			try {
				// The true argument opens the file in append mode. The file is opened and closed
				// on every call, and a write failure is logged to logcat instead of thrown.
				FileWriter w = new FileWriter(new File(con.getFilesDir(), "trace.log"), true);
				w.write(tag + ": " + msg + "\n");
				w.close();
			} catch (Exception e) {
				Log.e(tag, "trace.log", e);
			}
		}
	}
}
