/*
 * Item handler set by the first constructor and by showMenuFromMap: it passes the tapped
 * MenuItem's titleRes, not the item itself, to the callback, and skips when none is set.
 */
package com.melvenix.android.dailog;

import android.view.View;
import android.widget.AdapterView;

class PopupMapItemClickListener implements AdapterView.OnItemClickListener {
    final PopupMenu owner;

    PopupMapItemClickListener(PopupMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.callback != null) {
            owner.callback.onItemSelected(owner.menuItems.get(position).titleRes);
        }
    }
}
