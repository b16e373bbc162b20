/*
 * Binds DoubleListModel items to rows of a layout the caller chooses, reusing recycled rows.
 */
package com.valbenia.diary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valbenia.diary.R;
import com.valbenia.diary.model.DoubleListModel;

import java.util.ArrayList;

/**
 * Shows each model's content and status in the two TextViews of the given layout.
 */
public class DoubleListAdapter extends ArrayAdapter<DoubleListModel> {

    private int mResource;

    public DoubleListAdapter(Context context, int resource, ArrayList<DoubleListModel> items) {
        super(context, resource, items);
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; a new one is inflated with attachToRoot false because the
        // ListView attaches it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
        }
        // Both TextViews are set on every call, so a reused row never keeps an earlier item's
        // text; the layout must hold txt_item_content and txt_item_status.
        DoubleListModel item = getItem(position);
        ((TextView) convertView.findViewById(R.id.txt_item_content)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.txt_item_status)).setText(item.getStatus());
        return convertView;
    }
}
