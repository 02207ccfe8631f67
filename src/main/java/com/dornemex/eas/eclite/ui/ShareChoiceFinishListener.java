/*
 * Closes the share choice dialog on click by finishing its activity, without starting any share.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class ShareChoiceFinishListener implements View.OnClickListener {
    final DialogShareChoiceActivity shareActivity;

    ShareChoiceFinishListener(DialogShareChoiceActivity activity) {
        shareActivity = activity;
    }

    @Override
    public void onClick(View view) {
        shareActivity.finish();
    }
}
