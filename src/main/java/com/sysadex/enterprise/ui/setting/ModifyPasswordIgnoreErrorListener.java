/*
 * Error handler for ModifyPasswordActivity requests whose failures are dropped. onError reads
 * nothing from the VolleyError and changes no state.
 */
package com.sysadex.enterprise.ui.setting;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class ModifyPasswordIgnoreErrorListener implements HttpUtils.ErrorListener {
    final ModifyPasswordActivity modifyPasswordActivity;

    ModifyPasswordIgnoreErrorListener(ModifyPasswordActivity modifyPasswordActivity) {
        this.modifyPasswordActivity = modifyPasswordActivity;
    }

    @Override  public void onError(VolleyError error) {
    }
}
