/*
 * Receives the outcome of ContactManager.syncByIds, which is started from the ext-group dialog. It
 * reaches the activity through the chain of parent fields. A loaded group opens the share choice,
 * and an error message is shown as a toast.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.ContactManager;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.model.ChatGroup;

class ExtGroupCreateCallback implements ContactManager.ContactLoadListener {
    final ExtGroupDialogListener parent;

    ExtGroupCreateCallback(ExtGroupDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onError(String s) {
        ToastUtil.showToast(parent.parent.parent.activity, s);
    }

    @Override
    public void onLoaded(ChatGroup group) {
        parent.parent.parent.activity.openShareChoice(group);
    }
}
