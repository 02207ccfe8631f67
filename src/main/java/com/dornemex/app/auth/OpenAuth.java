package com.dornemex.app.auth;

import android.app.Activity;

import com.dornemex.a.login.LoginHelper;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.AppKeyRequest;
import com.dornemex.eas.eclite.support.net.RequestChain;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

import org.json.JSONObject;

/**
 * Signs the current user in to a company they were invited to, through an invite link. The
 * reply is a login, handled like any other login by {@link LoginHelper}.
 */
public class OpenAuth {

    /**
     * Where an invitation came from: the light app, its parameter page, the invite link and the
     * page to return to.
     */
    public static class AuthParams {
        public String appId;
        public String dynamicParamUrl;
        public String inviteUrl;
        public String callbackUrl;
    }

    /**
     * Accepts the invitation behind inviteUrl.
     */
    public static RequestChain authorize(Activity activity, LoginHelper.LoginCallback callback, String appId,
            String dynamicParamUrl, String inviteUrl, String callbackUrl) {
        InviteAuthRequest request = new InviteAuthRequest("openaccess/newrest/inviteauth");
        request.put("appId", appId);
        request.put("dynamicParamUrl", dynamicParamUrl);
        request.put("inviteUrl", inviteUrl);
        request.put("callbackUrl", callbackUrl);
        return LoginHelper.executeRequest(activity, callback, request);
    }

    /**
     * Accepts an invitation to one or more companies sent by another user.
     */
    public static RequestChain authorizeExtended(Activity activity, LoginHelper.LoginCallback callback,
            String inviteCompanyId, String companyIds, String dyUrl, String fromUserId, String fromEid,
            String inviteUrl) {
        InviteAuthRequest request = new InviteAuthRequest("openaccess/newrest/invitecompanyauth");
        request.put("inviteCompanyId", inviteCompanyId);
        request.put("companyIds", companyIds);
        request.put("dynamicParamUrl", dyUrl);
        request.put("fromUserId", fromUserId);
        request.put("fromEid", fromEid);
        request.put("inviteUrl", inviteUrl);
        return LoginHelper.executeRequest(activity, callback, request);
    }

    /**
     * The invitation fields plus who is signing in and from which device, as a JSON body.
     */
    static class InviteAuthRequest extends AppKeyRequest {
        private final JSONObject body = new JSONObject();

        InviteAuthRequest(String path) {
            super();
            setActionPath(path);
        }

        void put(String key, String value) {
            try {
                body.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public JSONObject getJsonBody() throws Exception {
            body.put("openId", CurrentUser.get().openId);
            body.put("eid", CurrentUser.get().open_eid);
            body.put("deviceId", AppConfig.getInstance().getStorageRoot());
            body.put("deviceType", ToastUtils2.DeviceInfo.getDeviceType());
            body.put("version", ToastUtils2.DeviceInfo.getVersionName());
            return body;
        }

        @Override
        public void init() {
            setMode(MODE_JSON);
            setType(TYPE_OPEN);
        }
    }
}
