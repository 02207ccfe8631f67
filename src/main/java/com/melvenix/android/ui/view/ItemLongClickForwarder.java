/*
 * Forwards a long press to the helper's callback with the Message2 stored in the view's tag and
 * returns its result; returns false when no callback is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.domain.Message2;

class ItemLongClickForwarder implements View.OnLongClickListener {
    final MessageListHelper adapter;


    ItemLongClickForwarder(MessageListHelper adapter) {
        this.adapter = adapter;
    }


    @Override
    public boolean onLongClick(View v) {
        boolean result = false;
        if (adapter.callback != null) {
            result = adapter.callback.onItemLongClick2(v, (Message2) v.getTag());
        }
        return result;
    }
}
