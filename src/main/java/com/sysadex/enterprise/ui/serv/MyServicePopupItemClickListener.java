/*
 * Applies a choice made in one of three popup lists of the main service fragment to its service,
 * company and period selection. The type given at construction picks the level. Choosing a higher
 * level resets the lower indexes, so the three indexes point into the chosen service's companies
 * and that company's periods. The three buttons are then relabelled and showSelectedFragment is
 * called.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;
import android.widget.AdapterView;

class MyServicePopupItemClickListener
        implements AdapterView.OnItemClickListener {
    final MyServiceMainFragment fragment;
    // 1: service list, 2: company list, 3: period list
    final int type;

    MyServicePopupItemClickListener(MyServiceMainFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Nothing happens, not even the redisplay, while the fragment holds no popup.
        if (fragment.popupWindow != null) {
            fragment.popupWindow.dismiss();
            // A new service resets company and period to the first entries, so that service needs
            // at least one company with at least one period, or get(0) throws.
            if (type == 1) {
                fragment.selectedServiceIndex = position;
                fragment.selectedCompanyIndex = 0;
                fragment.selectedPeriodIndex = 0;
                fragment.serviceButton.setText(fragment.serviceGroups.get(fragment.selectedServiceIndex).getServiceName());
                fragment.companyButton.setText(fragment.serviceGroups.get(fragment.selectedServiceIndex).getCompanys().get(fragment.selectedCompanyIndex).getCompanyName());
                fragment.periodButton.setText(fragment.serviceGroups.get(fragment.selectedServiceIndex).getCompanys().get(fragment.selectedCompanyIndex).getPeriod().get(fragment.selectedPeriodIndex));
            } else if (type == 2) {
                fragment.selectedCompanyIndex = position;
                fragment.selectedPeriodIndex = 0;
                // For a new company the period defaults to its current period: with periods A, B,
                // C and current period B the loop stops at index 1; if no entry equals it,
                // including when it is null, the index stays 0.
                String currentPeriod = fragment.serviceGroups.get(fragment.selectedServiceIndex).getCompanys().get(position).getCurrentPeriod();
                for (int index = 0; index < fragment.serviceGroups.get(fragment.selectedServiceIndex).getCompanys().get(position).getPeriod().size(); index++) {
                    if (fragment.serviceGroups.get(fragment.selectedServiceIndex).getCompanys().get(position).getPeriod().get(index).equals(currentPeriod)) {
                        fragment.selectedCompanyIndex = position;
                        fragment.selectedPeriodIndex = index;
                        break;
                    }
                }
                fragment.companyButton.setText(fragment.serviceGroups.get(fragment.selectedServiceIndex).getCompanys().get(fragment.selectedCompanyIndex).getCompanyName());
                fragment.periodButton.setText(fragment.serviceGroups.get(fragment.selectedServiceIndex).getCompanys().get(fragment.selectedCompanyIndex).getPeriod().get(fragment.selectedPeriodIndex));
            } else if (type == 3) {
                // A period choice changes only the period index; the service and company stay as
                // they were.
                fragment.selectedPeriodIndex = position;
                fragment.periodButton.setText(fragment.serviceGroups.get(fragment.selectedServiceIndex).getCompanys().get(fragment.selectedCompanyIndex).getPeriod().get(fragment.selectedPeriodIndex));
            }
            fragment.showSelectedFragment();
        }
    }
}
