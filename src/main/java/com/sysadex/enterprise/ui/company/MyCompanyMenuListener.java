/*
 * Handles picks from the company list's popup menu. Item 1 opens the QR-code company screen, and
 * item 2 opens the add-company screen flagged as new.
 */
package com.sysadex.enterprise.ui.company;

import android.content.Intent;
import android.os.Bundle;

import com.sysadex.enterprise.ui.widget.PopupMenuWindow;

class MyCompanyMenuListener implements PopupMenuWindow.PopupItemClickListener {

    final MyCompanyActivity companyActivity;

    MyCompanyMenuListener(MyCompanyActivity companyActivity) {
        this.companyActivity = companyActivity;
    }

    @Override
    public void onPopItemClick(int id) {
        // The popup is dismissed before the id is checked, so it also closes for an id that
        // matches neither case.
        companyActivity.titleBar.getPopUpWindow().dismiss();
        switch (id) {
            case 1:
                Intent i = new Intent(companyActivity, QrcodeCompanyActivity.class);
                companyActivity.startActivity(i);
                break;
            case 2:
                Intent addCompanyIntent = new Intent(companyActivity, AddCompanyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNew", true);
                addCompanyIntent.putExtras(bundle);
                companyActivity.startActivity(addCompanyIntent);
                break;
        }
    }
}
