/*
 * Shows five theme names in a single-choice list, pre-checks the index stored under "theme" in the
 * default shared preferences, and returns the tapped index to the caller as a "theme" extra with
 * RESULT_OK before finishing. onStop sets bFromBack and onResume reads it, so coming back to this
 * screen after it was stopped shows the password dialog when "activityresult" is false.
 */
package com.valbenia.diary;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valbenia.diary.util.AppPreferenceManager;
import com.valbenia.diary.util.GlobalFunctions;

import java.util.ArrayList;

public class ThemeActivity extends Activity {

	ListView lst_Themes;
	ArrayList<String> str_Lists;
	public int n_Selected;

	private boolean bFromBack;  //if move to another activity from this page.

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_theme);
		bFromBack = false;
		init();
	}
	
	@Override
	protected void onStop() {
		bFromBack = true;
		super.onStop();
	}

	@Override
	protected void onResume() {
		if (bFromBack){  //if this activity is resumed after being stopped
			if (!AppPreferenceManager.getBoolean("activityresult", false) )
			{
				GlobalFunctions.showPasswordDlg(this);
				// Setting the flag right after showing the dialog keeps later resumes from showing
				// it again while the flag stays true.
				AppPreferenceManager.setBoolean("activityresult", true);
			}	
			bFromBack = false;
		}
		super.onResume();
	}
	
	public void init() {
		lst_Themes = (ListView) findViewById(R.id.lst_themes);

		SharedPreferences sp = PreferenceManager
        			.getDefaultSharedPreferences(getApplicationContext());
		int n_Theme;
        // -1 marks a missing key, so with no saved theme the first row (index 0) is checked.
        if (sp.getInt("theme", -1) == -1) 	n_Theme = 0;
        else                     			n_Theme = sp.getInt("theme", -1);		

		// The order of these adds fixes the index returned: black is 0, brown 1, blue 2, pink 3,
		// vampire 4.
		str_Lists = new ArrayList<String>();
		str_Lists.add(getResources().getString(R.string.str_theme_black));
		str_Lists.add(getResources().getString(R.string.str_theme_brown));
		str_Lists.add(getResources().getString(R.string.str_theme_blue));
		str_Lists.add(getResources().getString(R.string.str_theme_pink));
		str_Lists.add(getResources().getString(R.string.str_theme_vampire));
		
		final ArrayAdapter<String> str_Adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, str_Lists);
		lst_Themes.setAdapter(str_Adapter);
		lst_Themes.setItemChecked(n_Theme, true);
		lst_Themes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				Intent intent_ok = new Intent();
				intent_ok.putExtra("theme", position);
				setResult(RESULT_OK, intent_ok);
				finish();
				// This is assigned only on a tap, after finish() has already been requested.
				n_Selected = position;
			}
		});
	}
}
