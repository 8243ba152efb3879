/*
 * Schedules notification alarms and later shows them. notifyByAlarm hands a serialised
 * NotifyObject to AlarmTimerUtil under the package's TIMER_ACTION, once for each positive time or
 * else once for firstTime, and each alarm gets a fresh id. The highest id used is kept in the
 * SHARE_PREFERENCE_NOTIFICATION preferences, so ids carry on after a process restart and
 * clearAllNotifyMsg can cancel every id from 1 up to it. notifyByAlarmByReceiver builds and posts
 * the notification through notifyMsg, which picks a builder by SDK level.
 */
package com.zaltanex.base;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class NotificationUtil {

	private static final String TAG = "NotificationUtil";
	/**
	 * Last alarm id handed out, shared by every call. Ids start at 1 because each use
	 * pre-increments it, and notifyByAlarm overwrites it from preferences at its start.
	 */
	private static int count = 0;

	public static void notifyByAlarm(Context context, NotifyObject notify,boolean retry) {
		// 获取手机状态栏，状态栏添加通知消息
		NotificationManager statusBar = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// clearAllNotifyMsg builds the same string and passes it with each id when cancelling.
		String timerAction = context.getApplicationInfo().packageName + ".TIMER_ACTION";
		// 进程重启后接着已保存的最大id编号，不覆盖旧的定时器
		count = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE).getInt("KEY_MAX_ALARM_ID", count);
		// The times list takes priority; firstTime is used only when the list is empty.
		if (notify.times.size() > 0) {
			for (long t : notify.times) {
				// Non-positive entries are skipped and use no id. Example: with a stored max of 3
				// and times {t1, 0, t2}, the alarms get ids 4 and 5, and 5 is saved.
				if (t > 0) {
					try {
						Map<String, Serializable> params = new HashMap<String, Serializable>();// 需要附加的参数
						params.put("KEY_NOTIFY_ID", notify.type);
						// If serialising throws IOException, the catch skips this time before
						// ++count runs, so no id is spent on it.
						params.put("KEY_NOTIFY", NotifyObject.to(notify));
						if (retry) {
							AlarmTimerUtil.setRepeatingAlarmTimer(context, ++count, t, timerAction,
									params);
							// continue keeps the one-shot timer below from also being set for this
							// time.
							continue;
						}
						AlarmTimerUtil.setAlarmTimer(context, ++count, t, timerAction, params);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// With no times and no positive firstTime nothing is scheduled, but the max id is
			// still written back unchanged.
			if (notify.firstTime > 0)
			{
				try {

					Map<String, Serializable> params = new HashMap<String, Serializable>();// 需要附加的参数
					params.put("KEY_NOTIFY_ID", notify.type);
					params.put("KEY_NOTIFY", NotifyObject.to(notify));
					if (retry) {
						AlarmTimerUtil.setRepeatingAlarmTimer(context, ++count, notify.firstTime, timerAction, params);
					} else {
						AlarmTimerUtil.setAlarmTimer(context, ++count, notify.firstTime, timerAction, params);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		SharedPreferences pre = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();// 获取编辑器
		ed.putInt("KEY_MAX_ALARM_ID", count);
		// commit writes synchronously, so the new maximum is stored before returning, and
		// clearAllNotifyMsg reads it to reach every id.
		ed.commit();
	}

	public static void notifyByAlarmByReceiver(Context context, NotifyObject notify) {
		if (context == null || notify == null) {
			return;
		}
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is notify.type, so a later notification of the same type replaces
		// one still on screen.
		notifyMsg(context, notify, notify.type, System.currentTimeMillis(), mNotificationManager);
	}

	private static void notifyMsg(Context context, NotifyObject notify, int notifyID, long time,
			NotificationManager mNotificationManager) {
		if (context == null || notify == null) {
			return;
		}
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// A non-positive time posts nothing; the receiver path always passes the current time.
		if (time <= 0) {
			return;
		}
		Intent intent = new Intent(context, notify.activityClass);
		if (notify.param != null && notify.param.trim().length() > 0) {
			intent.putExtra("param", notify.param);
		}
		Notification n = null;
		String text = notify.content;
		int requestCode = notifyID;
		// The request code equals the notification id, so notifications of one type share a
		// PendingIntent, and FLAG_UPDATE_CURRENT swaps in the newest extras such as param.
		PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// Android 8.0以上要处理ChannelId，Channel(渠道)可以看做是通知的分类
			String id = "my_channel_01";
			CharSequence name = "notice";
			int importance = NotificationManager.IMPORTANCE_LOW;
			NotificationChannel mChannel = new NotificationChannel(id, name, importance);
			mChannel.enableLights(true);
			mChannel.setDescription("just show notice");// 在设置的通知管理里能看到
			mChannel.enableLights(true);// 开启指示灯，如果设备有的话。
			mChannel.setLightColor(Color.GREEN);// 设置指示灯颜色
			mChannel.enableVibration(true);
			mChannel.setVibrationPattern(new long[] { 100, 200, 300, 400, 500, 400, 300, 200, 400 });
			// Runs on every post with the same channel id, so every notification from this method
			// goes to that one channel.
			mNotificationManager.createNotificationChannel(mChannel);// 创建渠道
			Notification.Builder m = new Notification.Builder(context, id);
			m.setAutoCancel(true)
					.setContentIntent(contentIntent)
					.setContentTitle(notify.title)
					.setContentText(notify.content)
					.setOngoing(false)
					.setSmallIcon(notify.icon)
					.setWhen(System.currentTimeMillis());
			if (notify.subText != null && notify.subText.trim().length() > 0)
				m.setSubText(notify.subText);
			n = m.build();
		} else {
			// Below O, levels M to N use the support builder and JELLY_BEAN to LOLLIPOP_MR1 the
			// platform builder; older levels leave n null.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

				NotificationCompat.Builder m = new NotificationCompat.Builder(context);
				m.setContentTitle(notify.title).setContentText(text).setSmallIcon(notify.icon)
						.setContentIntent(contentIntent).setAutoCancel(true).setOngoing(false)
						.setWhen(System.currentTimeMillis());
				if (notify.subText != null && notify.subText.trim().length() > 0)
					m.setSubText(notify.subText);
				n = m.build();
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {

				Notification.Builder m = new Notification.Builder(context);
				m.setAutoCancel(true).setContentIntent(contentIntent).setContentTitle(notify.title)
						.setContentText(notify.content).setOngoing(false).setSmallIcon(notify.icon)
						.setWhen(System.currentTimeMillis());
				if (notify.subText != null && notify.subText.trim().length() > 0)
					m.setSubText(notify.subText);
				n = m.build();
			}
		}
		// n is null below JELLY_BEAN, so nothing is shown there.
		if (n != null) {
			mNotificationManager.notify(notifyID, n);
		}
	}

	public static void clearAllNotifyMsg(Context context) {
		try {
			NotificationManager statusBar = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Removes every notification this app has on screen, not only the ones posted here.
			statusBar.cancelAll();
			String timerAction = context.getApplicationInfo().packageName + ".TIMER_ACTION";
			SharedPreferences pre = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION",
					Context.MODE_PRIVATE);
			int maxCount = pre.getInt("KEY_MAX_ALARM_ID", 0);

			// Ids start at 1 because notifyByAlarm pre-increments its counter. With no stored key
			// maxCount is 0 and no timer is cancelled.
			for (int i = 1; i <= maxCount; i++) { // 根据Id，来取消定时器
				AlarmTimerUtil.cancelAlarmTimer(context, timerAction, i);
			}
			// Once the key is removed, the next notifyByAlarm in the same process continues from
			// the static count, so new ids keep rising instead of starting again at 1.
			pre.edit().remove("KEY_MAX_ALARM_ID").commit();
		} catch (Exception e) {
			// Any failure, including a null context, is logged with its throwable and swallowed.
			PLog.e(TAG, "取消通知失败", e);
		}
	}
}
