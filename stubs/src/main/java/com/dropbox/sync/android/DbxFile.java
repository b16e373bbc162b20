// Stand-in for the Dropbox Sync SDK: a file in the account's folder.
package com.dropbox.sync.android;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DbxFile {

    private final File file;

    DbxFile(File file) {
        this.file = file;
    }

    public DbxFileInfo getInfo() {
        return new DbxFileInfo(file.length());
    }

    public FileInputStream getReadStream() throws IOException {
        return new FileInputStream(file);
    }

    /**
     * Copies the local file into this file; with shouldSteal the local file is then removed. A
     * file deleted since it was opened is not written.
     */
    public void writeFromExistingFile(File localFile, boolean shouldSteal) throws IOException {
        if (!file.exists()) {
            throw new FileNotFoundException("deleted: " + file.getName());
        }
        FileInputStream in = new FileInputStream(localFile);
        FileOutputStream out = new FileOutputStream(file);
        byte[] data = new byte[8192];
        int count;
        while ((count = in.read(data)) != -1) {
            out.write(data, 0, count);
        }
        in.close();
        out.close();
        if (shouldSteal) {
            localFile.delete();
        }
    }

    /**
     * Nothing is held open between calls.
     */
    public void close() {
    }
}
