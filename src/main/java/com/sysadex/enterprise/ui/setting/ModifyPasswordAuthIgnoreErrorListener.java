/*
 * Error handler for ModifyPasswordAuthActivity requests whose failures should go unnoticed.
 * onError drops the VolleyError, with no toast, no dialog change and no retry.
 */
package com.sysadex.enterprise.ui.setting;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class ModifyPasswordAuthIgnoreErrorListener implements HttpUtils.ErrorListener {
    final ModifyPasswordAuthActivity modifyPasswordAuthActivity;

    ModifyPasswordAuthIgnoreErrorListener(ModifyPasswordAuthActivity modifyPasswordAuthActivity) {
        this.modifyPasswordAuthActivity = modifyPasswordAuthActivity;
    }

    @Override  public void onError(VolleyError error) {
    }
}
