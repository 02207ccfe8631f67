package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.domain.Message2;

/**
 * Forwards a click on a row's header to the helper's callback, passing the Message2 stored as the
 * view's tag.
 */
class ItemClickForwarder implements View.OnClickListener {
    final MessageListHelper adapter;


    ItemClickForwarder(MessageListHelper adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.onHeaderClick(v, (Message2) v.getTag());
        }
    }
}
