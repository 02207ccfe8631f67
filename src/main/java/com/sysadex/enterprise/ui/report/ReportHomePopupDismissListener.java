/*
 * When the popup closes, for any reason, this makes the fragment's previous-month and next-month
 * views visible again.
 */
package com.sysadex.enterprise.ui.report;

import android.view.View;
import android.widget.PopupWindow;

class ReportHomePopupDismissListener implements PopupWindow.OnDismissListener {
    final ReportHomeFragment fragment;

    ReportHomePopupDismissListener(ReportHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.preMonthView.setVisibility(View.VISIBLE);
        fragment.nextMonthView.setVisibility(View.VISIBLE);
    }
}
