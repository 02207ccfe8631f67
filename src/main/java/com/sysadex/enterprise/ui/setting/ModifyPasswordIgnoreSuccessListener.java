/*
 * Success handler for ModifyPasswordActivity requests whose replies are not examined. onSuccess
 * ignores the JSON body, including any code other than 200 that it may carry.
 */
package com.sysadex.enterprise.ui.setting;

import org.json.JSONObject;

import com.sysadex.enterprise.common.util.HttpUtils;

class ModifyPasswordIgnoreSuccessListener implements HttpUtils.SuccessListener {
    final ModifyPasswordActivity modifyPasswordActivity;

    ModifyPasswordIgnoreSuccessListener(ModifyPasswordActivity modifyPasswordActivity) {
        this.modifyPasswordActivity = modifyPasswordActivity;
    }

    @Override  public void onSuccess(JSONObject response) {
    }
}
