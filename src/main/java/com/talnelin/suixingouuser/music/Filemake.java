/*
 * Copies the raw resource adver into adver.wav in the app's files directory, so that it can be
 * played from a file path. generatePath copies only when the file is missing and then returns the
 * path. start copies every time it is called. getInstance keeps one instance, created lazily.
 */
package com.talnelin.suixingouuser.music;

import android.content.Context;

import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.util.log.Trace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 把广告音乐（raw/adver）复制成文件，供 MediaPlayer 播放
 */
public class Filemake {
	private static Filemake fm;

	public static Filemake getInstance(Context con) {
		if (fm == null) {
			fm = new Filemake();
		}
		return fm;
	}

	public void start(Context con) {
		copy(con);
	}

	/** 广告音乐文件的路径，文件还没有时先复制 */
	public static String generatePath(Context con) {
		File f = new File(con.getFilesDir(), "adver.wav");
		if (!f.exists()) {
			copy(con);
		}
		return f.getPath();
	}

	private static void copy(Context con) {
		try {
			InputStream is = con.getResources().openRawResource(R.raw.adver);
			// Any failure while opening or copying is only logged through Trace, and generatePath
			// still returns the path.
			FileOutputStream os = new FileOutputStream(new File(con.getFilesDir(), "adver.wav"));
			byte[] buf = new byte[8192];
			int n;
			while ((n = is.read(buf)) != -1) {
				os.write(buf, 0, n);
			}
			os.close();
			is.close();
		} catch (Exception e) {
			Trace.i("Filemake: " + e);
		}
	}
}
