/*
 * Error handler for setCellphoneSecondActivity requests whose failures are dropped. Unlike
 * SetCellphoneSecondErrorListener, it leaves the progress dialog untouched.
 */
package com.sysadex.enterprise.ui.setting;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class SetCellphoneSecondIgnoreErrorListener implements HttpUtils.ErrorListener {
    final setCellphoneSecondActivity setCellphoneSecondActivity;

    SetCellphoneSecondIgnoreErrorListener(setCellphoneSecondActivity setCellphoneSecondActivity) {
        this.setCellphoneSecondActivity = setCellphoneSecondActivity;
    }

    @Override  public void onError(VolleyError error) {
    }
}
