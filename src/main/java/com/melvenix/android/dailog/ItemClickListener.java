/*
 * Closes the list dialog on a row tap, then reports the row position to the index listener if one
 * is set, otherwise the resource id at that position to the res id listener.
 */
package com.melvenix.android.dailog;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final BottomListDialog owner;

    ItemClickListener(final BottomListDialog _owner) {
        owner = _owner;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.dismiss();

        if (owner.indexListener != null) {
            owner.indexListener.onIndexPicked(position);
        } else if (owner.resIdListener != null) {
            owner.resIdListener.onResIdPicked(owner.resIds.get(position));
        }

    }
}
