/*
 * Closes the delete confirmation dialog when the user cancels; the company list is not changed and
 * no request is sent.
 */
package com.sysadex.enterprise.ui.company.adapter;

class CancelDeleteListener implements com.ui.dialog.listener.CancelListener {


    final DeleteClickListener deleteListener;
    final com.ui.dialog.widget.ConfirmDialog dialog;
    CancelDeleteListener(DeleteClickListener deleteListener,com.ui.dialog.widget.ConfirmDialog dialog){
        this.deleteListener = deleteListener;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

}
