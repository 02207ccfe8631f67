package com.sysadex.enterprise.ui.company.adapter;

/**
 * Only closes the confirmation dialog. No request is sent and the list is untouched.
 */
class CancelDeleteListener implements com.c.b.b.b_2 {


    final DeleteClickListener deleteListener;
    final com.c.b.d.i dialog;
    CancelDeleteListener(DeleteClickListener deleteListener,com.c.b.d.i dialog){
        this.deleteListener = deleteListener;
        this.dialog = dialog;
    }

    @Override
    public void rH() {
        dialog.dismiss();
    }

}
