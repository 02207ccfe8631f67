/*
 * On confirm, copies the edit box text into pendingContent, which the share callbacks send after
 * the main share, then starts the share with theme.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class ShareChoiceConfirmListener implements View.OnClickListener {
    final DialogShareChoiceActivity shareActivity;

    ShareChoiceConfirmListener(DialogShareChoiceActivity activity) {
        shareActivity = activity;
    }

    @Override
    public void onClick(View view) {
        shareActivity.pendingContent = shareActivity.shareEdit.getText().toString();
        shareActivity.dispatchShare(true, shareActivity.theme);
    }
}
