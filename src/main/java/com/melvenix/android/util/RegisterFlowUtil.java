/*
 * Drives login, logout and password setup against the server through one lazily created instance.
 * A password login keeps the account and password in static fields, requests an OAuth token, and
 * then, through callbacks, stores the token. It then verifies credentials with that token set on
 * the shared network consumer and hands the user JSON to a background save task. Logout decides
 * whether the account has a password, from preferences or a server request, before the real
 * logout. Login state is kept in UserPrefs and the token in AccountSession.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.dao.DbManager;
import com.melvenix.android.dao.LoginDao;
import com.melvenix.android.dao.NetworkDao;
import com.melvenix.android.domain.GroupInfo;
import com.melvenix.android.domain.Profile;
import com.melvenix.android.domain.User;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.auth.AccessTokenRequest2;
import com.melvenix.android.auth.VerifyCredentialsRequest;
import com.melvenix.android.auth.api.ApiRequests;
import com.melvenix.android.h.attendance.AttendanceRequests;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.app.settings.AppSettings;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.request.PersonDetailResponse;
import com.dornemex.eas.eclite.request.PublicAccountInfoRequest;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2.DeviceInfo;

import java.util.ArrayList;

import org.json.JSONObject;

public class RegisterFlowUtil {

    private static final String tag = "RegisterFlowUtil";
    private NetworkDao recordDao;
    /**
     * saveUser replaces this with a new LoginDao on each call.
     */
    private LoginDao userDao;

    private RegisterFlowUtil() {
    }

    private static RegisterFlowUtil instance = null;

    /**
     * Set by the password login methods, then read and cleared by LoginSaveTask when the user is
     * saved. It must therefore stay set until verification has finished.
     */
    public static String loginAccount = null;
    public static String loginPassword = null;// 记录用户输入的密码

    /**
     * 使用 token 登录并验证用户信息
     */
    private void loginWithToken(final Context context,
                                final String token, final String tokenSecret,boolean isWithSave,final LoginCallback callback,final boolean notHome, boolean needReset) {
        // A new consumer built from the app key and secret replaces any previous one before the
        // token is set on it. Requests sent later through the hub then use this token.
        NetworkHub.getInstance().setOAuthConsumer(
                new oauth.signpost.basic.SignableRequestOAuthConsumer(
                        EnvironmentConfig.oauthConsumerKey, EnvironmentConfig.oauthConsumerSecret
                )
        );
        NetworkHub.getInstance().getConsumer()
                .setTokenWithSecret(
                        token, tokenSecret);
        // The token is written to preferences only when isWithSave is true. loginWithStoredToken
        // passes false because its token already comes from AccountSession.
        if (isWithSave) {
            UserPrefs.saveToken(token, tokenSecret);
        }
        // On success, LoginPacketCallback gives the JSON to fetchLoginUser rather than to the
        // listener. On failure it notifies the listener adapter as well as the callback.
        getInstance().verifyCredentialsWithCallback(context,callback,
                new LoginListenerAdapter(this,context,callback),
                false,notHome,needReset);
    }

    /**
     * 在后台保存登录用户信息
     */
    void fetchLoginUser(final Context context, JSONObject jsonObject, final LoginCallback callback, final boolean notHome, boolean needReset) {
        // The holder goes to the task's superclass and gets its User during the background run.
        LoginHolder holder = new LoginHolder(this);
        holder.userJson = jsonObject;
        LoginSaveTask packet = new LoginSaveTask(this,holder, context, callback, notHome, needReset, jsonObject);
        TaskRunner.getInstance().getPrimaryQueue().submit(packet, context);
    }

    /**
     * Creates the shared instance on the first call; every later call returns that same object.
     */
    public static RegisterFlowUtil getInstance() {
        if (instance == null) {
            instance = new RegisterFlowUtil();
        }
        return instance;
    }

    /**
     * Does nothing without a network connection or with a blank employee id. On a successful
     * reply, a manager value of 1 sets the demo flag. The person is inserted into the cache only
     * when no entry with that id exists yet, so an existing entry is left unchanged.
     */
    public static void loadCurrentPerson() {
        if (DeviceInfo.isNetworkAvailable()) {
            String employeeId = AppConfig.getInstance().employeeId;
            if (!StrUtils.isBlankString(employeeId)) {
                RequestHelper.executeInBackground(new PublicAccountInfoRequest(employeeId),
                        new PersonDetailResponse(), new TaskCallback() {
                            @Override
                            public void onResult(Object result) {
                                ApiResponse r = (ApiResponse) result;
                                if (r.isSuccessful()) {
                                    Person person = ((PersonDetailResponse) r).getPersonDetail();
                                    if (person != null) {
                                        if (person.manager == 1) {
                                            AppSettings.setHasDemo(true);
                                        }
                                        if (PersonCacheItem.getPersonDetail(person.id) == null) {
                                            // 把当前人的信息插入数据库
                                            PersonCacheItem.insertOrUpdate(person);
                                        }
                                    }
                                }
                            }
                        });
            }
        }
    }

    final void requestLoginInfo(final Context context) {
        JsonRequest packet = ApiRequests.buildApplyingJoinTeams();
        // 请求申请过的群组信息
        NetworkHub.getInstance().getPrimaryEngine().execute(packet, context, new ApplyListCallback(this,context));
    }

    /***
     * 判断当前是否完成登录流程
     */
    public boolean isLoggedIn() {
        return UserPrefs.isLoginMelveNixSuccess();
    }

    /**
     * 真实退出
     */
    public void logout(final Activity activity) {
        // Starts the logout task through TaskRunner and then the device token removal request,
        // each with its own callback.
        TaskRunner.sendForResult(null, new LoginRequestCallback(this,activity));
        NetworkHub.getInstance().getPrimaryEngine().execute(AttendanceRequests.removeDevice(), activity, new RemoveDeviceTokenCallback(this));
    }

    public void startLogout(Activity activity) {
        // Always passes false for needSetting.
        logoutWithPasswordCheck(activity, false);
    }

    /**
     * 操作失败的提示
     */
    public void showOperationFailed(Activity activity) {
        // Closes the progress dialog opened by the logout or password flows before showing the
        // toast.
        ProgressDialogHelper.getInstance().dismiss();
        ToastUtils.showToast(activity, "操作失败，请重试");
    }


    /**
     * Passes no LoginCallback and sets notHome to false. The listener receives failures, while a
     * success goes on to the save task.
     */
    public int checkLogin(Context context, LoginListener listener, boolean needShowProgress, boolean resetConfig) {
        return verifyCredentialsWithCallback(context, null, listener, needShowProgress, false, resetConfig);
    }

    /**
     * 加载个人信息
     */
    public int verifyCredentialsWithCallback(final Context context, final LoginCallback callback, final LoginListener listener, boolean needShowProgress, final boolean notHome, final boolean resetConfig) {
        // The dialog is shown before the request. The failure path in LoginPacketCallback and both
        // outcomes in LoginSaveTask close it.
        if (needShowProgress) {
            DebugLog.logWithTag(tag, "verifyCredentialsPacket == 正在验证登录");
            ProgressDialogHelper.getInstance().show(context, "正在验证登录");
        }
        // Built with the shared consumer, so it uses whatever token was set on that consumer
        // before this call.
        VerifyCredentialsRequest jsonRequest = new VerifyCredentialsRequest(
                NetworkHub.getInstance().getConsumer());
        return NetworkHub.getInstance().getPrimaryEngine().execute(jsonRequest, context, new LoginPacketCallback(this,context,callback,notHome,resetConfig,listener));
    }

    /**
     * loadOptions calls this with a null listCallback, which is handed to InvitedListCallback
     * unchanged.
     */
    public void fetchSelectableItems(final Context context, final ListCallback listCallback) {
        JsonRequest packet = ApiRequests.buildInvitedTeams();

        NetworkHub.getInstance().getPrimaryEngine().execute(packet, context, new InvitedListCallback(this,listCallback,context));
    }

    /**
     * Logs in again with the token kept in AccountSession and reports the verified user to the
     * listener.
     */
    public int loginWithToken(final Context context, final LoginListener listener, boolean needShowProgress) {
        // Unlike loginWithStoredToken, this skips the private loginWithToken, so nothing is saved
        // to preferences and no LoginCallback is involved.
        NetworkHub.getInstance().setOAuthConsumer(
                new oauth.signpost.basic.SignableRequestOAuthConsumer(
                        EnvironmentConfig.oauthConsumerKey, EnvironmentConfig.oauthConsumerSecret));
        NetworkHub.getInstance().getConsumer()
                .setTokenWithSecret(AccountSession.getToken(), AccountSession.getTokenSecret());
        return checkLogin(context, listener, needShowProgress, false);
    }

    /**
     * Requests a token for account and password, then verifies the user and reports it to the
     * listener. Empty input is reported to the listener as an error.
     */
    public void loginWithPassword(final Context context, final String account, final String password,
                                  final LoginListener listener, final boolean needShowProgress) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            if (listener != null) {
                listener.onError(new AbsException("account or password is empty"));
            }
            return;
        }
        RegisterFlowUtil.loginAccount = account;
        RegisterFlowUtil.loginPassword = password;
        if (needShowProgress) {
            ProgressDialogHelper.getInstance().show(context, "正在登录");
        }
        NetworkHub.getInstance().setOAuthConsumer(
                new oauth.signpost.basic.SignableRequestOAuthConsumer(
                        EnvironmentConfig.oauthConsumerKey, EnvironmentConfig.oauthConsumerSecret));
        AccessTokenRequest2 packet = new AccessTokenRequest2(account, password);
        // PasswordTokenCallback carries on with the flow and reports to the listener.
        NetworkHub.getInstance().getPrimaryEngine().execute(packet, context,
                new PasswordTokenCallback(this, context, listener));
    }

    /**
     * notHome is false here, so a successful login may open home from LoginFinishListener.
     */
    public void loginWithCallback(final Context context, final LoginCallback callback, boolean needReset) {
        loginWithStoredToken(context, callback, false, needReset);
    }

    public void loginWithStoredToken(final Context context, final LoginCallback callback, boolean notHome, boolean needReset) {
        // Uses whatever token AccountSession holds; TokenFetchCallback sets it just before calling
        // loginWithCallback.
        String defalutToken = AccountSession.getToken();
        String defalutTokenSecret = AccountSession.getTokenSecret();
        loginWithToken(context, defalutToken, defalutTokenSecret, false, callback, notHome, needReset);
    }

    /**
     * 用户名密码登录验证
     *
     * @param context
     * @param account
     * @param password
     */
    public void loginWithAccount(final Context context, final String account, final String password, final LoginCallback callback) {
        // Unlike loginWithPassword, empty input returns without calling the callback.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            return;
        }
        RegisterFlowUtil.loginAccount = account;
        RegisterFlowUtil.loginPassword = password;


        NetworkHub.getInstance().setOAuthConsumer(
                new oauth.signpost.basic.SignableRequestOAuthConsumer(
                        EnvironmentConfig.oauthConsumerKey, EnvironmentConfig.oauthConsumerSecret));
        // TokenLoginCallback only stores the token and calls back with a null user; credentials
        // are not verified on this path.
        AccessTokenRequest2 packet = new AccessTokenRequest2(account, password);
        // 请求TOKEN

        NetworkHub.getInstance().getPrimaryEngine().execute(packet, context, new TokenLoginCallback(this,callback));
    }

    /**
     * Always passes false for needTel.
     */
    public void loginWithAccountOptions(final Context context, final String account,
                                        final String password, final LoginCallback callback, final boolean needReset) {
        loginWithAccountDetailed(context, account, password, callback, false, needReset);
    }

    /**
     * 用户名密码登录验证
     *
     * @param context
     * @param account
     * @param password
     */
    public void loginWithAccountDetailed(final Context context, final String account,
                                         final String password, final LoginCallback callback, final boolean needTel, final boolean needReset) {
        // Only null is rejected here, so empty strings still reach the token request, unlike in
        // loginWithAccount.
        if (account == null || password == null) {
            return;
        }
        RegisterFlowUtil.loginAccount = account;
        RegisterFlowUtil.loginPassword = password;

        DbManager.getInstance();

        NetworkHub.getInstance().setOAuthConsumer(
                new oauth.signpost.basic.SignableRequestOAuthConsumer(
                        EnvironmentConfig.oauthConsumerKey, EnvironmentConfig.oauthConsumerSecret));
        AccessTokenRequest2 packet = new AccessTokenRequest2(account, password);
        // 请求TOKEN

        NetworkHub.getInstance().getPrimaryEngine().execute(packet, context, new TokenFetchCallback(this,context,callback,needReset));
    }

    /**
     * Returns true for every input.
     */
    public boolean allowLoginFlow(final Context context,boolean notHome) {
        return true;
    }

    public void loadOptions(final Context context) {
        fetchSelectableItems(context, null);
    }

    /**
     * 告诉上一页已经处理完毕
     */
    public void setResultOk(Context context) {
        ((Activity) context).setResult(Activity.RESULT_OK);
    }

    public void setFromTypeDefault(final Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("FromType", 0);
    }

    /**
     * 跳转到home page
     */
    public void goToHome(Context context) {
        ActivityNavigator.startActivity2(context, HomeMainFragmentActivity.class);
    }
    
    /**
     * 标记登录完成的处理逻辑
     */
    public void onLoginResult(Context context, boolean melvenixLogin) {
        DebugLog.logWithTag(tag, "loginMelveNixSuccessOrFailed == " + melvenixLogin);
        saveLoginState(melvenixLogin);
        // Only a failed login navigates here, replacing the current screen with home; a success
        // just saves the flag.
        if (!melvenixLogin) {
            ActivityNavigator.startActivityAndFinish(context, HomeMainFragmentActivity.class);
        }
    }

    public void saveLoginState(boolean loginMelveNixSuccess) {
        UserPrefs.setLoginMelveNixSuccess(loginMelveNixSuccess);
    }

    public void logoutWithPasswordCheck(final Activity activity, boolean needSetting) {
        ProgressDialogHelper.getInstance().show(activity, "正在退出，请稍候...");
        // A true cached flag avoids the server round trip. When it is false, CheckPwdCallback asks
        // the server and then either logs out or closes the dialog.
        if (UserPrefs.isPasswordSet()) {
            DebugLog.logWithTag(tag, "已经设置了密码，注销");
            logout(activity);
        } else {
            DebugLog.logWithTag(tag, "没有设置密码，进行密码检测");
            JsonRequest packet = ApiRequests.buildCheckPasswordSet();
            NetworkHub.getInstance().getPrimaryEngine().execute(packet, activity, new CheckPwdCallback(this,activity));
        }
    }

    /**
     * Stores the user in the local account list, keyed by id and email name, replacing any entry
     * with the same pair. A blank email returns before any database access.
     */
    public void saveUser(User data) {
        Profile profile = new Profile();
        profile.id = data.id;
        profile.name = data.email;
        profile.profile = data.profileImageUrl;
        if (StrUtils.isBlankString(profile.name))
            return;
        userDao = new LoginDao();
        // 根据 id和 name 首先查询 有没有存在这个 账号
        if (userDao.findByIdAndName(profile.id, profile.name) != null) {
            userDao.deleteByIdAndName(profile.id, profile.name);
            DebugLog.logWithTag(tag, "已经存在，删除 " + profile.name);
        } else {
            DebugLog.logWithTag(tag, "不存在，直接insert " + profile.name);
        }
        userDao.insertIfAbsent(profile);
    }

    /**
     * On success the dialog stays up into the logout that SetPwdCallback starts; on failure
     * showOperationFailed closes it.
     */
    public void submitPassword(final Activity activity, String oldPassword) {
        ProgressDialogHelper.getInstance().show(activity, "正在提交密码...");
        FormRequest packet = ApiRequests.buildSetPassword(oldPassword);
        NetworkHub.getInstance().getPrimaryEngine().execute(packet, activity, new SetPwdCallback(this,activity));
    }

    /**
     * Used by checkLogin, loginWithToken and loginWithPassword; errors arrive as the raw
     * exception.
     */
    public interface LoginListener {
        void onSuccess(User user);

        void onError(AbsException error);
    }

    /**
     * Errors arrive as a code and message that ExceptionUtil derives from the exception. onSuccess
     * gets a null user when called from TokenLoginCallback.
     */
    public interface LoginCallback {
        void onSuccess(User user);
        void onError(int errorCode, String errorMessage);
    }

    public interface ListCallback {
        void onLoaded(ArrayList<GroupInfo> results);
        void onEmpty();
    }
}
