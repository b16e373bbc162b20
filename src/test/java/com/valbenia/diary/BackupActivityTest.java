/*
 * Drives BackupActivity through its list, entered the way the launcher enters it, and checks the
 * files and preferences each item produces on Robolectric's external storage. Positions 0 to 4 are
 * create backup, restore, auto-backup toggle, email all entries and instructions. Background tasks
 * run inline, and the main looper is drained after each tap so results and dialogs are in place
 * before the asserts.
 */
package com.valbenia.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.valbenia.diary.model.Diary;
import com.valbenia.diary.model.DoubleListModel;
import com.valbenia.diary.util.DatabaseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {

    /**
     * The root under which the database, the media folders and the backup archive are expected.
     */
    private final File storage = Environment.getExternalStorageDirectory();
    private BackupActivity backup;
    private ListView list;

    @Before
    public void openBackupFromLauncher() {
        // AsyncTasks run at once; their onPostExecute waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ((ListView) splash.findViewById(R.id.lst_menu_main)).performItemClick(null, 1, 1);
        // The intent captured from the launcher starts the screen, as a real tap would.
        backup = Robolectric.buildActivity(BackupActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        list = (ListView) backup.findViewById(R.id.lst_menu_backup);
    }

    private void tap(int position) {
        list.performItemClick(null, position, position);
        // Idling runs onPostExecute, and any dialog it shows, before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void addEntry(String title, String content, Date date) throws Exception {
        // The time 10:30 and the given date are what the email export prints.
        DatabaseManager.getInstance().getDaoDiary().create(new Diary("1", title, content, "10:30", "", "", "", 0, date));
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes());
        out.close();
    }

    private List<String> entryNames(File zip) throws Exception {
        List<String> names = new ArrayList<String>();
        ZipFile zipFile = new ZipFile(zip);
        zipFile.stream().forEach(e -> names.add(e.getName()));
        zipFile.close();
        return names;
    }

    @Test
    public void createWritesTheArchiveOfDatabaseAndMedia() throws Exception {
        addEntry("First", "kept", new Date());
        write(new File(storage, "Diary Database/AudioRecorder/voice1.3gp"), "voice");
        write(new File(storage, "Diary Database/Photos/photo1.jpg"), "photo");

        tap(0);
        List<String> names = entryNames(new File(storage, "Diary Backup/life_diary_backup.zip"));
        assertTrue(names.contains("Entries.db"));
        // Media files are stored one level deep under their folder name, matching Compress.
        assertTrue(names.contains("AudioRecorder/voice1.3gp"));
        assertTrue(names.contains("Photos/photo1.jpg"));
        // The loading dialog shown during the backup has been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void restoreBringsBackTheArchivedEntriesAndMedia() throws Exception {
        addEntry("First", "kept", new Date());
        File photo = new File(storage, "Diary Database/Photos/photo1.jpg");
        write(photo, "photo");
        tap(0);
        // Changes made after the backup, a second entry and a removed photo, are both undone by
        // the restore.
        addEntry("Second", "after the backup", new Date());
        photo.delete();

        tap(1);
        AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
        // The restore asks for confirmation, and the positive button starts it.
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("photo", new String(Files.readAllBytes(photo.toPath())));
        List<Diary> entries = DatabaseManager.getInstance().getDaoDiary().queryForAll();
        // Only the archived entry remains, so the Dao read after the restore sees the restored
        // file.
        assertEquals(1, entries.size());
        assertEquals("First", entries.get(0).getTitle());
    }

    @Test
    public void restoreWithNoArchiveKeepsTheEntries() throws Exception {
        addEntry("First", "kept", new Date());

        tap(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With no archive present, restore only shows the no-backup message and leaves the
        // database alone.
        assertEquals(backup.getString(R.string.str_sync_dropbox_state_nobackup), ShadowToast.getTextOfLatestToast());
        assertEquals(1, DatabaseManager.getInstance().getDaoDiary().queryForAll().size());
    }

    @Test
    public void autoBackupFlipsItsStatusAndPreference() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(backup);
        tap(2);
        // The default is false, so this passes only if true was actually stored.
        assertTrue(sp.getBoolean("autobackup", false));
        assertEquals("Enabled", ((DoubleListModel) list.getAdapter().getItem(2)).getStatus());
        tap(2);
        // Here the default is true, so the toggle must have stored false.
        assertFalse(sp.getBoolean("autobackup", true));
        assertEquals("Disabled", ((DoubleListModel) list.getAdapter().getItem(2)).getStatus());
    }

    @Test
    public void emailWritesAllEntriesAndSendsTheFile() throws Exception {
        // The deprecated Date constructor counts the year from 1900 and months from 0, so month 2
        // prints through MONTHS as March.
        addEntry("Trip", "The sea was calm.", new Date(124, 2, 5));

        tap(3);
        File file = new File(storage, "Diary Backup/AllEntry.txt");
        // Each entry is a date-and-time line, then the title, then the content, then two blank
        // lines.
        assertEquals("March 5, 2024 10:30\nTrip\nThe sea was calm.\n\n\n", new String(Files.readAllBytes(file.toPath())));
        Intent chooser = shadowOf(backup).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the email intent, which attaches the exported file as its stream.
        assertEquals(Uri.fromFile(file), email.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void instructionItemOpensTheInstructions() {
        tap(4);
        assertEquals(InstructionActivity.class.getName(), shadowOf(backup).getNextStartedActivity().getComponent().getClassName());
    }
}
