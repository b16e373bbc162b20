/*
 * Robolectric tests for the daily diary reminder. After saving the switch and a 7:45 time in
 * default preferences, they send BOOT_COMPLETED and read back the next alarm. With the switch on,
 * they expect a repeating RTC_WAKEUP alarm for today at that time, aimed at ReminderService. With
 * it off, they expect no alarm. A separate test calls ReminderService directly and checks that it
 * posts notification 0, which opens SplashActivity, and that it releases its wake lock.
 */
package com.valbenia.diary.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.valbenia.diary.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager.ScheduledAlarm bootWithReminderSwitch(boolean on) {
        // commit rather than apply writes the values synchronously, so the boot receiver reads
        // them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("reminderswitch", on).putInt("reminderhour", 7).putInt("reminderminute", 45).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Gives null when nothing was scheduled, which the switch-off test relies on.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    @Test
    public void bootArmsTheDailyReminderAtTheSavedTime() {
        ShadowAlarmManager.ScheduledAlarm alarm = bootWithReminderSwitch(true);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(alarm.triggerAtTime);
        // The trigger must fall on today's date whatever the current time, so a 7:45 that has
        // already passed is not moved to tomorrow.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), when.get(Calendar.DAY_OF_YEAR));
        assertEquals(7, when.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, when.get(Calendar.MINUTE));
        // The alarm's PendingIntent has to start ReminderService itself.
        assertEquals(ReminderService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void bootWithTheSwitchOffArmsNothing() {
        assertNull(bootWithReminderSwitch(false));
    }

    @Test
    public void reminderPostsTheNotificationThatOpensTheApp() {
        ReminderService service = Robolectric.buildService(ReminderService.class).create().get();
        // Called directly rather than through startService, so the work runs synchronously on the
        // test thread before the checks.
        service.onHandleIntent(new Intent(app, ReminderService.class));

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("It's time to write your diary.", notification.tickerText);
        // Tapping the notification has to launch SplashActivity.
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The service must have taken a wake lock and released it by the time onHandleIntent
        // returns; if it took none, this gives null and fails.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
