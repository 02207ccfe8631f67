/*
 * Hosts a light-app web page in a WebView and answers the page's bridge calls with native pickers,
 * share dialogs, account switching and title-bar menus. onCreate reads the start URL and context
 * from the launching Intent, configures the WebView and loads the page. A bridge handler either
 * answers at once through its BridgeResult or stores the request/result in
 * pendingRequest/pendingResponse, defers the reply and starts another activity. onActivityResult
 * then turns the returned extras into JSON, and sendResultToWeb completes that stored call. The
 * photo flow shares the file field across capture, crop, filter and upload steps, and onDestroy
 * cancels any upload still tracked in uploadTaskId.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.google.zxing.preview.QrCodeCameraPreviewActivity;
import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.dailog.ShareMessageDialog;
import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.AccountResponse;
import com.melvenix.android.domain.DocFile;
import com.melvenix.android.domain.ImageMessage;
import com.melvenix.android.domain.ShareInfo;
import com.melvenix.android.auth.api.ApiRequests;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.location.LocationData;
import com.melvenix.android.location.MapFactory;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.activity.MyFileActivity;
import com.melvenix.android.ui.activity.PhotoFilterActivity;
import com.melvenix.android.ui.activity.SelectLocationActivity;
import com.melvenix.android.ui.baseview.impl.MenuItem;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.FileUtils2;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.SessionHolder;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.dornemex.auth.login.LoginHelper;
import com.dornemex.auth.net.open.request.AdminInfoRequest;
import com.dornemex.auth.net.open.request.AdminInfoResponse;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.openaccess.ExtPersonListResponse;
import com.dornemex.eas.eclite.openaccess.NetworkModel;
import com.dornemex.eas.eclite.openaccess.PersonDetailResponse;
import com.dornemex.eas.eclite.openaccess.PersonInfoByIdRequest;
import com.dornemex.eas.eclite.openaccess.PersonsByOidsRequest;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.OrgNode;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.phone.CallUtils;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.invites.DepartmentSelectActivity;
import com.dornemex.eas.eclite.ui.login.CreateEnterpriseActivity;
import com.dornemex.eas.eclite.ui.login.ECSelectCompanyActivity;
import com.dornemex.eas.eclite.ui.utils.AppUtils;
import com.dornemex.eas.eclite.ui.utils.Base64Util;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;
import com.dornemex.xuntong.lightapp.runtime.BridgeRequest;
import com.dornemex.xuntong.lightapp.runtime.BridgeResult;
import com.dornemex.xuntong.lightapp.runtime.LightAppActivity;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * webView, titleBar, webViewClient and the fileCallback/fileCallbackArray pair are not declared
 * here and come from LightAppActivity; the many handleBridgeX overrides are the entry points that
 * base class dispatches page calls to.
 */
public class NewsWebViewActivity extends LightAppActivity {
	/**
	 * Decoded start URL: loadUrl loads it, getStartUrl returns it and the link share dialog shows
	 * it with its ticket parameter removed.
	 */
	String url;
	/**
	 * The one photo file that the capture, crop and upload steps all read and write;
	 * createPhotoFile replaces it with a new empty file each time it runs.
	 */
	File file;
	private Uri uri;
	private String backName;

	/**
	 * A received chat message passed in by the launcher; when it is non-null the title-bar menu
	 * and the bottom menu both gain a forward entry.
	 */
	MessageItem recMessage = null;
	ChatGroup group = null;
	/**
	 * Same value as the private REQUEST_CROP_RESULT, so a request started with this public code
	 * lands in the crop-result branch of onActivityResult.
	 */
	public static final int REQUEST_CROP = 3;
	private ProgressDialog mProgressDialog;
	static final String TAG = NewsWebViewActivity.class.getSimpleName();
	public static final String EXECUTOR_RESULT_KEY = "get_excutor_result_key";
	public static final String QRCODE_STRING_DATA = "qrcode_string_data";
	/**
	 * Shares the value 2 with REQUEST_PICK_IMAGE_CROP, so both names map to the same
	 * onActivityResult branch.
	 */
	private static final int REQUEST_PICK_CROP_DEFAULT = 2;
	ArrayList<NetworkModel> enterprises;
	ArrayList<NetworkModel> enteringEnterprises;
	Activity activity = this;

	/**
	 * Receives the posted runnables and messages from the bridge handlers; handleBridgeAction
	 * sends it what == 2 with a MissingAppInfo when a target app cannot be started.
	 */
	Handler handler = new NewsWebHandler(this);

	/**
	 * Setup must finish before loadUrl at the end, because the receiver, the listeners and the
	 * WebSettings all have to be in place before the first page request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar(this);

		// The receiver registered here is unregistered in onDestroy; the two calls must stay
		// paired or the activity leaks the receiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("light_app_share");
		intentFilter.addAction("light_app_share_cancel");
		registerReceiver(shareReceiver, intentFilter);

		String webUrl = getIntent().getStringExtra("webviewUrl");

		// URLDecoder.decode throws on a malformed percent escape, and here that means the raw
		// extra is kept unchanged; a missing extra also ends in this catch, leaving url null.
		try {
			url = URLDecoder.decode(webUrl);
		} catch (Exception ex) {
			ex.printStackTrace();
			url = webUrl;
		}
		// 日志中不输出ticket
		Logger.d("webview", "URL:" + stripTicket(url));

		// These extras set the share title, the message and group to forward, the inviter account,
		// and the company lists later passed to jumpToSelectCompany.
		backName = getIntent().getStringExtra("backName");
		shareTitle = getIntent().getStringExtra("titleName");
		recMessage = (MessageItem) getIntent().getSerializableExtra("RecMessageItem");
		group = (ChatGroup) getIntent().getSerializableExtra("Group");
		// Must run after group is read; it hides the title-bar right button when the group's first
		// participant is null or may not share.
		hideShareIfNotAllowed(group);
		inviterInfo = (AccountResponse) getIntent().getSerializableExtra("inviter_user_info");
		enterprises = (ArrayList<NetworkModel>) getIntent().getSerializableExtra("enterprises");
		enteringEnterprises = (ArrayList<NetworkModel>) getIntent().getSerializableExtra("enteringprises");

		// The long-click listener is installed only when disableLongClick is false, and that field
		// starts true.
		webView.setDownloadListener(new DownloadIntentListener(this));
		if (!disableLongClick) {
			webView.setOnLongClickListener(new NoopLongClickListener(this));
		}

		titleBar.setTopTitle(shareTitle);

		WebSettings webSettings = webView.getSettings();
		// LOAD_NO_CACHE makes every load go to the network, so the page is always fetched fresh.
		webSettings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);

		webSettings.setMinimumFontSize(8);
		webSettings.setMinimumLogicalFontSize(8);

		webSettings.setDefaultFontSize(16);
		webSettings.setDefaultFixedFontSize(13);

		// DOM storage is off. The app cache limit is 1024 * 1024 * 10 = 10485760 bytes.
		webSettings.setDomStorageEnabled(false);
		webSettings.setAppCacheMaxSize(1024 * 1024 * 10);
		// The geolocation database lives under the app's private "lightapp" directory, in a
		// "database" subfolder, so location permissions the page is granted persist per app.
		String appCacheDir = getApplicationContext().getDir("lightapp", Context.MODE_PRIVATE).getPath();
		webSettings.setAllowFileAccess(true);
		String databasePath = appCacheDir + File.separator + "database";
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(databasePath);

		loadUrl();
	}

	/**
	 * Built as a field initializer, so the receiver exists before onCreate registers it.
	 */
	private BroadcastReceiver shareReceiver = new ShareFinishReceiver(this);
	private BottomListDialog messageMenuDialog = null;
	ShareMessageDialog linkShareDialog = null;
	private ShareOtherDialog mediaShareDialog = null;

	private static final int REQUEST_PHOTO_FILTER = 10;

	/**
	 * 启动滤镜
	 */
	private void startPhotoFilter(Activity activity, String filePath) {
		// Wraps the one file path in an ImageMessage that carries its stored rotation, so the
		// filter screen can show it upright; the result returns under REQUEST_PHOTO_FILTER.
		ArrayList<ImageMessage> msgs = new ArrayList<ImageMessage>();
		int rotate_degree = ImageCompressor.readRotateDegree(filePath);
		ImageMessage msg = new ImageMessage(filePath);
		msg.setThumbUrl(filePath);
		msg.setRotateDegree(rotate_degree);
		msgs.add(msg);
		Intent intent = new Intent();
		intent.setClass(this.activity, PhotoFilterActivity.class);
		intent.putExtra("sl", msgs);
		activity.startActivityForResult(intent, REQUEST_PHOTO_FILTER);
	}

	/**
	 * Private request codes for onActivityResult. The public constants further down reuse some of
	 * these values: REQUEST_PICK_IMAGE is 7, REQUEST_SELECT_DEPARTMENT is 6 and
	 * REQUEST_SELECT_FILES is 4.
	 */
	private final int REQUEST_SELECT_PERSON = 1;
	private final int REQUEST_PICK_IMAGE_CROP = 2;
	private final int REQUEST_CROP_RESULT = 3;
	private final int REQUEST_PICK_FILE = 4;
	private final int REQUEST_SCAN_QRCODE = 5;
	private final int REQUEST_DEPARTMENT_ORG = 6;
	private final int REQUEST_PICK_IMAGE_ALT = 7; // 跟REQUEST_PICK_IMAGE_CROP意义相同，但不走裁剪流程
	private final int REQUEST_CAMERA_CROP = 8;
	private final int REQUEST_CAMERA = 9;

	private final int REQUEST_SELECT_DEPARTMENT_PERSONS = 11;
	private final int REQUEST_SELECT_PERSON_WITH_IDS = 12;
	private final int REQUEST_SELECT_LOCATION = 13;

	private final int PHOTO_CHOICE_CAMERA = 1;
	private final int PHOTO_CHOICE_GALLERY = 2;

	/**
	 * 参与者不允许分享时隐藏右上角按钮
	 */
	private void hideShareIfNotAllowed(ChatGroup group) {
		// Only the first participant is checked. A null group, or an empty or null participant
		// list, leaves the button as it is.
		if (group == null) {
			return;
		}
		if (group.paticipant != null && !group.paticipant.isEmpty()) {
			Person p = group.paticipant.get(0);
			if (p == null || !p.isCanShare()) {
				titleBar.setRightBtnStatus(View.INVISIBLE);
			}
		}
	}

	/**
	 * The value -1 means no task; onDestroy cancels the task only when this is above 0, so each
	 * new upload overwrites the id of the previous one.
	 */
	private int uploadTaskId = -1; // 用于取消上传任务

	/**
	 * 上传照片
	 */
	private void uploadPhoto(File imgFile) {
		// Starts the upload of the photo on TaskRunner with an AvatarCallback; the returned id is
		// kept so onDestroy can cancel it.
		uploadTaskId = TaskRunner.sendForResult(null, new AvatarCallback(this, imgFile));
	}

	/**
	 * Completes the deferred bridge call that a handler stored. It does nothing unless both
	 * pendingRequest and pendingResponse are set. A null result marks the reply as failed with a
	 * fixed cancellation message, and any other result becomes the reply data. The pending pair is
	 * not cleared here and stays until the next deferring handler overwrites it.
	 */
	final void sendResultToWeb(JSONObject result) {
		if (pendingResponse == null) {
			return;
		}

		if (pendingRequest == null) {
			return;
		}

		if (result != null) {
			pendingResponse.setData(result);
		} else {
			pendingResponse.setSuccess(false);
			pendingResponse.setError("用户取消操作");
		}

		webViewClient.sendResult(pendingRequest, pendingResponse, true);
	}

	/**
	 * Falls back to the login account when no bound phone is stored, then starts the
	 * create-enterprise screen in a cleared task. finish and finishMainActivity close this page
	 * and the home screen, so the user cannot go back to them.
	 */
	final void jumpToCreateEnterprise() {
		Bundle extras = new Bundle();
		String bindPhone = UserPrefs.getBindPhone();

		if (StrUtils.isBlankString(bindPhone)) {
			bindPhone = UserPrefs.getLoginAccount();
		}

		String mPassword = UserPrefs.getPassword();
		extras.putString("mPhone", bindPhone);
		extras.putString("password", mPassword);

		Intent intent = new Intent(this, CreateEnterpriseActivity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtras(extras);
		startActivity(intent);

		finish();
		HomeMainFragmentActivity.finishMainActivity();
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * 分享至其他
	 */
	private void showShareDialog() {
		// The dialog is created once and reused, and its share callback is reset to null each time
		// so a callback set by handleBridgeT does not carry over. It shares the current page
		// address as a type 3 share with the app logo, with the ticket parameter removed.
		if (mediaShareDialog == null) {
			mediaShareDialog = new ShareOtherDialog(this);
			mediaShareDialog.setHideInviteMsg(true);// 分享至短消息隐藏
		}
		mediaShareDialog.setShareCallback(null);

		ShareInfo shareInfo = new ShareInfo();
		shareInfo.shareType = 3;
		shareInfo.shareIconUrl = EnvironmentConfig.logoUrl;
		shareInfo.shareTitle = shareTitle;
		shareInfo.shareContent = shareTitle;
		shareInfo.shareUrl = stripTicket(getWebView().getUrl());

		mediaShareDialog.setHideInviteBl(false);
		mediaShareDialog.showShareContent(shareInfo);
	}

	/**
	 * A new OpenUrlDialogListener is set on every call, because shareMessage may have set a
	 * message-specific callback on the same reused dialog.
	 */
	private void showLinkShareDialog() {
		if (linkShareDialog == null) {
			linkShareDialog = new ShareMessageDialog(this);
		}
		linkShareDialog.setCallback(new OpenUrlDialogListener(this));

		linkShareDialog.setHeader(shareTitle, stripTicket(url));
		linkShareDialog.show();
	}

	/**
	 * Starts true, so onCreate skips the long-click listener.
	 */
	private boolean disableLongClick = true;

	/**
	 * Hands the current address, with its ticket parameter removed, to any app that handles
	 * ACTION_VIEW; any exception, for example when no such app is installed, shows a toast
	 * instead.
	 */
	final void openInBrowser() {// open in browser
		try {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(stripTicket(webView.getUrl()));
			intent.setData(content_url);
			startActivity(intent);
		} catch (Exception ex) {
			ToastUtil.showToast(NewsWebViewActivity.this, "请安装第三方浏览器后打开!");
		}
	}

	/**
	 * Passes the stored account, password and the two company lists from the launching Intent to
	 * the company chooser in a cleared task, then closes this page and the home screen.
	 */
	final void jumpToSelectCompany() {
		Bundle bundle = new Bundle();
		bundle.putString("mPhone", UserPrefs.getLoginAccount());
		bundle.putString("password", UserPrefs.getPassword());
		bundle.putSerializable("enterprises", enterprises);
		bundle.putSerializable("enteringprises", enteringEnterprises);
		bundle.putSerializable("isFromQuit", true);

		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtras(bundle);
		intent.setClass(this, ECSelectCompanyActivity.class);
		startActivity(intent);

		finish();
		HomeMainFragmentActivity.finishMainActivity();

		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * Shows a progress dialog and sends the team sign-out request built by ApiRequests on the
	 * primary network engine; QuitTeamResponseListener receives the response.
	 */
	final void loadAppDetail() {

		mProgressDialog = DialogUtils.createProgressDialog(activity, ToastUtils2.getString(R.string.gzit_loading_dialog_content));
		mProgressDialog.show();

		FormRequest signOutRequest = ApiRequests.buildTeamSignOut();

		NetworkHub.getInstance().getPrimaryEngine().execute(signOutRequest, activity, new QuitTeamResponseListener(this));

	}

	private void loadUrl() {
		webView.loadUrl(url);
	}

	/**
	 * Any dialog already shown is dismissed before a new one replaces it. Once onDestroy has set
	 * pageState to "invalid", the dialog is still built but never shown.
	 */
	private void showLoadingDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}

		mProgressDialog = DialogUtils.createProgressDialog(this, "正在加载，请稍等...");
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(true);

		if (!pageState.equals("invalid")) {
			mProgressDialog.show();
		}
	}

	private int retryCount = 0;

	/**
	 * Only "valid" and "invalid" are assigned; onDestroy switches it so late loading calls do not
	 * show dialogs on a dead activity.
	 */
	String pageState = "valid";

	/**
	 * Tears down in order: dismiss the dialog, unregister the receiver, mark the page invalid,
	 * clear the session account, and cancel a tracked upload so its callback does not run against
	 * this destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		unregisterReceiver(shareReceiver);

		pageState = "invalid";
		SessionHolder.getInstance().setAccount(null);

		if (uploadTaskId > 0) {
			TaskRunner.getInstance().getPrimaryQueue().cancelTask(uploadTaskId, true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Layout and view ids the base class uses to find its WebView, progress bar and bottom
	 * navigation buttons.
	 */
	@Override
	public int getLayoutId() {
		return R.layout.fag_xtshell_app_detail;
	}

	@Override
	public int getWebViewId() {
		return R.id.app_detaill_wv;
	}

	@Override
	public int getProgressBarId() {
		return R.id.webview_progressbar;
	}

	@Override
	public int getBackButtonId() {
		return R.id.bottom_back_imageview;
	}

	@Override
	public int getAheadButtonId() {
		return R.id.bottom_ahead_imageview;
	}

	@Override
	public int getReloadButtonId() {
		return R.id.bottom_refresh_imageview;
	}

	@Override
	public int getToolbarId() {
		return R.id.bottom_operation_layout;
	}

	/**
	 * The bridge call waiting for a picker result. Deferring handlers overwrite this pair, so only
	 * the most recent call can be answered.
	 */
	BridgeRequest pendingRequest; /* 记录用户点击的请求，以便等待完成的时候回调 */
	BridgeResult pendingResponse; /* 记录用户点击的响应 */
	private String titleBgColor;
	private String progressBarBgColor;

	/**
	 * 获取title的背景颜色
	 */
	@Override
	public int getTitleBgColor() {
		// Reads the optional color string from the Intent each time it is called. It returns -1
		// when the string is empty or missing, or when Color.parseColor rejects it; for example
		// "#3366FF" yields the parsed int and "blue-ish" yields -1.
		titleBgColor = getIntent().getStringExtra("titleBgcolor");
		int color = -1;
		try {
			if (!StrUtils.isEmptyOrNullString(titleBgColor)) {
				color = Color.parseColor(titleBgColor);
			}
		} catch (Exception ex) {
		}
		return color;
	}
	@Override
	public int getProgressColor() {
		// Starts from the guide_fc5 resource color and replaces it only when the Intent supplies a
		// parsable color string.
		int progressColor  = getResources().getColor(R.color.guide_fc5);
		progressBarBgColor = getIntent().getStringExtra("prograssBarBgColor");
		try {
			if (!StrUtils.isEmptyOrNullString(progressBarBgColor)) {
				progressColor = Color.parseColor(progressBarBgColor);
			}
		} catch (Exception ex) {
		}
		return progressColor;
	}

	/**
	 * Uses the white "more" icon whenever a custom title background was supplied, and the default
	 * icon otherwise.
	 */
	@Override
	protected void onShowRightButton() {
		super.onShowRightButton();
		if (getTitleBgColor() != -1) {
			titleBar.setRightBtnIcon(R.drawable.selector_nav_white_btn_more);
		} else {
			titleBar.setRightBtnIcon(R.drawable.selector_nav_btn_more);
		}
	}

	/**
	 * The person's id, name, opened flag and default phone all travel as extras, so the chat
	 * screen can open without looking the person up again.
	 */
	final void openChat(Person person) {
		Intent intent = new Intent();
		intent.putExtra("userId", person.id);
		intent.putExtra("header", person);
		intent.putExtra("title", person.name);
		intent.putExtra("hasOpened", person.hasOpened());
		intent.putExtra("defaultPhone", person.defaultPhone);
		intent.setClass(this, ChatActivity.class);
		startActivity(intent);
	}

	/**
	 * Returns true, without touching the dialog, when the activity is gone or finishing, so
	 * callbacks can stop early. Otherwise it dismisses a showing progress dialog and returns
	 * false.
	 */
	final boolean dismissIfFinishing() { // Activity可能已被销毁
		if (activity == null || activity.isFinishing()) {
			return true;
		}

		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}

		return false;
	}

	/**
	 * In email mode the selected ids become a JSON array string, and the person details are
	 * fetched in the background; PersonsCallback receives the empty array and root object to fill
	 * and send. In the other mode the persons are written straight away, and those with an empty
	 * id are skipped. For example, two selected persons, one without an id, give {"persons":[one
	 * entry]}. An empty array is still sent as a success.
	 */
	private void jumpToSelectPerson(List<Person> personList) {
		JSONArray jsonArray = new JSONArray();
		JSONObject rootObject = new JSONObject();

		try {
			if (emailMode) {
				ArrayList<String> idList = new ArrayList<String>();
				for (Person person : personList) {
					idList.add(person.id);
				}

				JSONArray json = new JSONArray(idList);

				PersonInfoByIdRequest request = new PersonInfoByIdRequest();
				request.personIds = json.toString();
				RequestHelper.executeInBackground(request, new ExtPersonListResponse(), new PersonsCallback(this, jsonArray, rootObject));
			} else {
				for (Person person : personList) {
					String personId = person.id;// 人员id
					String personName = person.name; // 人员名称
					String avatarUrl = person.photoUrl;// 人员头像
					if (!StrUtils.isEmptyOrNullString(personId)) {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("personId", personId);
						jsonObject.put("personName", personName);
						jsonObject.put("avatarUrl", avatarUrl);
						jsonArray.put(jsonObject);
					}
				}

				rootObject.put("persons", jsonArray);

				if (rootObject != null) {
					sendResultToWeb(rootObject);
				}
			}
		} catch (Exception ex) {
			DebugLog.e(TAG, "toJumpSelectPerson:" + ex.getMessage());
		}
	}

	/**
	 * Without a received message this falls back to sharing the page itself. Type 2 messages hide
	 * the setHideInviteQq channel and type 6 show it; other types keep whatever the reused dialog
	 * had. Nothing is shown when ShareInfo cannot build a share from the message.
	 */
	void shareRecMessage(MessageItem recMsg, ChatGroup group) {
		if (recMsg == null) {
			showShareDialog();
		} else {
			if (mediaShareDialog == null) {
				mediaShareDialog = new ShareOtherDialog(this);
				mediaShareDialog.setHideInviteMsg(true);// 分享至短消息隐藏
			}
			mediaShareDialog.setShareCallback(null);

			ShareInfo shareInfo = ShareInfo.getMediaMsgFromRecMsg(recMsg, group);

			if (recMsg.msgType == 2) {
				mediaShareDialog.setHideInviteQq(true);// QQ隐藏
			} else if (recMsg.msgType == 6) {
				mediaShareDialog.setHideInviteQq(false);// QQ显示
			}

			mediaShareDialog.setHideInviteBl(false);
			if (shareInfo != null) {
				mediaShareDialog.showShareContent(shareInfo);
			}
		}
	}

	/**
	 * Selected persons are keyed by their oid, and whitelist ids are appended as entries that
	 * carry only openId. Each source skips empty ids. If no entry remains, sendResultToWeb(null)
	 * reports a cancellation instead of an empty list.
	 */
	private void jumpToSelectPersonWithIds(List<Person> personList, List<String> ids) {
		JSONArray jsonArray = new JSONArray();
		JSONObject rootObject = new JSONObject();

		try {
			for (Person person : personList) {
				String openId = person.oid;// 人员openId
				String personName = person.name; // 人员名称
				String avatarUrl = person.photoUrl;// 人员头像
				if (!StrUtils.isEmptyOrNullString(openId)) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("openId", openId);
					jsonObject.put("name", personName);
					jsonObject.put("avatarUrl", avatarUrl);
					jsonArray.put(jsonObject);
				}
			}

			if (ids != null && !ids.isEmpty()) {
				for (String openId : ids) {
					if (!StrUtils.isEmptyOrNullString(openId)) {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("openId", openId);
						jsonArray.put(jsonObject);
					}
				}
			}

			if (jsonArray != null && jsonArray.length() > 0) {
				rootObject.put("persons", jsonArray);

				if (rootObject != null) {
					sendResultToWeb(rootObject);
				}
			} else {
				sendResultToWeb(null);
			}
		} catch (Exception ex) {
			DebugLog.e(TAG, "toJumpSelectPerson:" + ex.getMessage());
		}
	}

	/**
	 * The stage is used as the request code, and the camera writes into the new empty file, which
	 * the REQUEST_CAMERA or REQUEST_CAMERA_CROP branch then reads.
	 */
	final void takePhoto(int stage) {
		createPhotoFile();
		CommonUtils.startCameraCapture(this, stage, file);

	}

	/**
	 * When the utility returns no Intent, nothing is started and the pending bridge call gets no
	 * reply.
	 */
	final void pickFile(int stage) {
		Intent intent = CommonUtils.buildPickImageIntent(activity);

		if (intent != null) {
			startActivityForResult(intent, stage);
		}
	}

	/**
	 * Each call gives the file a newly generated name in the images directory and empties any old
	 * file of that name. If createNewFile fails the error is only logged and file still points at
	 * the new path.
	 */
	public void createPhotoFile() {
		file = new File(FileUtils2.imagesDir, CommonUtils.createImageFileName());

		if (file.exists()) {
			file.delete();
		}

		try {
			file.createNewFile();
		} catch (Exception ex) {
			DebugLog.e(TAG, "createFilePhoto:" + ex.getMessage());
		}
	}

	/**
	 * A list dialog with a camera entry and a gallery entry; ChoiceDialogListener gets the stage
	 * so the chosen path reports under the caller's request code, and cancelling goes to
	 * FileChooserCancelListener.
	 */
	final void showPhotoChooser(final int stage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setOnCancelListener(new FileChooserCancelListener(this));

		String[] items = new String[] { "拍照", "选择照片" };

		builder.setTitle("请你选择要进行的操作").setItems(items, new ChoiceDialogListener(this, stage));

		builder.create().show();
	}

	/**
	 * Set by handleBridgeH when the page's extra is "email"; it makes jumpToSelectPerson fetch
	 * full person details instead of sending the picked fields.
	 */
	private boolean emailMode = false;

	/**
	 * The callback argument is not stored here; the work is posted to the handler as a ReloadTask
	 * so it runs after the current call returns.
	 */
	@Override
	public void startFileChooser(ValueCallback<?> callback) {
		handler.post(new ReloadTask(this));
	}

	/**
	 * A bridge call deferred earlier ends here. The requestCode picks the branch, and that branch
	 * turns the returned extras into the JSON reply for sendResultToWeb. Any exception in a branch
	 * is caught and logged, and in that case no reply is sent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			// A cancelled or failed result always ends here. Any waiting WebView file callback
			// receives null and is cleared, and the page gets a cancellation. The branches below
			// therefore run only with RESULT_OK.
			if (resultCode != Activity.RESULT_OK) {
				if (fileCallback != null) {
					fileCallback.onReceiveValue(null);
					fileCallback = null;
				}

				if (fileCallbackArray != null) {
					fileCallbackArray.onReceiveValue(null);
					fileCallbackArray = null;
				}

				sendResultToWeb(null);
				return;
			}

			if (requestCode == REQUEST_SELECT_PERSON) { // 选择人员返回
				if (resultCode == Activity.RESULT_OK) {
					@SuppressWarnings("unchecked")
					List<Person> personList = (List<Person>) data.getSerializableExtra(EXECUTOR_RESULT_KEY);

					if (personList != null && personList.size() > 0) {
						jumpToSelectPerson(personList);
					} else {
						sendResultToWeb(null);
					}
				} else {
					sendResultToWeb(null);
				}
			} else if (requestCode == REQUEST_SELECT_PERSON_WITH_IDS) { // 选择人员返回
				if (resultCode == Activity.RESULT_OK) {
					@SuppressWarnings("unchecked")
					List<Person> personList = (List<Person>) data.getSerializableExtra(EXECUTOR_RESULT_KEY);
					@SuppressWarnings("unchecked")
					List<String> whitelistIds = (List<String>) data.getSerializableExtra(EXTRA_WHITELIST_KEY);
					if (personList != null && personList.size() > 0) {
						jumpToSelectPersonWithIds(personList, whitelistIds);
					} else {
						sendResultToWeb(null);
					}
				} else {
					sendResultToWeb(null);
				}
			} else if (requestCode == REQUEST_PICK_IMAGE_ALT) { // 从相册拿图
				if (resultCode == Activity.RESULT_OK) {
					String filePath = CommonUtils.getImagePathFromUri(activity, data.getData());

					if (StringUtils.isNotEmpty(filePath)) {
						if (fileCallback != null || fileCallbackArray != null) {
							uploadTaskId = TaskRunner.sendForResult(null, new ImageUploadCallback(this, filePath));
						} else {
							startPhotoFilter(activity, filePath);
						}
					}
				} else {
					sendResultToWeb(null);
				}
			} else if (requestCode == REQUEST_PICK_IMAGE_CROP) { // 选图后执行裁剪流程
				// createPhotoFile must run before the crop Intent is built, because the crop
				// writes its output into the new file, which the REQUEST_CROP_RESULT branch then
				// uploads.
				if (resultCode == Activity.RESULT_OK) {
					createPhotoFile();
					uri = data.getData();
					Intent intent = CommonUtils.buildCropIntent(getApplicationContext(), this.file, uri, false);
					startActivityForResult(intent, REQUEST_CROP_RESULT);
				} else {
					sendResultToWeb(null);
				}
			} else if (requestCode == REQUEST_CAMERA) { // 拍照返回
				if (resultCode == Activity.RESULT_OK) {
					// Rotation is baked into the pixels before upload, so the uploaded image
					// appears upright even where the viewer ignores the stored rotation tag.
					rotateImage(file);
					if (file != null) {
						if (fileCallback != null || fileCallbackArray != null) {
							uploadTaskId = TaskRunner.sendForResult(null, new FileChooserCallback(this));
						} else {
							uploadPhoto(file);
						}
					} else {
						sendResultToWeb(null);
					}
				}
			} else if (requestCode == REQUEST_CAMERA_CROP) { // 拍照完毕，执行裁剪流程
				if (resultCode == Activity.RESULT_OK) {
					rotateImage(file);
					// The order matters because createPhotoFile replaces file. Renaming first
					// keeps the capture, for example x.jpg becomes x.jpg.tmp. The new empty file
					// then receives the crop output.
					File tmpFile = new File(file.getAbsolutePath() + ".tmp");
					file.renameTo(tmpFile);
					createPhotoFile();
					Uri uri = Uri.fromFile(tmpFile);
					Intent intent = CommonUtils.buildCropIntent(getApplicationContext(), file, uri, true);
					startActivityForResult(intent, REQUEST_CROP_RESULT);
				}
			} else if (requestCode == REQUEST_PHOTO_FILTER) { // 滤镜处理完毕
				if (Activity.RESULT_OK == resultCode) {
					@SuppressWarnings("unchecked")
					ArrayList<ImageMessage> imageMsgs = (ArrayList<ImageMessage>) data.getSerializableExtra("sl");
					if (imageMsgs != null && imageMsgs.size() > 0) {
						File f = null;
						// Only the first filtered image is uploaded, taken from its thumb path. An
						// empty list sends no reply.
						ImageMessage imageMsg = imageMsgs.get(0);
						String path = imageMsg.getThumbUrl();
						if (StringUtils.isNotEmpty(path)) {
							f = new File(path);
						}
						if (f != null) {
							uploadPhoto(f);
						} else {
							sendResultToWeb(null);
						}
					}
				}
			} else if (requestCode == REQUEST_CROP_RESULT) {
				if (resultCode == Activity.RESULT_OK) {
					if (file != null) {
						uploadPhoto(file);
					} else {
						sendResultToWeb(null);
					}
				} else {
					sendResultToWeb(null);
				}
			} else if (requestCode == REQUEST_SCAN_QRCODE) { // 扫码
				if (resultCode == Activity.RESULT_OK) {
					String qrStr = data.getStringExtra(QRCODE_STRING_DATA);
					// An empty scan string sends no reply, so the page call stays unanswered.
					if (!StrUtils.isEmptyOrNullString(qrStr)) {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("qrcode_str", qrStr);
						sendResultToWeb(jsonObject);
					}
				} else {
					sendResultToWeb(null);
				}
			} else if (requestCode == REQUEST_DEPARTMENT_ORG) { // 选择部门
				if (resultCode == Activity.RESULT_OK) {
					ArrayList<OrgNode> selectedOrgs = (ArrayList<OrgNode>) data.getSerializableExtra("department_names_list");
					String oragId = data.getStringExtra("department_id");
					data.getStringExtra("department_name");
					JSONObject jsonObject = null;
					JSONArray jsonArray = null;
					// A multi-select list takes priority over the single department id; for
					// example nodes "a" and "" give {"orgids":["a"]}. With neither present,
					// nothing is sent.
					if (selectedOrgs != null && !selectedOrgs.isEmpty()) {
						jsonObject = new JSONObject();
						jsonArray = new JSONArray();
						for (OrgNode orgNode : selectedOrgs) {
							if (!StrUtils.isEmptyOrNullString(orgNode.id)) {
								jsonArray.put(orgNode.id);
							}
						}
					} else if (!StrUtils.isEmptyOrNullString(oragId)) {
						jsonObject = new JSONObject();
						jsonArray = new JSONArray();
						jsonArray.put(oragId);
					}

					if (jsonArray != null && jsonObject != null) {
						jsonObject.put("orgids", jsonArray);
						sendResultToWeb(jsonObject);
					}

				} else {
					sendResultToWeb(null);
				}
			} else if (requestCode == REQUEST_SELECT_DEPARTMENT_PERSONS) { // 选择部门人员
				if (resultCode == Activity.RESULT_OK) {
					// 批量部门
					ArrayList<OrgNode> selectedOrgs = (ArrayList<OrgNode>) data.getSerializableExtra("department_names_list");

					// 白名单人员
					ArrayList<String> selectedIds = (ArrayList<String>) data.getSerializableExtra(EXTRA_WHITELIST_KEY);

					// 单个部门
					String oragId = data.getStringExtra("department_id");
					String oragName = data.getStringExtra("department_name");

					JSONObject jsonObject = null;
					JSONArray jsonArray = null;
					// Department entries carry orgId and name. Whitelist ids are then appended as
					// entries with only orgId. Because jsonObject is created only in the
					// department branches, a result with only whitelist ids is never sent.
					if (selectedOrgs != null && !selectedOrgs.isEmpty()) {
						jsonObject = new JSONObject();
						jsonArray = new JSONArray();
						for (OrgNode orgNode : selectedOrgs) {
							if (!StrUtils.isEmptyOrNullString(orgNode.id)) {
								JSONObject json = new JSONObject();
								json.put("orgId", orgNode.id);
								json.put("name", orgNode.name);
								jsonArray.put(json);
							}
						}
					} else if (!StrUtils.isEmptyOrNullString(oragId)) {
						jsonObject = new JSONObject();
						JSONObject json = new JSONObject();
						json.put("orgId", oragId);
						json.put("name", oragName);
						jsonArray = new JSONArray();
						jsonArray.put(json);
					}

					// 处理白名单人员
					if (selectedIds != null && !selectedIds.isEmpty()) {
						if (jsonArray == null) {
							jsonArray = new JSONArray();
						}

						for (String orgId : selectedIds) {
							if (!StrUtils.isEmptyOrNullString(orgId)) {
								JSONObject json = new JSONObject();
								json.put("orgId", orgId);
								jsonArray.put(json);
							}
						}
					}

					if (jsonArray != null && jsonObject != null) {
						jsonObject.put("persons", jsonArray);
						sendResultToWeb(jsonObject);
					}
				} else {
					sendResultToWeb(null);
				}
			} else if (requestCode == REQUEST_PICK_FILE) {
				// Selected files are uploaded as a batch through FileListCallback; an empty or
				// missing list starts nothing and sends no reply.
				List fileItems = (List) data.getSerializableExtra("fileList");

				// 上传文件
				if (fileItems != null && fileItems.size() > 0) {
					TaskRunner.getInstance();
					uploadTaskId = TaskRunner.sendForResult(fileItems, new FileListCallback(this));
				}
			} else if (requestCode == REQUEST_SELECT_LOCATION) { // 选择地理位置
				// Sends latitude, longitude and two address fields: the location's title becomes
				// "address" and its full address becomes "addressdetail".
				LocationData location = (LocationData) data.getSerializableExtra("location");
				if (location != null) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("latitude", location.getLatitude());
					jsonObject.put("longitude", location.getLongitude());
					jsonObject.put("address", location.getTitle());
					jsonObject.put("addressdetail", location.getAddress());
					sendResultToWeb(jsonObject);
				} else {
					sendResultToWeb(null);
				}
			}
		} catch (Exception ex) {
			DebugLog.e(TAG, "onActivityResult:" + ex.getMessage());
		}
	}

	/**
	 * Public codes for callers outside this class; they share values with the private
	 * REQUEST_PICK_IMAGE_ALT and REQUEST_DEPARTMENT_ORG, so results land in those branches.
	 */
	public static final int REQUEST_PICK_IMAGE = 7;

	public static final int REQUEST_SELECT_DEPARTMENT = 6;

	public static final String MULTIPLE_CHOICE_KEY = "is_multiple_choice";

	public static final String INIT_SELECT_PERSON_ON_CREATE_KEY = "is_initselectpersononcreate_choice";
	public static final String EXTRA_BLACKLIST_KEY = "extra_blacklist_lightapp";
	public static final String EXTRA_WHITELIST_KEY = "extra_whitelist_lightapp";

	/**
	 * Reads the stored rotation, and only a degree that is not a multiple of 360 triggers work.
	 * For example 90 rotates and 360 does nothing. The bitmap is rotated and overwrites the file
	 * as JPEG at quality 100. The stored degree is reset to 0 only when compress succeeds. The
	 * bitmap is recycled afterwards to free its memory.
	 */
	private void rotateImage(File imgeFile) {
		if (imgeFile != null) {
			String filePath = imgeFile.getAbsolutePath();
			int degree = 0;
			degree = ImageCompressor.readRotateDegree(filePath);
			if (degree % 360 != 0) { // 有旋转
				Bitmap bitmap = ImageCompressor.loadBitmap(activity, filePath);
				bitmap = ImageCompressor.rotateBitmap(degree, bitmap);

				try {
					FileOutputStream out = new FileOutputStream(imgeFile);
					if (bitmap != null) {
						if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
							ImageCompressor.saveRotateDegree(filePath, 0);
						}
					}

					out.flush();
					out.close();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		}
	}

	public static final int REQUEST_SELECT_FILES = 4;

	@Override
	public void handleBridgeAction(BridgeRequest request, BridgeResult result) {
		JSONObject paraObj = request.getParams();

		if (paraObj == null) {
			result.setSuccess(false);
			result.setError("解析参数异常");
			return;
		}

		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		Map<String, String> urlParams = null;

		String packageName;
		String className;
		try {
			urlParams = AppUtils.parseUrlParams(paraObj.getString("data"));

			for (String key : urlParams.keySet()) {
				intent.putExtra(key, urlParams.get(key));
			}

			intent.setData(Uri.parse(paraObj.getString("data").substring(0, paraObj.getString("data").indexOf("p?"))));
			startActivity(intent);
		} catch (JSONException e) {
			result.setSuccess(false);
			result.setError("解析参数异常");
			e.printStackTrace();
		} catch (ActivityNotFoundException ex) {
			try {
				String data = paraObj.getString("data");
				packageName = data.split("://")[0];
				className = data.split("://")[1].substring(0, data.split("://")[1].indexOf("?") == -1 ? data.split("://")[1].length() : data.split("://")[1].indexOf("?"));
				if (!className.startsWith(".")) {
					className = "." + className;
				}

				intent.setComponent(new ComponentName(packageName, className));
				this.startActivity(intent);
			} catch (Exception e) {
				// When the explicit launch also fails, the reply carries the appName parameter,
				// and the handler receives the app name and url to act on.
				result.setSuccess(false);
				result.setError(String.format("你尚未安装%s", urlParams.get("appName")));
				MissingAppInfo missingAppInfo = new MissingAppInfo();
				missingAppInfo.appName = urlParams.get("appName");
				missingAppInfo.url = urlParams.get("url");

				Message msg = handler.obtainMessage();
				msg.what = 2;
				msg.obj = missingAppInfo;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Carries the appName and url query parameters from handleBridgeAction to the handler in a
	 * message.
	 */
	class MissingAppInfo {
		String appName;
		String url;
	}

	/**
	 * The inviter account falls back to the session account. When the session condition holds, it
	 * logs out and returns home. Otherwise a successful call that names an eId closes the home
	 * screen and switches to that company. Every path ends by finishing this activity.
	 */
	@Override
	public void handleBridgeJ(BridgeRequest request, BridgeResult result) {
		JSONObject paraObj = request.getParams();
		boolean success = paraObj.optBoolean("success");
		paraObj.optString("error");
		paraObj.optInt("errorCode");

		if (inviterInfo == null) {
			inviterInfo = SessionHolder.getInstance().getAccount();
		}

		if (inviterInfo != null && SessionHolder.flagEnabled && SessionHolder.getInstance().isLoggedIn()  && SessionHolder.flagDisabled) {
			// 退出登录，回到首页
			SessionHolder.getInstance().setLoggedIn(false);

			ActivityNavigator.startActivityAndFinish(activity, HomeMainFragmentActivity.class);
		} else {
			if (success) {
				JSONObject data = paraObj.optJSONObject("data");
				String eId = data.optString("eId");

				if (!StrUtils.isEmptyOrNullString(eId)) {
					HomeMainFragmentActivity.finishMainActivity();

					ActivityNavigator.switchCompany(this, eId, null);
				}

				activity.finish();
				return;
			}

			activity.finish();
		}
	}

	/**
	 * Closes the page; the overridden finish plays the reverse slide animation.
	 */
	@Override
	public void handleBridgeA(BridgeRequest request, BridgeResult result) {
		finish();
	}

	/**
	 * Runs a location search through MapFactory, and LocationCallback gets the request and result
	 * to answer the page.
	 */
	@Override
	public void handleBridgeB(BridgeRequest request, BridgeResult result) {
		// 定位
		MapFactory.createView(this, new LocationCallback(this, request, result)).locateAndSearch("", 1, 1);
	}

	/**
	 * Copies the share fields into a bundle for the contact picker, which is started without a
	 * result, so this call is not deferred. optString gives "" for missing keys, so absent fields
	 * arrive as empty strings.
	 */
	@Override
	public void handleBridgeB2(BridgeRequest request, BridgeResult result) {
		JSONObject paraObj = request.getParams();

		if (paraObj == null) {
			result.setSuccess(false);
			result.setError("解析参数异常");
			return;
		}

		String personIds = paraObj.optString("personIds");
		String theme = paraObj.optString("theme");
		String text = paraObj.optString("text");
		String imageData = paraObj.optString("imageData");
		String lightAppId = paraObj.optString("lightAppId");
		String shareType = paraObj.optString("shareType");
		String appId = paraObj.optString("appId");
		String appName = paraObj.optString("appName");
		String title = paraObj.optString("title");
		String content = paraObj.optString("content");
		String thumbData = paraObj.optString("thumbData");
		String webpageUrl = paraObj.optString("webpageUrl");
		String cellContent = paraObj.optString("cellContent");
		String sharedObject = paraObj.optString("sharedObject");
		String callbackUrl = paraObj.optString("callbackUrl");

		String unreadMonitor = paraObj.optString("unreadMonitor", "0");

		String groupId = null;

		// When a nested params object exists, groupId is "" if it lacks the key, and is then still
		// passed as selectedGroupId, because only null is filtered.
		if (paraObj.has("params")) {
			try {
				JSONObject jsonObject = paraObj.getJSONObject("params");
				groupId = jsonObject.optString("groupId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		Bundle bundle = new Bundle();
		bundle.putString("shareType", shareType);
		bundle.putString("appId", appId);
		bundle.putString("appName", appName);
		bundle.putString("title", title);
		bundle.putString("content", content);
		bundle.putString("thumbData", thumbData);
		bundle.putString("webpageUrl", webpageUrl);
		bundle.putString("cellContent", cellContent);
		bundle.putString("sharedObject", sharedObject);
		bundle.putString("callbackUrl", callbackUrl);
		bundle.putString("lightAppId", lightAppId);

		bundle.putString("text", text);
		bundle.putString("imageData", imageData);
		bundle.putString("theme", theme);
		bundle.putString("unreadMonitor", unreadMonitor);

		if (groupId != null) {
			bundle.putString("selectedGroupId", groupId);
		}

		// Preselected people are added only when at least one id resolved to a cached person.
		ArrayList<Person> dataList = parsePersonIds(personIds);

		if (dataList != null && dataList.size() > 0) {
			bundle.putSerializable("selected_person_key", dataList);
		}

		ActivityNavigator.startActivityWithBundle(this, PersonContactsSelectActivity.class, bundle);
	}

	/**
	 * Accepts one id or a comma-separated list, and returns null for an empty input. Each id is
	 * looked up in Cache; ids with no cached person, and the current user's own id, are dropped.
	 * For example, with "u1,me,u9", where u9 is not cached and "me" is the current user, the
	 * result is [u1]. It may return an empty list.
	 */
	public ArrayList<Person> parsePersonIds(String personIds) {
		ArrayList<Person> dataList = null;
		if (!StrUtils.isEmptyOrNullString(personIds)) {
			dataList = new ArrayList<Person>();

			if (personIds.indexOf(",") != -1) {
				String[] ids = personIds.split(",");

				for (String id : ids) {
					Person tempPerson = Cache.getPersonDetail(id);

					if (tempPerson != null && !CurrentUser.get().id.equals(id)) {
						dataList.add(tempPerson);
					}
				}

			} else {
				Person tempPerson = Cache.getPersonDetail(personIds);

				if (tempPerson != null && !CurrentUser.get().id.equals(personIds)) {
					dataList.add(tempPerson);
				}
			}
		}

		return dataList;
	}

	/**
	 * When isLocation is false, the page's coordinates are passed as a fixed location; when it is
	 * true, none is passed. optDouble yields NaN for missing coordinates. The reply arrives
	 * through the REQUEST_SELECT_LOCATION branch.
	 */
	@Override
	public void handleBridgeC(BridgeRequest request, BridgeResult result) {
		JSONObject params = request.getParams();

		if (params == null) {
			result.setSuccess(false);
			result.setError("解析参数异常");
		} else {
			pendingRequest = request;
			pendingResponse = result;
			webViewClient.setReplyDeferred(true);

			double lat = params.optDouble("latitude");
			double lng = params.optDouble("longitude");
			boolean isAllowedChangeLocation = params.optBoolean("isLocation");
			LocationData location = null;
			if (!isAllowedChangeLocation) {
				location = new LocationData();
				location.setLatitude(lat);
				location.setLongitude(lng);
			}

			Bundle bundle = new Bundle();
			bundle.putString("fromwhere", "fromqing");
			bundle.putSerializable("sign_location", location);
			ActivityNavigator.startActivityForResult(activity, SelectLocationActivity.class, bundle, REQUEST_SELECT_LOCATION);
		}

	}

	/**
	 * Dials a non-empty phone number through CallUtils; an empty one fails the call immediately.
	 */
	@Override
	public void handleBridgeC2(BridgeRequest request, BridgeResult result) {
		JSONObject paraObj = request.getParams();

		if (paraObj == null) {
			result.setSuccess(false);
			result.setError("解析参数异常");
			return;
		}
		String phone = paraObj.optString("phone");

		if (!StrUtils.isEmptyOrNullString(phone)) {
			CallUtils.dial(NewsWebViewActivity.this, phone);
		} else {
			result.setSuccess(false);
			result.setError("电话号码为空");
		}
	}

	/**
	 * Opens a chat only for a user found in PersonCacheItem; an unknown id fails with a not-found
	 * error instead of fetching the person.
	 */
	@Override
	public void handleBridgeD(BridgeRequest request, BridgeResult result) {
		JSONObject paraObj = request.getParams();

		if (paraObj == null) {
			result.setSuccess(false);
			result.setError("解析参数异常");
			return;
		}

		String userId = paraObj.optString("userId");

		if (!StrUtils.isEmptyOrNullString(userId)) {
			Person person = PersonCacheItem.getPersonDetail(userId);
			if (person != null) {
				openChat(person);
			} else {
				result.setSuccess(false);
				result.setError("用户不存在");

			}
		} else {
			result.setSuccess(false);
			result.setError("解析参数异常");
		}
	}

	/**
	 * The company switch is started before the home screen is closed.
	 */
	@Override
	public void handleBridgeE(BridgeRequest request, BridgeResult result) {
		JSONObject paraObj = request.getParams();

		if (paraObj == null) {
			result.setSuccess(false);
			result.setError("解析参数异常");
			return;
		}

		String eId = paraObj.optString("eid");

		if (!StrUtils.isEmptyOrNullString(eId)) {

			ActivityNavigator.switchCompany(this, eId, null);
			HomeMainFragmentActivity.finishMainActivity();
		} else {
			result.setSuccess(false);
			result.setError("解析参数异常");
		}
	}

	/**
	 * Looks up a person by open id with the shared open token. UserInfoCallback receives the
	 * response; the bridge result is not passed to it.
	 */
	@Override
	public void handleBridgeF(BridgeRequest request, BridgeResult result) {
		JSONObject paraObj = request.getParams();

		if (paraObj == null) {
			result.setSuccess(false);
			result.setError("解析参数异常");
			return;
		}

		String openId = paraObj.optString("openId");

		if (!StrUtils.isEmptyOrNullString(openId)) {
			PersonsByOidsRequest personsRequest = new PersonsByOidsRequest();
			personsRequest.setOId(openId);
			personsRequest.setToken(HttpRemoter.openToken);

			RequestHelper.executeInBackground(personsRequest, new PersonDetailResponse(), new UserInfoCallback(this));
		} else {
			result.setSuccess(false);
			result.setError("解析参数异常");
		}
	}

	/**
	 * Every finish, including the ones called by handlers, plays the left-to-right exit animation.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	/**
	 * An open id takes priority. It is looked up and UserLookupCallback gets the result. Only when
	 * the open id is empty does a groupId open that group's chat directly.
	 */
	@Override
	public void handleBridgeG(BridgeRequest request, BridgeResult result) {
		JSONObject paraObj = request.getParams();

		if (paraObj == null) {
			result.setSuccess(false);
			result.setError("解析参数异常");
			return;
		}

		String openId = paraObj.optString("openId");
		String groupId = paraObj.optString("groupId");

		if (!StrUtils.isEmptyOrNullString(openId)) {
			PersonsByOidsRequest personsRequest = new PersonsByOidsRequest();
			personsRequest.setOId(openId);
			personsRequest.setToken(HttpRemoter.openToken);

			RequestHelper.executeInBackground(personsRequest, new PersonDetailResponse(), new UserLookupCallback(this, result));
		} else if (!StrUtils.isEmptyOrNullString(groupId)) {
			Intent intent = new Intent(activity, ChatActivity.class);
			intent.putExtra("groupId", groupId);
			activity.startActivity(intent);
		} else {
			result.setSuccess(false);
			result.setError("解析参数异常");
		}
	}

	/**
	 * Starts contact selection for the deferred call. emailMode is reset on every call, so it
	 * reflects only the latest request.
	 */
	@Override
	public void handleBridgeH(BridgeRequest request, BridgeResult result) {
		JSONObject paraObj = request.getParams();

		if (paraObj == null) {
			result.setSuccess(false);
			result.setError("解析参数异常");
			return;
		}

		pendingRequest = request;
		pendingResponse = result;
		webViewClient.setReplyDeferred(true);

		boolean isMulti = paraObj.optBoolean("isMulti");

		String extra = paraObj.optString("extra");

		emailMode = "email".equals(extra);

		Bundle bundle = new Bundle();
		bundle.putString("intent_is_from_type_key", "is_from_lightapp");
		bundle.putBoolean(MULTIPLE_CHOICE_KEY, isMulti);
		ActivityNavigator.startActivityForResult(activity, PersonContactsSelectActivity.class, bundle, REQUEST_SELECT_PERSON);
	}

	/**
	 * Defers the reply and posts NewsWebStateTwoRunnable, so the work runs after the bridge call
	 * returns.
	 */
	@Override
	public void handleBridgeI(BridgeRequest request, BridgeResult result) {
		this.pendingRequest = request;
		this.pendingResponse = result;
		webViewClient.setReplyDeferred(true);
		handler.post(new NewsWebStateTwoRunnable(this));
	}

	/**
	 * Logs in again with the stored account and password; QuitTeamCallback handles the outcome.
	 */
	@Override
	public void handleBridgeK(BridgeRequest request, BridgeResult result) {
		loginWithSavedAccount();
	}

	/**
	 * Forwards the named native action and its param object to LightAppLauncher. While the
	 * activity is finishing, the call returns without setting any result.
	 */
	@Override
	public void handleBridgeL(BridgeRequest request, BridgeResult result) {
		JSONObject paraObj = request.getParams();

		if (paraObj == null) {
			result.setSuccess(false);
			result.setError("解析参数异常");
			return;
		}

		String actionName = paraObj.optString("name");
		JSONObject parameter = paraObj.optJSONObject("param");

		if (activity != null && !activity.isFinishing()) {
			if (!StrUtils.isEmptyOrNullString(actionName)) {
				LightAppLauncher.handleNativeAction(activity, actionName, parameter);
			} else {
				result.setSuccess(false);
				result.setError("解析参数异常");
			}
		}
	}

	/**
	 * The file list returns under REQUEST_PICK_FILE and is uploaded from there.
	 */
	@Override
	public void handleBridgeM(BridgeRequest request, BridgeResult result) {
		this.pendingRequest = request;
		this.pendingResponse = result;
		webViewClient.setReplyDeferred(true);

		Intent intent = new Intent(activity, MyFileActivity.class);
		intent.putExtra("titleName", "选择文件");
		startActivityForResult(intent, REQUEST_PICK_FILE);
	}

	/**
	 * Opens a preview only when DocFile can be built from the parameters, and converts it into the
	 * form the preview screen expects.
	 */
	@Override
	public void handleBridgeN(BridgeRequest request, BridgeResult result) {
		JSONObject paraObj = request.getParams();

		if (paraObj == null) {
			result.setSuccess(false);
			result.setError("解析参数异常");
			return;
		}

		DocFile docFile = DocFile.constructFromJson(paraObj);

		if (docFile != null) {
			Intent intent = new Intent(activity, FilePreviewActivity.class);
			intent.putExtra("previewfile", docFile.toKdDocInfo());
			startActivity(intent);
		} else {
			result.setSuccess(false);
			result.setError("解析参数异常");
		}
	}

	/**
	 * needResult 1 defers the reply and waits for the scan result. Any other value just opens the
	 * scanner, and no result is sent back.
	 */
	@Override
	public void handleBridgeO(BridgeRequest request, BridgeResult result) {
		JSONObject paraObj = request.getParams();

		if (paraObj == null) {
			result.setSuccess(false);
			result.setError("解析参数异常");
			return;
		}

		int nativeResult = paraObj.optInt("needResult"); // 1表示需要回传扫码结果

		if (nativeResult == 1) {
			pendingRequest = request;
			pendingResponse = result;
			webViewClient.setReplyDeferred(true);

			Bundle bundle = new Bundle();
			bundle.putString("intent_is_from_type_key", "is_from_lightapp");
			ActivityNavigator.startActivityForResult(activity, QrCodeCameraPreviewActivity.class, bundle, REQUEST_SCAN_QRCODE);
		} else {
			ActivityNavigator.startActivity2(activity, QrCodeCameraPreviewActivity.class);
		}
	}

	/**
	 * Set from the launching Intent; handleBridgeJ falls back to the session account when it is
	 * null.
	 */
	private AccountResponse inviterInfo;

	public void loginWithSavedAccount() {
		LoginHelper.login(this, new QuitTeamCallback(this), "", UserPrefs.getLoginAccount(), UserPrefs.getPassword());
	}

	/**
	 * The base class loads this as the page's first address; it is the decoded URL from onCreate.
	 */
	@Override
	public String getStartUrl() {
		return url;
	}

	/**
	 * The right button starts hidden. The popup entries are stored in a LinkedHashMap, which keeps
	 * insertion order, so the menu shows forward (only with a received message), refresh, share,
	 * then open in browser.
	 */
	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setRightBtnStatus(View.INVISIBLE);
		if (getTitleBgColor() != -1) {
			titleBar.setRightBtnIcon(R.drawable.selector_nav_white_btn_more);
		} else {
			titleBar.setRightBtnIcon(R.drawable.selector_nav_btn_more);
		}
		titleBar.setTopRightClickListener(new TopRightButtonListener(this));
		LinkedHashMap<Integer, Integer> items = new LinkedHashMap<Integer, Integer>();

		// 转发到
		if (recMessage != null) {
			items.put(R.string.webview_foward, null);
		}
		items.put(R.string.webview_refresh, null); // 刷新
		items.put(R.string.webview_share, null);
		items.put(R.string.webview_open_browser, null);

		titleBar.getPopUpMenu().showMenuFromMap(this, items, new PopupMenuItemListener(
				this));
	}

    //显示用户选择分享途径的底部弹窗
	private void showForwardMenu(final MessageItem message) {
		// The dialog is reused. The same text list goes to ShareMenuListener together with the
		// message, so the clicked entry can be matched against the texts in the order shown.
		if (messageMenuDialog == null) {
			messageMenuDialog = new BottomListDialog(this);
		}

		ArrayList<String> menuTexts = new ArrayList<String>();

		if (recMessage != null) {
			menuTexts.add("转发");
		}

		menuTexts.add("分享到");
		menuTexts.add("在浏览器中打开");
		menuTexts.add("取消");
		messageMenuDialog.showTexts(menuTexts, new ShareMenuListener(this, menuTexts, message));
	}

	/**
	 * A null message shares the page link. Type 4 messages are refused with a toast until their
	 * image is in the loader's cache. Otherwise the reused dialog gets a callback for this message
	 * and is bound to it and the current group.
	 */
	final void shareMessage(MessageItem message) {
		if (message == null) {
			showLinkShareDialog();
		} else {
			if (message.msgType == 4) {
				String imageUrl = SendMessageItem.getMsgImageUrl(message);

				if (!ImageLoaderUtils.isCached(imageUrl)) {
					ToastUtil.showToast(NewsWebViewActivity.this, "未下载的资源不可分享");
					return;
				}
			}

			if (linkShareDialog == null) {
				linkShareDialog = new ShareMessageDialog(this);
			}

			linkShareDialog.setCallback(new ShareDialogListener(this, message));
			linkShareDialog.bindData(message, group);
			linkShareDialog.show();
		}
	}

	final String stripTicket(String url) {
		if (url == null) {
			url = "";
		} else {
			int index = url.lastIndexOf("ticket=");
			if (index > 0) {
				index--; // '?' or '&'
				url = url.substring(0, index);
			}
		}

		return url;
	}

	/**
	 * Reports the chosen share channel to the deferred call as {"shareType": type}; a JSON failure
	 * reports a cancellation instead.
	 */
	final void sendShareType(String type) {// 回传分享类型
		try {

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("shareType", type);
			sendResultToWeb(jsonObject);
		} catch (Exception e) {
			sendResultToWeb(null);
		}
	}

	/**
	 * Uses the public REQUEST_SELECT_DEPARTMENT code, whose value 6 routes the result to the
	 * REQUEST_DEPARTMENT_ORG branch, which replies with "orgids".
	 */
	@Override
	public void handleBridgeP(BridgeRequest request, BridgeResult response) {
		JSONObject paraObj = request.getParams();

		if (paraObj == null) {
			response.setSuccess(false);
			response.setError("解析参数异常");
			return;
		}

		pendingRequest = request;
		pendingResponse = response;
		webViewClient.setReplyDeferred(true);

		boolean isMulti = paraObj.optBoolean("isMulti");

		Bundle bundle = new Bundle();
		bundle.putBoolean(MULTIPLE_CHOICE_KEY, isMulti);
		ActivityNavigator.startActivityForResult(activity, DepartmentSelectActivity.class, bundle, REQUEST_SELECT_DEPARTMENT);
	}

	/**
	 * Blacklist and whitelist ids are copied without empty entries and passed only when non-empty;
	 * the result returns as department persons under REQUEST_SELECT_DEPARTMENT_PERSONS.
	 */
	@Override
	public void handleBridgeQ(BridgeRequest request, BridgeResult response) {
		JSONObject paraObj = request.getParams();

		if (paraObj == null) {
			response.setSuccess(false);
			response.setError("解析参数异常");
			return;
		}

		pendingRequest = request;
		pendingResponse = response;
		webViewClient.setReplyDeferred(true);

		boolean isMulti = paraObj.optBoolean("isMulti");

		ArrayList<String> blackList = null;
		JSONArray blackArray = paraObj.optJSONArray("blacklist");
		if (blackArray != null) {
			blackList = new ArrayList<String>();
			for (int i = 0; i < blackArray.length(); i++) {
				String id = blackArray.optString(i);
				if (!StrUtils.isEmptyOrNullString(id)) {
					blackList.add(id);
				}
			}
		}

		ArrayList<String> whiteList = null;
		JSONArray whiteArray = paraObj.optJSONArray("whitelist");
		if (whiteArray != null) {
			whiteList = new ArrayList<String>();
			for (int i = 0; i < whiteArray.length(); i++) {
				String id = whiteArray.optString(i);
				if (!StrUtils.isEmptyOrNullString(id)) {
					whiteList.add(id);
				}
			}
		}

		Bundle bundle = new Bundle();
		bundle.putBoolean(MULTIPLE_CHOICE_KEY, isMulti);

		if (blackList != null && !blackList.isEmpty()) {
			bundle.putStringArrayList(EXTRA_BLACKLIST_KEY, blackList);
		}

		if (whiteList != null && !whiteList.isEmpty()) {
			bundle.putStringArrayList(EXTRA_WHITELIST_KEY, whiteList);
		}

		ActivityNavigator.startActivityForResult(activity, DepartmentSelectActivity.class, bundle, REQUEST_SELECT_DEPARTMENT_PERSONS);
	}

	/**
	 * Same list handling as handleBridgeQ, but it opens the contact picker; the returned persons
	 * and whitelist ids are merged in jumpToSelectPersonWithIds.
	 */
	@Override
	public void handleBridgeR(BridgeRequest request, BridgeResult response) {
		JSONObject paraObj = request.getParams();

		if (paraObj == null) {
			response.setSuccess(false);
			response.setError("解析参数异常");
			return;
		}

		pendingRequest = request;
		pendingResponse = response;
		webViewClient.setReplyDeferred(true);

		boolean isMulti = paraObj.optBoolean("isMulti");

		ArrayList<String> blackList = null;
		JSONArray blackArray = paraObj.optJSONArray("blacklist");
		if (blackArray != null) {
			blackList = new ArrayList<String>();
			for (int i = 0; i < blackArray.length(); i++) {
				String id = blackArray.optString(i);
				if (!StrUtils.isEmptyOrNullString(id)) {
					blackList.add(id);
				}
			}
		}

		ArrayList<String> whiteList = null;
		JSONArray whiteArray = paraObj.optJSONArray("whitelist");
		if (whiteArray != null) {
			whiteList = new ArrayList<String>();
			for (int i = 0; i < whiteArray.length(); i++) {
				String id = whiteArray.optString(i);
				if (!StrUtils.isEmptyOrNullString(id)) {
					whiteList.add(id);
				}
			}
		}

		Bundle bundle = new Bundle();
		bundle.putString("intent_is_from_type_key", "is_from_lightapp");
		bundle.putBoolean(MULTIPLE_CHOICE_KEY, isMulti);

		if (blackList != null && !blackList.isEmpty()) {
			bundle.putStringArrayList(NewsWebViewActivity.EXTRA_BLACKLIST_KEY, blackList);
		}

		if (whiteList != null && !whiteList.isEmpty()) {
			bundle.putStringArrayList(NewsWebViewActivity.EXTRA_WHITELIST_KEY, whiteList);
		}

		ActivityNavigator.startActivityForResult(activity, PersonContactsSelectActivity.class, bundle, REQUEST_SELECT_PERSON_WITH_IDS);

	}

	/**
	 * Defers the reply and posts NewsWebStateOneRunnable, so the work runs after the bridge call
	 * returns.
	 */
	@Override
	public void handleBridgeS(BridgeRequest request, BridgeResult result) {
		this.pendingRequest = request;
		this.pendingResponse = result;
		webViewClient.setReplyDeferred(true);
		handler.post(new NewsWebStateOneRunnable(this));
	}

	/**
	 * Builds a share from the page's JSON and lets the page limit the channels. The reply is
	 * deferred, and InputTextListener reports the outcome. Unparsable shareContent reports a
	 * cancellation.
	 */
	@Override
	public void handleBridgeT(BridgeRequest request, BridgeResult result) {
		if (request == null)
			return;

		JSONObject paraObj = request.getParams();

		if (paraObj == null) {
			result.setSuccess(false);
			result.setError("解析参数异常");
			return;
		}

		String shareWay = paraObj.optString("shareWay");
		int shareType = paraObj.optInt("shareType");
		String item = paraObj.optString("shareContent");

		if (mediaShareDialog == null) {
			mediaShareDialog = new ShareOtherDialog(this);
		}

		mediaShareDialog.setShareCallback(new InputTextListener(this));

		pendingRequest = request;
		pendingResponse = result;
		webViewClient.setReplyDeferred(true);

		// Each channel is hidden unless its name appears as a substring of shareWay; for example
		// "qq,sms" leaves only those two channels visible.
		if (shareWay != null) {
			mediaShareDialog.setHideInviteQq(!shareWay.contains("qq"));
			mediaShareDialog.setHideInviteWx(!shareWay.contains("wechat"));
			mediaShareDialog.setHideInviteMsg(!shareWay.contains("sms")); // 短消息
			mediaShareDialog.setHideInviteWeibo(!shareWay.contains("weibo"));
		}

		ShareInfo shareInfo = new ShareInfo();
		try {
			JSONObject itemJson = new JSONObject(item);

			String text = itemJson.optString("text");
			String imageData = itemJson.optString("imageData");
			byte[] imgData = Base64Util.decode(imageData);
			String title = itemJson.optString("title");
			String description = itemJson.optString("description");
			String thumbData = itemJson.optString("thumbData");
			byte[] thumbByteData = Base64Util.decode(thumbData);
			String webpageUrl = itemJson.optString("webpageUrl");

			shareInfo.shareType = shareType;

			// Type 1 shares text and also hides the setHideInviteQq channel. Type 2 shares the
			// decoded image bytes. Type 3 shares a web page with a title, description, thumbnail
			// and URL. Other types only set shareType.
			switch (shareType) {
			case 1: {// 文字
				shareInfo.shareContent = text;
				mediaShareDialog.setHideInviteQq(true);// 分享qq 关闭
			}
				break;
			case 2: {// 图片
				shareInfo.thumbData = imgData;
			}
				break;
			case 3: {// 网页
				shareInfo.shareTitle = title;
				shareInfo.shareContent = description;
				shareInfo.thumbData = thumbByteData;
				shareInfo.shareUrl = webpageUrl;
			}
				break;
			default:
				break;
			}

			mediaShareDialog.showShareContent(shareInfo);
		} catch (Exception e) {
			e.printStackTrace();
			sendResultToWeb(null);
		}
	}

	/**
	 * Opens the file category named by the "tag" parameter through LightAppLauncher.
	 */
	@Override
	public void handleBridgeU(BridgeRequest request, BridgeResult result) {
		JSONObject jsonObject = request.getParams();

		String type = jsonObject.optString("tag");
		if (type == null) {
			sendResultToWeb(null);
		} else {
			LightAppLauncher.openFileCategory(activity, type);
		}
	}

	/**
	 * Builds the title-bar popup from the page's items, and its bad-input path replies immediately
	 * instead of deferring. Each item text is kept only when it is all Chinese, and is cut to 6
	 * characters plus "..."; for example an 8-character text shows its first 6 and "...". An
	 * optional Base64 image becomes the item icon.
	 */
	@Override
	public void handleBridgeV(BridgeRequest request, final BridgeResult result) {
		JSONObject jsonObject = request.getParams();
		if (jsonObject == null || jsonObject.optJSONArray("items") == null) {
			result.setSuccess(false);
			result.setError("解析参数异常");
			webViewClient.sendResult(request, result, true);
			return;
		}

		final String poptitle = jsonObject.optString("popTitle");
		final String popTitleCallBackId = jsonObject.optString("popTitleCallBackId");

		// Everything below runs only when the popup button is a TextView; otherwise the call gets
		// no reply.
		if (titleBar.getPopUpBtn() instanceof TextView) {// 目前只支持文字作为pop显示
			List<MenuItem> items = new ArrayList<MenuItem>();
			for (int i = 0; i < jsonObject.optJSONArray("items").length(); i++) {
				JSONObject obj = jsonObject.optJSONArray("items").optJSONObject(i);
				if (obj == null)
					break;

				String imageBase64 = obj.optString("image");
				String key = obj.optString("callBackId");
				String text = "";
				if (StrUtils.isChineseOnly(obj.optString("text"))) {
					text = obj.optString("text");
				}
				MenuItem item = new MenuItem();
				item.key = key;
				if (text.length() > 6) {
					text = text.substring(0, 6) + "...";
				}
				item.mTitle = text;
				if (!StrUtils.isBlankString(imageBase64)) {
					byte[] icon = Base64Util.decode(imageBase64);
					item.mDrawable = new BitmapDrawable(ToastUtils2.BitmapHelper.prepare(icon));
				}
				item.type = 0;
				items.add(item);
			}

			// Up to the first 3 menuList keys are mapped to built-in entries. Each key is removed
			// once used, so a repeated key adds nothing. For example ["share","share","refresh"]
			// adds share and refresh.
			JSONArray menuItems = jsonObject.optJSONArray("menuList");
			HashMap<String, String> defaultItems = new HashMap<String, String>();
			defaultItems.put("refresh", getResources().getString(R.string.webview_refresh));
			defaultItems.put("share", getResources().getString(R.string.webview_share));
			defaultItems.put("openWithBrowser", getResources().getString(R.string.webview_open_browser));
			if (menuItems != null && menuItems.length() > 0) {
				for (int i = 0; i < menuItems.length() && i < 3; i++) {
					String title = defaultItems.get(menuItems.optString(i));
					if (!StrUtils.isEmptyOrNullString(title)) {
						defaultItems.remove(menuItems.optString(i));
						MenuItem item = new MenuItem();
						item.mTitle = title;
						item.type = 1;
						items.add(item);
					}

				}
			}
			// With no custom or built-in entries the popup button is hidden and no listener is
			// installed.
			if (items.isEmpty()) {// 自定义和默认菜单项都没有,就隐藏弹出箭头
				titleBar.setPopUpBtnStatus(View.GONE);
				return;
			} else {
				List<MenuItem> popItems = null;
				// Caps the menu at 7 entries; subList is a view of items, not a copy.
				if (!items.isEmpty() && items.size() > 7) { // 最多显示7项
					popItems = items.subList(0, 7);
				} else {
					popItems = items;
				}
				// An all-Chinese popTitle replaces the icon with text cut to 4 characters plus
				// "..."; any other title shows the "more" icon, white when a title color was
				// given.
				if (StrUtils.isChineseOnly(poptitle)) {
					String temp = poptitle;
					if (poptitle.length() > 4) {
						temp = poptitle.substring(0, 4) + "...";
					}
					((TextView) titleBar.getPopUpBtn()).setCompoundDrawables(null, null, null, null);
					((TextView) titleBar.getPopUpBtn()).setBackgroundResource(0);
					((TextView) titleBar.getPopUpBtn()).setText(temp);
					titleBar.setPopUpBtnStatus(View.VISIBLE);
				} else {
					if (getTitleBgColor() != -1) {
						titleBar.setPopUpBtnIcon(R.drawable.selector_nav_white_btn_more);
					} else {
						titleBar.setPopUpBtnIcon(R.drawable.selector_nav_btn_more);
					}
				}
				titleBar.setPopUpBtnStatus(View.VISIBLE);
				titleBar.setTopPopClickListener(new PopupCallbackClickListener(this, popTitleCallBackId, request, result));
				titleBar.getPopUpMenu().showMenuFromList(this, popItems, new PopupMenuSelectListener(this, request, result));
			}
		}
	}

	/**
	 * Dismisses any open popup and hides its button, undoing handleBridgeV.
	 */
	@Override
	public void handleBridgeW(BridgeRequest request, BridgeResult result) {
		titleBar.getPopUpMenu().dismiss();
		titleBar.setPopUpBtnStatus(View.GONE);
	}

	/**
	 * Fetches the current user's person record by id. The request and result go to
	 * OrgInfoCallback, which answers the deferred call.
	 */
	@Override
	public void handleBridgeX(BridgeRequest request, BridgeResult result) {
		PersonInfoByIdRequest req = new PersonInfoByIdRequest();
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(CurrentUser.get().id);
		JSONArray json = new JSONArray(ids);
		req.personIds = json.toString();

		webViewClient.setReplyDeferred(true);
		RequestHelper.executeInBackground(req, new ExtPersonListResponse(), new OrgInfoCallback(this, result, request));
	}

	/**
	 * Asks for the admin info of the current network id; AdminInfoCallback receives the request
	 * and result to answer the deferred call.
	 */
	@Override
	public void handleBridgeY(BridgeRequest request, BridgeResult result) {
		AdminInfoRequest req = new AdminInfoRequest();
		req.eid = UserPrefs.getNetworkId();

		webViewClient.setReplyDeferred(true);
		RequestHelper.executeInBackground(req, new AdminInfoResponse(), new AdminInfoCallback(this, result, request));
	}

	/**
	 * Missing parameters mean show. Showing reapplies the progress style, and hiding first closes
	 * any open popup.
	 */
	@Override
	public void handleBridgeZ(BridgeRequest request, BridgeResult result) {
		JSONObject jObj = request.getParams();
		boolean show = jObj == null ? true : jObj.optBoolean("isShow");
		if (show) {
			titleBar.setVisibility(View.VISIBLE);
			applyProgressStyle();
		} else {
			titleBar.hidePopUp();
			titleBar.setVisibility(View.GONE);
		}
	}
}
