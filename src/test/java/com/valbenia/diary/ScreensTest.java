/*
 * Checks the about, password, theme and appearance behaviour of the screens by opening them as the
 * launcher does and reading back views, dialogs and the default preferences. changeAppearance
 * walks the full appearance flow, theme first and then one FontDialog pick. The OK and cancel
 * tests therefore start from the same changes.
 */
package com.valbenia.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valbenia.diary.util.AppPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The default store, the same one the screens write to and GlobalFunctions reads from.
     */
    private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /** Opens the launcher's entry at position, as a tap there does. */
    private <T extends Activity> ActivityController<T> openFromLauncher(Class<T> screen, int position) {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ((ListView) splash.findViewById(R.id.lst_menu_main)).performItemClick(null, position, position);
        // setup runs create, start and resume with the launcher's intent.
        return Robolectric.buildActivity(screen, shadowOf(splash).getNextStartedActivity()).setup();
    }

    @Test
    public void aboutShowsTheDescriptionAndCloseFinishes() {
        AboutAppActivity about = openFromLauncher(AboutAppActivity.class, 2).get();
        String text = ((TextView) about.findViewById(R.id.txt_about_description)).getText().toString();
        // The description joins its string resources with newlines; only the first two and the
        // last two are checked.
        assertTrue(text.startsWith(about.getString(R.string.str_description1) + "\n" + about.getString(R.string.str_description2)));
        assertTrue(text.endsWith(about.getString(R.string.str_description11) + "\n" + about.getString(R.string.str_description12)));

        about.findViewById(R.id.btn_about_close).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void aScreenResumedAfterStopAsksForThePassword() {
        sp.edit().putString("password", "secret").commit();
        ActivityController<BackupActivity> backup = openFromLauncher(BackupActivity.class, 1);
        backup.pause().stop();
        // The flag is cleared before the return; with it false, the resumed screen shows the
        // prompt, as the dialog check below confirms.
        AppPreferenceManager.setBoolean("activityresult", false);
        backup.restart().start().resume();

        AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dlg.isShowing());
        // The dialog's custom view is the password EditText from showPasswordDlg.
        EditText field = (EditText) shadowOf(dlg).getView();
        field.setText("wrong");
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A wrong entry keeps the dialog open.
        assertTrue(dlg.isShowing());
        field.setText("secret");
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dlg.isShowing());
    }

    @Test
    public void aboutLeftWithoutClosingAsksForThePasswordOnReturn() {
        sp.edit().putString("password", "secret").commit();
        // Leaving About without the close button still prompts on the way back.
        openFromLauncher(AboutAppActivity.class, 2).pause().stop().restart().start().resume();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aScreenResumedWithoutAStoredPasswordShowsNoDialog() {
        ActivityController<BackupActivity> backup = openFromLauncher(BackupActivity.class, 1);
        backup.pause().stop();
        AppPreferenceManager.setBoolean("activityresult", false);
        backup.restart().start().resume();
        // With no stored password, showPasswordDlg returns before building any dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void baseActivityShowsThenHidesItsLoadingDialog() {
        BaseActivity base = Robolectric.setupActivity(BaseActivity.class);
        // true shows the dialog and false hides that same dialog.
        base.showLoadingDialog(true);
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg.isShowing());
        base.showLoadingDialog(false);
        assertFalse(dlg.isShowing());
    }

    @Test
    public void themeScreenChecksTheSavedThemeAndReturnsTheTappedOne() {
        sp.edit().putInt("theme", 3).commit();
        ThemeActivity theme = Robolectric.setupActivity(ThemeActivity.class);
        ListView list = (ListView) theme.findViewById(R.id.lst_themes);
        // Five themes are listed, and the saved value 3 is the checked row.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(3, list.getCheckedItemPosition());

        list.performItemClick(null, 4, 4);
        assertEquals(Activity.RESULT_OK, shadowOf(theme).getResultCode());
        // Tapping row 4 returns it as the theme extra with RESULT_OK and finishes the screen.
        assertEquals(4, shadowOf(theme).getResultIntent().getIntExtra("theme", -1));
        assertTrue(theme.isFinishing());
    }

    /** Picks a theme in ThemeActivity and the choice at pick in the FontDialog of the item. */
    private AppearanceActivity changeAppearance(int item, int pick) {
        AppearanceActivity appearance = openFromLauncher(AppearanceActivity.class, 0).get();
        ListView list = (ListView) appearance.findViewById(R.id.lst_settings_font);
        // Seven rows, one per RES_APPEARANCE_ITEM entry; row 0 opens ThemeActivity for a result.
        assertEquals(7, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent themeIntent = shadowOf(appearance).getNextStartedActivityForResult().intent;
        assertEquals(ThemeActivity.class.getName(), themeIntent.getComponent().getClassName());
        // Theme 2 is handed back as if it had been picked in ThemeActivity.
        shadowOf(appearance).receiveResult(themeIntent, Activity.RESULT_OK, new Intent().putExtra("theme", 2));

        list.performItemClick(null, item, item);
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg instanceof FontDialog);
        ((ListView) dlg.findViewById(R.id.lst_font_choices)).performItemClick(null, pick, pick);
        // Idling lets the dismissal run before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dlg.isShowing());
        return appearance;
    }

    @Test
    public void appearanceOkSavesTheSevenPreferences() {
        // Row 5 is Content Size: FontDialog type 5 shows the sizes list ((5 - 1) % 3 = 1), and
        // choice 2 is stored as font_contentsize.
        AppearanceActivity appearance = changeAppearance(5, 2);
        appearance.findViewById(R.id.bt_fontsetting_ok).performClick();
        assertEquals(2, sp.getInt("theme", -1));
        assertEquals(2, sp.getInt("font_contentsize", -1));
        // Untouched items are saved too, with title size 1 and the rest 0.
        assertEquals(1, sp.getInt("font_titlesize", -1));
        assertEquals(0, sp.getInt("font_titletype", -1));
        assertEquals(0, sp.getInt("font_titlecolore", -1));
        assertEquals(0, sp.getInt("font_contenttype", -1));
        assertEquals(0, sp.getInt("font_contentcolor", -1));
        assertTrue(appearance.isFinishing());
    }

    @Test
    public void appearanceCancelSavesNothing() {
        AppearanceActivity appearance = changeAppearance(3, 4);
        appearance.findViewById(R.id.bt_fontsetting_cancel).performClick();
        // Cancel drops both the theme and the title colour picked in row 3.
        assertFalse(sp.contains("theme"));
        assertFalse(sp.contains("font_titlecolore"));
        assertTrue(appearance.isFinishing());
    }

    @Test
    public void fontDialogClosedWithoutAPickKeepsTheCurrentValue() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Type 2 is Title Size, so the third argument, 2, is the current value and the sizes list
        // is shown.
        FontDialog dlg = new FontDialog(activity, 2, 0, 2, 0, 0, 1, 0);
        dlg.show();
        ListView list = (ListView) dlg.findViewById(R.id.lst_font_choices);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(2, list.getCheckedItemPosition());
        dlg.cancel();
        // Cancelling without a tap leaves the result at that current value.
        assertEquals(2, dlg.getResult());
    }
}
