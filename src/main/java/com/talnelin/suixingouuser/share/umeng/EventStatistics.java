/*
 * Sends analytics events whose id is the text of a string resource. statisticsCount counts one
 * occurrence, and statisticsCalculate also sends attributes and a numeric value.
 */
package com.talnelin.suixingouuser.share.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 友盟事件统计，事件 id 为字符串资源的文字
 */
public class EventStatistics {
	public static void statisticsCount(Context context, int id) {
		MobclickAgent.onEvent(context, context.getString(id));
	}

	public static void statisticsCalculate(Context context, int id, HashMap<String, String> map, int value) {
		MobclickAgent.onEventValue(context, context.getString(id), map, value);
	}
}
