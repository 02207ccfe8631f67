/*
 * Click handler set on the loading footer view; its onClick is empty, so taps on the footer have
 * no effect.
 */
package com.melvenix.android.ui.view;

import android.view.View;

class LoadingFooterClickListener implements View.OnClickListener {

    final LoadingFooter footer;

    LoadingFooterClickListener(final LoadingFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
    }
}
