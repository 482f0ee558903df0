/*
 * Static Android helpers that share the Context stored by initCon, so initCon must run before
 * preferences, version lookup, toasts or calls are used. Preferences live in the private file
 * suixingou and are committed synchronously. checkUpdateDiag compares the server version with the
 * current one and records the result in FConstants. It then either reports status 4 or shows a
 * dialog whose confirm button starts download. DownloadApkHandler reports back through the same
 * callback. countdown runs on its own thread and can be ended early through setcountdownFlat.
 */
package com.talnelin.suixingouuser.util.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.modle.DialogClickCallBack;
import com.frame.lib.modle.FRequestCallBack;
import com.frame.lib.utils.DialogUtil;
import com.talnelin.suixingouuser.activity.helper.FWelcomeActivityhelper;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.model.VersionBean;
import com.talnelin.suixingouuser.util.download.DownloadApkHandler;
import com.talnelin.suixingouuser.util.download.DownloadReceiver;
import com.talnelin.suixingouuser.util.download.HttpClientUtilHelper;
import com.ytoxl.module.suixingou.core.res.jsonobject.AppVersionResJo;

import java.io.File;

/**
 * 应用工具类：偏好、版本、更新、倒计时、提示、键盘、跳转、扫描、拨号（静态方法，使用 initCon 存下的应用 Context）
 */
public class UtilAndroid {
	private static Context con;
	/**
	 * Volatile because the countdown worker thread reads it while another thread may clear it
	 * through setcountdownFlat.
	 */
	private static volatile boolean countdownFlat = true;
	/** 扫描器（摄像头，设备）的替身：运行时设定扫到的码，null 表示扫描失败 */
	public static String scanCode;

	public static void initCon(Context context) {
		con = context;
	}

	private static SharedPreferences sp() {
		// Android returns the same SharedPreferences instance for the same name, so calling this
		// each time does not reload the file.
		return con.getSharedPreferences("suixingou", Context.MODE_PRIVATE);
	}

	/** 没有的键读作 "" */
	public static String getStringValue(String key) {
		return sp().getString(key, "");
	}

	public static void saveStringValue(String key, String value) {
		// commit writes to disk on the calling thread before returning.
		sp().edit().putString(key, value).commit();
	}

	public static int getIntValue(String key) {
		return sp().getInt(key, 0);
	}

	public static void saveIntValue(String key, int value) {
		sp().edit().putInt(key, value).commit();
	}

	public static String getVersionName() {
		try {
			// Any failure in the package lookup, including con still being null, gives an empty
			// string.
			return con.getPackageManager().getPackageInfo(con.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static int getVersionCode() {
		try {
			// Any failure gives 0, which is lower than any real version code.
			return con.getPackageManager().getPackageInfo(con.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/** 系统不允许应用自己打开 GPS，定位开关由用户决定（UtilBaidu 只用已开的定位源） */
	public static void openGPS() {
	}

	/**
	 * 向服务器查询最新版本，有新版本时弹出更新对话框。cb.onSuccess 收到状态：2 关闭欢迎页（拒绝强制更新，或已交给安装程序），
	 * 4 继续（没有新版本、以后再说、查询或下载失败）
	 */
	public static void checkUpdateDiag(final int curVersionCode, final Activity act, FWelcomeActivityhelper helper,
			final TextView tv, final FRequestCallBack cb) {
		helper.checkVersion(curVersionCode, new FRequestCallBack() {
			@Override
			public void onSuccess(Object t) {
				final AppVersionResJo res = (AppVersionResJo) t;
				FConstants.appVerRes = res;
				FConstants.welcomA_vb = new VersionBean();
				// Only a strictly higher server versionCode counts as new, so equal versions skip
				// the dialog.
				FConstants.welcomA_vb.setNeedUpdate(res.getVersionCode() > curVersionCode);
				if (!FConstants.welcomA_vb.isNeedUpdate()) {
					cb.onSuccess(4);
					return;
				}
				DialogUtil.showDiyDialog(act, "发现新版本，是否更新？", "版本更新", "立即更新",
						res.isForceUpdate() ? "退出" : "以后再说", false, null, new DialogClickCallBack() {
							@Override
							public void confirmClick(Object obj) {
								// The same cb is passed on, so DownloadApkHandler reports 2 after
								// a finished download or 4 after a failure.
								download(res.getDownloadUrl(), tv, act, cb);
							}

							@Override
							public void cancelClick(Object obj) {
								cb.onSuccess(res.isForceUpdate() ? 2 : 4);
							}
						});
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// A failed version query does not block startup, because it reports 4 just as when
				// there is no update.
				cb.onSuccess(4);
			}
		});
	}

	/** 分 5 段同时下载安装包：通知栏显示进度，tv 不为 null 时也在 tv 上显示，下载完交给安装程序 */
	public static void downloadAPK(String url, TextView tv, Context context) {
		download(url, tv, context, null);
	}

	private static void download(String url, TextView tv, Context context, FRequestCallBack cb) {
		// PATH_APK is set before the download starts so that DownloadReceiver opens the installer
		// for this file. Deleting the old file first means the segments are written into a fresh
		// one.
		File apk = new File(context.getExternalFilesDir(null), "suixingou.apk");
		DownloadReceiver.PATH_APK = apk.getPath();
		apk.delete();
		// Five segments download in parallel. The handler gets the application context rather than
		// the Activity.
		new HttpClientUtilHelper().new downloadTask(url, 5, apk.getPath(),
				new DownloadApkHandler(context.getApplicationContext(), tv, cb)).start();
	}

	/** 每秒 cb.onLoading(总数, 剩余秒数)，从 from 数到 to，结束或 countdownFlat 被置 false 时 cb.onSuccess(null) */
	public static void countdown(final int from, final int to, final FRequestCallBack cb) {
		// Each call resets the flag to true, so a stop requested earlier does not carry over.
		// Overlapping countdowns share this one flag.
		countdownFlat = true;
		new Thread() {
			@Override
			public void run() {
				// Example: from 60 to 0 reports 60, 59 … 1, about one per second, with total 60,
				// and then calls onSuccess. Both callbacks run on this worker thread.
				for (int i = from; i > to && countdownFlat; i--) {
					cb.onLoading(from - to, i);
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						// An interrupt ends the loop early, but onSuccess is still called.
						break;
					}
				}
				cb.onSuccess(null);
			}
		}.start();
	}

	public static void setcountdownFlat(boolean flat) {
		countdownFlat = flat;
	}

	public static void toastMsg(String msg) {
		toast(msg, Toast.LENGTH_SHORT);
	}

	public static void toastMsgLong(String msg) {
		toast(msg, Toast.LENGTH_LONG);
	}

	private static void toast(final String msg, final int len) {
		// On a non-main thread the toast is posted to the main looper. On the main thread it is
		// shown at once.
		Runnable r = () -> Toast.makeText(con, msg, len).show();
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}

	public static void closeKeyboard(Activity act) {
		View v = act.getCurrentFocus();
		if (v != null) {
			((InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	public static void startActivity(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		// Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
		// Android throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** 商品条码扫描，扫到的码（String）给 cb.onSuccess */
	public static void twodimensioncode(String title, FRequestCallBack cb) {
		scan(cb);
	}

	/** 快递面单扫描 */
	public static void mtwodimensioncode(String title, FRequestCallBack cb) {
		scan(cb);
	}

	@SuppressWarnings("unchecked")
	private static void scan(FRequestCallBack cb) {
		// Answers synchronously from scanCode. When scanCode is null, it reports a failure with
		// FConstants.FAILUREERROR.
		if (scanCode != null) {
			cb.onSuccess(scanCode);
		} else {
			cb.onFailure(null, FConstants.FAILUREERROR, "扫描失败");
		}
	}

	public static void call(String phone) {
		// ACTION_CALL dials directly. NEW_TASK is added because the call starts from the stored
		// context rather than an Activity.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		con.startActivity(intent);
	}
}
