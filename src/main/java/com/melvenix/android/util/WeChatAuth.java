/*
 * Holds process-wide WeChat login state and starts the third-party login. startLogin can show a
 * progress dialog and hands the credentials to ContactManager with a LoginResultHandler, which
 * dismisses the dialog and reports through LoginListener. createPlatform supplies an AuthPlatform
 * whose calls must run in order: isAvailable registers with the WeChat SDK, authorize sends the
 * request, getResult reads the response stored via setAuthResponse, and release unregisters.
 * reset, called after a successful login, clears the static fields and the stored response.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.Context;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatAuth {
    public static final String EXTRA_ACTIVITY_FROM = "extra_activity_from";
    public static final String ACTIVITY_LOGIN_THIRD = "activity_login_third";

    public static final String SOURCE_WECHAT = "WECHAT";
    public static final String PLATFORM_WECHAT = "WECHAT";

    public static final int LOGIN_TYPE_WECHAT = 1;
    public static final int LOGIN_TYPE_SECOND = 2;
    public static final int LOGIN_TYPE_THIRD = 3;

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public static final String ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token?";
    public static final String USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo?";

    /**
     * Static fields shared across the process; reset clears them together with the stored auth
     * response.
     */
    public static String accessToken;
    public static String openId;
    public static String unionId;

    public static String name;
    public static String photoUrl;
    public static String userId;

    private SendAuth.Resp authResponse;
    /**
     * Lazily created singleton; getInstance is synchronized, so concurrent first calls still
     * create a single instance.
     */
    private static WeChatAuth instance;

    public static synchronized WeChatAuth getInstance() {
        if (instance == null) {
            instance = new WeChatAuth();
        }

        return instance;
    }

    static void reset() {
        openId = unionId = userId = name = photoUrl = accessToken = null;

        getInstance().setAuthResponse(null);
    }

    /**
     * null clears the stored response; a non-null response of another type is ignored and the
     * previous value stays.
     */
    public void setAuthResponse(BaseResp baseResp) {
        if (baseResp == null) {
            authResponse = null;
        } else if (baseResp instanceof SendAuth.Resp) {
            authResponse = (SendAuth.Resp)baseResp;
        }
    }

    public SendAuth.Resp getAuthResponse() {
        return authResponse;
    }

    public static void startLogin(Activity activity, String userId, String userName, String photoUrl,
                                  String userToken, String userTokenSecret, String source, LoginListener loginListener,
                                  boolean needLoginHint) {
        if (needLoginHint) {
            ProgressDialogHelper.getInstance().showMessageDialog(activity, "正在登录...");
        }

        // needLoginHint becomes the handler's showProgress flag, so the dialog shown here is the
        // one the handler dismisses.
        ContactManager.getInstance().requestAuthExtended(activity, userId, userName, photoUrl,
                userToken, userTokenSecret, source, new LoginResultHandler(userId, userName, activity,
                        needLoginHint, loginListener));
    }

    public interface LoginListener {
        public void onFailure();

        public void onError(ApiResponse response);

        public void onSuccess();

        public void onComplete();
    }

    /**
     * Non-static inner class that reads and clears the auth response through the singleton rather
     * than through its enclosing instance.
     */
    private class WeChatPlatform extends AuthPlatform<SendAuth.Resp> {
        private IWXAPI wxApi;

        @Override
        public SendAuth.Resp authorize() {
            return requestAuth();
        }

        @Override
        public SendAuth.Resp getResult() {
            return getCachedAuthResponse();
        }

        /**
         * Always returns true and clears the stored response even when isAvailable never ran.
         */
        @Override
        public boolean release() {
            if (wxApi != null) {
                wxApi.unregisterApp();
            }

            WeChatAuth.getInstance().setAuthResponse(null);

            return true;
        }

        /**
         * The response does not come back from sendReq: requestAuth returns null, and the result
         * is read later through getResult once setAuthResponse has stored it.
         */
        public SendAuth.Resp requestAuth() {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state string is sent with the request so it can be matched in the response.
            req.state = "melvenix_wechat_account";

            // If isAvailable has not run, wxApi is null and no request is sent.
            if (wxApi != null) {
                wxApi.sendReq(req);
            }

            return null;
        }

        public SendAuth.Resp getCachedAuthResponse() {
            return WeChatAuth.getInstance().getAuthResponse();
        }

        @Override
        public boolean isAvailable(Context context) {
            // Must run before authorize; the app is registered only when WeChat is installed,
            // otherwise a toast is shown and false is returned.
            wxApi = WXAPIFactory.createWXAPI(context, APP_ID);

            if (wxApi.isWXAppInstalled()) {
                wxApi.registerApp(APP_ID);

                return true;
            } else {
                ToastUtils.showToast(context, "暂未安装微信应用");

                return false;
            }
        }
    }

    /**
     * Lifecycle contract implemented by WeChatPlatform; as an inner class, its instances need an
     * enclosing WeChatAuth.
     */
    public abstract class AuthPlatform<T> {
        public abstract boolean isAvailable(Context context);
        public abstract T authorize();
        public abstract T getResult();
        public abstract boolean release();
    }

    public AuthPlatform createPlatform(int type) {

        // Returns a WeChatPlatform for LOGIN_TYPE_WECHAT and null for other values, including
        // LOGIN_TYPE_SECOND and LOGIN_TYPE_THIRD.
        if (type == LOGIN_TYPE_WECHAT) {
            return new WeChatPlatform();
        }

        return null;
    }
}
