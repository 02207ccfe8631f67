/*
 * Handles a tap on a row's default area. Only a company whose isDefault value is below 1 triggers
 * the set-default request. A progress dialog shows while it runs, and the success or error
 * callback closes it.
 */
package com.sysadex.enterprise.ui.company.adapter;

import android.app.ProgressDialog;
import android.view.View;

import com.sysadex.enterprise.api.company.CompanyApi;

class SetDefaultClickListener implements View.OnClickListener {

    final CompanyListAdapter adapter;
    final int position;

    SetDefaultClickListener(CompanyListAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Tapping the company that is already the default (isDefault of 1 or more) does nothing,
        // so no duplicate request is sent.
        if (adapter.companies.get(position).isDefault() < 1) {
            final ProgressDialog progressDialog = new ProgressDialog(adapter.context);
            progressDialog.setMessage("正在设置...");
            progressDialog.show();
            CompanyApi.setDefaultCompany("" + adapter.companies.get(position).getCompanyID(), new SetDefaultSuccessCallback(this, progressDialog), new SetDefaultErrorCallback(this, progressDialog));
        }
    }

}
