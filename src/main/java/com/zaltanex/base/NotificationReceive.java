/*
 * Shows a notification when the app's timer broadcast arrives, ignoring other actions. The
 * "KEY_NOTIFY" extra is rebuilt into a NotifyObject and handed to NotificationUtil.
 */
package com.zaltanex.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public class NotificationReceive extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) { // 接收广播消息
		// The action is derived from the host app's package name, so broadcasts must use that
		// exact prefix.
		String TIMER_ACTION = context.getApplicationInfo().packageName + ".TIMER_ACTION";
		if (TIMER_ACTION.equals(intent.getAction())) {
			String notificationData = intent.getStringExtra("KEY_NOTIFY");
			String test = intent.getStringExtra("test");
			PLog.i("NotificationReceive", "test: "+test);
			// Whitespace-only payloads are dropped like missing ones.
			if (notificationData == null || notificationData.trim().length() == 0) {
				PLog.i("NotificationReceive", "KEY_NOTIFY is null : " + intent);
				return;
			}
			PLog.i("NotificationReceive", notificationData);
			// If decoding fails, the stack trace is printed and no notification is posted.
			try {
				NotifyObject noObj = NotifyObject.from(notificationData);
				if (noObj != null) {
					NotificationUtil.notifyByAlarmByReceiver(context, noObj);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

}
