/*
 * Download callback that shows progress and reports the outcome. onStart builds an ongoing
 * notification and broadcasts status 1. onLoading updates the percentage in the notification and
 * in the optional TextView. onSuccess and onFail clear the notification, broadcast 2 or 3 to
 * DownloadReceiver, and tell cb 2 or 4. The static notif marks a running download: it is set in
 * onStart and cleared in end.
 */
package com.talnelin.suixingouuser.util.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.frame.lib.modle.FRequestCallBack;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.util.android.UtilAndroid;

/**
 * 安装包下载的回调：通知栏（布局 fdownloadapkhandler_notification）和 tv 显示进度，下载状态广播给 DownloadReceiver；
 * cb 不为 null 时结束后报状态（2 已交给安装程序，4 下载失败继续）
 */
public class DownloadApkHandler extends DownLoadFileCallBack {
	/** 下载通知，正在下载时不为 null */
	public static Notification notif;
	/**
	 * One fixed id, so every update replaces the same notification and cancel removes it.
	 */
	private static final int NOTIFY_ID = 300;
	private transient Context con;
	private transient TextView tv;
	private transient FRequestCallBack cb;
	private int max;

	public DownloadApkHandler(Context con, TextView tv, FRequestCallBack cb) {
		this.con = con;
		this.tv = tv;
		this.cb = cb;
	}

	@Override
	public void onStart(int fileSize) {
		max = fileSize;
		notif = new Notification(android.R.drawable.stat_sys_download, "随心购新版本下载中", System.currentTimeMillis());
		notif.flags |= Notification.FLAG_ONGOING_EVENT;
		notif.contentView = new RemoteViews(con.getPackageName(), R.layout.fdownloadapkhandler_notification);
		sendState(1);
		onLoading(0);
	}

	@Override
	public void onLoading(int cutSize) {
		// Long arithmetic keeps cutSize * 100 from overflowing. For example, 2,500,000 of
		// 10,000,000 bytes gives 25, and an unknown size of 0 shows 0%.
		int p = max > 0 ? (int) (cutSize * 100L / max) : 0;
		if (tv != null) {
			tv.setText("正在下载新版本 " + p + "%");
		}
		// After end has cleared notif, a late progress call updates only tv and does not repost
		// the cancelled notification.
		if (notif != null) {
			notif.contentView.setTextViewText(R.id.content_view_text1, "随心购新版本已下载 " + p + "%");
			notif.contentView.setProgressBar(R.id.content_view_progress, 100, p, false);
			nm().notify(NOTIFY_ID, notif);
		}
	}

	@Override
	public void onSuccess() {
		end("下载完成", 2);
		if (cb != null) {
			cb.onSuccess(2);
		}
	}

	@Override
	public void onFail(int errorNo, String fail) {
		// The failure text goes to tv and to a toast, and cb gets 4, so the caller goes on as if
		// there were no update.
		end(fail, 3);
		UtilAndroid.toastMsg(fail);
		if (cb != null) {
			cb.onSuccess(4);
		}
	}

	private void end(String msg, int status) {
		notif = null;
		nm().cancel(NOTIFY_ID);
		if (tv != null) {
			tv.setText(msg);
		}
		sendState(status);
	}

	private void sendState(int status) {
		con.sendBroadcast(new Intent(DownloadReceiver.ACTION).putExtra("status", status));
	}

	private NotificationManager nm() {
		return (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
