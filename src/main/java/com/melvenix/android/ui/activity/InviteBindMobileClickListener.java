/*
 * Handles a dialog button click by starting MobileBindInputActivity for a result with request code
 * 108. The answer therefore comes back to InviteColleagueActivity's onActivityResult under that
 * code.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

/**
 * 绑定手机监听器
 */
class InviteBindMobileClickListener implements BaseDialog.ButtonClickListener {
    final InviteColleagueActivity inviteActivity;

    InviteBindMobileClickListener(final InviteColleagueActivity inviteActivity) {
        this.inviteActivity = inviteActivity;
    }

    @Override
    public void onButtonClick(View button) {
        Intent intent = new Intent(inviteActivity, MobileBindInputActivity.class);
        inviteActivity.startActivityForResult(intent, 108);
    }
}
