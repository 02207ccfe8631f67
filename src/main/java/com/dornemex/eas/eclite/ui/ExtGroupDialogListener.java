/*
 * When the ext-group dialog's confirming button is pressed, syncs the group and member ids held by
 * the originating CreateGroupClickListener. ExtGroupCreateCallback receives the outcome.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.ContactManager;

class ExtGroupDialogListener implements BaseDialog.ButtonClickListener {
    final CreateGroupCallback2 parent;

    ExtGroupDialogListener(CreateGroupCallback2 parent) {
        this.parent = parent;
    }

    @Override
    public void onButtonClick(View view) {
        ContactManager.syncByIds(parent.parent.groupInfo, parent.parent.memberIds, new ExtGroupCreateCallback(this));
    }
}
