// Stand-in for the Dropbox Sync SDK: the linked account, whose files are kept in the folder
// "Dropbox" in the app's files directory.
package com.dropbox.sync.android;

import android.content.Context;

import java.io.File;

public class DbxAccount {

    final File root;

    DbxAccount(Context context) {
        root = new File(context.getFilesDir(), "Dropbox");
    }
}
