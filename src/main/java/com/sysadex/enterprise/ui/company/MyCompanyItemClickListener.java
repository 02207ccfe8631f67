/*
 * Reacts to a tap on a company in the list in one of two modes, chosen by the activity's hasExtras
 * flag. In one mode it returns the company's id, name and contact data to the caller as a result
 * and closes. In the other it opens the company detail screen for that company.
 */
package com.sysadex.enterprise.ui.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.sysadex.enterprise.model.company.CompanyInfo;

class MyCompanyItemClickListener implements AdapterView.OnItemClickListener {

    final MyCompanyActivity companyActivity;

    MyCompanyItemClickListener(MyCompanyActivity companyActivity) {
        this.companyActivity = companyActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CompanyInfo company = (CompanyInfo) parent.getAdapter().getItem(position);
        // A null adapter item ends the tap with no action.
        if (company == null) {
            return;
        }
        if (companyActivity.hasExtras) {
            Intent i = new Intent();
            Bundle bundle = new Bundle();
            // The result path uses the key companyId, while the detail path uses companyID, so
            // each receiver must read the key its own path writes.
            bundle.putInt("companyId", company.getCompanyID());
            bundle.putString("companyName", company.getName());
            bundle.putString("contactor", company.getContactor());
            bundle.putString("contactPhone", company.getContactPhone());
            i.putExtras(bundle);
            Log.d("TT", company.getCompanyID() + "");
            companyActivity.setResult(Activity.RESULT_OK, i);
            companyActivity.finish();
        } else {
            Intent intent = new Intent(companyActivity, CompanyInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("companyID", company.getCompanyID());
            bundle.putString("name", company.getName());
            bundle.putSerializable("company", company);
            // isNew false tells the detail screen it shows an existing company, unlike the menu's
            // add entry, which sends true.
            bundle.putBoolean("isNew", false);
            intent.putExtras(bundle);
            companyActivity.startActivity(intent);
        }
    }
}
