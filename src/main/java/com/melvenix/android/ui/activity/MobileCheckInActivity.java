/*
 * Runs a mobile attendance check-in screen. It lists the user's sign records in a pull-to-refresh
 * list, gets the device position from a MapController, and sends sign requests through the
 * NetworkHub queue. Callback objects bound to this activity handle the replies by calling back
 * into its methods. A tap on the check-in button goes through onCheckInClick, then startLocating,
 * then doSign; when location is off it falls back to a camera photo instead. Location picking,
 * remark entry, the camera, the photo filter and the picture sign screens are chained with
 * startActivityForResult and dispatched by request code in onActivityResult. The success handlers
 * and saveSignOffline all put their record at the top of the shared signRecords list and then
 * refresh it.
 */
package com.melvenix.android.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.WrapperListAdapter;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import com.melvenix.android.ui.SwipeBackActivity;
import com.sysadex.enterprise.R;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.config.AccountSession;
import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.dailog.PopupMenu;
import com.melvenix.android.dao.OfflineSignDao;
import com.melvenix.android.dao.SignAdDao;
import com.melvenix.android.dao.SignRecordDao;
import com.melvenix.android.domain.ClockInRecord;
import com.melvenix.android.domain.ImageMessage;
import com.melvenix.android.domain.MediaFile;
import com.melvenix.android.domain.PageParams;
import com.melvenix.android.domain.ShareInfo;
import com.melvenix.android.domain.SignAd;
import com.melvenix.android.domain.SignConfig;
import com.melvenix.android.domain.SignRecord;
import com.melvenix.android.domain.WifiInfo2;
import com.melvenix.android.location.LocationData;
import com.melvenix.android.location.MapController;
import com.melvenix.android.location.MapFactory;
import com.melvenix.android.auth.SignInRequest;
import com.melvenix.android.auth.UploadFileRequest;
import com.melvenix.android.h.attendance.AttendanceRequests;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.network.PostRequest;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.adapter.SignRecordAdapter;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AppCenterHelper;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.ContactManager;
import com.melvenix.android.util.DateUtils;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.FileUtils2;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.PullToRefreshHelper;
import com.melvenix.android.util.ShakeDetector;
import com.melvenix.android.util.ShareHelper;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.utils.DateUtils2;
import com.dornemex.eas.eclite.ui.utils.PackageChecker;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so the pull gesture reaches onRefreshStarted. The check-in button,
 * the record button and the list touch get their own listener objects, attached in bindListeners.
 */
public class MobileCheckInActivity extends SwipeBackActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener {

	/**
	 * Bundle key under which onSaveInstanceState stores photoFile. A camera result that arrives
	 * after the activity was recreated can then still find the captured image.
	 */
	public static final String KEY_IMG_OUTPUT = "mobilecheckinimgoutputkey";

	/**
	 * Sign type string sent with the sign request in doSign and the update requests in
	 * signWithLocation and signWithRemark. In signWithRemark it is the clockInType post field.
	 */
	public static final String SIGN_TYPE_MANUAL = "manual";

	PullToRefreshLayout pullLayout;

	TextView checkInButton;
	private TextView checkRecordButton;
	ListView mListView;
	private TextView companyText;
	private TextView dateText;
	private TextView weekText;

	/**
	 * Backs the adapter, newest first: every new or cached sign is inserted at index 0. When the
	 * list is empty, notifyDataSetChanged puts in a single null as a placeholder row. Each insert
	 * path removes that null first, so size()==1 with a null element means "no records".
	 */
	List<SignRecord> signRecords, signRecordBackup;

	Date currentDate;

	SignRecordDao signRecordDao;
	private OfflineSignDao offlineSignDao;

	/**
	 * 签到与分享内容
	 */
	SignRecord pendingSign;
	int signCountA;

	int signCountB;
	int signCountC;
	int signCountD;
	SignRecordAdapter checkInAdapter;

	private MapController locationService;

	/**
	 * Both policies are reloaded from AppSettings inside the success handlers, and a value of 0
	 * picks the one-time prompt branch there. locationType 0 selects
	 * MapFactory.createMapController; any other value selects the overlay controller.
	 */
	int signPolicy = 1;
	int checkpointPolicy = 1;
	int locationType = 0;

	private PageParams pageQuery = new PageParams();

	private int currentPage = 1;

	MediaPlayer mediaPlayer;

	AudioManager audioManager;

	/**
	 * 摄像头拍照文件的输出
	 */
	private File photoFile;

	/**
	 * mLat/mLon are overwritten by the point picked in SelectLocationActivity (request code 30)
	 * and go into every sign request. orgLatitude/orgLongitude travel with them as the second
	 * coordinate pair.
	 */
	double mLat = 0.0d;
	double mLon = 0.0d;
	double orgLatitude = 0d;
	double orgLongitude = 0d;
	/**
	 * Static, so all instances share it. onPause and onResume stop and start the ShakeDetector
	 * only while it is true.
	 */
	public static boolean keepAliveLocation = true;

	/**
	 * Loaded from AppSettings.getFirstSign in onCreate. While it is 0, a check-in tap stores
	 * first-sign as 1, and each success handler moves the field from 0 to 1.
	 */
	int signMode = 1;
	boolean locationOk;
	/**
	 * Set to 1 whenever a location run is requested, both in onCheckInClick and when startLocating
	 * finds the service already running.
	 */
	int locatingState = 0;
	/**
	 * getLocationElapsed and getSignElapsed subtract these start and stop times, all in
	 * milliseconds from System.currentTimeMillis.
	 */
	long locationStartMillis;
	private long locationStopMillis;
	private long signStartMillis;
	long signEndMillis;
	long lastLocateMillis;
	/**
	 * Time of the last usable fix. Its initial 0 makes the first isLocationExpired check true,
	 * because the current time minus 0 is far beyond the timeout.
	 */
	long lastLocateTime = 0;

	/**
	 * Set at the top of every onActivityResult so the next isLocationExpired forces a new location
	 * run. isLocationExpired clears it after reading, and request code 52 clears it before signing
	 * directly.
	 */
	private boolean skipLocate = false;
	/**
	 * Ids returned by the request queue for the sign or update request, the share-link request and
	 * the activity-content request.
	 */
	int signRequestId = -1;
	int shareRequestId = -1;
	private int bonusRequestId = -1;

	LocationData selectedLocation;

	private String featureName = "";
	private String featureAddress = "";
	/**
	 * Bound to this activity. showAdminPhotoUpload posts MSG_PHOTO_DONE here when the only record
	 * has no photo ids.
	 */
	Handler mHandler = new CheckInHandler(this);
	
	PopupMenu tipPopup;

	boolean locationDone;

	private static final int REQUEST_PHOTO = 5;

	SignConfig signConfig;
	
	ProgressDialog mProgressDialog;
	/**
	 * Maximum fix age for reuse: 2000 * 60 = 120000 ms, two minutes. locateRetryMs (300 * 1000 =
	 * 300000 ms) is checked when the remark screen returns; past it, the check-in restarts with a
	 * new location run.
	 */
	private int locateTimeoutMs = 2000 * 60;
	private int locateRetryMs = 300 * 1000;
	/**
	 * Photos chosen for a picture sign. onPhotosSelected replaces its contents and passes the list
	 * to MobileSignTakePictureActivity.
	 */
	private ArrayList<MediaFile> mAttachments = new ArrayList<MediaFile>();

	SignAdDao signAdDao;
	boolean refreshEnabled = true;
	String ssid = "";
	String bssid = "";

	/**
	 * Builds the adapter over the current signRecords list and both DAOs. notifyDataSetChanged
	 * calls this only when the ListView has no SignRecordAdapter yet.
	 */
	private void initAdapter() {
		checkInAdapter = new SignRecordAdapter(MobileCheckInActivity.this,
				signRecords, signRecordDao, offlineSignDao);
		mListView.setAdapter(checkInAdapter);
	}
	
	void loadData(){
		SignDataLoadTask task = new SignDataLoadTask(this);
		task.execute();
	}

	public final static String EXTRA_FROM = "mobileCheckInFrom";

	/**
	 * Asks the server for a share link for pendingSign under a cancellable wait dialog.
	 * ShareLinkCallback receives the answer, and the queue id is kept so the request can be
	 * matched. Without a pending sign, a toast is shown and no request is sent.
	 */
	void shareCheckIn() {
		if (pendingSign == null) {
			ToastUtil.show(this, "未获取到签到分享内容");
			return;
		}
		JsonRequest request = AttendanceRequests.getSignShareLink(pendingSign);
		ProgressDialogHelper.getInstance().showDialogWithListener(MobileCheckInActivity.this, "请稍候", true,
				true, new SignDialogDismissListener(MobileCheckInActivity.this));
		shareRequestId = NetworkHub.getInstance().getQueue()
				.execute(request, getApplicationContext(), new ShareLinkCallback(this));
	}

	/**
	 * Reports a usage event only when the launching intent's EXTRA_FROM equals "fromShortCut"; a
	 * missing or different value is ignored.
	 */
	private void handleShortcut() {
		Intent intent = getIntent();
		if (intent != null
				&& "fromShortCut".equals(intent.getStringExtra(EXTRA_FROM))) {
			EventReporter.reportEvent(this,
					"mobilechckeinfromshortcut");
		}
	}

	/**
	 * Meaningful only after stopLocationListen has set the stop time following a
	 * startLocationListen call; before that it can be negative or stale.
	 */
	final long getLocationElapsed() {
		return this.locationStopMillis - this.locationStartMillis;
	}

	final long getSignElapsed() {
		return this.signEndMillis - this.signStartMillis;
	}

	/**
	 * Anchors the popup to the first visible row. It therefore runs only when the list holds
	 * exactly one real record, not the null placeholder. The negative 13 dp y offset pulls the
	 * popup up over that row.
	 */
	final void showLocationTip() {
		if (signRecords.size() != 1) {
			return;
		}
		if (signRecords.get(0) == null) {
			return;
		}
		View parentV = mListView.getChildAt(0);
		showLocationPopup(R.layout.fag_adminlocation_item,
				R.id.layout_adminlocation_item);

		tipPopup.setOnDismissListener(new RecordPopupDismissListener(this));
		tipPopup.showAsDropDown(parentV, 0,
				-(CommonUtils.dpToPx(MobileCheckInActivity.this, 13.0F)));
	}

	/**
	 * Shows the record tip at most once: the AppSettings flag is cleared before the popup is
	 * built, so every later call falls through. The popup is shown only if it is not already on
	 * screen.
	 */
	final void showSignRecordTip() {
		if (AppSettings.isAdminRecordsTips()) {
			AppSettings.setAdminRecordsTips(false);
			showLocationPopup(R.layout.dialog_sign_record,
					R.id.layout_sinrecord_dialog);
			
			tipPopup.getContentView()
					.findViewById(R.id.im_tips_dissmiss)
					.setOnClickListener(
							new HistoryCloseClickListener(
									MobileCheckInActivity.this));
			tipPopup.setOnDismissListener(new EmptyRecordDismissListener(
					MobileCheckInActivity.this));
			if (!tipPopup.isShowing()) {
				tipPopup.showAsDropDown(checkRecordButton, 0, -(CommonUtils
						.dpToPx(this, 8.0F)));
			}
		}
	}

	/**
	 * Builds the share tip under the first list row. Its close image gets a dismiss listener, and
	 * the popup is shown only if not already showing.
	 */
	final void showShareTip() {
		View parentV = mListView.getChildAt(0);
		showLocationPopup(R.layout.fag_checklistfooter_item,
				R.id.layout_signsharetip);
		tipPopup.getContentView()
				.findViewById(R.id.im_share_tips_dissmiss)
				.setOnClickListener(
						new PopupDismissClickListener(MobileCheckInActivity.this));

		if (!tipPopup.isShowing()) {
			tipPopup.showAsDropDown(parentV, 0,
					-(CommonUtils.dpToPx(this, 13.0F)));
		}
	}

	/**
	 * Compares today's date with the stored notify day. It then shows the two-button dialog about
	 * the disabled location permission on every call, with a no-op cancel listener and
	 * PhotoDialogListener on the confirm button.
	 */
	final void checkLocationPermission() {
		String today = DateUtils.formatDayOnly(DateUtils
				.formatDateTime(new Date()));
		String notifiedDay = AppSettings.getNotifyOpenMissionTime();

		if (!DateUtils.isSameDay(today, notifiedDay)) {
			onPermissionDenied();
		}
		String content = DeviceUtils.getResourceString(R.string.mobilesign_location_permission);
		PhotoDialogListener photoListener = new PhotoDialogListener(
				MobileCheckInActivity.this);
		DialogUtils.showButtonDialogOptions(MobileCheckInActivity.this,
				"定位服务权限已关闭", content, "取消", new NoopDialogListener(this), "开启", photoListener, true,
				true);
	}

	private void onPermissionDenied() {
	}

	/**
	 * Only for admins while the notify-admin-first setting is on. It sends a request resetting the
	 * "funcIntro" flag to 1 for the user's oId, handled by ResetFlagCallback.
	 */
	private void loadFuncIntro() {
		if (CurrentUser.get().isAdmin() && AppSettings.isNotifyAdminFirst()) {
			FormRequest request = AttendanceRequests.createFlagResetRequest(
					CurrentUser.get().oId, "funcIntro", 1);
			NetworkHub.getInstance().getQueue().execute(request, getApplicationContext(), new ResetFlagCallback(this));
		}
	}

	/**
	 * Reloads the sign list from the server. Pull-to-refresh calls this, and SignListCallback
	 * takes the response.
	 */
	final void refreshConfig() {
		JsonRequest request = AttendanceRequests.getSignList();
		NetworkHub.getInstance().getQueue().execute(request, getApplicationContext(), new SignListCallback(MobileCheckInActivity.this));

	}

	/**
	 * Keeps the check-in button disabled and picks one of three paths. If the location service is
	 * already started, it only sets locatingState and returns without starting another run. If the
	 * last fix is stale or a refresh was forced, it starts listening. Otherwise it signs at once
	 * with the stored coordinates.
	 */
	private void startLocating() {
		checkInButton.setEnabled(false);
		if (locationService.isStarted()) {
			locatingState = 1;
			return;
		}
		// 启动服务
		if (isLocationExpired()) {
			startLocationListen();
		} else {
			doSign();
		}
	}

	/**
	 * Example: if lastLocateTime is 100000 ms old, 100000 > 120000 is false, so the stored fix is
	 * reused unless skipLocate is set. Reading the flag consumes it, so a forced refresh applies
	 * to one call only.
	 */
	private boolean isLocationExpired() {
		boolean expired = System.currentTimeMillis() - lastLocateTime > this.locateTimeoutMs
				|| skipLocate;
		skipLocate = false;
		return expired;
	}

	/**
	 * Writes to a new file in FileUtils2.imagesDir under request code 1. onActivityResult later
	 * compresses photoFile, so this field must survive recreation, which onSaveInstanceState
	 * handles.
	 */
	private void prepareCameraFile() {
		// 创建图片输出的文件
		photoFile = new File(FileUtils2.imagesDir,
				CommonUtils.createImageFileName());
		// 启动照相机
		CommonUtils.startCameraCapture(this, 1, photoFile);
	}

	/**
	 * Needs a mounted SD card; otherwise it shows a long toast and starts nothing. The preview
	 * screen returns under REQUEST_PHOTO.
	 */
	private void openPhotoPreview() {
		if (!CommonUtils.isSdCardMounted()) {
			ToastUtil.showWithDuration(this, "没有sd卡", Toast.LENGTH_LONG);
			return;
		}
		ActivityNavigator.startActivityForResult(this,
				MobilePhotoPreviewActivity.class, REQUEST_PHOTO);
	}

	/**
	 * Runs only for an admin with exactly one record in the list. It marks the checkpoint dialog
	 * as shown for the current network. Then it either posts MSG_PHOTO_DONE at once, when that
	 * record has no photo ids, or gives the adapter a refresh listener for row 0.
	 */
	private void showAdminPhotoUpload() {
		if (!CurrentUser.get().isAdmin() || signRecords.size() != 1)
			return;
		AppSettings.setSignSetCheckpointDialogNew(
				AccountSession.getNetwork(), 1);
		if (StrUtils
				.isEmptyOrNullString((signRecords.get(0)).photoIds)) {
			mHandler.obtainMessage(MSG_PHOTO_DONE).sendToTarget();
			return;
		}
		checkInAdapter.setPhotoCallback(0, new CheckInRefreshListener(this));
	}

	/**
	 * Sends the current coordinates, address and place name in the no-attendance-setup notice for
	 * admins. The helper wait dialog stays up while CheckInNotifyCallback handles the reply.
	 */
	private void requestCheckIn() {
		ProgressDialogHelper.getInstance().showDialog(this, "请稍后", true, true);

		FormRequest request = AttendanceRequests.notifyAdminNoAttendSet(
				mLat, mLon, featureAddress, featureName);
		NetworkHub.getInstance().getQueue().execute(request, getApplicationContext(),new CheckInNotifyCallback(this));
	}

	/**
	 * Entry point of a check-in, and it returns at once if the activity is finishing. With
	 * location services off, it shows either the known-error dialog or the camera fallback, and
	 * sets locationOk to false. With location on, it rebuilds the controller if the stored
	 * location type changed, shows a non-touch-cancellable progress dialog, scrolls to the top and
	 * calls startLocating. The click event is reported in both cases.
	 */
	final void onCheckInClick() {
		if (AppUtils.isActivityFinishing(this))
			return;
		if (!ToastUtils2.DeviceInfo.isLocationEnabled()) {
			if (AppSettings.isSignKnowDialog()) {
				showLocationError(0);
			} else {

				onLocationFailed("无法定位，拍张照片说明您的位置吧！");
			}
			locationOk = false;
		} else {
			if (locationType != AppSettings.getLocationType()) {
				locationType = AppSettings.getLocationType();
				initLocationManager(AppSettings.getLocationType());
			}
			locatingState = 1;
			checkInButton.setEnabled(false);
			mListView.setSelection(0);
			mProgressDialog = new ProgressDialog(MobileCheckInActivity.this);
			mProgressDialog.setMessage("正在定位，请稍候...");
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();

			mProgressDialog.setOnCancelListener(new CheckInCancelResetListener(this));
			if (signMode == 0) {
				AppSettings.setFirstSign(1);
			}
			startLocating();
		}
		EventReporter.reportEvent(this,
				"signin_clickbtn");
	}

	/**
	 * Only admins see anything: a dialog naming the connected ssid, offering to link WiFi in the
	 * attendance settings or to skip. For other users no prompt appears, and onSignSuccess shows
	 * no ad or share dialog in its place.
	 */
	private void showWifiBindDialog() {
		String message;
		if (CurrentUser.get().isAdmin()) {
			message = DeviceUtils.getStringWithArgs(
					R.string.mobilewifisign_sendcontent_admin, ssid);
			CheckInEmptyDialogListener setupListener = new CheckInEmptyDialogListener(
					this);

			CheckInAttendSetDialogListener listener = new CheckInAttendSetDialogListener(
					this);
			DialogUtils.showButtonDialogOptions(MobileCheckInActivity.this, "签到成功",
					message, "下次再说", setupListener, "设置WIFI关联", listener,
					true, true);
		}
	}

	private void saveLastSignTime() {
		UserPrefs.setLastSignTime(new Date().getTime());
	}

	/**
	 * Joins the values of keys whose package is installed, each followed by a comma. Example:
	 * {"a":"X","b":"Y"} with both installed gives "X,Y,"; with only "b" installed it gives "Y,";
	 * an empty map gives "".
	 */
	final String buildRemarkString(LinkedHashMap<String, String> remarks) {
		String remark = "";
		for (String key : remarks.keySet()) {
			if (PackageChecker.getInstance(this).isInstalled(key)) {
				remark += remarks.get(key) + ",";
			}
		}
		return remark;
	}

	/**
	 * Does nothing if DialogUtils builds no dialog. Otherwise it shows the dialog, attaches the
	 * remark dismiss listener for the record, and stores the ad's show count plus one through
	 * signAdDao.
	 */
	private void showSignDialog(SignAd ad, SignRecord item) {
		
		Dialog dialog = DialogUtils.showSignAdDialog(this, ad);
		if (dialog != null) {
			dialog.show();
			dialog.setOnDismissListener(new RemarkDismissListener(this, item));
			ad.setShowCount(ad.getShowCount() + 1);
			signAdDao.saveAd(ad);
		}
	}

	/**
	 * Stores a sign that could not be sent. The request becomes a ClockInRecord, with the
	 * attachments if given, and is written to offlineSignDao. A matching SignRecord, with the same
	 * id, time and feature name and flagged isOffLine, is put at the top of the list and saved to
	 * signRecordDao. A null attachments list leaves the record's own attachment value as built.
	 */
	final void saveSignOffline(PostRequest request,
			ArrayList<MediaFile> attachments) {
		ClockInRecord clockInRecord = ClockInRecord
				.saveDataSignInfoOffline(request);
		if (attachments != null) {
			clockInRecord.attachment = attachments;
		}
		offlineSignDao.saveOffline(clockInRecord);

		
		SignRecord signRecord = new SignRecord();
		signRecord.datetime = clockInRecord.getClockInTime();
		signRecord.featureName = clockInRecord.getFeatureName();
		signRecord.isOffLine = true;
		signRecord.id = clockInRecord.id;

		if (signRecords == null) {
			signRecords = new ArrayList<SignRecord>();
		}
		if (signRecords.size() == 1 && signRecords.get(0) == null) {
			signRecords.remove(0);
		}

		signRecords.add(0, signRecord);
		signRecordDao.saveRecord(signRecord);

		playSignSound();
		notifyDataSetChanged();
		saveLastSignTime();
		ToastUtil.show(MobileCheckInActivity.this, "签到数据已保存到本地");

	}

	/**
	 * Fills a ShareInfo with the app logo, the app name plus a sign suffix as the title, the given
	 * content and url, and fixed type and target codes. ShareHelper then does the share.
	 */
	final void shareSign(String content, String url) {
		ShareInfo shareInfo = new ShareInfo();

		shareInfo.shareIconUrl = EnvironmentConfig.logoUrl;
		shareInfo.shareTitle = getString(com.melvenix.lib.R.string.app_name) + "签到";
		shareInfo.shareContent = content;
		shareInfo.shareType = 3;
		shareInfo.shareStatisticsTraceTag = "recommend_signdialogshare";
		shareInfo.shareUrl = url;
		shareInfo.shareTarget = 7;

		ShareHelper helper = new ShareHelper(this);
		helper.share(shareInfo);
	}

	/**
	 * Replaces tipPopup with a new non-focusable popup over the given layout, with a transparent
	 * background. Every tip method calls this first, so the field refers only to the latest popup.
	 */
	private void showLocationPopup(int layout, int layoutViewId) {
		tipPopup = new PopupMenu(this, -1,
				-1,
				R.style.adminlocation_popupwindow_anim, layout, layoutViewId);
		tipPopup.setFocusable(false);
		tipPopup.setBackgroundDrawable(getResources().getDrawable(
				R.color.transparent));
	}

	/**
	 * Runs SignListRefreshCallback through TaskRunner with a null input; scroll2Top is handed to
	 * the callback, and initData passes false.
	 */
	private void loadRecords(boolean scroll2Top) {
		TaskRunner.sendForResult(null, new SignListRefreshCallback(
				MobileCheckInActivity.this, scroll2Top));
	}

	/**
	 * Replaces mAttachments with the "sl" list from the filter or preview result. It then opens
	 * the picture sign screen with request code 48, whose result is handled by onSignResult.
	 */
	private void onPhotosSelected(Intent intent) {
		mAttachments.clear();
		ArrayList<MediaFile> mediaFiles = (ArrayList<MediaFile>) intent
				.getSerializableExtra("sl");

		mAttachments.addAll(mediaFiles);
		Intent outIntent = new Intent(MobileCheckInActivity.this,
				MobileSignTakePictureActivity.class);
		outIntent.putExtra("pic_sign_listkey", mAttachments);
		startActivityForResult(outIntent, 48);
	}

	/**
	 * Type 0 builds the map controller and any other value the overlay controller. The new
	 * controller reports to a LocationUpdateListener bound to this activity.
	 */
	private void initLocationManager(int locationType) {
		this.locationType = locationType;
		if (locationType == 0) {
			locationService = MapFactory
					.createMapController(getApplicationContext());
		} else {
			locationService = MapFactory
					.createOverlayController(getApplicationContext());
		}
		locationService.setCallback(new LocationUpdateListener(this));
	}

	/**
	 * Sends the activity-content request with the last ad update time; AdSignCallback receives the
	 * reply together with the record. A null record sends nothing.
	 */
	private void uploadSign(SignRecord record) {
		if (record != null) {
			JsonRequest headPacket = AttendanceRequests
					.getActivityContent(UserPrefs.getSignAdLastUpdateTime());
			bonusRequestId = NetworkHub.getInstance().getQueue()
					.execute(headPacket, getApplicationContext(), new AdSignCallback(this, record));
		}
	}

	/**
	 * Looks up the active ad first, then deletes expired ones. A null result sends the success
	 * handlers to shareRemark instead of the ad dialog.
	 */
	private SignAd loadSignBonus(SignRecord record) {
		SignAd ad = signAdDao.findActiveAd(record);
		signAdDao.deleteExpired(record);
		return ad;
	}

	/**
	 * An empty or null remark shows nothing. Otherwise a dialog offers cancel or sharing the
	 * remark through CheckInShareWxListener.
	 */
	final void shareRemark(String remark) {
		if (StrUtils.isEmptyOrNullString(remark)) {
			return;
		}
		DialogUtils.showButtonDialogOptions(MobileCheckInActivity.this,
				"分享", remark, "取消", new CheckInNoShareListener(this), "分享到朋友圈",
				new CheckInShareWxListener(this), true, true);
	}

	/**
	 * Shows the helper wait dialog and requests the share data for the given uuid; ShareWxListener
	 * handles the reply.
	 */
	final void loadShareData(String uuid) {
		String title = "请稍候";
		ProgressDialogHelper.getInstance().showDialog(this, title, true, true);

		FormRequest request = AttendanceRequests.createShareDataRequest(uuid);

		NetworkHub.getInstance().getQueue().execute(request, getApplicationContext(), new ShareWxListener(this));
	}

	/**
	 * Builds a custom long toast pinned to the top edge. Its text view is set to the full screen
	 * width read from the display metrics.
	 */
	private void showPhotoTip(String txt) {
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.TOP, 0, 0);
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.fagment_mobile_photo_tip, null);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		view.findViewById(R.id.tv_toast_photo_tip).setLayoutParams(
				new LinearLayout.LayoutParams(dm.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
		((TextView) view.findViewById(R.id.tv_toast_photo_tip)).setText(txt);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setMargin(0, 0);
		toast.show();
	}

	/**
	 * Wraps the path in a one-item ImageMessage list, with the rotation degree read from the
	 * image, and opens PhotoFilterActivity in watermark mode. The result returns under
	 * REQUEST_PHOTO and therefore continues in onPhotosSelected.
	 */
	private void openWaterMarkPhoto(String info) {
		ArrayList<ImageMessage> selectAttachments = new ArrayList<ImageMessage>();
		// 将图片旋转到正确角度
		int photoDegree = ImageCompressor.getRotateDegree(info);
		ImageMessage attachment = new ImageMessage(info);
		attachment.setThumbUrl(info);
		attachment.setRotateDegree(photoDegree);
		selectAttachments.add(attachment);

		Intent outIntent = new Intent();
		outIntent.setClass(MobileCheckInActivity.this,
				PhotoFilterActivity.class);

		outIntent.putExtra("sl",
				selectAttachments);
		outIntent.putExtra("fromwhere",
				"waterMark");

		startActivityForResult(outIntent, REQUEST_PHOTO);
	}

	/**
	 * Photo fallback when no location can be used: it starts the camera under request code 1, then
	 * shows the tip toast.
	 */
	final void onLocationFailed(String tip) {
		prepareCameraFile();
		showPhotoTip(tip);
	}

	/**
	 * A non-blank NOTIFICATION_TARGET_TYPE extra starts a check-in right away, as if the button
	 * had been tapped.
	 */
	private void checkNotificationTarget() {
		String targetUri = getIntent().getStringExtra(
				"NOTIFICATION_TARGET_TYPE");
		if (StrUtils.isBlankString(targetUri)) {
			return;
		}
		onCheckInClick();
	}

	public void initViews() {
		pullLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
		checkInButton = (TextView) findViewById(R.id.checkin);
		mListView = (ListView) findViewById(R.id.listView);
		checkRecordButton = (TextView) findViewById(R.id.check_record);
		dateText = (TextView) findViewById(R.id.tv_date);
		// The record button is visible only when the "mySignEnable" config value is exactly "1";
		// null or any other value hides it.
		String enable = AppCenterHelper.getConfigValue("mySignEnable");
		if (enable != null && enable.equals("1")) {
			checkRecordButton.setVisibility(View.VISIBLE);
		} else {
			checkRecordButton.setVisibility(View.GONE);
		}
		
		companyText = (TextView) findViewById(R.id.tv_company);
		weekText = (TextView) findViewById(R.id.tv_week);
		new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		View footer = new View(this);
		// A 20 dp empty footer below the last row. Adding a footer makes ListView wrap the
		// adapter, which is why notifyDataSetChanged unwraps WrapperListAdapter.
		footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceUtils.ScreenUtils
				.dpToPx(20.0F)));
		mListView.addFooterView(footer);

		PullToRefreshHelper.setupRefresh(this, this, this.pullLayout, false);
	}

	public void bindListeners() {
		mListView.setOnItemClickListener(this);
		// The check-in button's listener is attached here, because the activity's own onClick is
		// empty.
		checkInButton.setOnClickListener(new RefreshClickListener(this));
		mListView.setOnTouchListener(new SwipeTouchListener(this));
		checkRecordButton.setOnClickListener(new MyRecordClickListener(MobileCheckInActivity.this));
		ShakeDetector.init(this, new StatusChangeListener(this));
		ShakeDetector.setSensitivity(2.0F, 2);// 设置灵敏度
	}

	/**
	 * The page query uses 50 rows starting at currentPage 1. The DAOs are created before
	 * loadRecords because the list refresh and the adapter use them.
	 */
	public void initData() {
		companyText.setText(CurrentUser.get().getCurrentCompanyName());
		pageQuery.setCount(50);
		pageQuery.setPage(currentPage);
		signRecordDao = new SignRecordDao("");
		offlineSignDao = new OfflineSignDao("");
		signAdDao = new SignAdDao("");
		loadRecords(false);
	}

	@Override
	public void onClick(View v) {
	}

	public void openLocationSelect() {
		Intent outIntent = new Intent();
		outIntent.putExtra("sign_location", selectedLocation);
		outIntent.setClass(MobileCheckInActivity.this,
				SelectLocationActivity.class);
		startActivityForResultWithAnim(outIntent, 30,
				R.anim.bottom_to_top_in, R.anim.bottom_to_top_out);
	}

	public void startLocationListen() {
		// The start time is recorded even when there is no controller, so getLocationElapsed still
		// has a baseline.
		locationStartMillis = System.currentTimeMillis();
		if (locationService != null) {
			locationService.start();// 定位SDK

		}
	}

	public void stopLocationListen() {
		if (locationService != null) {
			locationService.stop();
		}
		// The stop time is taken after stopping; onDestroy also passes through here.
		locationStopMillis = System.currentTimeMillis();
	}

	public void playSignSound() {
		if (mediaPlayer == null) {
			// The player is created lazily and kept for reuse; onDestroy releases it and sets it
			// to null.
			mediaPlayer = MediaPlayer.create(this,
					R.raw.calypso);

		}
		if (audioManager == null) {
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		}
		float streamVolumeCurrent = audioManager
				.getStreamVolume(AudioManager.STREAM_RING);
		float streamVolumeMax = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_RING);
		// Volume follows the ringer. Example: ring volume 3 of a maximum 7 gives 3/7 ≈ 0.43 on
		// both channels, and a silent ringer gives 0.
		float volume = streamVolumeCurrent / streamVolumeMax;
		mediaPlayer.setVolume(volume, volume);
		mediaPlayer.start();

	}

	public void doSign() {
		if (!AppUtils.isActivityFinishing(this)) {
			// Reuses the locating dialog if it is still showing, changing its text and cancel
			// listener. Otherwise it disables the button and creates a new dialog.
			if(mProgressDialog!=null&&mProgressDialog.isShowing()){
				mProgressDialog.setMessage("正在签到，请稍候...");
				mProgressDialog.setOnCancelListener(new CheckInRetryCancelListener(this));
			}else{
				checkInButton.setEnabled(false);
				mProgressDialog = new ProgressDialog(MobileCheckInActivity.this);
				mProgressDialog.setMessage("正在签到，请稍候...");
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.show();
				mProgressDialog.setOnCancelListener(new CheckInLocationCancelListener(this));
			}
			try {
				WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				boolean isEnable = wm.isWifiEnabled();
				WifiInfo wifiInfo = wm
						.getConnectionInfo();
				// ssid and bssid are overwritten only when Wi-Fi is enabled and connected to a
				// network (unconnected, getSSID answers "<unknown ssid>"). getSSID returns the name
				// in double quotes, which are stripped here. Any failure while reading Wi-Fi state
				// is ignored, and the sign request is still sent.
				if (isEnable && wifiInfo != null && wifiInfo.getNetworkId() != -1) {
					ssid = StrUtils
							.emptyIfBlank(StrUtils.stripQuotes(wifiInfo
									.getSSID()));
					bssid = StrUtils.emptyIfBlank(wifiInfo.getBSSID());
				}
			} catch (Exception ignored) {
			}

			// Start of the sign timing read by getSignElapsed.
			signStartMillis = System.currentTimeMillis();

			// Sends the stored coordinates, an empty fourth text argument, the WiFi pair and the
			// manual sign type. CheckInResultCallback gets the reply.
			FormRequest fourRequest = AttendanceRequests.signIn(mLat,
					mLon, orgLatitude, orgLongitude, "", ssid, bssid, SIGN_TYPE_MANUAL);

			signRequestId = NetworkHub.getInstance().getQueue().execute(fourRequest, getApplicationContext(), new CheckInResultCallback(this));
		}
	}

	/**
	 * Success path for a fresh sign. pendingSign goes to the top of the list and is saved, the
	 * activity-content request is sent, and then exactly one follow-up prompt is chosen: WiFi
	 * binding, the ad dialog, or the remark share dialog.
	 */
	public void onSignSuccess() {
		if (signMode == 0) {
			signMode = 1;
		}
		ToastUtil.showWithDuration(MobileCheckInActivity.this, "签到成功",
				Toast.LENGTH_SHORT);
		if (pendingSign != null) {
			if (signRecords == null) {
				signRecords = new ArrayList<SignRecord>();
			}
			if (signRecords.size() == 1
					&& signRecords.get(0) == null) {
				signRecords.remove(0);
			}
			signRecords.add(0, pendingSign);

			signRecordDao.saveRecord(pendingSign);

			uploadSign(pendingSign);

			SignAd ad = loadSignBonus(pendingSign);
			// With this flag on and both WiFi values known, the stored policy decides the prompt.
			// At 0 it is set to 1 and the WiFi binding prompt replaces the ad or share dialog, so
			// that prompt appears once per network. A missing ssid or bssid falls back to ad or
			// share.
			if (UserPrefs.isFlagOffA()) {
				if (StrUtils.isEmptyOrNullString(ssid)
						|| StrUtils.isEmptyOrNullString(bssid)) {
					if (ad != null) {
						showSignDialog(ad, pendingSign);
					} else {
						shareRemark(pendingSign.extraRemark);
					}
				} else {
					signPolicy = AppSettings.getSignShowCancelDialog(AccountSession.getNetwork());

					if (signPolicy == 0) {
						AppSettings.setSignShowCancelDialog(
								AccountSession.getNetwork(), 1);
						showWifiBindDialog();
					} else {
						if (ad != null) {
							showSignDialog(ad, pendingSign);
						} else {
							shareRemark(pendingSign.extraRemark);
						}
					}
				}

			} else {
				if (ad != null) {
					showSignDialog(ad, pendingSign);
				} else {
					shareRemark(pendingSign.extraRemark);
				}
			}
		}
		// These run even when pendingSign is null, so the sound, the list refresh, the last-sign
		// time and the record tip follow every call.
		playSignSound();
		notifyDataSetChanged();
		saveLastSignTime();
		showSignRecordTip();
	}

	/**
	 * Same list insertion as onSignSuccess, but the prompts come in a different order. The admin
	 * photo upload comes first, when the policy is 0, the status is 0 and the user is an admin.
	 * Next comes the one-time record tip, and only then the ad or share dialog. The record is
	 * saved to signRecordDao after the prompt is chosen.
	 */
	public void onOfflineSignSuccess() {
		if (signMode == 0) {
			signMode = 1;
		}
		ToastUtil.showWithDuration(MobileCheckInActivity.this, "签到成功",
				Toast.LENGTH_SHORT);
		if (pendingSign != null) {
			if (signRecords == null) {
				signRecords = new ArrayList<SignRecord>();
			}
			if (signRecords.size() == 1 && signRecords.get(0) == null) {
				signRecords.remove(0);
			}

			signRecords.add(0, pendingSign);

			checkpointPolicy = AppSettings.getSignSetCheckpointDialogNew(
					AccountSession.getNetwork());

			uploadSign(pendingSign);

			SignAd ad = loadSignBonus(pendingSign);

			if (checkpointPolicy == 0 && pendingSign.status == 0
					&& CurrentUser.get().isAdmin()) {
				showAdminPhotoUpload();
			}
			else {
				if (AppSettings.isAdminRecordsTips()) {
					showSignRecordTip();
				} else {
					if (ad != null) {
						showSignDialog(ad, pendingSign);
					} else {
						shareRemark(pendingSign.extraRemark);
					}
				}
			}
			signRecordDao.saveRecord(pendingSign);
		}
		playSignSound();
		notifyDataSetChanged();
		saveLastSignTime();
	}

	/**
	 * Builds one JSON object per entry with bssid, ssid, lastUsedDate and type. A JSONException
	 * while filling an object is printed, and the object is added anyway, so the array length
	 * always equals the list size.
	 */
	public JSONArray buildWifiJson(List<WifiInfo2> wifiList) {
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < wifiList
				.size(); i++) {
			WifiInfo2 wifiInfo = wifiList
					.get(i);
			JSONObject obj = new JSONObject();
			try {
				obj.put("bssid", wifiInfo.bssid);
				obj.put("ssid", wifiInfo.ssid);
				obj.put("lastUsedDate", wifiInfo.lastUsedDate);
				obj.put("type", wifiInfo.type);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonArray.put(obj);
		}
		return jsonArray;
	}

	/**
	 * Updates the pending sign with a picked place and remark, without photos. The progress dialog
	 * is created only if none exists, and a null featureNameDetail becomes "".
	 * CheckInRetryCallback handles the reply.
	 */
	public void signWithLocation(double lat, double lon, double orgLat,
			double orgLon, String name, String remark,
			String featureNameDetail) {
		checkInButton.setEnabled(false);
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(MobileCheckInActivity.this);
		}
		mProgressDialog.setMessage("正在签到，请稍候...");

		mProgressDialog.show();
		if (featureNameDetail == null) {
			featureNameDetail = "";
		}
		mProgressDialog.setOnCancelListener(new CheckInSimpleCancelListener(
				this));
		if (pendingSign != null) {
			FormRequest request = AttendanceRequests
					.updateSign(pendingSign.id, lat, lon, orgLat, orgLon,
							name, remark, featureNameDetail, SIGN_TYPE_MANUAL);
			signRequestId = NetworkHub.getInstance().getQueue()
					.execute(request, getApplicationContext(),
							new CheckInRetryCallback(this));
		}
	}

	/**
	 * Example: media [A (no server id), B (id "s1"), C (no id)] gives photoIds ["s1"] and an
	 * upload chain A → C → sign packet, so the sign is sent after both uploads. With no uploads,
	 * buildPhotoIds runs at once on the existing ids.
	 */
	public void signWithRemark(double lat, double lon, double orgLat,
			double orgLon, String type, String name, String remark, String featureNameDetail,
			ArrayList<MediaFile> mediaFiles) {
		checkInButton.setEnabled(false);
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(MobileCheckInActivity.this);
		}
		mProgressDialog.setMessage("正在签到，请稍候...");

		mProgressDialog.show();
		if (featureNameDetail == null) {
			featureNameDetail = "";
		}
		mProgressDialog.setOnCancelListener(new CheckInDismissCancelListener(
				this));
		if (pendingSign != null) {
			ArrayList<String> photoIds = new ArrayList<String>();

			// 未上传的图片依次串成上传请求链
			UploadFileRequest headPacket = null;
			for (int i = 0; i < mediaFiles.size(); i++) {
				MediaFile item = mediaFiles.get(i);

				// Files that already have a server id are reused by id; each of the others gets
				// its own upload request, linked in list order.
				if (CommonUtils.isBlankOrNull(item.getServiceID())) {

					oauth.signpost.http.RequestParams.FileParameter partFile = new oauth.signpost.http.RequestParams.FileParameter();
					partFile.fileType = "image/jpeg";
					partFile.path = mediaFiles.get(i).getThumbUrl();

					UploadFileRequest curPacket = new UploadFileRequest(
							partFile, "");

					if (headPacket != null) {
						headPacket.next(curPacket);
					}
					// headPacket always holds the most recent upload, so each new upload is
					// appended after it.
					headPacket = curPacket;
				} else {
					photoIds.add(item.getServiceID());
				}
			}

			SignInRequest packet = new SignInRequest();
			packet.photoIdList = photoIds;
			packet.postParams.put("id", pendingSign.id);
			packet.postParams.put("latitude",
					String.valueOf(lat));
			packet.postParams.put("longitude",
					String.valueOf(lon));
			packet.postParams.put("org_latitude",
					String.valueOf(orgLat));
			packet.postParams.put("org_longitude",
					String.valueOf(orgLon));
			packet.postParams.put("featurename", name);

			packet.postParams.put("featurenamedetail", featureNameDetail);
			packet.postParams.put("remark", remark);
			packet.postParams.put("clockInType", type);

			// Endpoint path of the update request that ends the chain.
			packet.mInterfaceUrl = "/attendance/update_sign.json";
			if (headPacket != null) {
				headPacket.next(packet);
			} else {
				packet.buildPhotoIds();
			}

			NetworkHub
					.getInstance()
					.getQueue()
					.execute(packet.getHeadPacket(),
							getApplicationContext(),
							new CheckInAttachmentCallback(this,
									mediaFiles));
		}
	}

	// 选择签到地点后，添加签到备注
	public void openRemarkDialog(String name, String address) {
		// The result returns under request code 31, where onActivityResult checks the fix age
		// before sending.
		Intent outIntent = new Intent();
		outIntent.putExtra("mobile_sign_feature_name", name);
		outIntent.putExtra("mobile_sign_address", address);
		outIntent.setClass(this, MobileSignAddRemarkDialog.class);
		startActivityForResult(outIntent, 31);
	}

	/**
	 * Maps the code to a message: 0 for no position, 1 for a weak network, 3 for a network or
	 * server fault. Any other value leaves msg null.
	 */
	public void showLocationError(final int errorResId) {
		Dialog dialogTip;
		String msg = null;

		if (errorResId == 0) {
			msg = "无法获取当前位置，请走到开阔的地方再试一次";
		} else if (errorResId == 1) {
			msg = "哦哦，网络不给力";
		} else if (errorResId == 3) {
			msg = "抱歉，由于网络环境或服务器出现异常，你暂时无法正常签到";
		}

		dialogTip = DialogUtils.showTitledDialogOptions(this, null, msg,
				"知道了", new NoPhotoDialogListener(this), true,
				true);
		if (dialogTip != null) {
			// The key listener is attached only when DialogUtils returned a dialog.
			dialogTip.setOnKeyListener(new CheckInKeyListener(this));
		}

	}

	/**
	 * Called for request code 48 from the picture sign screen with the text to toast. Unlike the
	 * other success handlers, it also scrolls to the top and shows no follow-up dialog.
	 */
	public void onSignResult(String result) {
		if (signMode == 0) {
			signMode = 1;
		}
		ToastUtil.showWithDuration(MobileCheckInActivity.this, result,
				Toast.LENGTH_SHORT);

		if (pendingSign != null) {
			if (signRecords == null) {
				signRecords = new ArrayList<SignRecord>();
			}
			if (signRecords.size() == 1
					&& signRecords.get(0) == null) {
				signRecords.remove(0);
			}

			signRecords.add(0, pendingSign);
			signRecordDao.saveRecord(pendingSign);
		}
		playSignSound();
		notifyDataSetChanged();
		mListView.setSelection(0);
		saveLastSignTime();
	}

	/**
	 * Updates the weekday and date headers from currentDate (today if unset), then the list. An
	 * empty list gets the null placeholder so the adapter always has one row. The adapter is built
	 * on first use and otherwise given the list and notified.
	 */
	public void notifyDataSetChanged() {
		ListAdapter adapter = this.mListView.getAdapter();
		if (currentDate == null) {
			currentDate = new Date();
		}
		weekText.setText(DateUtils.getWeekdayName(currentDate));
		dateText.setText(DateUtils2.formatWithFormat(currentDate,
				DateUtils2.dateFormat));
		SignRecordAdapter listAdapter = null;
		if (adapter instanceof SignRecordAdapter) {
			listAdapter = (SignRecordAdapter) adapter;
		} else if (adapter instanceof WrapperListAdapter) {
			listAdapter = (SignRecordAdapter) ((WrapperListAdapter) adapter)
					.getWrappedAdapter();
		}
		if (signRecords == null) {
			signRecords = new ArrayList<SignRecord>();
		}
		if (signRecords.size() == 0) {
			signRecords.add(0, null);
		}
		if (listAdapter == null) {
			initAdapter();
		} else {
			listAdapter.setSignList(signRecords);
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle(R.string.mobile_checkin);
		titleBar.setRightBtnText(R.string.mobile_setting);
		titleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
		titleBar.setSystemStatusBg(this);
		// The "new" marker on the settings button appears only while the AppSettings flag is set;
		// the click goes to CheckInSetupClickListener.
		if (AppSettings.isSignRightBtnNew())
			titleBar.setRightBtnNew(true);
		titleBar.setTopRightClickListener(new CheckInSetupClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Dismisses both kinds of dialog, stops shake detection and location listening, and
		// releases the player so no native resources outlive the activity.
		super.onDestroy();
		ProgressDialogHelper.getInstance().dismissDialog();
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}

		ShakeDetector.destroy();
		stopLocationListen();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * 结果处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning screen forces the next location check to locate afresh; request code 52
		// below clears this again.
		skipLocate = true;

		// The location picker returns one of three things, checked in order: a finished sign
		// record, which is treated as a success; a capture flag, which opens the camera fallback;
		// or a place, which is then passed to the remark screen.
		if (requestCode == 30) {
			if (data == null) {
				return;
			}
			SignRecord item = (SignRecord) data
					.getSerializableExtra("sign");
			if (item != null) {
				pendingSign = item;
				onSignSuccess();
				return;
			}
			boolean isCapture = data.getBooleanExtra("capyure", false);
			if (isCapture) {
				onLocationFailed("无法定位，拍张照片说明您的位置吧！");
				return;
			}
			LocationData location = (LocationData) data.getSerializableExtra("location");
			if (location == null) {
				return;
			}
			
			featureName = location.getTitle();
			featureAddress = location.getAddress();

			// Example: address "Main St 5" and title "Office" give "Main St 5 Office". A blank
			// address gives just "Office".
			if (CommonUtils.isBlankOrNull(featureAddress)) {
				featureAddress = featureName;
			} else {
				featureAddress += " " + featureName;
			}

			mLat = location.getLatitude();
			mLon = location.getLongitude();
			openRemarkDialog(featureName, featureAddress);
			return;
		}
		if (requestCode == 31) {
			if (data == null) {
				return;
			}
			
			// Example: 310000 ms since the last fix is more than 300000, so the check-in restarts
			// with a toast instead of sending the remark.
			if (System.currentTimeMillis() - lastLocateTime > this.locateRetryMs) {
				ToastUtil.show(MobileCheckInActivity.this,
						"定位超时，正在重新定位");
				onCheckInClick();
				return;
			}

			String remark = data.getStringExtra("mobile_sign_remark");

			ArrayList<MediaFile> mediaFiles = (ArrayList<MediaFile>) data
					.getSerializableExtra("mobile_sign_statusment");
			// A missing media list sends the plain update; any list, even an empty one, goes
			// through the chained upload path.
			if (mediaFiles == null) {
				// 发送无附件签到
				signWithLocation(mLat, mLon, orgLatitude, orgLongitude,
						featureName, remark, featureAddress);
			} else {
				signWithRemark(mLat, mLon, orgLatitude, orgLongitude,
						SIGN_TYPE_MANUAL, featureName, remark, featureAddress,
						mediaFiles);
			}

			return;
		}

		if (requestCode == 48) {
			if (data == null) {
				return;
			}
			// The picture sign screen returns the record; offline ones get the cached-result toast
			// text, and others the success text.
			pendingSign = (SignRecord) data.getSerializableExtra("pic_forresultkey");
			if (pendingSign != null) {
				if (pendingSign.isOffLine) {
					onSignResult("缓存成功");
				} else {
					onSignResult("签到成功");
				}
			}
			return;
		}
		// Runs only if the camera was not cancelled. photoFile must be the file from
		// prepareCameraFile, restored from the bundle if the activity was recreated.
		if (requestCode == 1 && resultCode != RESULT_CANCELED) {
			// 启动照片处理页面
			String info = ImageCompressor.compressImage(
					getApplicationContext(),
					photoFile.getAbsolutePath());
			openWaterMarkPhoto(info);
			return;
		}
		// 选择照片的数据回带
		if (requestCode == REQUEST_PHOTO) {
			if (data == null) {
				return;
			}
			onPhotosSelected(data);
			return;
		}

		// Signs straight away with the stored coordinates, skipping the forced relocation set
		// above.
		if (requestCode == 52) {
			skipLocate = false;
			doSign();
			return;
		}

		if (requestCode == 22) {
			if (data == null) {
				return;
			}

			// The preview path goes to the watermark filter the same way a camera photo does.
			String info = data.getStringExtra("mobilephotopreviewpathkey");
			// 启动照片处理页面
			openWaterMarkPhoto(info);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mobile_check_in_list);

		initTitleBar(this);
		// Read before the login check, so signMode is set even on the redirect path.
		signMode = AppSettings.getFirstSign();
		// When not logged in, it toasts, opens StartActivity and finishes, and none of the setup
		// below runs. Otherwise views come before listeners and data, which use them. The location
		// controller is built before startLocationListen, and checkNotificationTarget may start a
		// check-in at once.
		if (!ContactManager.isLoggedIn()) {
			ToastUtils.showShort(this, "请先登录星桥账号");
			ActivityNavigator.startActivityAndFinish(this, StartActivity.class);
		} else {
			initViews();
			bindListeners();
			initData();

			initLocationManager(AppSettings.getLocationType());
			startLocationListen();
			
			loadFuncIntro();
			checkNotificationTarget();
			handleShortcut();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the camera output file only when one exists, so request code 1 can still compress
		// it after recreation.
		if (this.photoFile != null) {
			outState.putSerializable(KEY_IMG_OUTPUT, this.photoFile);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRefreshStarted(View view) {
		this.pullLayout.setRefreshing(true);
		this.refreshConfig();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (keepAliveLocation)
			ShakeDetector.stop();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (keepAliveLocation)
			ShakeDetector.start();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores the camera output file saved by onSaveInstanceState; a missing key leaves
		// photoFile as it is.
		Serializable file = savedInstanceState
				.getSerializable(KEY_IMG_OUTPUT);
		if (file != null) {
			photoFile = (File) file;
		}

		super.onRestoreInstanceState(savedInstanceState);
	}
	
	/**
	 * Message code posted by showAdminPhotoUpload to mHandler.
	 */
	public static final int MSG_PHOTO_DONE = 0x25; 
	
}
