/*
 * Click listener that forwards a tap to its CommonItemHolder's openSearchPage with the
 * SearchParams item and key captured when it was built.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.domain.SearchParams;

class ItemClickListener2 implements View.OnClickListener {
    final SearchParams item;
    final String key;
    final CommonItemHolder holder;

    ItemClickListener2(CommonItemHolder holder, SearchParams item, String key) {
        this.holder = holder;
        this.item = item;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        holder.openSearchPage(item, key);
    }
}
