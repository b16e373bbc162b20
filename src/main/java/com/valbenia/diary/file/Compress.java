/*
 * Writes the given paths into one ZIP archive. Plain files go at the archive root, and folders are
 * flattened one level so their direct files sit under the folder name. Each file is streamed in
 * through addEntry.
 */
package com.valbenia.diary.file;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips files and folders: a file under its own name, each file of a folder under
 * folder-name/file-name.
 */
public class Compress {

    private static final int BUFFER = 2048;

    /**
     * zip() is given the sources and the archive again.
     */
    public Compress(String[] files, String zipFile) {
    }

    public void zip(String[] sources, String zipFile) {
        try {
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
            for (String source : sources) {
                File file = new File(source);
                if (file.isDirectory()) {
                    // Only direct files are archived and subfolders are skipped, so
                    // Photos/photo1.jpg is stored but a file one folder deeper is not.
                    for (File child : file.listFiles()) {
                        if (child.isFile()) {
                            addEntry(out, child, file.getName() + "/" + child.getName());
                        }
                    }
                } else if (file.exists()) {
                    // A source that is neither a folder nor an existing file adds nothing.
                    addEntry(out, file, file.getName());
                }
            }
            // Closing writes the archive's central directory; the file is not a readable ZIP
            // before this.
            out.close();
        } catch (Exception e) {
            System.out.println("zip Error : " + e.toString());
        }
    }

    private void addEntry(ZipOutputStream out, File file, String name) throws Exception {
        byte[] data = new byte[BUFFER];
        FileInputStream in = new FileInputStream(file);
        out.putNextEntry(new ZipEntry(name));
        int count;
        while ((count = in.read(data, 0, BUFFER)) != -1) {
            out.write(data, 0, count);
        }
        in.close();
        out.closeEntry();
    }
}
