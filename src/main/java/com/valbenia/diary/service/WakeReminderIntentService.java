/*
 * Wraps each queued intent's work in a partial wake lock, so the CPU keeps running while
 * doReminderWork executes on the worker thread.
 */
package com.valbenia.diary.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * Runs doReminderWork while it holds a partial wake lock, so the device stays awake for the work.
 */
public abstract class WakeReminderIntentService extends IntentService {

    abstract void doReminderWork(Intent intent);

    public WakeReminderIntentService(String name) {
        super(name);
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "diary:reminder");
        lock.acquire();
        try {
            doReminderWork(intent);
        } finally {
            // The lock is released in finally, so the device can sleep again even if
            // doReminderWork throws.
            lock.release();
        }
    }
}
