/*
 * Handles the title bar's back button on the pattern creation screen by finishing that activity;
 * no result is set here.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import android.view.View;

class BackClickListener implements View.OnClickListener{

    private final CreateGesturePasswordActivity activity;

    BackClickListener(CreateGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
