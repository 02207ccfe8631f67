/*
 * Item handler set by showMenuFromList: it passes the whole MenuItem at the tapped position to the
 * PopupMenu callback, and does nothing while the callback is null.
 */
package com.melvenix.android.dailog;

import android.view.View;
import android.widget.AdapterView;

class PopupListItemClickListener implements AdapterView.OnItemClickListener {
    final PopupMenu owner;

    PopupListItemClickListener(PopupMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.callback != null) {
            owner.callback.onItemSelected(owner.menuItems.get(position));
        }
    }
}
