/*
 * Checks the launcher's labels, and that a tap starts an activity or a service depending on its
 * position.
 */
package com.valbenia.diary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.valbenia.diary.service.DropboxUploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherListsItsEntriesAndOpensScreensAndServices() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ListView list = (ListView) splash.findViewById(R.id.lst_menu_main);
        // Same order as MENU_TARGETS, so each label maps to its target by index.
        String[] expected = {"Appearance", "Backup", "About", "Upload to Dropbox", "Download from Dropbox"};
        assertEquals(expected.length, list.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], list.getAdapter().getItem(i));
        }

        // Position 1 opens BackupActivity as an activity.
        list.performItemClick(null, 1, 1);
        assertEquals(BackupActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 3, 3);
        // Position 3 is a service, so it shows up among started services, not among activities.
        assertEquals(DropboxUploadService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
    }
}
