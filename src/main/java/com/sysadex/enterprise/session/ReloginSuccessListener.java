/*
 * Parses the silent re-login reply into a response carrying user details. Only when its code is
 * 200 does it store the session through YzjSessionHelper.saveLoginInfo. Any other code is dropped
 * without a log.
 */
package com.sysadex.enterprise.session;

import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.UserAttach;
import com.sysadex.enterprise.common.logging.Logger;
import com.sysadex.enterprise.common.util.HttpUtils;

import org.json.JSONObject;

final class ReloginSuccessListener implements HttpUtils.SuccessListener {
    @Override
    public void onSuccess(JSONObject response) {
        ApiResponse apiResult = ApiResponse.fromJson(response.toString(), UserAttach.class);
        if (apiResult.getCode() == 200) {
            UserAttach userAttach = (UserAttach) apiResult.getData();
            Logger.info("remoter", "relogin succeeded");
            YzjSessionHelper.saveLoginInfo(userAttach);
        }
    }
}
