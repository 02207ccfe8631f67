/*
 * Turns deep-link URIs into app actions. routeLink picks a target by the URI's host, and openLink
 * first sends web links and links without a scheme to light apps. handleDeepLink and loginFromLink
 * handle links that carry a login token. A link login either reuses the current session or clears
 * all stored credentials and starts a new authentication through loginAndRoute.
 * LoginResultListener then queues UserInfoCallback, which reports to LoginLinkCallback, whose
 * success and failure both come back through retryLogin.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melvenix.android.config.LogoutHelper;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.ui.activity.StartActivity;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.utils.AppUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

/**
 * Deep link URI 解析、分发与登录处理
 */
public class DeepLinkRouter {

    // ===== 常量 =====
    public static final String CLOUDHUB_SCHEME = "cloudhub://";
    /**
     * Host names compared with Uri.getHost() in routeLink; apart from the status host, the link's
     * scheme is not checked there, so any scheme with one of these hosts routes the same way.
     */
    public static final String TODO_HOST = "todo";
    public static final String TODONEW_HOST = "todonew";
    public static final String TODOLIST_HOST = "todolist";

    public static final String APP_KEY_PARAM = "appKey";
    public static final String APP_NAME_PARAM = "appName";
    public static final String NETWORK_ID_PARAM = "networkId";
    public static final String SHARE_TYPE_PARAM = "shareType";
    public static final String TITLE_PARAM = "title";
    public static final String CONTENT_PARAM = "content";
    public static final String THUMB_DATA_PARAM = "thumbData";
    public static final String WEBPAGE_URL_PARAM = "webpageUrl";
    /**
     * Marker that appendVerified adds to a link; isVerified finds it by substring, and
     * loginFromLink then returns at once, so a marked link does not start another login.
     */
    public static final String VERIFIED_QUERY = "verified=1";

    public static final String INVITE_HOST = "invite";
    public static final String VOICE_MEETING_HOST = "voicemeeting";
    public static final String ID_PARAM = "id";
    public static final String FILE_ID_PARAM = "fileid";
    public static final String FILE_NAME_PARAM = "filename";
    public static final String FILE_SIZE_PARAM = "filesize";
    public static final String FILE_EXT_PARAM = "fileext";

    public static final String START_HOST = "start";
    public static final String COUNT_PARAM = "count";
    public static final String TOPIC_HOST = "topic";
    public static final String STATUS_HOST = "status";

    public static final String LOCAL_HOST = "local";
    public static final String CAMERA_HOST = "camera";
    public static final String GALLERY_HOST = "gallery";

    public static final String CHAT_HOST = "chat";
    public static final String GROUP_ID_PARAM = "groupId";
    public static final String MSG_ID_PARAM = "msgId";
    public static final String USER_ID_PARAM = "userId";

    public static final String PERSONAL_SETTING_HOST = "personalsetting";

    public static final String AVATAR_PARAM = "avatar";
    public static final String USERNAME_PARAM = "username";
    public static final String DEPT_PARAM = "dept";
    public static final String PHONE_PARAM = "phone";
    public static final String FUNC_PARAM = "func";

    /**
     * The token value may carry both parts as "token|secret"; loginFromLink splits it at the first
     * "|".
     */
    public static final String TOKEN_PARAM = "token";
    public static final String SECRET_PARAM = "secret";
    public static final String ATTEND_SET_ID_PARAM = "attendSetId";
    public static final String LATITUDE_PARAM = "latitude";
    public static final String LONGITUDE_PARAM = "longitude";
    public static final String POSITION_NAME_PARAM = "positionName";
    public static final String ADDRESS_PARAM = "address";

    public static final String SHARE_HOST = "share";
    public static final String APP_ID_PARAM = "appId";

    // ===== Callback 接口 =====

    public interface LoginCallback {
        /**
         * LoginResultListener calls onLoginCancel when authentication starts and onLoginError with
         * the response's error text; UserInfoCallback calls onLoginSuccess or onLoginFailure after
         * the user record task ends.
         */
        void onLoginSuccess();
        void onLoginFailure();
        void onLoginCancel();
        void onLoginError(String error);
    }

    /**
     * Receives the full link, its host and one value picked per host: groupId for chat, func for
     * local and personalsetting, and the raw query string for voicemeeting.
     */
    public interface RouteCallback {
        void onRoute(String uri, String scheme, String value);
    }

    /**
     * Implemented by UriConfirmCallback, which retryLogin passes to
     * ActivityNavigator.loadRemoteData; only onConfirm does anything there.
     */
    public interface ConfirmCallback {
        void onConfirm();
        void onCancel();
    }

    // ===== 核心路由 =====

    /**
     * activity 的 intent data 处理
     */
    public static boolean handleDeepLink(final Activity activity) {
        // Returns true only when the link carries a non-empty token and login has been handed to
        // loginFromLink; every other path returns false, including the one that opens the start
        // page.
        if (activity == null) {
            return false;
        }
        Intent intent = activity.getIntent();
        if (intent == null) {
            return false;
        }
        String uri = intent.getDataString();
        if (uri == null) {
            return false;
        }

        // 有 token 参数，静默登录
        String token = extractQueryParam(uri, TOKEN_PARAM);
        extractQueryParam(uri, NETWORK_ID_PARAM);

        if (!StrUtils.isEmptyOrNullString(token)) {
            loginFromLink(activity, uri, true);
            return true;
        }

        // 未登录且不是 StartActivity，打开启动页
        if (!(activity instanceof StartActivity) &&
                (TextUtils.isEmpty(UserPrefs.getToken()) || TextUtils.isEmpty(UserPrefs.getTokenSecret()))) {
            // Without both a stored token and secret, any screen other than StartActivity forwards
            // the link to the start page.
            ActivityNavigator.openStartPage(activity, Uri.parse(uri));
        }
        return false;
    }

    /**
     * 路由到聊天页面
     */
    private static void routeChat(Context ctx, Uri uri, RouteCallback cb) {
        // Only links with a groupId go anywhere; msgId and userId may be null and are put in the
        // extras anyway. A callback takes precedence over starting ChatActivity.
        if (uri == null) {
            return;
        }
        String groupId = uri.getQueryParameter(GROUP_ID_PARAM);
        String msgId = uri.getQueryParameter(MSG_ID_PARAM);
        String userId = uri.getQueryParameter(USER_ID_PARAM);
        if (groupId != null) {
            if (cb != null) {
                cb.onRoute(uri.toString(), uri.getHost(), groupId);
            } else {
                Intent intent = new Intent(ctx, ChatActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("msgId", msgId);
                intent.putExtra("userId", userId);
                ctx.startActivity(intent);
            }
        }
    }

    /**
     * 通过深链接处理路由
     * @param ctx 上下文
     * @param uri 深链接字符串
     * @param cb 可选的处理回调
     */
    public static void routeLink(Context ctx, String uri, RouteCallback cb) {
        // ActivityNavigator.openUrlExternally is tried first, and when it returns true nothing
        // else happens; the host checks below only run for links it declined.
        if (uri == null) {
            return;
        }
        if (ActivityNavigator.openUrlExternally(ctx, uri)) {
            return;
        }

        Uri parsed = Uri.parse(uri);
        if (parsed == null) {
            return;
        }
        String scheme = parsed.getHost();
        if (scheme == null) {
            return;
        }

        if (CHAT_HOST.equals(scheme)) {
            routeChat(ctx, parsed, cb);
        } else if (LOCAL_HOST.equals(scheme)) {
            routeLocal(ctx, parsed, cb);
        } else if (PERSONAL_SETTING_HOST.equals(scheme)) {
            routePersonalSetting(ctx, parsed, cb);
        } else if (STATUS_HOST.equals(scheme)) {
            // For the status host only links starting with this exact prefix are acted on, and ctx
            // must be an Activity for the cast.
            if (uri.startsWith("melvenix://status")) {
                WpsShareHelper.openStatusWithToken((Activity) ctx, uri);
            }
        } else if (TOPIC_HOST.equals(scheme)) {
            // These hosts call openUrlExternally again with the same link; its result is not used
            // here.
            ActivityNavigator.openUrlExternally(ctx, uri);
        } else if (START_HOST.equals(scheme)) {
            ActivityNavigator.openUrlExternally(ctx, uri);
        } else if (TODOLIST_HOST.equals(scheme)) {
            ActivityNavigator.openUrlExternally(ctx, uri);
        } else if (TODONEW_HOST.equals(scheme)) {
            ActivityNavigator.openUrlExternally(ctx, uri);
        } else if (TODO_HOST.equals(scheme)) {
            ActivityNavigator.openUrlExternally(ctx, uri);
        } else if (SHARE_HOST.equals(scheme)) {
            ActivityNavigator.openUrlExternally(ctx, uri);
        } else if (INVITE_HOST.equals(scheme)) {
            // ctx must be an Activity here too.
            ActivityNavigator.inviteColleague((Activity) ctx, "来自待办通知");
        } else if (VOICE_MEETING_HOST.equals(scheme) && cb != null) {
            cb.onRoute(uri, scheme, parsed.getQuery());
        }
    }

    /**
     * 执行登录，结果通过回调通知
     * @param ctx 上下文
     * @param token TOKEN
     * @param tokenSecret TOKEN SECRET
     * @param networkId 网络ID
     * @param appId 应用ID
     * @param cb 登录回调
     * @param showProgress 是否显示进度条
     */
    public static void loginAndRoute(Context ctx, String token, String tokenSecret,
                                    String networkId, String appId, LoginCallback cb, boolean showProgress) {
        // The dialog opened here is closed by LoginResultListener on start or on an error
        // response, or by UserInfoCallback once the user record task ends.
        if (showProgress) {
            ProgressDialogHelper.getInstance().showLoading(ctx, "正在登录...");
        }
        // ctx must be an Activity. The listener keeps the token and secret so it can install them
        // on the OAuth consumer when authentication finishes.
        ContactManager.getInstance().requestAuth(
                (Activity) ctx, token, tokenSecret, networkId, appId,
                new LoginResultListener(token, tokenSecret, ctx, showProgress, cb));
    }

    /**
     * Logs in to the company networkId with the given token; same as loginAndRoute.
     */
    public static void loginToCompany(Context ctx, String token, String tokenSecret,
                                      String networkId, String appId, LoginCallback cb, boolean showProgress) {
        loginAndRoute(ctx, token, tokenSecret, networkId, appId, cb, showProgress);
    }

    /**
     * 打开轻应用
     */
    public static void openLightApp(final Context ctx, final String url,
                                  final String appName, String partnerId,
                                  String networkName, MessageItem msgItem) {
        // Arguments shift one place: appName fills openLink's partnerId slot and partnerId its
        // openId slot, and no route callback is given.
        openLink(ctx, url, appName, partnerId, networkName, msgItem, null);
    }

    /**
     * 打开链接，处理轻应用 / 链接跳转
     */
    public static void openLink(final Context ctx, final String url,
                                String partnerId, String openId,
                                String networkName, MessageItem msgItem,
                                RouteCallback cb) {
        // Three cases: a link that is empty or has no scheme opens the light app named by
        // partnerId, if any; http and https links open a light app or a plain web page; any other
        // scheme goes to routeLink. Example: "page.html" with partnerId set takes the first
        // branch.
        if (StringUtils2.isEmpty(url) || !hasValidScheme(url)) {
            if (!StringUtils2.isEmpty(partnerId)) {
                LightAppLauncher.openApp((Activity) ctx, partnerId, openId, url);
                if (msgItem != null) {
                    // In this branch the message is marked read only when partnerId was present.
                    MessageRequestHelper.markMessageRead(null, msgItem.msgId);
                }
            }
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            // 轻应用处理
            if (!StringUtils2.isEmpty(partnerId)) {
                LightAppLauncher.openApp((Activity) ctx, partnerId, openId, url);
            } else {
                LightAppLauncher.openUrl((Activity) ctx, url, openId, networkName);
            }
            if (msgItem != null) {
                MessageRequestHelper.markMessageRead(null, msgItem.msgId);
            }
        } else {
            // 路由处理
            routeLink((Activity) ctx, url, cb);
        }
    }

    /**
     * 从 URI 中提取查询参数
     */
    public static String extractQueryParam(String uri, String param) {
        if (uri == null || param == null) {
            return null;
        }
        Uri parsed = Uri.parse(uri);
        return parsed != null ? parsed.getQueryParameter(param) : null;
    }

    public static String getQueryParam(Uri uri, String param) {
        return (uri != null && param != null) ? uri.getQueryParameter(param) : null;
    }

    /**
     * Like routePersonalSetting: the func value goes to the callback, and without func or a
     * callback the link does nothing.
     */
    private static void routeLocal(Context ctx, Uri uri, RouteCallback cb) {
        if (uri == null) {
            return;
        }
        String func = uri.getQueryParameter(FUNC_PARAM);
        if (func != null && cb != null) {
            cb.onRoute(uri.toString(), uri.getHost(), func);
        }
    }

    private static void routePersonalSetting(Context ctx, Uri uri, RouteCallback cb) {
        if (uri == null) {
            return;
        }
        String func = uri.getQueryParameter(FUNC_PARAM);
        if (func != null && cb != null) {
            cb.onRoute(uri.toString(), uri.getHost(), func);
        }
    }

    public static void loginFromLink(Context ctx, String uri, boolean navigateAfter) {
        // A verified link returns before any stored state changes.
        if (uri == null || isVerified(uri)) {
            return;
        }

        String token = extractQueryParam(uri, TOKEN_PARAM);
        // The unsplit value, secret included, is saved before it is split below.
        if (!TextUtils.isEmpty(token)) {
            AppSettings.setSchemeTokenSecret(token);
        }

        String networkId = extractQueryParam(uri, NETWORK_ID_PARAM);
        String appId = extractQueryParam(uri, APP_ID_PARAM);
        AppSettings.setSchemeParamAppId(appId);

        String secret = null;
        if (token != null) {
            // Example: "abc|xyz" gives token "abc" and secret "xyz"; "|xyz" (separator at index 0)
            // and a value with no "|" keep the whole value as token with a null secret.
            int sepIdx = token.indexOf("|");
            if (sepIdx > 0) {
                secret = token.substring(sepIdx + 1);
                token = token.substring(0, sepIdx);
            }
        }

        // Same session: StartActivity goes straight to home with the link, any other screen only
        // refreshes the network token.
        if (ContactManager.getInstance().isSameSession(token, networkId)) {
            if (ctx instanceof StartActivity) {
                ActivityNavigator.openHomeFromUri((Activity) ctx, Uri.parse(uri));
            } else {
                AppUtils.updateNetToken();
            }
        } else {
            // A different session wipes user data and the stored login name and password in all
            // three preference stores before any new login starts.
            LogoutHelper.clearUserData(ctx.getApplicationContext());
            AppConfig.getInstance().setUserName("");
            AppConfig.getInstance().setPassword("");
            com.dornemex.config.prefs.UserPrefs.getInstance().setUserName("");
            com.dornemex.config.prefs.UserPrefs.getInstance().setPassword("");
            UserPrefs.setLoginAccount("");
            UserPrefs.setPassword("");

            // With navigateAfter false the credentials are still cleared but nothing is opened.
            if (navigateAfter) {
                if (ctx instanceof StartActivity) {
                    // appId "9803" takes the WeChatAuth path with RegisterFallbackCallback; any
                    // other value uses loginAndRoute with LoginLinkCallback. Both show progress,
                    // and both listeners come back through retryLogin.
                    if ("9803".equals(appId)) {
                        WeChatAuth.startLogin((Activity) ctx, token, secret,
                                "WECHAT", null, "0", networkId,
                                new RegisterFallbackCallback(ctx, uri), true);
                    } else {
                        loginAndRoute(ctx, token, secret, networkId, appId,
                                new LoginLinkCallback(ctx, uri), true);
                    }
                } else {
                    // Outside StartActivity the link is handed to the start page instead of
                    // logging in here.
                    ActivityNavigator.openStartPage(ctx, Uri.parse(uri));
                }
            }
        }
    }

    /**
     * Called by LoginLinkCallback and RegisterFallbackCallback on both success and failure; the
     * UriConfirmCallback opens home with the same link when loadRemoteData confirms.
     */
    static void retryLogin(Context ctx, String uri, boolean navigateAfter) {
        ActivityNavigator.loadRemoteData(ctx, uri,
                new UriConfirmCallback(ctx, uri), true, navigateAfter);
    }

    public static String getFuncParam(Uri uri) {
        return getQueryParam(uri, FUNC_PARAM);
    }

    public static String appendVerified(String uri) {
        return uri == null ? null :
                uri.contains("?") ? uri + "&" + VERIFIED_QUERY :
                        uri + "?" + VERIFIED_QUERY;
    }

    public static boolean isVerified(String uri) {
        return uri != null && uri.contains(VERIFIED_QUERY);
    }

    public static boolean hasValidScheme(String uri) {
        if (uri != null) {
            Uri parsed = Uri.parse(uri);
            if (parsed != null) {
                return !StrUtils.isBlankString(parsed.getScheme());
            }
        }
        return false;
    }
}
