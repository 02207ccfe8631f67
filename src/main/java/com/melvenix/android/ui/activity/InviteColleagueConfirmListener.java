/*
 * Closes InviteColleagueActivity when the confirm button is tapped. Only when fromDeptAddMobile is
 * set does it first return RESULT_OK, with the local contact fragment's selectedPeople under
 * intent_selected_from. Otherwise the activity finishes without a result being set here.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.Serializable;

/**
 * 添加同事，确认添加监听器
 */
class InviteColleagueConfirmListener implements View.OnClickListener {
    final InviteColleagueActivity inviteActivity;

    InviteColleagueConfirmListener(final InviteColleagueActivity inviteActivity) {
        this.inviteActivity = inviteActivity;
    }

    @Override
    public void onClick(View view) {
        if (inviteActivity.fromDeptAddMobile) {
            Intent intent = new Intent();
            intent.putExtra("intent_selected_from", (Serializable) inviteActivity.localContactFragment.selectedPeople);
            inviteActivity.setResult(Activity.RESULT_OK, intent);
        }
        inviteActivity.finish();
    }
}
