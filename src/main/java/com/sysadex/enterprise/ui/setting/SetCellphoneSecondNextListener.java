/*
 * Click handler for the next button of setCellphoneSecondActivity. Each tap calls submitCode on
 * the activity.
 */
package com.sysadex.enterprise.ui.setting;

import android.view.View;

class SetCellphoneSecondNextListener implements View.OnClickListener {
    final setCellphoneSecondActivity setCellphoneSecondActivity;

    SetCellphoneSecondNextListener(setCellphoneSecondActivity setCellphoneSecondActivity) {
        this.setCellphoneSecondActivity = setCellphoneSecondActivity;
    }

    @Override public void onClick(View v) {
        setCellphoneSecondActivity.submitCode();
    }
}
