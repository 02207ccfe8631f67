/*
 * Builds a period label from the year view and the tapped cell. It shows the label on the
 * fragment's month view, passes it to selectPeriod, then closes the popup.
 */
package com.sysadex.enterprise.ui.report;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

class ReportHomePeriodSelectListener implements View.OnClickListener {
    final ReportHomeFragment fragment;
    final TextView textView;
    final PopupWindow popupWindow;

    ReportHomePeriodSelectListener(ReportHomeFragment fragment, TextView textView,
                                   PopupWindow popupWindow) {
        this.fragment = fragment;
        this.textView = textView;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Clicks from views that are not TextViews are ignored and leave the popup open.
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            // The year text and the tapped cell text are joined with a dash, so 2015 and 03 give
            // 2015-03.
            String text = textView.getText().toString() + "-" + tv.getText().toString();
            fragment.curMonthView.setText(text);
            fragment.selectPeriod(text);
            popupWindow.dismiss();
        }
    }
}
