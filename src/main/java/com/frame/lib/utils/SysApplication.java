/*
 * Process-wide singleton list of Activities that callers register; it can finish every Activity of
 * one class or all of them at once. Entries already finishing are pruned only when a new one is
 * added.
 */
package com.frame.lib.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 保存打开的Activity,exit()关闭全部(不结束进程)
 */
public class SysApplication {
	private static SysApplication instance;
	private List<Activity> list = new LinkedList<Activity>();

	private SysApplication() {
	}

	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	public void addActivity(Activity act) {
		// 没有地方移除,所以添加时清掉已经结束的
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).isFinishing()) {
				list.remove(i);
			}
		}
		list.add(act);
	}

	/** 关闭某个类的Activity **/
	public void closeActivity(Class<?> cls) {
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).getClass() == cls) {
				// Walking backwards keeps the indexes of unvisited entries valid while removing.
				list.remove(i).finish();
			}
		}
	}

	public void exit() {
		for (Activity act : list) {
			act.finish();
		}
		list.clear();
	}
}
