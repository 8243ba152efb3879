/*
 * Checks NotificationUtil's alarm scheduling and NotificationReceive's display under Robolectric's
 * shadow AlarmManager and NotificationManager. notifyObject builds a NotifyObject of type 3 from a
 * first time and optional extra times. notifyByAlarm must schedule one alarm per extra time, or
 * one at the first time when there are none, repeating daily when its last argument is true.
 * Firing an alarm and idling the main looper shows notification 3, whose click opens MainActivity
 * with the param extra. clearAllNotifyMsg must remove every alarm and notification.
 */
package com.zaltanex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.torsavel.base.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * With no varargs the times list stays empty, which selects the first-time case.
     */
    private static NotifyObject notifyObject(Long firstTime, Long... times) {
        NotifyObject notify = new NotifyObject();
        notify.firstTime = firstTime;
        notify.times.addAll(Arrays.asList(times));
        // The type is also the id the shown notification is looked up by below.
        notify.type = 3;
        notify.title = "Energy";
        notify.content = "Your energy is full";
        notify.subText = "Game";
        notify.icon = android.R.drawable.ic_dialog_info;
        notify.activityClass = MainActivity.class;
        notify.param = "from=notice";
        return notify;
    }

    @Test
    public void eachTimeGetsAnAlarmThatShowsTheNotification() {
        // With times given, the first time 1000 gets no alarm of its own.
        NotificationUtil.notifyByAlarm(context, notifyObject(1000L, 5000L, 9000L), false);
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        assertEquals(5000L, scheduled.get(0).triggerAtTime);
        assertEquals(9000L, scheduled.get(1).triggerAtTime);

        alarms.fireAlarm(scheduled.get(0));
        // The receiver's work is queued on the main looper and only runs on idle.
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(notifications).getNotification(3);
        assertEquals("Energy", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your energy is full", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Game", shown.extras.getString(Notification.EXTRA_SUB_TEXT));
        assertEquals(android.R.drawable.ic_dialog_info, shown.getSmallIcon().getResId());
        // The saved intent is the one wrapped in the notification's PendingIntent.
        Intent click = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), click.getComponent().getClassName());
        assertEquals("from=notice", click.getStringExtra("param"));
    }

    @Test
    public void withoutTimesTheFirstTimeIsUsedAndRetryRepeatsDaily() {
        NotificationUtil.notifyByAlarm(context, notifyObject(7000L), false);
        NotificationUtil.notifyByAlarm(context, notifyObject(8000L), true);
        NotificationUtil.notifyByAlarm(context, notifyObject(1000L, 9000L), true);
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(3, scheduled.size());
        assertEquals(7000L, scheduled.get(0).triggerAtTime);
        // An interval of 0 is a one-shot alarm, since retry was false.
        assertEquals(0L, scheduled.get(0).interval);
        assertEquals(8000L, scheduled.get(1).triggerAtTime);
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.get(1).interval);
        // With retry true the extra time, not the first time, is scheduled and repeats daily.
        assertEquals(9000L, scheduled.get(2).triggerAtTime);
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.get(2).interval);
    }

    @Test
    public void clearCancelsEveryAlarmAndNotification() {
        NotificationUtil.notifyByAlarm(context, notifyObject(1000L, 5000L, 9000L), false);
        ReflectionHelpers.setStaticField(NotificationUtil.class, "count", 0); // the app's process restarts
        NotificationUtil.notifyByAlarm(context, notifyObject(1000L, 7000L), false);
        // Two alarms from the first call and one from the second, made after the count reset.
        assertEquals(3, alarms.getScheduledAlarms().size());
        // Fires one alarm so a notification is showing and clearing has something to remove.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        // After the reset, clearing must still cancel the alarms made before it as well as the new
        // one.
        NotificationUtil.clearAllNotifyMsg(context);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void anotherActionOrNoNotifyShowsNothing() throws Exception {
        // NotifyObject.to turns the object into the string carried in the KEY_NOTIFY extra.
        String notifyData = NotifyObject.to(notifyObject(1000L));
        new NotificationReceive().onReceive(context, new Intent("other.ACTION").putExtra("KEY_NOTIFY", notifyData));
        // The right action without notify data must show nothing either.
        new NotificationReceive().onReceive(context, new Intent("com.torsavel.base.TIMER_ACTION"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
