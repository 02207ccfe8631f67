/*
 * Opens CompanyInfoActivity in edit mode for the row's company. It passes the ID and name as
 * separate extras, the whole CompanyInfo as a serializable extra, and an isNew flag of false.
 */
package com.sysadex.enterprise.ui.company.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sysadex.enterprise.model.company.CompanyInfo;
import com.sysadex.enterprise.ui.company.CompanyInfoActivity;

class EditClickListener implements View.OnClickListener {

    final CompanyListAdapter adapter;
    /**
     * Captured when the row is bound, so the tap opens this object rather than whatever sits at
     * the row's position later.
     */
    final CompanyInfo company;

    EditClickListener(CompanyListAdapter adapter,CompanyInfo company){
        this.adapter = adapter;
        this.company = company;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, CompanyInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("companyID", company.getCompanyID());
        bundle.putString("name", company.getName());
        bundle.putSerializable("company", company);
        bundle.putBoolean("isNew", false);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }

}
