/*
 * Shows the main menu and, on a tap, starts either a screen or a Dropbox service chosen by the
 * same index. It first sets up the shared preference helper and the database singleton. The other
 * screens and the tests rely on both after launching from here.
 */
package com.valbenia.diary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valbenia.diary.service.DropboxDownloadService;
import com.valbenia.diary.service.DropboxUploadService;
import com.valbenia.diary.util.AppPreferenceManager;
import com.valbenia.diary.util.DatabaseManager;

/**
 * The launcher: opens the other screens and starts the Dropbox services.
 */
public class SplashActivity extends Activity {

    /**
     * In the order of arr_main_menu: three screens, then two services.
     */
    static final Class<?>[] MENU_TARGETS = {AppearanceActivity.class, BackupActivity.class, AboutAppActivity.class,
            DropboxUploadService.class, DropboxDownloadService.class};

    ListView lst_Menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Both must run before any screen opened from the menu uses AppPreferenceManager or
        // DatabaseManager.getInstance(), since both are unset until then.
        AppPreferenceManager.initializePreferenceManager(getApplicationContext());
        DatabaseManager.init(getApplicationContext());

        lst_Menu = (ListView) findViewById(R.id.lst_menu_main);
        lst_Menu.setAdapter(new ArrayAdapter<String>(this, R.layout.listitem_layout,
                getResources().getStringArray(R.array.arr_main_menu)));
        lst_Menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SplashActivity.this, MENU_TARGETS[position]);
                // Positions 0 to 2 are activities and 3 to 4 are services; tapping 3 starts
                // DropboxUploadService with startService.
                if (position < 3) {
                    startActivity(intent);
                } else {
                    startService(intent);
                }
            }
        });
    }
}
