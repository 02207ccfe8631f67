/*
 * Toggles selection of the tapped contact in originalList, but only for contacts still marked
 * isShowInSelectViewBottm. ContactLoadTask clears that mark for people already in the chat, so
 * they can't be toggled.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.AdapterView;

class CollectionItemSelectListener implements AdapterView.OnItemClickListener {
    final CollectionContactActivity collectionActivity;

    CollectionItemSelectListener(CollectionContactActivity activity) {
        collectionActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        if (collectionActivity.originalList.get(position).isShowInSelectViewBottm) {
            collectionActivity.toggleSelect(collectionActivity.originalList.get(position));
        }
    }
}
