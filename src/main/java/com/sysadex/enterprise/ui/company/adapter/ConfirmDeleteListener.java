/*
 * On confirmation, closes the prompt, shows a progress dialog and sends the delete request for the
 * company at the clicked row. Both callbacks get the progress dialog, so whichever one runs can
 * close it.
 */
package com.sysadex.enterprise.ui.company.adapter;

import android.app.ProgressDialog;

import com.sysadex.enterprise.api.company.CompanyApi;

class ConfirmDeleteListener implements com.ui.dialog.listener.ConfirmListener {

    final DeleteClickListener deleteListener;
    final com.ui.dialog.widget.ConfirmDialog dialog;

    ConfirmDeleteListener(DeleteClickListener deleteListener,com.ui.dialog.widget.ConfirmDialog dialog){
        this.deleteListener = deleteListener;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        final ProgressDialog progressDialog = new ProgressDialog(deleteListener.adapter.context);
        progressDialog.setMessage("正在删除...");
        progressDialog.show();
        // The row is read by position when the user confirms, and string concatenation turns its
        // numeric ID into the request text.
        CompanyApi.deleteCompany("" + deleteListener.adapter.companies.get(deleteListener.position).getCompanyID(), new DeleteSuccessCallback(this, progressDialog), new DeleteErrorCallback(this, progressDialog));
    }

}
