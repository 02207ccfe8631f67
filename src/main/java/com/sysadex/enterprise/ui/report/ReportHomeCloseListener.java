/*
 * Closes the popup handed to the constructor on click; the stored fragment is not touched by this
 * handler.
 */
package com.sysadex.enterprise.ui.report;

import android.view.View;
import android.widget.PopupWindow;

class ReportHomeCloseListener implements View.OnClickListener {
    final ReportHomeFragment fragment;
    final PopupWindow popupWindow;

    ReportHomeCloseListener(ReportHomeFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
