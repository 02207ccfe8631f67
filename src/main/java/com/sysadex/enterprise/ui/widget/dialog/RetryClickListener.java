/*
 * Retry button handler for the error view that calls the layout's OnRetryListener.refresh. It does
 * nothing when no listener is set.
 */
package com.sysadex.enterprise.ui.widget.dialog;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final DynamicLayout layout;

    RetryClickListener(DynamicLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.retryListener != null) {
            layout.retryListener.refresh(); //点击回调
        }
    }
}
