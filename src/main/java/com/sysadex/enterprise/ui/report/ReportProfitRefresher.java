/*
 * On retry, reloads profit data for the fragment's currently selected period id rather than a new
 * one.
 */
package com.sysadex.enterprise.ui.report;

import com.sysadex.enterprise.ui.widget.dialog.DynamicLayout;

class ReportProfitRefresher implements DynamicLayout.OnRetryListener {
    final ReportProfitFragment fragment;

    ReportProfitRefresher(ReportProfitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        fragment.loadProfit(fragment.selectedPeriodId);
    }
}
