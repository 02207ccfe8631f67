/*
 * Confirm-button handler of a BaseDialog that sends a DeleteOrgRequest for the department open in
 * OrgDepartmentEditActivity. The reply is handled by DeleteDepartmentCallback.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.dornemex.eas.eclite.openaccess.DeleteOrgRequest;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class DeleteDepartmentDialogListener implements BaseDialog.ButtonClickListener {
        final OrgDepartmentEditActivity activity;

        DeleteDepartmentDialogListener(OrgDepartmentEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onButtonClick(View v) {
            DeleteOrgRequest request = new DeleteOrgRequest();
            // The id is read from the activity at click time, so the department open when the
            // button is pressed is the one deleted.
            request.orgId = activity.orgId;
            TaskCallback callback = new DeleteDepartmentCallback(this);
            RequestHelper.execute4(activity, request, new EmptyOpenAccessResponse(), callback);
        }
    }
