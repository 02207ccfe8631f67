/*
 * Stores a signed-in session and can restore it. saveLoginInfo checks the sign-in reply, then puts
 * its tokens into the account session, the signed-request client and the remote client. It also
 * starts a background fetch of the user's teams, writes ids into the shared config, builds the
 * current user and the account user, saves the OAuth info and restarts push. reloginSilently
 * requests the same data again and feeds a code-200 reply back into saveLoginInfo. initSdk
 * prepares the cache service and T9 search.
 */
package com.sysadex.enterprise.session;

import android.content.Context;
import android.text.TextUtils;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.User;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.ui.push.PushManager;
import com.melvenix.android.util.ContactManager;
import com.sysadex.enterprise.common.logging.Logger;
import com.sysadex.enterprise.model.UserAttach;
import com.sysadex.enterprise.api.company.UserApi;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.model.UserInfo;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.t9.T9SearchEngine;
import com.dornemex.eas.eclite.cacheservice.CacheService;
import com.dornemex.eas.eclite.openaccess.PersonListResponse2;
import com.dornemex.eas.eclite.openaccess.UserListRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.utils.PushConstants;

public class YzjSessionHelper {

    private static AppConfig cacheClient = AppConfig.getInstance();
    private static final String TAG = "YzjInfo";

    /**
     * 保存用户的登录信息
     *
     * @param userAttach 调用登录接口返回的用户信息
     * @return 登录信息不完整时返回false
     */
    public static boolean saveLoginInfo(UserAttach userAttach) {
        // This is the start time for the duration logged at the end.
        long start = System.currentTimeMillis();

        // 检查信息是否有误
        if (userAttach == null || TextUtils.isEmpty(userAttach.getId())
                || TextUtils.isEmpty(userAttach.getOauth_token())
                || TextUtils.isEmpty(userAttach.getOauth_token_secret())
                || TextUtils.isEmpty(userAttach.getToken())
                || TextUtils.isEmpty(userAttach.getoId())
                || TextUtils.isEmpty(userAttach.getOpenId())) {
            // Returning here writes nothing to any store. wbUserId is not among the checked
            // fields, so it may still be empty.
            return false;
        }

        String openToken = userAttach.getToken();
        String oauth_token = userAttach.getOauth_token();
        String oauth_token_secret = userAttach.getOauth_token_secret();
        String wbUserId = userAttach.getWbUserId();
        String id = userAttach.getId();
        String openId = userAttach.getOpenId();
        String oid = userAttach.getoId();

        // 保存云之家token
        UserPrefs.saveNetworkToken(oauth_token, oauth_token_secret, wbUserId);
        AccountSession.setToken(oauth_token);
        AccountSession.setTokenSecret(oauth_token_secret);
        AccountSession.setNetwork(wbUserId);
        // The melvenix requests are signed with this token from now on.
        NetworkHub.getInstance().setOAuthConsumer(new oauth.signpost.basic.SignableRequestOAuthConsumer(
                EnvironmentConfig.oauthConsumerKey, EnvironmentConfig.oauthConsumerSecret));
        // The token is set after the new consumer is installed, so it lands on that consumer
        // rather than on a replaced one.
        NetworkHub.getInstance().getConsumer().setTokenWithSecret(oauth_token, oauth_token_secret);

        HttpRemoter.setOpenToken(openToken);
        // The user's teams, kept as the team login keeps them: the unread poll asks for these accounts.
        UserListRequest companies = new UserListRequest();
        companies.setToken(openToken);
        // The request runs in the background, and saveLoginInfo returns without waiting for it.
        RequestHelper.executeInBackground(companies, new PersonListResponse2(), new CompanyListSaveCallback());
        UserPrefs.setLoginMelveNixSuccess(true);
        AppSettings.setLogin(true);
        // A log-out turned the contact sync off; the sign-in turns it on, as the team login does.
        PushConstants.enabledFlag = true;

        // These writes must come before saveMelvenixUser, which builds its User from this same
        // config object.
        cacheClient.setLoginUrl(id);
        cacheClient.setOpenId(openId);
        cacheClient.setoId(oid);
        cacheClient.setRemoteAddress("YOUR_ENTERPRISE_ID");
        cacheClient.resetCust3gNo("YOUR_ENTERPRISE_ID");
        cacheClient.setOpenToken(wbUserId);

        ShellPreferences.getInstance().setCust3gNo("YOUR_ENTERPRISE_ID");

        // 保存用户信息
        saveUserInfo(userAttach);
        saveMelvenixUser();
        ContactManager.getInstance().refreshContactInfo("");

        // 保存oAuth用户信息
        LoginStorage.saveOAuthInfo(userAttach);

        // push type and push service
        PushManager.savePushType("xiaomi");
        // The push type is saved first, so the refresh and resume that follow see the new type.
        PushManager.refreshPushService(MelvenixApplication.getContext());
        PushManager.resumePushService(MelvenixApplication.getContext());

        long end = System.currentTimeMillis();
        // The log shows elapsed milliseconds; for example, a start of 1000 and an end of 1250 log
        // 250ms.
        Logger.info("dev", "saveMcloud time = " + (end - start) + "ms");
        return true;
    }

    /**
     * 静默重新登录
     */
    public static void reloginSilently() {
        // This returns at once. ReloginSuccessListener handles the reply and saves the session
        // only on code 200, while errors are only logged.
        UserApi.getMcloudInfo(new ReloginSuccessListener(), new ReloginErrorListener());
    }

    /**
     * 保存用户信息
     */
    private static void saveUserInfo(UserAttach userAttach) {
        // Fills the shared current-user object in place. id and userId both take the sign-in id,
        // while the photo, name and phone come from the locally stored user rather than the reply.
        CurrentUser temp = CurrentUser.get();
        temp.id = userAttach.getId();
        temp.userId = userAttach.getId();
        temp.openId = userAttach.getOpenId();
        temp.oId = userAttach.getoId();
        // A stored user must exist here, because its avatar, nickname and phone are read without a
        // null check.
        UserInfo signedIn = LoginStorage.loadUser();
        temp.photoUrl = signedIn.getAvatar();
        // The name and the phone the user signed in with, as the team login keeps them.
        temp.name = temp.open_name = signedIn.getNickname();
        temp.defaultPhone = signedIn.getPhone();
        // The stored email is kept, and only the bound phone is replaced.
        UserPrefs.saveBindPhoneAndEmail(temp.defaultPhone, UserPrefs.getBindEmail());
        temp.open_eid = "YOUR_ENTERPRISE_ID";

        // The same object is stored both as the open info and as the current user.
        CurrentUser.putOpenInfo(temp);
        CurrentUser.put(temp);
        Logger.info("dev openId", temp.openId);
        Logger.info("dev id", temp.id);
    }

    /** The melvenix user, as the melvenix login makes it, from the stored config. */
    static void saveMelvenixUser() {
        // The User is built from the config that saveLoginInfo filled just before, then saved both
        // to preferences and to the in-memory session.
        User user = new User(cacheClient);
        UserPrefs.saveUser(user);
        AccountSession.setUser(user);
    }

    /**
     * 初始化SDK
     */
    public static void initSdk(Context context) {
        // The cache service starts first, then the T9 search engine is set up with the given
        // context.
        CacheService.init();
        T9SearchEngine.getInstance().initWithContext(context);
    }

}
