/*
 * Fixed lookup tables shared by the screens: month names for formatting dates, and the string
 * resources of the appearance list. In that list, index 0 is the theme and 1 to 6 are the type
 * numbers FontDialog uses.
 */
package com.valbenia.diary.util;

import com.valbenia.diary.R;

public class Constants {

    /**
     * Indexed as Date.getMonth().
     */
    public static final String[] MONTHS = {"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};

    /**
     * The items of the appearance list, in the order of AppearanceActivity.n_Type.
     */
    public static final int[] RES_APPEARANCE_ITEM = {R.string.str_appearance_theme,
            R.string.str_appearance_titlefont, R.string.str_appearance_titlesize, R.string.str_appearance_titlecolor,
            R.string.str_appearance_contentfont, R.string.str_appearance_contentsize, R.string.str_appearance_contentcolor};
}
