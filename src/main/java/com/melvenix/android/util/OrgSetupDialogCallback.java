package com.melvenix.android.util;

import android.app.Activity;

import com.melvenix.android.ui.view.ClickableTextSpan;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

final class OrgSetupDialogCallback implements ClickableTextSpan.OnSpanClickListener {
    final Activity activity;

    OrgSetupDialogCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpanClick(String s) {
        // Asks for confirmation first; the cancel button has no listener, and confirm opens the
        // default portal through OrgSetupConfirmListener.
        DialogUtils.showButtonDialog(activity,
                "温馨提示",
                "你确认要发待办消息给管理员来设置组织架构吗？",
                "取消",
                null,
                "确定",
                new OrgSetupConfirmListener(this));
    }
}
