/*
 * On any broadcast it receives, reschedules the reminder if the reminder switch preference is on,
 * using the saved hour and minute on the current date and handing that Calendar to
 * ReminderManager.setReminder.
 */
package com.valbenia.diary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ComponentInfo;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valbenia.diary.util.ReminderManager;

import java.util.Calendar;
import java.util.Date;

public class OnBootReceiver extends BroadcastReceiver {

    private static final String TAG = ComponentInfo.class.getCanonicalName();

    @Override
    public void onReceive(Context context, Intent intent) {

        ReminderManager reminderMgr = new ReminderManager(context);
        Calendar cal = Calendar.getInstance();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        // With the switch off or never saved, nothing is scheduled; unsaved hour and minute fall
        // back to 19:00.
        if (sp.getBoolean("reminderswitch", false)) {
            int hour = sp.getInt("reminderhour", 19);
            int minute = sp.getInt("reminderminute", 0);
            // Only hours and minutes are replaced, so seconds and milliseconds stay from the
            // current time.
            Date date = new Date();
            date.setHours(hour);
            date.setMinutes(minute);

            cal.setTime(date);

            // HOUR is the 12-hour field and the two numbers are joined with no separator, so 19:05
            // logs as 75.
            Log.e("setTime", "" + cal.get(Calendar.HOUR) + cal.get(Calendar.MINUTE));

            reminderMgr.setReminder(cal);
        }

    }
}
