/*
 * Routes selections in the title bar's pop-up menu. The selected data is cast to a string resource
 * id and the menu is dismissed. The id then picks the create-company, received-invites or
 * company-search screen, each with its own event reports.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.dailog.PopupMenu;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.R;

/**
 * Handles the items of the title bar's pop-up menu.
 */
class MyCompanyPopItemListener implements PopupMenu.PopupSelectCallback {

    final MyCompanyActivity activity;

    MyCompanyPopItemListener(MyCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(Object data) {
        // The cast throws ClassCastException unless the menu's items carry Integer data.
        handleMenuItem((Integer) data);

    }

    public void handleMenuItem(Integer menuItemId) {
        activity.getTitleBar().getPopUpMenu().dismiss();
        // An id matching no case only dismisses the menu; a null id would throw
        // NullPointerException when unboxed here.
        switch (menuItemId) {
            case R.string.my_company_pop_item_create:
                EventReporter.reportEvent(activity, "band_find_create");
                EventReporter.reportCompanyCreateType(activity, "\u6211\u7684\u5de5\u4f5c\u570f\u53f3\u4e0a\u89d2");
                ActivityNavigator.openCreateEnterpriseDefault(activity);
                break;
            case R.string.my_company_pop_item_invited:
                ActivityNavigator.startActivity2(activity, GetInvitedActivity.class);
                EventReporter.reportEvent(activity, "band_find_receivedInvite");
                break;
            case R.string.my_company_pop_item_search:
                ActivityNavigator.openFindCompany(activity, "MYCOMPANY");
                break;
        }
    }
}
