/*
 * Routes clicks by view id. Only the reset-apply button triggers rejoinNetwork; clicks from any
 * other view reach the default branch and do nothing.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.sysadex.enterprise.R;

/**
 * Button click listener for WaitValidateActivity.
 */
class WaitValidateClickListener implements View.OnClickListener {

    private final WaitValidateActivity activity;

    WaitValidateClickListener(WaitValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset_apply: {
                activity.rejoinNetwork();
                break;
            }
            default:
                break;
        }
    }
}
