/*
 * Click handler that delegates the submit action to ChangeUserNameActivity.commit(), holding no
 * state beyond the activity reference.
 */
package com.sysadex.enterprise.ui.company;

import android.view.View;

class ChangeUserNameCommitClickListener implements View.OnClickListener {
    final ChangeUserNameActivity activity;

    ChangeUserNameCommitClickListener(ChangeUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.commit();
    }
}
