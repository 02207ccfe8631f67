/*
 * Builds login requests for three entry points (password, third-party token and third-party auth)
 * and hands each one to the shared executeRequest. That method runs the request through a
 * RequestChain whose replies go to LoginResponseHandler. The static config singletons are shared
 * with that handler, which writes the login results into them. A LoginCallback lets the caller
 * make a login silent or react to outcomes. The remaining helpers copy saved settings into config
 * and into the CurrentUser record.
 */
package com.dornemex.a.login;

import android.app.Activity;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.KeyboardUtils;
import com.dornemex.config.DesUtils;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.DemoConfig;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.config.prefs.UserPrefs;
import com.dornemex.app.api.AppConfigResponse;
import com.dornemex.app.api.DoTokenAuthRequest;
import com.dornemex.app.api.LoginRequest;
import com.dornemex.app.api.LoginResponse;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.openaccess.AuthByThirdTokenRequest;
import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.support.net.RequestChain;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;
import com.dornemex.eas.eclite.ui.progress.ProgressHandler;

public class LoginHelper {
    /**
     * Package-visible so LoginResponseHandler reads and writes the same singletons.
     */
    static AppConfig userConfig = AppConfig.getInstance();
    static UserPrefs companyConfig = UserPrefs.getInstance();
    static ShellPreferences sessionConfig = ShellPreferences.getInstance();

    /**
     * A null request yields a null chain and nothing is sent, and callback must not be null
     * because isSilent is called on it.
     */
    public static RequestChain executeRequest(Activity activity, LoginCallback callback, ApiRequest request) {
        RequestChain requestChain = null;
        if (request != null) {
            ProgressHandler progressHandler = null;
            if (!callback.isSilent()) {
                progressHandler = new ProgressHandler.DialogProgressHandler(activity);
            }
            // Each chain starts with one task whose reply is parsed as a LoginResponse, and the
            // handler may append the home-page request to it later.
            requestChain = RequestHelper.createBuilder(new LoginResponseHandler(callback, activity), progressHandler).addTask(request, new LoginResponse()).start();
        }
        return requestChain;
    }

    public static RequestChain loginWithPassword(Activity activity, LoginCallback callback, String eid, String loginName, String pwd) {
        ApiRequest request = buildLoginRequest(eid, loginName, pwd);
        return executeRequest(activity, callback, request);
    }

    private static ApiRequest buildLoginRequest(String eid, String loginName, String pwd) {
        LoginRequest request = new LoginRequest();
        // Only whether eid is empty matters here: an empty eid sends an empty value, and any other
        // value, including null, sends the saved customer number.
        request.setEid("".equals(eid) ? "" : getSavedUserId());
        request.setAppClientId(userConfig.getAppDirName());
        request.setDeviceId(userConfig.getStorageRoot());
        request.setDeviceType(ToastUtils2.DeviceInfo.getDeviceType());
        // The stripped login name is used both as the encryption input and as the user name sent,
        // so the two always match.
        String realLoginName = AppSettings.stripTestPrefix(loginName);
        String encryptedPwd = DesUtils.encryptDes(realLoginName, pwd);
        request.setUserName(realLoginName);
        request.setPassword(encryptedPwd);
        return request;
    }

    /**
     * Returns the saved customer number only when it is non-blank, not the literal string "null"
     * and not the demo default, and otherwise returns an empty string.
     */
    private static String getSavedUserId() {
        String userId = "";
        if (!DemoConfig.getInstance().getDefaultCustomerNumber().equals(userConfig.getCust3gNo2()) && !StrUtils.isBlankString(userConfig.getCust3gNo2()) && !"null".equals(userConfig.getCust3gNo2())) {
            userId = userConfig.getCust3gNo2();
        }
        return userId;
    }

    public static RequestChain loginWithToken(Activity activity, LoginCallback callback, String thirdToken, String tenantId, String openUserId, String openId) {
        ApiRequest request = buildTokenRequest(thirdToken, tenantId, openUserId, openId);
        return executeRequest(activity, callback, request);
    }

    private static ApiRequest buildTokenRequest(String thirdToken, String tenantId, String openUserId, String openId) {
        DoTokenAuthRequest request = new DoTokenAuthRequest();
        // Arguments map to fields by position, so tenantId goes into tokenSecret and openUserId
        // into networkId, and callers must pass them in this order.
        request.token = thirdToken;
        request.tokenSecret = tenantId;
        request.networkId = openUserId;
        request.appClientId = "10201";
        request.deviceId = userConfig.getStorageRoot();
        request.deviceType = ToastUtils2.DeviceInfo.getDeviceType();
        request.version = ToastUtils2.DeviceInfo.getVersionName();
        request.osVersion = KeyboardUtils.getOsVersion();
        request.appId = openId;
        return request;
    }

    public static RequestChain loginWithOAuth(Activity activity, LoginCallback callback, String thirdToken, String tenantId, String openUserId, String openId, String bindPhone, String from) {
        ApiRequest request = buildOAuthRequest(thirdToken, tenantId, openUserId, openId, bindPhone, from);
        return executeRequest(activity, callback, request);
    }

    private static ApiRequest buildOAuthRequest(String thirdToken, String tenantId, String openUserId, String openId, String bindPhone, String from) {
        // As in buildTokenRequest, arguments map by position: openUserId to thirdType, openId to
        // thirdCode and from to networkId.
        AuthByThirdTokenRequest mRequest = new AuthByThirdTokenRequest();
        mRequest.token = thirdToken;
        mRequest.tokenSecret = tenantId;
        mRequest.thirdType = openUserId;
        mRequest.thirdCode = openId;
        mRequest.checkBindPhone = bindPhone;
        mRequest.appClientId = "10201";
        mRequest.deviceId = userConfig.getStorageRoot();
        mRequest.deviceType = ToastUtils2.DeviceInfo.getDeviceType();
        mRequest.regSource = ToastUtils2.getRegSource();
        mRequest.version = ToastUtils2.DeviceInfo.getVersionName();
        mRequest.networkId = from;
        return mRequest;
    }

    /**
     * A null userInfo is ignored. Otherwise each field goes to a userConfig setter, and most of
     * them are also mirrored into companyConfig.
     */
    public static void saveLoginInfo(AppConfigResponse.AppConfig userInfo) {
        if (userInfo != null) {
            userConfig.setGatewayUrl(userInfo.contactStyle);
            userConfig.setAccessToken(userInfo.freeCallEnable);
            // The session id is replaced only when a company name is saved, and otherwise the
            // earlier value stays.
            if (!StrUtils.isEmptyOrNullString(userConfig.getOpenCompanyName())) {
                userConfig.setSessionId(userConfig.getOpenCompanyName());
            }
            userConfig.setDeviceId(String.valueOf(userInfo.extraCount));
            userConfig.setAccountId(userInfo.inviteStatus);
            userConfig.setEmployeeId(userInfo.bossTalkShow);
            userConfig.setTenantId(userInfo.funcSwitch);
            userConfig.setLoginAccount(userInfo.defaultHidePhone);
            userConfig.setDisplayName(userInfo.intergrationMode);
            userConfig.setUserPhone(userInfo.inviteApprove);
            userConfig.setOpenCorpId(userInfo.autowifiEnable);
            userConfig.setOpenTenantId(userInfo.photoSigninEnable);
            userConfig.setRefreshToken(userInfo.groupTalk);

            companyConfig.setInvitation(userInfo.inviteStatus);
            companyConfig.setBossTalkShow(userInfo.bossTalkShow);
            companyConfig.setFuncSwitch(userInfo.funcSwitch);
            companyConfig.setDefaultHidePhone(userInfo.defaultHidePhone);
            companyConfig.setIntegrationMode(userInfo.intergrationMode);
            companyConfig.setInviteApprove(userInfo.inviteApprove);
            companyConfig.setContactStyle(userInfo.contactStyle);
            companyConfig.setFreeCallEnable(userInfo.freeCallEnable);
            companyConfig.setWifiAutoEnable(userInfo.autowifiEnable);
            companyConfig.setPhotoSignEnable(userInfo.photoSigninEnable);
            companyConfig.setGroupTalk(userInfo.groupTalk);
            companyConfig.setFileShareEnable(userInfo.fileShareEnable);
        }
    }

    /**
     * The flag is stored only when a remote address is already saved, which LoginResponseHandler
     * sets on a successful login.
     */
    public static void setRememberLogin(boolean checked) {
        if (!StrUtils.isBlankString(userConfig.getRemoteAddress())) {
            companyConfig.setBossMember(checked);
        }
    }

    /**
     * Updates only oId from the stored open id, which the handler saves even when a login fails.
     */
    static void refreshOpenId() {
        CurrentUser user = CurrentUser.get();
        user.oId = userConfig.getOpenId();
        CurrentUser.putOpenInfo(user);
    }

    /**
     * Copies the open-account fields saved by LoginResponseHandler into CurrentUser, with open_eid
     * and gNo both taken from the remote address. The pending session is applied before the user
     * record is stored.
     */
    static void refreshOpenInfo() {
        CurrentUser user = CurrentUser.get();
        user.orgId = userConfig.getOrgId();
        user.openId = userConfig.getOpenId();
        user.oId = userConfig.getoId();
        user.open_eid = userConfig.getRemoteAddress();
        user.gNo = userConfig.getRemoteAddress();
        user.open_bizId = userConfig.getOpenBizId();
        user.open_name = userConfig.getOpenName();
        user.open_photoUrl = userConfig.getOpenPhotoUrl();
        user.open_gender = userConfig.getOpenGender();
        user.open_companyName = userConfig.getOpenCompanyName();
        AccountSession.applyPendingSession();
        CurrentUser.putOpenInfo(user);
    }

    static void trackLoginResult(Activity activity, boolean success) {
        EventReporter.reportEventLabel(activity, success ? "success" : "failure", "login");
    }

    /**
     * Replays a password login with the saved customer number, account and password, and an empty
     * saved number sends an empty eid.
     */
    public static RequestChain loginWithSavedCredentials(Activity activity, LoginCallback callback) {
        return loginWithPassword(activity, callback, userConfig.getCust3gNo2(), com.melvenix.android.config2.UserPrefs.getLoginAccount(), com.melvenix.android.config2.UserPrefs.getPassword());
    }

    /**
     * By default a login is not silent, failures are not silent, and shouldProceed and
     * shouldHandleError both return true, so callers override only the hooks they need.
     */
    public static class LoginCallback {
        public boolean isSilent() {
            return false;
        }

        public boolean shouldProceed(LoginResponse loginResponse) {
            return true;
        }

        public boolean isSilentFailure() {
            return false;
        }

        public boolean shouldHandleError(ApiResponse errorResponse) {
            return true;
        }
    }
}
