/*
 * Handles a tap in the company list popup. It closes the popup and passes the chosen company's id
 * to the fragment's selectCompany.
 */
package com.sysadex.enterprise.ui.report;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.sysadex.enterprise.model.company.CompanyInfo;

import java.util.List;

class ReportHomeCompanyItemListener implements AdapterView.OnItemClickListener {
    final ReportHomeFragment fragment;
    final PopupWindow popupWindow;
    final List items;

    ReportHomeCompanyItemListener(ReportHomeFragment fragment, PopupWindow popupWindow, List items) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no popup, the tap is ignored entirely, including the company selection.
        if (popupWindow != null) {
            popupWindow.dismiss();
            // The list is indexed by the tapped position, so it must hold CompanyInfo objects in
            // the same order as the rows shown.
            CompanyInfo info = (CompanyInfo) items.get(position);
            fragment.selectCompany(info.getCompanyID());
        }
    }
}
