/*
 * Click handler that closes the nickname-change screen by finishing its activity, without sending
 * any request or result.
 */
package com.sysadex.enterprise.ui.company;

import android.view.View;

class ChangeUserNameCancelClickListener implements View.OnClickListener {
    final ChangeUserNameActivity activity;

    ChangeUserNameCancelClickListener(ChangeUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
