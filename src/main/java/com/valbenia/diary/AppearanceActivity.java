/*
 * Lets the user edit theme and font settings, holding the choices in fields until OK stores them.
 * initValues loads the current values from the default SharedPreferences, and init builds the
 * option list and wires the handlers. Row 0 opens ThemeActivity for a result; the other rows open
 * a FontDialog whose result is copied into the field chosen by the row. OK stores all seven values
 * and returns RESULT_OK, while Cancel returns RESULT_CANCELED and drops the edits. After the
 * screen returns from being stopped, the password dialog is shown unless the "activityresult" flag
 * is true.
 */
package com.valbenia.diary;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.valbenia.diary.util.AppPreferenceManager;
import com.valbenia.diary.util.Constants;
import com.valbenia.diary.util.GlobalFunctions;

import java.util.ArrayList;

public class AppearanceActivity extends Activity {
    
    ListView                    lst_FontSettings;
    ArrayList<String>           str_Lists;
    boolean bFromBack;
    /**
     * Working copies of the stored settings; they change only in memory until the OK handler
     * writes them.
     */
    public int n_SelectedTitleFont, n_SelectedTitleSize, n_SelectedContentFont;
    public int n_SelectedContentSize, n_SelectedTitleColor, n_SelectedContentColor;
    public int n_SelectedTheme ;
    public int  n_Result;
    /**
     * Set from the tapped row position, so rows 1 to 6 built from Constants.RES_APPEARANCE_ITEM
     * must keep this order, with row 0 for the theme.
     */
    public int     n_Type;                                   // 1: Title Font   2: Title Size   3:Title Color  4: Content Font   5: Content Size   6: Content Color
                                        
    Button      btn_OK, btn_Cancel;
    
    @Override                           
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appearnace);
        AppPreferenceManager.initializePreferenceManager(getApplicationContext());
        initValues();
        init();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onStop() {
        bFromBack = true;
        super.onStop();
    }
    
    @Override
    protected void onResume() {
        // Runs only after onStop has set bFromBack. A false "activityresult" flag brings up the
        // password dialog, and the flag is then set true so the next resume skips it.
        if (bFromBack) {
            if (!AppPreferenceManager.getBoolean("activityresult", false)) {
                GlobalFunctions.showPasswordDlg(this);
                AppPreferenceManager.setBoolean("activityresult", true);
            }
            bFromBack = false;
        }
        super.onResume();
    }
    
    public void initValues() {
        SharedPreferences   sp                 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        bFromBack   = false;
        // Each key falls back to 0, except the two sizes, which default to 1. The keys must match
        // those written in the OK handler, including the spelling "font_titlecolore".
        n_SelectedTheme         = sp.getInt("theme", 0);
        n_SelectedTitleFont     = sp.getInt("font_titletype", 0);
        n_SelectedTitleSize     = sp.getInt("font_titlesize", 1);
        n_SelectedTitleColor    = sp.getInt("font_titlecolore", 0);
        n_SelectedContentFont   = sp.getInt("font_contenttype", 0);
        n_SelectedContentColor  = sp.getInt("font_contentcolor", 0);
        n_SelectedContentSize   = sp.getInt("font_contentsize", 1);
    }
    
    public void init() {
        lst_FontSettings = (ListView)findViewById(R.id.lst_settings_font);
        btn_OK      = (Button)findViewById(R.id.bt_fontsetting_ok);
        btn_Cancel  = (Button)findViewById(R.id.bt_fontsetting_cancel);
        str_Lists = new ArrayList<String>();
        // Adds one row per resource id in array order, which fixes the position numbers the click
        // handler depends on.
        for (int i = 0; i < Constants.RES_APPEARANCE_ITEM.length; i++) {
            str_Lists.add(getResources().getString(Constants.RES_APPEARANCE_ITEM[i]));
        }
        ArrayAdapter<String> str_Adapter = new ArrayAdapter<String>(this, R.layout.listitem_layout, str_Lists);
        lst_FontSettings.setAdapter(str_Adapter);
        
        lst_FontSettings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Request code 1895 links this launch to the check in onActivityResult.
                if (position == 0) {
                    Intent intent_Theme = new Intent(AppearanceActivity.this, ThemeActivity.class);
                    startActivityForResult(intent_Theme, 1895);
                } else {
                    // Remembers which row opened the dialog, because the dismiss listener reads it
                    // only after the dialog closes.
                    n_Type = position;
                    final FontDialog dlg = new FontDialog(AppearanceActivity.this, n_Type, n_SelectedTitleFont, n_SelectedTitleSize, n_SelectedTitleColor,
                                                                            n_SelectedContentFont, n_SelectedContentSize, n_SelectedContentColor);
                    // Touching outside does not close the dialog, so it closes only through its
                    // own controls or back.
                    dlg.setCanceledOnTouchOutside(false);
                    dlg.show();
                    dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            
                        }
                    });
                    // Dismiss fires on every close, including a cancel, because cancelling a
                    // dialog also dismisses it. Each time, getResult() is copied into exactly one
                    // field.
                    dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            n_Result = dlg.getResult();
                            // Font rows start at position 1, after the theme row, so subtracting 1
                            // gives cases 0 to 5. For example, tapping position 3 gives case 2 and
                            // updates the title color.
                            switch (n_Type-1) {
                                case 0:                         // Title Font
                                    n_SelectedTitleFont = n_Result;
                                    break;
                                case 1:                         //     Title Size
                                    n_SelectedTitleSize = n_Result;
                                    break;
                                case 2:                         // Title Color
                                    n_SelectedTitleColor = n_Result;
                                    break;
                                case 3:                         // Content Font
                                    n_SelectedContentFont = n_Result;
                                    break;
                                case 4:                         // Content Size
                                    n_SelectedContentSize = n_Result;
                                    break;                              
                                case 5:                         // Content Color
                                    n_SelectedContentColor = n_Result;
                                    break;
                                default:    
                                    break;
                            }
                        }
                    });                     
                }                
            }
        });
        btn_OK.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Sets the flag true before finishing, which makes the resume check in this
                // document's activities skip the password dialog.
                AppPreferenceManager.setBoolean("activityresult", true);
                SharedPreferences   sp                 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor edtor = sp.edit();
                
                edtor.putInt("theme", n_SelectedTheme);
                edtor.putInt("font_titletype", n_SelectedTitleFont);
                edtor.putInt("font_titlecolore", n_SelectedTitleColor);
                edtor.putInt("font_titlesize", n_SelectedTitleSize);
                edtor.putInt("font_contenttype", n_SelectedContentFont);
                edtor.putInt("font_contentsize", n_SelectedContentSize);
                edtor.putInt("font_contentcolor", n_SelectedContentColor);
                // commit writes synchronously, so the values are stored before finish hands the
                // result back.
                edtor.commit();
                Intent fontIntent = new Intent();
                // The result intent carries no extras; the caller learns only whether the user
                // chose OK or cancel.
                setResult(RESULT_OK, fontIntent);
                finish();
            }
        });
        
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Same flag handling as OK, but no preferences are written, so the edited fields
                // are discarded with the activity.
                AppPreferenceManager.setBoolean("activityresult", true);
                Intent fontIntent = new Intent();
                setResult(RESULT_CANCELED, fontIntent);
                finish();
            }
        });
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the theme screen changes the theme, and a missing "theme" extra
        // keeps the current value. Like the font choices, the new theme is stored only when OK is
        // pressed.
        if (requestCode == 1895 && resultCode == RESULT_OK) {
            n_SelectedTheme = data.getIntExtra("theme", n_SelectedTheme);
        }
    }  
    
    @Override
    public void onBackPressed() {
        // Leaving with back sets the flag true, the same as the OK and Cancel handlers.
        AppPreferenceManager.initializePreferenceManager(this);
        AppPreferenceManager.setBoolean("activityresult", true);
        super.onBackPressed();
    }
}
