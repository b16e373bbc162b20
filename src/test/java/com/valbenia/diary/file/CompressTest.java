/*
 * Checks that Compress archives only the sources that exist.
 */
package com.valbenia.diary.file;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.zip.ZipFile;

public class CompressTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aMissingSourceFolderIsSkipped() throws Exception {
        File db = tmp.newFile("Entries.db");
        // The two folder paths are never created, so only Entries.db exists.
        String[] sources = {db.getPath(), tmp.getRoot() + "/AudioRecorder/", tmp.getRoot() + "/Photos/"};
        File zip = new File(tmp.getRoot(), "backup.zip");

        new Compress(sources, zip.getPath()).zip(sources, zip.getPath());
        ZipFile zipFile = new ZipFile(zip);
        assertEquals(1, zipFile.size());
        // A plain file is stored under its bare name, without its folder path.
        assertEquals("Entries.db", zipFile.entries().nextElement().getName());
        zipFile.close();
    }
}
