/*
 * Wraps a ProgressDialog that each loading() call creates and that dismissDialog() closes.
 */
package com.valbenia.diary;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog of BaseActivity. It is created before the activity has a window, so the
 * dialog itself is made only when it is shown.
 */
public class NetLoadingDailog {

    private Context mContext;
    private ProgressDialog mDialog;

    public NetLoadingDailog(Context context) {
        mContext = context;
    }

    public void loading() {
        // The dialog is indeterminate and not cancelable, so back cannot close it; only
        // dismissDialog does.
        mDialog = ProgressDialog.show(mContext, "", "Loading...", true, false);
    }

    public void dismissDialog() {
        // The null check lets dismissDialog run before any loading() call.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
