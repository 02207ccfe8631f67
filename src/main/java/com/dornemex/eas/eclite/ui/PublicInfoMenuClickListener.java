/*
 * Click listener for the follow button on the public info screen; the view tag holds the action as
 * a number. Taps before the person detail has loaded do nothing. Tag 0 on an account with
 * canUnsubscribe 0 shows a toast instead of calling toggleFollow.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

class PublicInfoMenuClickListener implements View.OnClickListener {
    final PublicInfoActivity publicInfoActivity;

    PublicInfoMenuClickListener(PublicInfoActivity activity) {
        this.publicInfoActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.publicInfoActivity.personDetail != null) {
            Integer intTag = Integer.parseInt(String.valueOf(view.getTag()));
            if (intTag.intValue() == 0 && this.publicInfoActivity.personDetail.canUnsubscribe == 0) {
                ToastUtils2.showToast(this.publicInfoActivity.personDetail.name + "不允许取消关注");
            } else {
                this.publicInfoActivity.toggleFollow(intTag);
            }
        }
    }
}
