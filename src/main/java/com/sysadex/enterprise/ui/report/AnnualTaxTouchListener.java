/*
 * While the user drags, marks the fragment's pie chart as having a selected value, but only when
 * the fragment's total is non-zero.
 */
package com.sysadex.enterprise.ui.report;

import android.view.MotionEvent;
import android.view.View;

class AnnualTaxTouchListener implements View.OnTouchListener {
    final AnnualTaxFragment fragment;

    AnnualTaxTouchListener(AnnualTaxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && fragment.total != 0) {
            fragment.pieChart.setIsValueSelected(true);
        }
        // Returning false leaves the touch unconsumed, so the chart still receives and handles it.
        return false;
    }
}
