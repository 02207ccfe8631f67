/*
 * Steps the year shown in the given text view back by one, with 2015 passed to parseIntOr as the
 * fallback. Only the text changes; the fragment is not notified.
 */
package com.sysadex.enterprise.ui.report;

import android.view.View;
import android.widget.TextView;

import com.sysadex.enterprise.common.util.NumberUtils;

class ReportHomeYearDecrementListener implements View.OnClickListener {
    final ReportHomeFragment fragment;
    final TextView textView;

    ReportHomeYearDecrementListener(ReportHomeFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        int year = NumberUtils.parseIntOr(textView.getText().toString(),
                2015);
        year--;
        textView.setText(String.valueOf(year));
    }
}
