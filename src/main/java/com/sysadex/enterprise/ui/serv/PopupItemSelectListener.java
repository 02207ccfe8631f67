/*
 * Completes a month pick in the new service screen's popup: the clicked month text is joined to
 * the popup's year text, written to the month header and passed to selectMonth, and then the popup
 * closes.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

class PopupItemSelectListener
        implements View.OnClickListener {
    final MyServiceNewFragment fragment;
    final TextView yearText;
    final PopupWindow popupWindow;

    PopupItemSelectListener(MyServiceNewFragment fragment, TextView yearText, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.yearText = yearText;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // Clicks on views that are not TextViews are ignored and leave the popup open.
        if(view instanceof TextView) {
            TextView month = (TextView)view;
            // A year text of 10 and a month text of 3 give "10-3"; no padding or validation is
            // applied.
            String yearDashMonth = yearText.getText().toString()+"-"+month.getText().toString();
            fragment.monthText.setText(yearDashMonth);
            fragment.selectMonth(yearDashMonth);
            popupWindow.dismiss();
        }
    }
}
