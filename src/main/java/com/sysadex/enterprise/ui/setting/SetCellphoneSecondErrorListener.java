/*
 * Network error handler for setCellphoneSecondActivity. It dismisses the activity's shared
 * progressDialog so the screen can be used again, and it shows no error text.
 */
package com.sysadex.enterprise.ui.setting;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class SetCellphoneSecondErrorListener implements HttpUtils.ErrorListener {
    final setCellphoneSecondActivity setCellphoneSecondActivity;

    SetCellphoneSecondErrorListener(setCellphoneSecondActivity setCellphoneSecondActivity) {
        this.setCellphoneSecondActivity = setCellphoneSecondActivity;
    }

    @Override  public void onError(VolleyError error) {
        setCellphoneSecondActivity.progressDialog.dismiss();
    }
}
