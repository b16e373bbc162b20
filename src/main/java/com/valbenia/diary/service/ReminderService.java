/*
 * Posts the diary reminder notification when the reminder work runs: it sets the activityresult
 * preference to true, then shows a titled notification that opens SplashActivity when tapped and
 * clears itself.
 */
package com.valbenia.diary.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valbenia.diary.R;
import com.valbenia.diary.SplashActivity;
import com.valbenia.diary.util.AppPreferenceManager;

public class ReminderService extends WakeReminderIntentService {

    /**
     * Every reminder is posted under this id, so a new one replaces any reminder still showing.
     */
    private static final int NOTIFICATION = 0;

    public ReminderService() {
        super("ReminderService");
    }

    @Override
    void doReminderWork(Intent intent) {

        AppPreferenceManager.initializePreferenceManager(getApplicationContext());
        AppPreferenceManager.setBoolean("activityresult", true);

        NotificationManager mgr = (NotificationManager)
        this.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent newIntent = new Intent(this, SplashActivity.class);

        CharSequence notificationTitle = "Life Diary!";
        int icon = R.drawable.lifediary_icon;
        CharSequence notificationText = "It's time to write your diary.";
        long notificationTime = System.currentTimeMillis();
        // The ticker text and timestamp go into the constructor; the title and tap action are
        // attached by setLatestEventInfo below.
        Notification notification = new Notification(icon, notificationText, notificationTime);

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, SplashActivity.class), 0);
        notification.setLatestEventInfo(this, notificationTitle, notificationText, contentIntent);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        SharedPreferences prefsManager = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        mgr.notify(NOTIFICATION, notification);
    }

}
