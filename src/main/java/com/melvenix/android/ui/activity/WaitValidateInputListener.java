/*
 * Clickable text span handler that cancels the network binding on the waiting screen; the text of
 * the clicked span is ignored.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.ui.view.ClickableTextSpan;

class WaitValidateInputListener implements ClickableTextSpan.OnSpanClickListener {
    private final WaitValidateActivity activity;

    WaitValidateInputListener(WaitValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpanClick(String text) {
        activity.cancelNetworkBinding();
    }
}
