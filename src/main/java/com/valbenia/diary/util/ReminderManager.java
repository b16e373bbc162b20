/*
 * Schedules a daily alarm that starts ReminderService through AlarmManager.
 */
package com.valbenia.diary.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.valbenia.diary.service.ReminderService;

import java.util.Calendar;

public class ReminderManager {

    private Context mContext;
    private AlarmManager mAlarmManager;

    public ReminderManager(Context context) {
        mContext = context;
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Starts ReminderService at the given time and then once a day.
     */
    public void setReminder(Calendar when) {
        Intent intent = new Intent(mContext, ReminderService.class);
        // The same request code and intent yield a matching PendingIntent, so a later setReminder
        // replaces the earlier alarm instead of adding one.
        PendingIntent pi = PendingIntent.getService(mContext, 0, intent, 0);
        // RTC_WAKEUP fires at wall-clock time even while the device sleeps.
        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, when.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
    }
}
