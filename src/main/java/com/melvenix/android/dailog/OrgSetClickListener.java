/*
 * Handles the set button of OrgManageDialog. Admins open department creation with the stored
 * departmentId, the dialog closes and an event is reported; other users get a confirm dialog whose
 * confirm button runs OrgSetConfirmListener.
 */
package com.melvenix.android.dailog;

import android.app.Activity;
import android.view.View;

import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.melvenix.android.ui.activity.AddSonDepartmentActivity;
import com.melvenix.android.util.EventReporter;

class OrgSetClickListener implements View.OnClickListener {
    final OrgManageDialog owner;

    OrgSetClickListener(OrgManageDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.isAdmin) {
            AddSonDepartmentActivity.start((Activity) owner.context, true, owner.departmentId, null, 12);
            owner.dismiss();
            EventReporter.reportEvent((Activity) owner.context, "contact_dpt_add");
        } else {
            DialogUtils.showButtonDialog((Activity) owner.context, "温馨提示", "你确认要发待办消息给管理员来设置组织架构吗？", "取消", null, "确定", new OrgSetConfirmListener(OrgSetClickListener.this));
        }
    }
}
