/*
 * Confirm action for a non-admin request: it opens the default portal through AppCenterHelper,
 * closes OrgManageDialog and finishes the host activity if it is a NavOrgActivity.
 */
package com.melvenix.android.dailog;

import android.app.Activity;
import android.view.View;

import com.melvenix.android.util.AppCenterHelper;
import com.dornemex.eas.eclite.ui.NavOrgActivity;

class OrgSetConfirmListener implements BaseDialog.ButtonClickListener {
    final OrgSetClickListener owner;

    OrgSetConfirmListener(OrgSetClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View view) {
        AppCenterHelper.openDefaultPortal((Activity) owner.owner.context);
        owner.owner.dismiss();
        // The isFinishing check keeps finish from being called on an activity that is already
        // closing.
        if (((Activity) owner.owner.context) instanceof NavOrgActivity && !((NavOrgActivity) owner.owner.context).isFinishing()) {
            ((NavOrgActivity) owner.owner.context).finish();
        }
    }
}
