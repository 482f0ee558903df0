/*
 * Downloads one byte range of a URL on its own thread and writes it at the same offset of a local
 * file, so several threads can fill one file in parallel. Other threads read progress through the
 * volatile downloadSize and finished fields.
 */
package com.talnelin.suixingouuser.util.download;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载文件的一段 [startPos, endPos]（Range 请求），写进本地文件的同一位置
 */
public class FileDownloadThread extends Thread {
	private URL url;
	private File file;
	private int startPos;
	private int endPos;
	private volatile int downloadSize = 0;
	private volatile boolean finished = false;

	public FileDownloadThread(URL url, File file, int startPos, int endPos) {
		this.url = url;
		this.file = file;
		this.startPos = startPos;
		this.endPos = endPos;
	}

	@Override
	public void run() {
		try {
			URLConnection conn = url.openConnection();
			// The HTTP range is inclusive: startPos 0 and endPos 999 ask for the first 1000 bytes.
			conn.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
			InputStream is = conn.getInputStream();
			// Each thread opens its own RandomAccessFile, so the seeks and writes of different
			// segments never share a file pointer.
			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			raf.seek(startPos);
			byte[] buf = new byte[8192];
			int n;
			while ((n = is.read(buf)) != -1) {
				raf.write(buf, 0, n);
				downloadSize += n;
			}
			raf.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Set on success and on failure alike, so this flag alone does not tell them apart.
			// downloadSize shows how far the segment got.
			finished = true;
		}
	}

	public int getDownloadSize() {
		return downloadSize;
	}

	public boolean isFinished() {
		return finished;
	}
}
