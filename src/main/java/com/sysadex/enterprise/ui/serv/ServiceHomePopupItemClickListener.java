/*
 * Applies a company picked from the service home popup: the popup closes, the company index takes
 * the picked position, the period index returns to 0, and switchMyService redisplays.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class ServiceHomePopupItemClickListener
        implements AdapterView.OnItemClickListener {
    final ServiceHomeFragment fragment;
    final PopupWindow popupWindow;

    ServiceHomePopupItemClickListener(ServiceHomeFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int val, long l) {
        // Without a popup the click changes nothing.
        if (popupWindow != null) {
            popupWindow.dismiss();
            fragment.companyIndex = val;
            fragment.periodIndex = 0;
            fragment.switchMyService();
        }
    }
}
