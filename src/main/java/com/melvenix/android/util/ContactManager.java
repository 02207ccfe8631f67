package com.melvenix.android.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.dao.AppCategoryDao;
import com.melvenix.android.dao.AppCenterDao;
import com.melvenix.android.dao.DbManager;
import com.melvenix.android.dao.MyCompanyDao;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.AppCategory;
import com.melvenix.android.domain.Network2;
import com.melvenix.android.domain.WebLink;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.h.attendance.AttendanceRequests;
import com.dornemex.app.api.AppCategoryResponse;
import com.dornemex.app.api.AppEntryListResponse;
import com.dornemex.app.api.AppListByTagRequest;
import com.dornemex.app.api.AppListRequest;
import com.dornemex.app.api.AppListResponse2;
import com.dornemex.app.api.AppTagRequest;
import com.dornemex.a.login.LoginHelper;
import com.dornemex.app.auth.OpenAuth;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.openaccess.CompanyContactsResponse;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.openaccess.HasUserInfoRequest;
import com.dornemex.eas.eclite.openaccess.NetworkListRequest;
import com.dornemex.eas.eclite.openaccess.SendInviteRequest;
import com.dornemex.eas.eclite.openaccess.UserInfoResponse3;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestChain;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.PushConstants;

import java.util.List;
import java.util.Map;

/**
 * Static helpers for app-center, company, invite and auth requests; the instance methods work on
 * one lazily created shared object.
 */
public class ContactManager {

	public static final String TYPE_1 = "1";
	public static final String TYPE_2 = "2";
	public static final String TYPE_3 = "3";
	public static final String TYPE_4 = "4";
	public static final String TYPE_5 = "5";

	private static ContactManager instance = null;

	private ContactManager() {

	}

	/**
	 * The instance is created on the first call and the same object is returned afterwards.
	 */
	public static ContactManager getInstance() {
		if (instance == null) {
			instance = new ContactManager();
		}
		return instance;
	}

	/**
	 * Counts as logged in only when the settings flag is set and both the token and its secret are
	 * non-empty; a token without a secret counts as logged out.
	 */
	public static boolean isLoggedIn() {
		if (AppSettings.isLogin()) {
			String token = UserPrefs.getToken();
			String tokenSecret = UserPrefs.getTokenSecret();
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(tokenSecret)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Loads the apps of a category page; the first page replaces the cached list.
	 * Returns the total count reported by the server, or 0 on failure.
	 */
	public static int loadContactsByTag(Context context, AppCategory category,
			int pageIndex, AppCenterDao dao) {
		AppListByTagRequest request = new AppListByTagRequest();
		// A null category requests tag "-1" in place of a category id.
		if (category == null) {
			request.tagId = "-1";
		} else {
			request.tagId = category.categoryId;
		}
		request.pageIndex = pageIndex;
		AppListResponse2 response = new AppListResponse2();
		HttpRemoter.send(request, response);
		int total;
		if (response != null && response.isSuccessful()) {
			// An empty page leaves the cache untouched, so an empty first page never wipes the
			// stored apps.
			if (response.apps != null && !response.apps.isEmpty() && dao != null) {
				// Page 1 starts a fresh list; later pages add to what earlier pages saved.
				if (pageIndex == 1) {
					dao.deleteAll();
				}
				dao.saveAll(response.apps);
			}
			// The server's total is returned even when dao is null or the page came back empty.
			total = response.total;
		} else {
			total = 0;
		}
		return total;
	}

	/**
	 * Returns the number of matches, or 0 for an empty keyword or a failed or empty result.
	 * Emptiness is checked before trimming, so a keyword of only spaces is still sent.
	 */
	public static int loadSearchCount(Context context, String keyword, AppCenterDao dao) {
		int count = 0;
		if (!TextUtils.isEmpty(keyword)) {
			AppListRequest request = new AppListRequest();
			request.setEid(CurrentUser.get().open_eid);
			request.setKey(keyword.trim());
			request.setUserName(CurrentUser.get().name);
			AppEntryListResponse response = new AppEntryListResponse();
			HttpRemoter.send(request, response);
			if (response != null && response.isSuccessful()
					&& response.getApps() != null && !response.getApps().isEmpty()) {
				if (dao != null) {
					// Search results replace the whole cached list, and only when at least one
					// match came back.
					dao.deleteAll();
					dao.saveAll(response.getApps());
				}
				count = response.getApps().size();
			}
		}
		return count;
	}

	/**
	 * With a callback the request runs tied to the activity and reports back; without one it runs
	 * in the background with a silent callback.
	 */
	public static void submitRequest(Activity activity, Map<String, String> params,
			List<String> userIds, String content, TaskCallback<ApiResponse> callback) {
		SendInviteRequest request = new SendInviteRequest();
		request.params = params;
		request.userIds = userIds;
		request.content = content;
		if (callback != null) {
			RequestHelper.execute(activity, request, new EmptyOpenAccessResponse(),
					new ForwardingListener(callback));
		} else {
			RequestHelper.executeInBackground(request, new EmptyOpenAccessResponse(),
					new NoOpResultCallback());
		}
	}

	public static void loadAll(Context context, AppCategoryDao dao) {
		AppTagRequest request = new AppTagRequest();
		AppCategoryResponse response = new AppCategoryResponse();
		HttpRemoter.send(request, response);
		// Categories are replaced only on a successful, non-empty answer; otherwise the cached
		// ones stay.
		if (response != null && response.isSuccessful() && response.categories != null
				&& !response.categories.isEmpty() && dao != null) {
			dao.deleteAll();
			dao.saveAll(response.categories);
		}
	}

	public static void saveAppAsync(Context context, AppInfo app, AppCenterDao dao) {
		addApp(context, app, dao, null);
	}

	public static void addApp(Context context, AppInfo app, AppCenterDao dao,
			ToggleListener listener) {
		// A null app is ignored; the listener handed to the task may be null.
		if (app != null) {
			TaskRunner.sendForResult(app, new ApplyStatusTask(listener, dao));
		}
	}

	public static void refreshAppsAsync(AppCenterDao dao) {
		TaskRunner.sendForResult(null, new CacheClearTask(dao));
	}

	public static interface StateListener {
		public void onStateStart();

		public void onStateEnd();
	}

	public static interface ContactLoadListener {
		public void onLoaded(ChatGroup group);

		public void onError(String error);
	}

	public static interface UpdateCallback {
		public void onUpdate(String eid, String userId);

		public void onUpdateError(String error);

	}

	public static interface OperationCallback {
		public void onStart();

		public void onFinish();

		public void onResponse(ApiResponse response);

	}

	public static interface ResultListener {
		public void onResult(WebLink result);

		public void onFailure(String state);
	}

	public static interface ToggleListener {
		public void onToggled(boolean enable);
	}

	public void setStateListener(StateListener listener) {

	}

	public boolean supportsFeature() {
		return false;
	}

	public RequestChain createRequest(Activity activity, OpenAuth.AuthParams params) {
		return null;

	}

	/**
	 * Passes inviteUrl in the appId position and callbackUrl in the dynamicParamUrl position; the
	 * last two URL arguments are null.
	 */
	public void checkAccount(Activity activity, String inviteUrl,
			String callbackUrl, ResultListener resultListener) {
		requestAuthWithCallback(activity, inviteUrl, callbackUrl, null, null,
				resultListener);
	}

	/**
	 * Signs in to the company networkId with the session's token (DeepLinkRouter.loginAndRoute).
	 */
	public void requestAuth(Activity activity, String token,
			String tokenSecret, String networkId, String appId,
			OperationCallback listener) {
		LoginHelper.loginWithToken(activity, new CompanyRequestListener(this, listener),
				token, tokenSecret, networkId, appId);
	}

	public void requestAuthWithCallback(Activity activity, String appId,
			String dynamicParamUrl, String inviteUrl, String callbackUrl,
			ResultListener listener) {
		// The invite link is built from the current user's open id and open eid;
		// InviteLinkCallback also receives inviteUrl.
		String openId = CurrentUser.get().openId;
		String openEid = CurrentUser.get().open_eid;
		JsonRequest req = AttendanceRequests.getInviteLink(openId, openEid,
				appId, dynamicParamUrl, inviteUrl, callbackUrl);
		NetworkHub.getInstance().getPrimaryEngine().execute(req, activity,
				new InviteLinkCallback(this, listener, inviteUrl));
	}

	public void requestAuthExtended(Activity activity, String token,
			String tokenSecret, String thirdType, String thirdCode,
			String checkBindPhone, String networkId, OperationCallback callback) {
		// Core tables are created before the third-party token sign-in is issued.
		DbManager.createCoreTables();

		LoginHelper.loginWithOAuth(activity, new DefaultRequestListener(this,
				callback), token, tokenSecret, thirdType, thirdCode,
				checkBindPhone, networkId);
	}

	public static void syncByIds(ChatGroup group, String[] ids,
			ContactLoadListener listener) {
		TaskRunner.sendForResult(null, new AddGroupMembersTask(listener, group,
				ids));
	}

	public void refreshAll(UpdateCallback callback) {
		reloadDataAsync(callback);
	}

	public static void syncPersons(List<AppInfo> list) {
		// A null or empty list starts no task.
		if (list == null || list.isEmpty()) {
			return;
		}
		TaskRunner.sendForResult(list, new ContactUploadCallback2());
	}
 

	public void reloadDataAsync(UpdateCallback callback) {
		TaskRunner.sendForResult(null, new TokenFetchTask(this, callback));
	}

	/**
	 * Fetches the company list and caches it; returns true when nothing was saved.
	 */
	public boolean syncIfEmpty(Context ctx) {
		// Stays true on a failed request or an empty list; only a saved, non-empty company list
		// makes it false.
		boolean needRefresh = true;
		NetworkListRequest request = new NetworkListRequest();
		CompanyContactsResponse response = new CompanyContactsResponse();
		HttpRemoter.send(request, response);
		if (response != null && response.isSuccessful()) {
			if (response.companies == null || response.companies.isEmpty()) {
			} else {
				MyCompanyDao thisDao = new MyCompanyDao(ctx);
				// Old companies are deleted only after a non-empty list arrived, so a refresh
				// never leaves this cache empty.
				thisDao.deleteAll();
				thisDao.saveAll(response.companies);
				needRefresh = false;
			}
		}
		return needRefresh;
	}

	public void syncUserInfo(Context appContext) {
		// The server check runs only while the preference says avatar and name still need setting.
		if (UserPrefs.isNeedSetAvatarAndName()) {
			HasUserInfoRequest req = new HasUserInfoRequest();
			req.userId = CurrentUser.get().getUserId();
			RequestHelper.executeInBackground(req, new UserInfoResponse3(),
					new SetNameAndPhotoCallback(this, appContext));
		}
	}
	
	public void refreshContactInfo(String account) {
		// Does nothing unless the weibo login succeeded; otherwise caches the user id and open id
		// for push, then resets the application cache.
		if (UserPrefs.isLoginMelveNixSuccess()) {
			PushConstants.cachedUserName = CurrentUser.get().id;
			PushConstants.cachedEid = CurrentUser.get().openId;
			EContactApplication.getInstance().resetCache();
		}
	}

	public void cancelJoinApply(Context context, Network2 selectedCompany,
			boolean isNetworkEmpty) {
		// Without a selected company there is no dialog and no task; the dialog is shown before
		// the task starts.
		if (selectedCompany != null) {
			ProgressDialogHelper.getInstance().show(context, "正在处理中...");
			TaskRunner.sendForResult(null, new CompanyCancelTask(this, context,
					selectedCompany, isNetworkEmpty));
		}
	}

	public void refreshSession(String message, String loginName,
			boolean isCancel, OperationCallback listener) {
		TaskRunner.sendForResult(null, new SleepingCallback(this));
	}

	/**
	 * True when loginName is empty. Otherwise loginName is compared with the stored token and
	 * userId with the stored network; a missing stored value gives false.
	 */
	public boolean isSameSession(String loginName, String userId) {
		boolean isSame = true;
		if (!TextUtils.isEmpty(loginName)) {
			String userId1 = UserPrefs.getToken();
			String loginName1 = AccountSession.getNetwork();
			if (TextUtils.isEmpty(userId1) || TextUtils.isEmpty(loginName1)) {
				isSame = false;
			} else {
				if (!(userId1.equals(loginName) && loginName1.equals(userId))) {
					isSame = false;
				}
			}
		}
		return isSame;
	}

}
