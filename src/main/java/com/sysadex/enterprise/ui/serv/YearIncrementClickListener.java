/*
 * Raises by one the year shown in the popup's year text on each click.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;
import android.widget.TextView;

import com.sysadex.enterprise.common.util.NumberUtils;

class YearIncrementClickListener implements View.OnClickListener {
    final MyServiceNewFragment fragment;
    final TextView yearText;

    YearIncrementClickListener(MyServiceNewFragment fragment, TextView yearText) {
        this.fragment = fragment;
        this.yearText = yearText;
    }

    @Override
    public void onClick(View view) {
        String yearDashMonth = yearText.getText().toString();
        // 2014 is passed as the fallback to parseIntOrDefault; for the text 15 the new text is 16.
        int currentYear = NumberUtils.parseIntOrDefault(yearDashMonth, 2014);
        yearText.setText("" + (currentYear + 1));
    }
}
