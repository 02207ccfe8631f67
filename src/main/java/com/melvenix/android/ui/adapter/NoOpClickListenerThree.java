/*
 * Click listener with an empty onClick that only holds the CommonItemHolder passed in at
 * construction.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

class NoOpClickListenerThree implements View.OnClickListener {
    final CommonItemHolder holder;

    NoOpClickListenerThree(CommonItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
    }
}
