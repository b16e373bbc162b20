/*
 * Uploads the local Diary Backup/life_diary_backup.zip to the root of the linked Dropbox account,
 * replacing any file already there. onCreate sets up the account manager and a shared notification
 * builder. The default onStartCommand hands each start to the deprecated onStart, which shows a
 * toast and runs SaveTask. SaveTask calls SaveFile on a background thread, and its result sets the
 * notification text under id 1 and a toast before the service stops itself.
 */
package com.valbenia.diary.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.dropbox.sync.android.DbxAccountManager;
import com.dropbox.sync.android.DbxFile;
import com.dropbox.sync.android.DbxFileSystem;
import com.dropbox.sync.android.DbxPath;
import com.valbenia.diary.R;
import com.valbenia.diary.SplashActivity;
import com.valbenia.diary.util.AppPreferenceManager;

import java.io.File;
import java.io.FileNotFoundException;

public class DropboxUploadService extends Service implements DbxFileSystem.SyncStatusListener {

    /**
     * Holds the Dropbox file opened by the latest SaveFile call; it is closed at the end of each
     * upload.
     */
    DbxFile dbxFileBackup = null;

    private DbxAccountManager mDbxAcctMgr;
    private NotificationManager mNotifyManager;
    private Notification.Builder mBuilder;

    int id = 1; // Notifiacationにて判別するＩＤ

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



    @Override
    public void onCreate() {

        AppPreferenceManager.initializePreferenceManager(getApplicationContext());
        // As in the download service, activityresult is set to true as soon as the service is
        // created.
        AppPreferenceManager.setBoolean("activityresult", true);

        mDbxAcctMgr = DbxAccountManager.getInstance(getApplicationContext(), "YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");

        mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        /*
         * Notification.Builderのインスタンスを作成してNotificationを構築するための設定を開始します。
         * 今回はコンストラクタに対するContextとして、getApplicationContext()を指定しています
         */
        mBuilder = new Notification.Builder(getApplicationContext());

        /*
         * setContentTitleで第一引数のStringをNotificationのタイトルとして指定しています。
         * setContentTextを使い、第一引数のStringをNotificationのテキストとして指定しています。
         * setSmallIconを使い、第一引数のIntとしてアイコンのリソースIDを指定しています。
         */
        mBuilder.setContentTitle("Upload To Dropbox")
                .setContentText("Upload in Progress")
                .setSmallIcon(R.drawable.lifediary_icon);

        mBuilder.setAutoCancel(true);

        /*
         * Notificationがタップされた時に起動するActivityをIntentを使って指定します。
         * Intentの第一引数にContextを、第二引数に起動させたいActivityを指定します。
         */
        Intent intent = new Intent(this, SplashActivity.class);
        /*
         * getActivityメソッドを使い、PendingIntentのインスタンスを生成します。
         * 第一引数にContextを、第二引数には任意のリクエストコードを指定します。
         * 第三引数には、先程生成したIntentを指定します。
         * 第四引数にはFlagを指定しますが、ここでは"0"を指定しておきます。
         */
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);

        mBuilder.setContentIntent(contentIntent);
        super.onCreate();
    }

    /**
     * Returning the superclass result keeps its default behaviour, which includes calling onStart
     * below, where the upload begins.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {

        Toast.makeText(getApplicationContext() ,"Uploading archive file to Dropbox", Toast.LENGTH_LONG).show();
        new SaveTask().execute();
        super.onStart(intent, startId);
    }

    /**
     * Returns true once the local file has been written to the Dropbox path and closed; any
     * exception, including a missing local file when a remote copy exists, returns false.
     */
    public boolean SaveFile()
    {
        String strBackupPath = Environment.getExternalStorageDirectory().getPath() + "/" + "Diary Backup";

        try
        {
            String strBackupFile = "life_diary_backup.zip";
            String strDbxFile = "life_diary_backup.zip";
            DbxPath testPath = new DbxPath(DbxPath.ROOT, strDbxFile);
            DbxFileSystem dbxFs = DbxFileSystem.forAccount(mDbxAcctMgr.getLinkedAccount());
            File fBackup = new File(strBackupPath, strBackupFile);
            // File.length() is 0 when the local file does not exist; this length is the
            // denominator for the percent below.
            long total = fBackup.length();

            // Registers this service for sync status changes, whose callback here does nothing.
            dbxFs.addSyncStatusListener(this);

            // When nothing exists at the path, a new file is created without checking the local
            // backup first.
            if (!dbxFs.exists(testPath))
            {
                // Path does not exist, so create the file
                dbxFileBackup = dbxFs.create(testPath);

            } else
            {
                // The old backup is deleted first, so the new one is written to a fresh file; with
                // no local backup to replace it, it stays.
                if (!fBackup.exists())
                {
                    throw new FileNotFoundException(fBackup.getPath());
                }
                dbxFs.delete(testPath);

                dbxFileBackup = dbxFs.create(testPath);
            }

            try
            {
                // Copies the whole local file into the Dropbox file in one call, so progress is
                // only reported after it returns.
                dbxFileBackup.writeFromExistingFile(fBackup, false);

                // Both sizes are long, so the arithmetic does not overflow; if the Dropbox size
                // equals the local length, say 2097152 of 2097152, the bar shows 100.
                mBuilder.setProgress(100, (int) (dbxFileBackup.getInfo().size * 100 / total), false);

                Log.e("Download Progress", "" + (int)(dbxFileBackup.getInfo().size * 100 / total));

                mNotifyManager.notify(id, mBuilder.build());
            }finally
            {
                // The Dropbox file is closed whether or not the write throws.
                dbxFileBackup.close();
            }
            return true;

        }catch (Exception e)
        {
            // Failures are printed, and SaveTask shows "Upload failed".
            System.out.println("Save Error : " + e.toString());
        }
        return false;
    }

    @Override
    public void onSyncStatusChange(DbxFileSystem dbxFs) {
    }

    /**
     * Runs SaveFile on a background thread between notification set-up and the final report.
     */
    class SaveTask extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            //onPreExecuteはUIスレッドで実行される

            mBuilder.setProgress(100, 0, false);
            mNotifyManager.notify(id, mBuilder.build());
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            //AsyncTaskの最後にUIスレッドで実行される
            super.onPostExecute(result);
            mBuilder.setContentText(result ? "Upload completed" : "Upload failed");

            // Setting the max to 0 takes the progress bar away and keeps the result text.
            mBuilder.setProgress(0, 0, false);
            mNotifyManager.notify(id, mBuilder.build());

            Toast.makeText(getApplicationContext(), result ? "Upload to Dropbox finished" : "Upload to Dropbox failed", Toast.LENGTH_LONG).show();

            // The service stops after one upload, whatever the result.
            stopSelf();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return SaveFile();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            mBuilder.setProgress(100, values[0], false);
            mNotifyManager.notify(id, mBuilder.build());

            super.onProgressUpdate(values);
        }
    }



}
