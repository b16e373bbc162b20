/*
 * Copies life_diary_backup.zip from the root of the linked Dropbox account into a Diary Backup
 * folder on external storage. onCreate prepares the account manager and one notification builder
 * that every later step reuses. Each start command shows a toast and runs LoadTask, whose
 * background step calls loadFileFromDropbox while the builder's progress bar is reposted under
 * notification id 2. When the task ends, the notification and a toast report success or failure
 * and the service stops itself.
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

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class DropboxDownloadService extends Service implements DbxFileSystem.SyncStatusListener {

    private DbxAccountManager mDbxAcctMgr;

    private NotificationManager mNotifyManager;
    private Notification.Builder mBuilder;

    /**
     * Kept different from the upload service's id 1, so both notifications can show at once.
     */
    int id = 2; // Notifiacationにて判別するＩＤ

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        mDbxAcctMgr = DbxAccountManager.getInstance(getApplicationContext(), "YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");

        mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        mBuilder = new Notification.Builder(getApplicationContext());
        mBuilder.setContentTitle("Download from Dropbox")
                .setContentText("Download in Progress")
                .setSmallIcon(R.drawable.lifediary_icon);

        // Tapping the notification dismisses it as well as opening SplashActivity through the
        // content intent set below.
        mBuilder.setAutoCancel(true);

        Intent intent = new Intent(this, SplashActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);

        AppPreferenceManager.initializePreferenceManager(getApplicationContext());
        // The activityresult preference is set to true whenever the service is created, before any
        // download runs.
        AppPreferenceManager.setBoolean("activityresult", true);

        mBuilder.setContentIntent(contentIntent);

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Toast.makeText(getApplicationContext() ,"Downloading archive file from Dropbox", Toast.LENGTH_LONG).show();

        // Each start command launches its own LoadTask.
        new LoadTask().execute();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onSyncStatusChange(DbxFileSystem dbxFs) {
    }

    /**
     * Returns true only when the remote path is a file and every byte has been written locally; a
     * folder, a missing path or any exception gives false.
     */
    private boolean loadFileFromDropbox() {

        String strBackupPath = Environment.getExternalStorageDirectory().getPath() + "/" + "Diary Backup";
        String strBackupFile = "life_diary_backup.zip";
        int nCurSize = 0;


        try {
            DbxPath testPath = new DbxPath(DbxPath.ROOT, "life_diary_backup.zip");
            DbxFileSystem dbxFs = DbxFileSystem.forAccount(mDbxAcctMgr.getLinkedAccount());

            File backupFolder = new File(strBackupPath);
            // mkdir makes only this last folder level, under the external storage root.
            if (!backupFolder.exists())
            {
                backupFolder.mkdir();
            }

            File fileBackup = new File(strBackupPath, strBackupFile);


            if (dbxFs.isFile(testPath))
            {
                DbxFile testFile = dbxFs.open(testPath);

                // The remote size is the denominator for the percent shown in the notification.
                long total = testFile.getInfo().size;
                byte[] data = new byte[1024];
                int count;

                try {
                    FileInputStream fis = testFile.getReadStream();
                    BufferedInputStream buffer = new BufferedInputStream(fis, 1024);
                    // The previous local backup is removed only once the Dropbox copy is open
                    // for reading.
                    if (fileBackup.exists())
                    {
                        fileBackup.delete();
                    }
                    FileOutputStream fos =  new FileOutputStream(fileBackup);

                    // Copies in chunks of up to 1024 bytes until read returns -1 at the end of the
                    // stream.
                    while ((count = buffer.read(data, 0, data.length)) != -1)
                    {
                        nCurSize += count;

                        fos.write(data, 0, count);

                        // The 100L makes the product long, so large files don't overflow int; for
                        // example 524288 bytes read of 2097152 gives 524288 * 100 / 2097152 = 25
                        // percent.
                        mBuilder.setProgress(100, (int) (nCurSize * 100L / total), false);

                        Log.e("Download Progress", "" + (int) (nCurSize * 100L / total));

                        mNotifyManager.notify(id, mBuilder.build());
                    }

                    buffer.close();
                    fos.close();

                }finally {
                    // The Dropbox file is closed even when the copy throws.
                    testFile.close();
                }
                return true;
            }
            else if (dbxFs.isFolder(testPath))
            {

            }

        }catch (Exception e)
        {
            // Errors are printed, and LoadTask reports the download as failed.
            System.out.println("loadFileFromDropbox Error : " + e.toString());
        }
        return false;
    }


    /**
     * Wraps loadFileFromDropbox so it runs on a background thread, with the notification set up
     * before and finished after.
     */
    class LoadTask extends AsyncTask<Void, Integer, Boolean>
    {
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
            mBuilder.setContentText(result ? "Download completed" : "Download failed");

            // A max and progress of zero removes the bar, leaving only the result text.
            mBuilder.setProgress(0, 0, false);
            mNotifyManager.notify(id, mBuilder.build());

            Toast.makeText(getApplicationContext(), result ? "Download from Dropbox finished" : "Download from Dropbox failed", Toast.LENGTH_LONG).show();

            // Stops the service after the first task's result, whatever the outcome.
            stopSelf();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return loadFileFromDropbox();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            mBuilder.setProgress(100, values[0], false);
            mNotifyManager.notify(id, mBuilder.build());

            super.onProgressUpdate(values);
        }

}
}
