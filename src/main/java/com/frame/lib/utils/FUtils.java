/*
 * Static helpers for preferences, toasts, activity launching, keyboard, wifi state, date text and
 * image loading. getInstance stores the latest context in a static field that the one-argument
 * startActivity reads, so it must be called first. Preferences go through FrameConstant.appCon
 * into the file "fsp". Images go through a 40-entry memory cache, filled by a background download
 * whose result is applied on the main thread through the shared Handler.
 */
package com.frame.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.frame.lib.constant.FrameConstant;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 常用工具:偏好设置、Toast、跳转、键盘、网络、日期、图片
 */
public class FUtils {
	private static FUtils fu;
	/**
	 * Replaced on every getInstance call, so startActivity(Class) uses the context of the most
	 * recent caller.
	 */
	private static Context con;
	/** 日期格式 **/
	public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Sized by entry count, not bytes: the default sizeOf counts each bitmap as 1, so up to 40
	 * bitmaps are held.
	 */
	private static LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(40);
	/**
	 * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());

	public static FUtils getInstance(Context context) {
		con = context;
		if (fu == null) {
			fu = new FUtils();
		}
		return fu;
	}

	/** 是否连着wifi **/
	public static boolean isWiFiActive(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

	/** 可在任何线程调用(如 ZMakeMoneyActivity 的合并线程) **/
	public static void showToast(final Context context, final String msg) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// Re-posts itself to the main thread, where the looper check passes and the toast is
			// shown.
			handler.post(() -> showToast(context, msg));
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** null、空白或"null"都算空 **/
	public static boolean isEmPty(String str) {
		// For example "  " and "null" count as empty, while "NULL" does not, because the last
		// check is case-sensitive.
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}

	public static String getSpString(String key) {
		return FrameConstant.appCon.getSharedPreferences("fsp", Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveSpValue(String key, String value) {
		FrameConstant.appCon.getSharedPreferences("fsp", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void startActivity(Class<?> cls) {
		Intent intent = new Intent(con, cls);
		// Starting an activity from a non-Activity context, such as the application, needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(con instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		con.startActivity(intent);
	}

	public static void startActivity(Context context, Class<?> cls, String key, String value) {
		Intent intent = new Intent(context, cls);
		if (!isEmPty(key)) {
			intent.putExtra(key, value);
		}
		context.startActivity(intent);
	}

	public static void startActivity(Context context, Class<?> cls, String key, Bundle b) {
		Intent intent = new Intent(context, cls);
		if (!isEmPty(key)) {
			intent.putExtra(key, b);
		}
		context.startActivity(intent);
	}

	public static void closeKeyboard(Activity act) {
		InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(act.getWindow().getDecorView().getWindowToken(), 0);
	}

	/** 宽松解析,日可以超出当月(如3月32日即4月1日),秒可省 **/
	public static Date StrToDate(String str) {
		try {
			return new SimpleDateFormat(FORMAT).parse(str);
		} catch (ParseException e) {
			try {
				// Fallback for text in the form yyyy-MM-dd HH:mm without seconds; null when
				// neither pattern matches.
				return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(str);
			} catch (ParseException e1) {
				return null;
			}
		}
	}

	public static long dateToLong(String str) {
		Date d = StrToDate(str);
		return d == null ? 0 : d.getTime();
	}

	public static String DateToStr(Date d) {
		return new SimpleDateFormat(FORMAT).format(d);
	}

	public static String getCurrentTime() {
		return DateToStr(new Date());
	}

	/** 0为周日,6为周六 **/
	public static int CurrentDateGetWeek(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// Calendar numbers Sunday 1 through Saturday 7, so subtracting 1 gives the 0 to 6 range.
		return c.get(Calendar.DAY_OF_WEEK) - 1;
	}

	public static void getCacheBitmap(Context context, ImageView iv, String url, int defaultRes) {
		getCacheBitmap(context, iv, url, defaultRes, null);
	}

	/** 先显示默认图,后台下载后显示并缓存,再通知回调 **/
	public static void getCacheBitmap(Context context, final ImageView iv, final String url, int defaultRes,
			final BitmapLoadCallBack<View> cb) {
		// A cache hit is shown at once and the callback fires synchronously, with no default image
		// and no thread.
		Bitmap bm = cache.get(url);
		if (bm != null) {
			iv.setImageBitmap(bm);
			if (cb != null)
				cb.onLoadCompleted(iv, url, bm, null, null);
			return;
		}
		iv.setImageResource(defaultRes);
		// The tag records which url this view currently wants; a later call for another url
		// overwrites it.
		iv.setTag(url);
		new Thread() {
			public void run() {
				Bitmap b = null;
				try {
					InputStream in = new URL(url).openStream();
					b = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
				}
				final Bitmap bitmap = b;
				handler.post(new Runnable() {
					public void run() {
						if (bitmap == null) {
							if (cb != null)
								cb.onLoadFailed(iv, url, iv.getDrawable());
							return;
						}
						// Cached even when the view has moved on to another url, so a later
						// request for this url is a hit.
						cache.put(url, bitmap);
						// 列表复用时只给仍然对应此url的ImageView设置
						if (url.equals(iv.getTag()))
							iv.setImageBitmap(bitmap);
						if (cb != null)
							cb.onLoadCompleted(iv, url, bitmap, null, null);
					}
				});
			}
		}.start();
	}

	/** 按所有子项的高度设置ListView高度(放在ScrollView中时) **/
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows: 3 rows of 50 px with 2 px dividers give 150
		// + 2*2 = 154.
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
