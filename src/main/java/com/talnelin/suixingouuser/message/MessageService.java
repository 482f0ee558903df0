/*
 * Starts the shared MessageManager on each start request and stops it when the service is
 * destroyed; the service cannot be bound.
 */
package com.talnelin.suixingouuser.message;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 后台轮询新消息的服务：运行 MessageManager，停止时结束轮询
 */
public class MessageService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		MessageManager.getMsgManager(getApplicationContext()).messageStart();
		// START_STICKY asks the system to recreate the service after it is killed, which calls
		// onStartCommand again and restarts polling.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		MessageManager.getMsgManager(getApplicationContext()).messageStop();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
