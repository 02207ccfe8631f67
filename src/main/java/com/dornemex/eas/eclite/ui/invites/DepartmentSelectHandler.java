/*
 * Updates DepartmentSelectActivity's selection label and confirm button when message 16 arrives;
 * any other message code is ignored. In multiple-choice mode the label shows selectedPrefix plus
 * buildSelectedNames. In single mode a non-blank departmentNamesValue is shown trimmed after the
 * prefix, departmentNameValue is stored as the confirm button's tag, and the button is enabled;
 * otherwise the button is disabled.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.os.Handler;
import android.os.Message;

import com.dornemex.eas.eclite.ui.utils.StrUtils;

class DepartmentSelectHandler extends Handler {
    final DepartmentSelectActivity departmentActivity;

    DepartmentSelectHandler(DepartmentSelectActivity activity) {
        super();
        departmentActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 16:
                // Multiple-choice mode only rewrites the label and leaves the confirm button's
                // state and tag untouched.
                if (departmentActivity.multipleChoice) {
                    String tempStr = departmentActivity.buildSelectedNames();
                    departmentActivity.selectNameView.setText(departmentActivity.selectedPrefix + tempStr);
                } else {
                    if (!StrUtils.isEmptyOrNullString(departmentActivity.departmentNamesValue)) {
                        departmentActivity.selectNameView.setText(departmentActivity.selectedPrefix + departmentActivity.departmentNamesValue.trim());
                        departmentActivity.determineButton.setTag(departmentActivity.departmentNameValue);
                        departmentActivity.determineButton.setEnabled(true);
                    } else {
                        departmentActivity.determineButton.setEnabled(false);
                    }
                }
                break;
        }
    }
}
