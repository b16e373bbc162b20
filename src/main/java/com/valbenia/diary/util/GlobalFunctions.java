/*
 * Shows a modal password prompt that stays open until the stored password is typed.
 */
package com.valbenia.diary.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class GlobalFunctions {

    /**
     * Asks for the password stored under "password" until the right one is entered. Shows
     * nothing when no password is stored.
     */
    public static void showPasswordDlg(final Activity activity) {
        // An empty default means no password is set, so the prompt is skipped.
        final String password = PreferenceManager.getDefaultSharedPreferences(activity).getString("password", "");
        if (password.length() == 0) {
            return;
        }
        final EditText edt_Password = new EditText(activity);
        edt_Password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Not cancelable, so back and outside taps cannot close it. The OK listener is null here
        // and replaced after show, because getButton returns the button only once the dialog is
        // shown.
        final AlertDialog dlg = new AlertDialog.Builder(activity)
                .setTitle("Enter Password")
                .setView(edt_Password)
                .setCancelable(false)
                .setPositiveButton("OK", null)
                .show();
        // Set after show, so a wrong password does not close the dialog.
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An exact, case-sensitive match is required; a miss clears the field and leaves
                // the dialog up.
                if (password.equals(edt_Password.getText().toString())) {
                    dlg.dismiss();
                } else {
                    edt_Password.setText("");
                    Toast.makeText(activity, "Wrong password", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
