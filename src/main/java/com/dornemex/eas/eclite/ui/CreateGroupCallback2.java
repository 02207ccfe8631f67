/*
 * Reacts to the result of the add-members request built by CreateGroupClickListener, reading the
 * activity, group and member ids back through parent. A success updates the group locally and may
 * open the share choice. An error code accepted by isCreateExtGroup asks the user first and goes
 * on through ExtGroupDialogListener. Any other failure shows a toast and closes the activity.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.exception.ExceptionCodeMessage;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

class CreateGroupCallback2 extends TaskCallback {
    final CreateGroupClickListener parent;

    CreateGroupCallback2(CreateGroupClickListener parent) {
        this.parent = parent;
    }

    public void handleAddResult(ApiResponse response) {
        if(response.isSuccess()) {
            ToastUtils2.showToast("\u6DFB\u52A0\u6210\u529F");
            // Local membership is updated only after the server confirms, and the share choice
            // follows only when the activity has a non-blank appid.
            parent.activity.addMembersToGroup(parent.groupInfo, parent.memberIds);
            if(!StrUtils.isBlankString(parent.activity.appid))
                parent.activity.openShareChoice(parent.groupInfo);
        } else if(ExceptionCodeMessage.isCreateExtGroup(response.getErrorCode())) {
            // The first button gets a null listener, so only the second button starts the
            // ExtGroupDialogListener path.
            DialogUtils.showButtonDialog(parent.activity, "\u521B\u5EFA\u5546\u52A1\u4F1A\u8BDD\u7EC4", "\u4F60\u662F\u5426\u8981\u521B\u5EFA\u4E00\u4E2A\u5546\u52A1\u4F1A\u8BDD\u7EC4\uFF1F", "\u5426", null, "\u662F", new ExtGroupDialogListener(this));
        } else {
            ToastUtils2.showToast("\u6DFB\u52A0\u5931\u8D25");
            parent.activity.finishWithSlideLeft();
        }
    }

    @Override
    public void onResult(Object obj) {
        handleAddResult((ApiResponse)obj);
    }
}
