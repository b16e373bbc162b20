// Stand-in for the Dropbox Sync SDK: the account's files, kept in a folder on the device.
package com.dropbox.sync.android;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class DbxFileSystem {

    public interface SyncStatusListener {
        void onSyncStatusChange(DbxFileSystem fs);
    }

    private final File root;

    private DbxFileSystem(File root) {
        this.root = root;
    }

    /**
     * Builds a new instance on every call, whereas the SDK returns one shared file system per
     * account.
     */
    public static DbxFileSystem forAccount(DbxAccount account) {
        account.root.mkdirs();
        return new DbxFileSystem(account.root);
    }

    private File file(DbxPath path) {
        return new File(root, path.path);
    }

    public boolean exists(DbxPath path) {
        return file(path).exists();
    }

    public boolean isFile(DbxPath path) {
        return file(path).isFile();
    }

    public boolean isFolder(DbxPath path) {
        return file(path).isDirectory();
    }

    public DbxFile open(DbxPath path) throws IOException {
        if (!isFile(path)) {
            throw new FileNotFoundException(path.path);
        }
        return new DbxFile(file(path));
    }

    public DbxFile create(DbxPath path) throws IOException {
        File file = file(path);
        if (!file.createNewFile()) {
            throw new IOException("exists: " + path.path);
        }
        return new DbxFile(file);
    }

    public void delete(DbxPath path) throws IOException {
        if (!file(path).delete()) {
            throw new FileNotFoundException(path.path);
        }
    }

    /**
     * The files are on the device already, so their sync status never changes.
     */
    public void addSyncStatusListener(SyncStatusListener listener) {
    }
}
