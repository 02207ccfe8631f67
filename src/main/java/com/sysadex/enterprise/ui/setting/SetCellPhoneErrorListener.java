/*
 * Network error handler for SetCellPhoneActivity requests. onError drops the VolleyError, so a
 * failed request shows no message and changes nothing on screen.
 */
package com.sysadex.enterprise.ui.setting;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class SetCellPhoneErrorListener implements HttpUtils.ErrorListener {
    final SetCellPhoneActivity setCellPhoneActivity;

    SetCellPhoneErrorListener(SetCellPhoneActivity setCellPhoneActivity) {
        this.setCellPhoneActivity = setCellPhoneActivity;
    }

    @Override  public void onError(VolleyError error) {
    }
}
