/*
 * Array adapter for menu items that draws each item's icon to the left of its text in the platform
 * select-dialog row.
 */
package com.dornemex.eas.eclite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dornemex.eas.eclite.ui.utils.IconMenuItem;

import java.util.List;

public class IconArrayAdapter extends ArrayAdapter<IconMenuItem> {

    public IconArrayAdapter(Context ctx, List<IconMenuItem> items) {
        super(ctx, android.R.layout.select_dialog_item, android.R.id.text1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView tv = (TextView) v.findViewById(android.R.id.text1);

        // An icon value of -1 means no icon, and such rows keep the plain text view.
        if (getItem(position).icon != -1) {
            tv.setCompoundDrawablesWithIntrinsicBounds(getItem(position).icon, 0, 0, 0);
            // Converts 5 dp to pixels, rounding half up: a density of 2.0 gives 10.5, which the
            // cast turns into 10 px.
            tv.setCompoundDrawablePadding((int) (5 * getContext().getResources().getDisplayMetrics().density + 0.5f));
        }
        return v;
    }
}
