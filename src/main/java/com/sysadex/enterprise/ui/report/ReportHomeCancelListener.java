/*
 * Dismisses the popup it was built with when the bound view is clicked; no fragment state is
 * changed.
 */
package com.sysadex.enterprise.ui.report;

import android.view.View;
import android.widget.PopupWindow;

class ReportHomeCancelListener implements View.OnClickListener {
    final ReportHomeFragment fragment;
    final PopupWindow popupWindow;

    ReportHomeCancelListener(ReportHomeFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
