/*
 * Success handler for ModifyPasswordAuthActivity requests whose replies are not needed. onSuccess
 * ignores the JSON body, so it checks no code and shows no message.
 */
package com.sysadex.enterprise.ui.setting;

import org.json.JSONObject;

import com.sysadex.enterprise.common.util.HttpUtils;

class ModifyPasswordAuthIgnoreSuccessListener implements HttpUtils.SuccessListener {
    final ModifyPasswordAuthActivity modifyPasswordAuthActivity;

    ModifyPasswordAuthIgnoreSuccessListener(ModifyPasswordAuthActivity modifyPasswordAuthActivity) {
        this.modifyPasswordAuthActivity = modifyPasswordAuthActivity;
    }

    @Override  public void onSuccess(JSONObject response) {
    }
}
