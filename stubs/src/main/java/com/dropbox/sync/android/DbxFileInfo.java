// Stand-in for the Dropbox Sync SDK: what is known of a file.
package com.dropbox.sync.android;

/**
 * Only the size is kept here; the SDK's file info also carries the path and the modified time.
 */
public class DbxFileInfo {

    public final long size;

    DbxFileInfo(long size) {
        this.size = size;
    }
}
