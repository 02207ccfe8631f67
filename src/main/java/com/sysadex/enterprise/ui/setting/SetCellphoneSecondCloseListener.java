/*
 * Click handler that closes the second phone-number screen by finishing the
 * setCellphoneSecondActivity passed to its constructor.
 */
package com.sysadex.enterprise.ui.setting;

import android.view.View;

class SetCellphoneSecondCloseListener implements View.OnClickListener {
    final setCellphoneSecondActivity setCellphoneSecondActivity;

    SetCellphoneSecondCloseListener(setCellphoneSecondActivity setCellphoneSecondActivity) {
        this.setCellphoneSecondActivity = setCellphoneSecondActivity;
    }

    @Override public void onClick(View v) {
        setCellphoneSecondActivity.finish();
    }
}
