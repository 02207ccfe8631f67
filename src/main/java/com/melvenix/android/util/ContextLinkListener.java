/*
 * Tap listener for URL spans from AppUtils.highlightSpans: it opens the tapped text as a URL in
 * the in-app web page, with no title.
 */
package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.ui.view.ClickableTextSpan.OnSpanClickListener;

final class ContextLinkListener implements OnSpanClickListener {
    final Context appContext;

    ContextLinkListener(final Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public void onSpanClick(final String s) {
        AppUtils.openWebPage(this.appContext, s, null);
    }
}
