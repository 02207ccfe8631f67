/*
 * Click listener whose onClick does nothing; the stored holder is never read here.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

/**
 * 无操作的点击事件
 *
 */
class NoopClickListener implements View.OnClickListener {
    final CommonItemHolder holder;

    NoopClickListener(CommonItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

    }
}
