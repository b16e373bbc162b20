/*
 * Shows the app's description in a screen with a close button, and takes part in the password
 * check shared with the other screens. Stopping the activity marks it, and the next resume shows
 * the password dialog unless the stored "activityresult" flag is already true. Closing the screen
 * through finish sets that flag to true.
 */
package com.valbenia.diary;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valbenia.diary.util.AppPreferenceManager;
import com.valbenia.diary.util.GlobalFunctions;

public class AboutAppActivity extends Activity {
    
    TextView txtAbout;
    ImageButton btnClose;
    /**
     * True only between onStop and the next onResume, so the password check runs when the screen
     * comes back from being fully hidden, not on first start.
     */
    boolean bFromBack;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_aboutapp);
        AppPreferenceManager.initializePreferenceManager(this);
        bFromBack = false;
        txtAbout      = (TextView)findViewById(R.id.txt_about_description);
        btnClose      = (ImageButton)findViewById(R.id.btn_about_close);
        
        // Joins the listed description strings in this order, one per line.
        txtAbout.setText(getResources().getString(R.string.str_description1)+"\n"
                        +getResources().getString(R.string.str_description2)+"\n"
                        +getResources().getString(R.string.str_description3)+"\n"
                        +getResources().getString(R.string.str_description4)+"\n"
                        +getResources().getString(R.string.str_description5)+"\n"
                        +getResources().getString(R.string.str_description7)+"\n"
                        +getResources().getString(R.string.str_description8)+"\n"
                        +getResources().getString(R.string.str_description9)+"\n"
                        +getResources().getString(R.string.str_description11)+"\n"
                        +getResources().getString(R.string.str_description12));
        
        btnClose.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    @Override
    protected void onResume() {
        if (bFromBack) {
            // When the flag is false, the password dialog is shown and the flag is then set true,
            // so the next resume skips it unless other code sets it false again.
            if (!AppPreferenceManager.getBoolean("activityresult", false)) {
                GlobalFunctions.showPasswordDlg(this);
                AppPreferenceManager.setBoolean("activityresult", true);
            }
            bFromBack = false;
        }
        
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        
        // isFinishing separates closing this screen, by the close button or back, from merely
        // being hidden; only closing sets the flag.
        if (isFinishing()) {
            AppPreferenceManager.setBoolean("activityresult", true);
        }
        super.onPause();
    }
    
    @Override
    protected void onStop() {
        bFromBack = true;
        super.onStop();
    }
}
