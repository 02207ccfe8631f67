/*
 * On click, reports an event and shows a two-button dialog offering SMS verification. Cancel is
 * wired to VCodeCancelListener and confirm to VCodeConfirmListener.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.EventReporter;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

/**
 * 点击后弹出对话框，提示用户发短信验证
 *
 */
class VCodeRequestClickListener implements View.OnClickListener {
    final MobileBindVCodeActivity activity;

    VCodeRequestClickListener(MobileBindVCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EventReporter.reportEvent(this.activity.activity, "invite_vcode_upcheck");
        // Both button listeners receive this instance and reach the activity through its field.
        DialogUtils.showButtonDialog(this.activity.activity, null, "发短信给星桥验证", "取消", new VCodeCancelListener(this),
                "确定", new VCodeConfirmListener(this));
    }
}
