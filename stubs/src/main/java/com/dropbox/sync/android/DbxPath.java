// Stand-in for the Dropbox Sync SDK: a path in the account's folder.
package com.dropbox.sync.android;

public class DbxPath {

    public static final DbxPath ROOT = new DbxPath("");

    final String path;

    /**
     * Private here; the SDK's DbxPath(String) constructor is public.
     */
    private DbxPath(String path) {
        this.path = path;
    }

    public DbxPath(DbxPath parent, String name) {
        this(parent.path + "/" + name);
    }
}
