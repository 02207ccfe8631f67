/*
 * Forwards a click to the helper's callback as onItemClick2, passing the view and the Message2 in
 * its tag; the click is ignored when no callback is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.domain.Message2;

class ItemSecondaryClickForwarder implements View.OnClickListener {
    final MessageListHelper adapter;


    ItemSecondaryClickForwarder(MessageListHelper adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.onItemClick2(v, (Message2) v.getTag());
        }
    }
}
