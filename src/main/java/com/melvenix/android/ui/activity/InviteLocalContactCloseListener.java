/*
 * Finishes InviteLocalContactActivity when the attached view is clicked. It sets no result and
 * keeps no state beyond the activity reference.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

/**
 * 关闭手机通讯录
 */
class InviteLocalContactCloseListener implements View.OnClickListener {
    final InviteLocalContactActivity localContactActivity;

    InviteLocalContactCloseListener(final InviteLocalContactActivity localContactActivity) {
        this.localContactActivity = localContactActivity;
    }

    @Override
    public void onClick(View view) {
        localContactActivity.finish();
    }
}
