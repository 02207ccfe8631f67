/*
 * Closes the find-company screen when a clickable span in its text is tapped; the span's keyword
 * is ignored.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.ui.view.ClickableTextSpan;

class FindCompanyDialogListener implements ClickableTextSpan.OnSpanClickListener {
    final FindCompanyActivity outerActivity;

    FindCompanyDialogListener(FindCompanyActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onSpanClick(String keyword) {
        outerActivity.finish();
    }
}
