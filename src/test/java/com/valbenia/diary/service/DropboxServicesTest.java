/*
 * Robolectric tests that run the Dropbox upload and download services against the local folder the
 * Dbx classes use as the Dropbox account. Each test writes the local backup archive in external
 * storage, the Dropbox copy, or both. It then starts the service and drains the main looper.
 * Finally it checks the notification text the service posted (id 1 for upload, 2 for download) and
 * the exact contents of the archive on each side. The @Before hook makes AsyncTask work run
 * inline, so all of a service's work finishes inside the helper.
 */
package com.valbenia.diary.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DropboxServicesTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final File local = new File(Environment.getExternalStorageDirectory(), "Diary Backup/life_diary_backup.zip");
    /**
     * This matches the DbxAccount root, "Dropbox" under the app's files directory, so a file
     * written here is what the services see as the Dropbox copy.
     */
    private final File remote = new File(app.getFilesDir(), "Dropbox/life_diary_backup.zip");

    @Before
    public void runAsyncTasksAtOnce() {
        // Any AsyncTask background step runs at once on the calling thread, so it is done before
        // the looper is idled and the notification is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void write(File file, String text) throws Exception {
        // The "Diary Backup" and "Dropbox" folders may not exist yet, and FileOutputStream cannot
        // create them.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes());
        out.close();
    }

    private String runAndReadNotification(Class<? extends Service> service, int id) {
        // Flags 0, start id 1.
        Robolectric.buildService(service).create().startCommand(0, 1);
        // Runs work posted to the main thread, such as onPostExecute, which must happen before the
        // notification exists.
        shadowOf(Looper.getMainLooper()).idle();
        // If nothing was posted under this id, this gives null and the next line fails with a
        // NullPointerException rather than an assertion message.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void uploadReplacesTheDropboxCopy() throws Exception {
        write(local, "new archive");
        // The old copy is longer than the new one, so only a full replacement passes the exact
        // check below; an overwrite that kept trailing bytes would fail it.
        write(remote, "an older and longer archive");

        assertEquals("Upload completed", runAndReadNotification(DropboxUploadService.class, 1));
        assertEquals("new archive", new String(Files.readAllBytes(remote.toPath())));
        // The local archive must survive the upload, so it must not be moved away.
        assertEquals("new archive", new String(Files.readAllBytes(local.toPath())));
    }

    @Test
    public void downloadCopiesTheArchiveIntoDiaryBackup() throws Exception {
        write(remote, "archive in dropbox");

        assertEquals("Download completed", runAndReadNotification(DropboxDownloadService.class, 2));
        assertEquals("archive in dropbox", new String(Files.readAllBytes(local.toPath())));
    }

    @Test
    public void uploadWithNoLocalArchiveReportsTheFailureAndKeepsTheDropboxCopy() throws Exception {
        write(remote, "archive in dropbox");

        assertEquals("Upload failed", runAndReadNotification(DropboxUploadService.class, 1));
        // A failed upload must leave the existing Dropbox copy as it was.
        assertEquals("archive in dropbox", new String(Files.readAllBytes(remote.toPath())));
    }

    @Test
    public void downloadWithNoArchiveInDropboxKeepsTheLocalArchiveAndReportsTheFailure() throws Exception {
        write(local, "earlier local archive");

        assertEquals("Download failed", runAndReadNotification(DropboxDownloadService.class, 2));
        assertEquals("earlier local archive", new String(Files.readAllBytes(local.toPath())));
    }
}
