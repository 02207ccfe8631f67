/*
 * Handles the add-department button when the organization has no departments. Admins go straight
 * to the add-sub-department screen. Other users get a confirmation dialog whose confirm button
 * opens the default portal.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.ui.activity.AddSonDepartmentActivity;
import com.melvenix.android.util.EventReporter;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class OrgNullAddDepartmentClickListener implements
        View.OnClickListener {

    final XTColleagueOrgNullActivity activity;

    OrgNullAddDepartmentClickListener(XTColleagueOrgNullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isAdmin) {
            // The screen is started with request code 101, so the activity's result handling must
            // match that code.
            AddSonDepartmentActivity.start(activity, true, activity.parentOrgId, null, 101);
            EventReporter.reportEvent(activity, "contact_dpt_add");
        } else {
            // Only the confirm button gets a listener; cancel passes null.
            DialogUtils.showButtonDialog(
                    activity.activity,
                    "温馨提示",
                    "你确认要发待办消息给管理员来设置组织架构吗？",
                    "取消",
                    null,
                    "确定",
                    new OrgNullAdminDialogListener(this)
            );
        }
    }
}
