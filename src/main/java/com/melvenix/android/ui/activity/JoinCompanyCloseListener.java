/*
 * Finishes the JoinCompanyAfterRegister screen on click. It sets no result and does nothing else
 * before the activity closes.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

/**
 * 注册完成关闭按钮监听器
 */
class JoinCompanyCloseListener implements View.OnClickListener {
    final JoinCompanyAfterRegister registerActivity;

    JoinCompanyCloseListener(final JoinCompanyAfterRegister registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void onClick(View v) {
        registerActivity.finish();
    }
}
