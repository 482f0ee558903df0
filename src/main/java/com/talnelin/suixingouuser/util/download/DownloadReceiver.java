/*
 * Receives the download status broadcasts, keeps the latest in curStatus, and on status 2 opens
 * the package installer for PATH_APK.
 */
package com.talnelin.suixingouuser.util.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 跟随安装包下载的状态（DownloadApkHandler 的广播），下载完成时打开安装程序
 */
public class DownloadReceiver extends BroadcastReceiver {
	public static final String ACTION = "com.talnelin.suixingouuser.util.download.DownloadReceiver";
	/** 0 未下载，1 下载中，2 完成，3 失败 */
	public static int curStatus;
	/** 安装包的路径 */
	public static String PATH_APK;

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra reads as 0.
		curStatus = intent.getIntExtra("status", 0);
		if (curStatus == 2) {
			Intent it = new Intent(Intent.ACTION_VIEW);
			// Opens a file Uri with the package MIME type. NEW_TASK is added because a receiver's
			// Context is not an Activity.
			it.setDataAndType(Uri.fromFile(new File(PATH_APK)), "application/vnd.android.package-archive");
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
		}
	}
}
