/*
 * Owns the single OrmLite helper for the diary database, which lives as a file on external
 * storage. init creates or replaces the singleton and getInstance hands it out. getDaoDiary checks
 * a preference flag, so a database file swapped by a restore is reopened before entries are read.
 */
package com.valbenia.diary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.valbenia.diary.model.Diary;
import com.valbenia.diary.model.DiaryPhoto;
import com.valbenia.diary.model.DiaryVoice;

import java.io.File;
import java.sql.SQLException;

/**
 * Keeps the diary database in "Diary Database/Entries.db" on external storage, the file that
 * BackupActivity archives and restores.
 */
public class DatabaseManager {

    /**
     * Null until init runs; getInstance returns it as is.
     */
    private static DatabaseManager instance;

    private Context mContext;
    private DatabaseHelper mHelper;

    public static void init(Context context) {
        if (instance != null) {
            // The old helper is closed so that its connection to Entries.db is not left open when
            // init runs again.
            instance.mHelper.close();
        }
        // Only the application context is kept, so no Activity outlives its screen through this
        // singleton.
        instance = new DatabaseManager(context.getApplicationContext());
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    private DatabaseManager(Context context) {
        mContext = context;
        mHelper = new DatabaseHelper(context);
    }

    public Dao<Diary, Integer> getDaoDiary() throws SQLException {
        // A restore has replaced Entries.db: reopen it so the restored entries are read.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        if (sp.getBoolean("restorekey", false)) {
            mHelper.close();
            mHelper = new DatabaseHelper(mContext);
            // Clearing the flag makes the reopen happen once per restore, not on every call.
            sp.edit().putBoolean("restorekey", false).commit();
        }
        return mHelper.getDao(Diary.class);
    }

    static class DatabaseHelper extends OrmLiteSqliteOpenHelper {

        DatabaseHelper(Context context) {
            // Passing an absolute path as the database name makes SQLiteOpenHelper open the file
            // there; the version stays 1.
            super(context, databasePath(), null, 1);
        }

        private static String databasePath() {
            File folder = new File(Environment.getExternalStorageDirectory(), "Diary Database");
            folder.mkdirs();
            return new File(folder, "Entries.db").getPath();
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, Diary.class);
                TableUtils.createTableIfNotExists(connectionSource, DiaryPhoto.class);
                TableUtils.createTableIfNotExists(connectionSource, DiaryVoice.class);
            } catch (SQLException e) {
                // onCreate cannot throw SQLException, so the exception is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        }
    }
}
