// Stand-in for the Dropbox Sync SDK (no registry serves it): sign-in is not rebuilt, the
// account is always linked.
package com.dropbox.sync.android;

import android.content.Context;

public class DbxAccountManager {

    private final DbxAccount account;

    private DbxAccountManager(Context context) {
        account = new DbxAccount(context.getApplicationContext());
    }

    /**
     * appKey and appSecret are ignored here.
     */
    public static DbxAccountManager getInstance(Context context, String appKey, String appSecret) {
        return new DbxAccountManager(context);
    }

    /**
     * Never null here, unlike the SDK, which gives null when no account is linked.
     */
    public DbxAccount getLinkedAccount() {
        return account;
    }
}
