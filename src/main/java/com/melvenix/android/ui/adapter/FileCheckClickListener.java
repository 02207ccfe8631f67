/*
 * Toggles one file row's selection when its check icon is tapped. It keeps the adapter's
 * selectedPositions list, the icon image and the view's Boolean tag in step.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.sysadex.enterprise.R;

/**
 * check me and join selected positions.
 */
class FileCheckClickListener implements View.OnClickListener {
    final FileShareAdapter adapter;
    final int position;

    FileCheckClickListener(FileShareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        // A null tag counts as unchecked. FileShareAdapter.getView clears the tag on recycled rows
        // and sets it to true for selected ones.
        boolean checked = (obj != null) ? (Boolean) obj : false;

        if (!checked) {
            // Positions are stored as strings, so remove matches the String by equals rather than
            // treating it as an index.
            adapter.selectedPositions.add(String.valueOf(position));
        } else {
            adapter.selectedPositions.remove(String.valueOf(position));
        }
        ((ImageView) v).setImageResource(checked ? R.drawable.common_select_uncheck
                : R.drawable.common_select_check);
        v.setTag(!checked);
    }
}
