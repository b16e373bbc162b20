/*
 * Shows a single-choice list for one of the six appearance types and records the picked index. The
 * constructor picks the list (faces, sizes or colours) from the type and checks the current value.
 * A tap stores the new index and dismisses the dialog, and callers read getResult once it has
 * closed.
 */
package com.valbenia.diary;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valbenia.diary.util.Constants;

/**
 * Lets the user pick a font face, size or colour for the type (1: Title Font, 2: Title Size,
 * 3: Title Color, 4: Content Font, 5: Content Size, 6: Content Color).
 */
public class FontDialog extends Dialog {

    /**
     * Indexed by (type - 1) % 3, so types 1 and 4 take faces, 2 and 5 take sizes, and 3 and 6 take
     * colours.
     */
    private static final int[] RES_CHOICES = {R.array.arr_font_faces, R.array.arr_font_sizes, R.array.arr_font_colors};

    private int n_Result;

    public FontDialog(Context context, int type, int titleFont, int titleSize, int titleColor,
                      int contentFont, int contentSize, int contentColor) {
        super(context);
        setContentView(R.layout.dialog_font);
        // RES_APPEARANCE_ITEM starts with the theme item, so types 1 to 6 land on the matching
        // font items.
        setTitle(Constants.RES_APPEARANCE_ITEM[type]);
        // Without a tap the result stays the current value.
        n_Result = new int[]{titleFont, titleSize, titleColor, contentFont, contentSize, contentColor}[type - 1];

        ListView lst_Choices = (ListView) findViewById(R.id.lst_font_choices);
        lst_Choices.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice,
                context.getResources().getStringArray(RES_CHOICES[(type - 1) % 3])));
        lst_Choices.setItemChecked(n_Result, true);
        lst_Choices.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                n_Result = position;
                dismiss();
            }
        });
    }

    public int getResult() {
        return n_Result;
    }
}
