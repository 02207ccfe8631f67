/*
 * On click, closes the contact screen through the activity's finishWithResult.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class ExtraFriendRefreshClickListener implements View.OnClickListener {
    final ExtraFriednLoacalContactActivity outerActivity;

    ExtraFriendRefreshClickListener(ExtraFriednLoacalContactActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        this.outerActivity.finishWithResult();
    }
}
