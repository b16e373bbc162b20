/*
 * Extracts each entry of a ZIP archive to location/entry-name, creating any missing folders, and
 * logs failures rather than throwing them.
 */
package com.valbenia.diary.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips every entry of an archive under a location, creating folders.
 */
public class Decompress {

    /**
     * unzip() is given the archive and the location again.
     */
    public Decompress(String zipFile, String location) {
    }

    public void unzip(String zipFile, String location) {
        try {
            ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
            byte[] data = new byte[2048];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(location, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Archives made by Compress have no folder entries, so parent folders are made
                // here before the file is opened.
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                int count;
                // read returns -1 at the end of the current entry, not of the archive, so this
                // loop copies exactly one entry.
                while ((count = in.read(data)) != -1) {
                    out.write(data, 0, count);
                }
                out.close();
                in.closeEntry();
            }
            in.close();
        } catch (Exception e) {
            System.out.println("unzip Error : " + e.toString());
        }
    }
}
