/*
 * Confirmation step that ends the company switch flow, reaching the activity through the
 * SwitchCompanyCallback that created it.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.util.DeepLinkRouter;
import com.melvenix.android.util.RegisterFlowUtil;

/**
 * onConfirm 时跳首页 + phoneCheckDone + finish；onCancel 空操作。
 */
class SwitchCompanyDoneCallback implements DeepLinkRouter.ConfirmCallback {

    private final SwitchCompanyCallback holder;

    SwitchCompanyDoneCallback(SwitchCompanyCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onConfirm() {
        // Navigation home runs before onPhoneCheckDone and finish, so the activity is still live
        // when it serves as the starting context.
        RegisterFlowUtil.getInstance().goToHome(holder.activity);
        holder.activity.onPhoneCheckDone();
        holder.activity.finish();
    }

    @Override
    public void onCancel() {}
}
