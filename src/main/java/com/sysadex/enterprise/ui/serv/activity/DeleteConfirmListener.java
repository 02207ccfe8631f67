/*
 * Confirm-dialog callbacks for deleting one receipt. Confirming removes the entry at the parent's
 * captured position from the adapter data and from the swipe list; cancelling does nothing.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.sysadex.enterprise.ui.widget.dialog.ConfirmDialog;

class DeleteConfirmListener implements ConfirmDialog.OnConfirmListener {

    final DeleteReceiptClickListener parent;

    DeleteConfirmListener(DeleteReceiptClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        parent.adapter.data.remove(parent.position);
        parent.adapter.swipeListView.closeItem(parent.position);
        parent.adapter.swipeListView.removeItem(parent.position);
    }

    @Override
    public void onCancel() {

    }
}
