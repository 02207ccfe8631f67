/*
 * Click listener whose onClick does nothing; it only keeps the CommonItemHolder given to its
 * constructor.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

class NoOpClickListenerOne implements View.OnClickListener {
    final CommonItemHolder holder;

    NoOpClickListenerOne(CommonItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

    }
}
