/*
 * Listener for mention spans that accepts taps and does nothing with them.
 */
package com.melvenix.android.util;

import com.melvenix.android.ui.view.ClickableTextSpan.OnSpanClickListener;

final class NoOpLinkListener implements OnSpanClickListener {
    @Override
    public void onSpanClick(final String s) {
    }
}
