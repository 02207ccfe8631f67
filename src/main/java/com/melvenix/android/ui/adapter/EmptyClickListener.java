/*
 * A click listener whose onClick does nothing; its own code never uses the holder it stores.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

/**
 * EmptyClickListener.
 */
class EmptyClickListener implements View.OnClickListener {
    final CommonItemHolder listener;

    EmptyClickListener(CommonItemHolder holder) {
        this.listener = holder;
    }

    @Override
    public void onClick(View v) {
    }
}
