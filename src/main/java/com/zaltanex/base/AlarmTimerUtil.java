/*
 * Schedules one-time or daily wake-up alarms that deliver a broadcast to NotificationReceive, and
 * cancels them. All three public methods build their PendingIntent through getPendingIntent. An
 * alarm is therefore identified by its id together with its action. Cancelling with the same pair
 * matches the scheduled alarm even without the extras, because PendingIntent matching ignores
 * extras.
 */
package com.zaltanex.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

//定时器：时间到了给NotificationReceive发广播
public class AlarmTimerUtil {

	private static PendingIntent getPendingIntent(Context context, int id, String action, Map<String, Serializable> params) {
		Intent intent = new Intent(action);
		intent.setClass(context, NotificationReceive.class);
		if (params != null) {
			for (Map.Entry<String, Serializable> entry : params.entrySet()) {
				intent.putExtra(entry.getKey(), entry.getValue());
			}
		}
		// With FLAG_UPDATE_CURRENT, scheduling again with the same id and action reuses the
		// existing PendingIntent and replaces its extras.
		return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static void setAlarmTimer(Context context, int id, long time, String action, Map<String, Serializable> params) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// time is wall-clock milliseconds since the epoch, as RTC_WAKEUP expects, and the alarm
		// wakes the device.
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, getPendingIntent(context, id, action, params));
	}

	//从firstTime开始每天重复
	public static void setRepeatingAlarmTimer(Context context, int id, long firstTime, String action, Map<String, Serializable> params) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, AlarmManager.INTERVAL_DAY, getPendingIntent(context, id, action, params));
	}

	public static void cancelAlarmTimer(Context context, String action, int id) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(getPendingIntent(context, id, action, null));
	}
}
