/*
 * Maps a clicked list position to the PopupItem at that index in the window's items and passes its
 * itemId to the window's listener, if one is set.
 */
package com.sysadex.enterprise.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickAdapterListener implements AdapterView.OnItemClickListener {
    final PopupMenuWindow popup;

    PopupItemClickAdapterListener(PopupMenuWindow pmw) {
        this.popup = pmw;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (popup.listener != null)
            popup.listener.onPopItemClick((popup.items.get(position)).itemId);
    }
}
