/*
 * Handles the two-step login chain that LoginHelper.executeRequest starts. A successful
 * LoginResponse is stored into the shared configs and CurrentUser, and an AuthTokenRequest for the
 * home page is appended to the same chain. A successful HomePageResponse passes the data to the
 * application, saves the chosen company and starts the settings and company sync. A failure of
 * either step is reported, passed to the callback and answered with false. Any other response type
 * also shows an alert unless the callback asks for silent failure.
 */
package com.dornemex.a.login;

import android.app.Activity;
import android.text.TextUtils;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.app.api.AuthTokenRequest;
import com.dornemex.app.api.HomePageResponse;
import com.dornemex.app.api.LoginResponse;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestChain;
import com.dornemex.eas.eclite.support.net.ResponseHandler;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

final class LoginResponseHandler extends ResponseHandler<ApiResponse> {
    final LoginHelper.LoginCallback callback;
    final Activity activity;

    LoginResponseHandler(LoginHelper.LoginCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public boolean onResponse(ApiResponse apiResponse, RequestChain requestChain) {
        if (apiResponse instanceof LoginResponse) {
            // For a failed login an open id from the server is still saved into CurrentUser, but
            // both the tracking and this save are skipped when failures are silent.
            if (!apiResponse.isSuccessful()) {
                if (!callback.isSilentFailure()) {
                    LoginHelper.trackLoginResult(activity, false);
                    String openId = ((LoginResponse) apiResponse).getOpenId();
                    if (!TextUtils.isEmpty(openId)) {
                        LoginHelper.userConfig.setOpenId(openId);
                        LoginHelper.refreshOpenId();
                    }
                }
                callback.shouldHandleError(apiResponse);
                return false;
            } else {
                LoginResponse response = (LoginResponse) apiResponse;
                LoginHelper.userConfig.setRemoteAddress(response.getEid());
                // The token must be set on HttpRemoter before the home-page request below reads
                // HttpRemoter.openToken.
                HttpRemoter.setOpenToken(response.getToken());
                LoginHelper.userConfig.resetCust3gNo(response.getEid());
                LoginHelper.sessionConfig.setCust3gNo(response.getEid());
                LoginHelper.userConfig.setoId(response.getOid());
                LoginHelper.userConfig.setOpenBizId(response.getBizId());
                LoginHelper.userConfig.setOpenGender(response.getGender());
                LoginHelper.userConfig.setOpenName(response.getName());
                LoginHelper.userConfig.setOpenPhotoUrl(response.getPhotoUrl());
                LoginHelper.userConfig.setOpenId(response.getOpenId());
                LoginHelper.userConfig.setOrgId(response.getOrgId());
                LoginHelper.userConfig.setOpenCompanyName(response.getCompanyName());
                LoginHelper.userConfig.setOpenToken(response.wbUserId);
                LoginHelper.userConfig.openExtra = response.department;
                // Pushes the values just saved into CurrentUser, so it has to follow the setters
                // above.
                LoginHelper.refreshOpenInfo();
                // 登录成功后继续请求首页数据
                AuthTokenRequest homeTokenRequest = new AuthTokenRequest();
                homeTokenRequest.setOpenToken(HttpRemoter.openToken);
                homeTokenRequest.setDeviceId(LoginHelper.userConfig.getStorageRoot());
                homeTokenRequest.setAppClientId(LoginHelper.userConfig.getAppDirName());
                homeTokenRequest.setDeviceToken(LoginHelper.userConfig.getDeviceToken());
                // The home-page request is queued on the running chain, and its reply comes back
                // into this method as a HomePageResponse.
                requestChain.addTask(homeTokenRequest, new HomePageResponse());
                return true;
            }
        } else if (apiResponse instanceof HomePageResponse) {
            if (!apiResponse.isSuccessful()) {
                if (!callback.isSilentFailure()) {
                    LoginHelper.trackLoginResult(activity, false);
                }
                callback.shouldHandleError(apiResponse);
                return false;
            } else {
                ((EContactApplication) activity.getApplication()).handleLoginResponse((HomePageResponse) apiResponse);
                // The remote address saved in the login step is stored as the last used company in
                // both the session and company configs.
                String savedEid = LoginHelper.userConfig.getRemoteAddress();
                DebugLog.logInfoTagged("dalvikvm-T9", "保存上次企业---" + savedEid);
                LoginHelper.sessionConfig.setCust3gNo(savedEid);
                LoginHelper.companyConfig.setCust3gNo(savedEid);
                LoginHelper.companyConfig.setSecurity(LoginHelper.userConfig.getLoginType());
                LoginHelper.companyConfig.setCustomerName(LoginHelper.userConfig.getCompanyName());
                LoginHelper.companyConfig.setSsoMode(LoginHelper.userConfig.isCloudEnabled());
                LoginHelper.companyConfig.setAppId(LoginHelper.userConfig.getDeviceId());
                LoginHelper.companyConfig.setCurInstanceName(LoginHelper.userConfig.getServerAddress());
                LoginHelper.companyConfig.setCurResolvedUserName(LoginHelper.userConfig.getSsoToken());
                UserPrefs.setMCloudParamLastUpdateTime("");
                ActivityNavigator.syncSettingsWithServer();
                ActivityNavigator.syncCompanyData();
                // The callback is asked with null: if it answers false the method returns true,
                // and otherwise shouldHandleError is called and false is returned.
                if (!callback.shouldProceed(null)) {
                    return true;
                }
                callback.shouldHandleError(apiResponse);
                return false;
            }
        }
        // Reached only for response types other than the two above.
        callback.shouldHandleError(apiResponse);
        if (!callback.isSilentFailure()) {
            DialogHelper.showAlert(activity, apiResponse.getError());
        }
        return false;
    }
}
