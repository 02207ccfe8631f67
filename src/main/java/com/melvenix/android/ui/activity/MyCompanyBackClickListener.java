/*
 * Back handler: the activity finishes only when showReturnToLoginDialog returns false; a true
 * result leaves the activity open.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

/**
 * Handles the 'Back' button of the company list.
 */
class MyCompanyBackClickListener implements View.OnClickListener {

    final MyCompanyActivity activity;

    MyCompanyBackClickListener(MyCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 判断是否显示注册提示框
        if (!activity.showReturnToLoginDialog()) {
            activity.finish();
        }
    }
}
