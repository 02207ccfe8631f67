/*
 * Runs attendance sign-ins and the upload of stored offline sign-in records. clockIn and clockOut
 * first check the limits stored in UserPrefs, then set signType and signing, and sendSignRequest
 * sends the current or cached Wi-Fi SSID/BSSID through NetworkHub to SignResponseCallback. When
 * the server answers with status 3, locating starts, and LocationCallback stores the fix in this
 * object and calls sendSignRequest again as a manual sign-in. saveOfflineRecord keeps a snapshot
 * of the last attempt, and uploadRecords later groups stored records by type and links them into
 * one request chain. The package callbacks read and reset the shared fields directly (signType,
 * signing, busy, lastSignResult, coordinates, ssid, bssid).
 */
package com.melvenix.android.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.melvenix.android.auth.PhotoStatusRequest;
import com.melvenix.android.auth.UploadFileRequest;
import com.melvenix.android.h.attendance.AttendanceRequests;
import com.melvenix.android.config.AccountSession;
import com.melvenix.android.dao.OfflineSignDao;
import com.melvenix.android.dao.SignRecordDao;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.ClockInRecord;
import com.melvenix.android.domain.MediaFile;
import com.melvenix.android.domain.SignRecord;
import com.melvenix.android.location.MapController;
import com.melvenix.android.location.MapFactory;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.ui.activity.MobileCheckInActivity;
import com.melvenix.android.ui.push.ForegroundNotifier;
import com.dornemex.eas.eclite.ui.utils.DateUtils2;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.sysadex.enterprise.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClockInManager {

	/**
	 * Created by the first getInstance call with the Context given there; Contexts passed to later
	 * calls are not used.
	 */
	private static ClockInManager instance;

	/**
	 * Listener for the clockIn/clockOut flow: onInfo gets success and locate-success codes, and
	 * onFailure gets every MSG_* failure code.
	 */
	public interface WifiSignCallback {
		void onFailure(int msgCode, String msg);

		void onInfo(int msgCode, String msg);
	}

	public final static int STATE_IDLE = 0;
	public final static int STATE_PENDING = 1;

	// 签到方式自动
	public static final String CLOCK_IN_TYPE_AUTO = "auto";

	public static final int SIGN_TYPE_NONE = 3;

	/** WIFI缓存信息的有效时间3分钟 */
	public static final int WIFI_VALID_MILLIS = 180 * 1000;
	/** 下班打卡的最短间隔2分钟 */
	public static final int LATE_WINDOW_MILLIS = 120 * 1000;
	/** 1分钟 */
	public static final int ONE_MINUTE_MILLIS = 60 * 1000;

	// 回调消息码
	public static final int MSG_LOCATE_SUCCESS = 16;
	/**
	 * Codes whose names end in MORNING go with signType 1 and codes ending in EVENING go with
	 * signType 2; notifyFailure and LocationCallback choose between them by that field.
	 */
	public static final int MSG_LOCATE_FAILED_MORNING = 33;
	public static final int MSG_LOCATE_FAILED_EVENING = 34;
	public static final int MSG_SIGN_FAILED_MORNING = 50;
	public static final int MSG_SIGN_FAILED_EVENING = 51;
	public static final int MSG_ALREADY_SIGNED = 52;
	public static final int MSG_WIFI_MORNING_OK = 18;
	public static final int MSG_WIFI_EVENING_OK = 19;
	public static final int MSG_NO_SIGN_POINT = 67;
	public static final int MSG_INDOOR_SIGN = 68;
	public static final int MSG_EMPTY_WIFI_INFO = 69;
	public static final int MSG_OTHER = 107;
	public static final int MSG_NOT_FOUND = 101;

	// 定位标记
	double mLat = 0;
	double mLon = 0;
	/**
	 * LocationCallback writes the same fix into both coordinate pairs, and initLocation zeroes
	 * them, so a request sent before any fix carries 0,0.
	 */
	double orgLatitude = 0;
	double orgLongitude = 0;

	// SSID，bssid
	private String ssid = "";
	/**
	 * ssid, bssid and clockInType are overwritten by each sendSignRequest, and saveOfflineRecord
	 * copies whatever the last attempt left in them.
	 */
	private String bssid = "";
	private String clockInType = CLOCK_IN_TYPE_AUTO; // 签到方式

	/**
	 * A single Notification object that showSignNotification changes and reposts on each call.
	 */
	private Notification notification = ForegroundNotifier.getNotification();
	private Intent intent = null;
	private PendingIntent pIntent = null;

	// 待上传的离线打卡记录
	private List<ClockInRecord> pendingRecords = new ArrayList<>();

	// 打卡结果记录dao
	SignRecordDao resultDao;

	// 离线打卡dao
	OfflineSignDao recordDao;

	// 离线打卡记录,用于显示在时间轴
	private ClockInRecord offlineRecord;

	/**
	 * Created once in initLocation. SignResponseCallback starts it only on status 3, and
	 * LocationCallback stops it on both fix and failure.
	 */
	private MapController locationClient;

	// 标记正在打卡
	boolean signing;

	// 正在离线上传打卡
	boolean busy;

	// 最近一次打卡结果
	SignRecord lastSignResult;

	// 1 表示上班，2 表示下班，-1 表示未在打卡
	int signType = -1;

	/**
	 * Listener for offline uploads; uploadRecordBatch hands it to OfflineSignInCallback, and
	 * uploadOfflineRecords passes null.
	 */
	public interface ClockInCallback {

		void onFailure(int msgCode, String msg);

		void onSuccess(SignRecord serverObj);
	}

	// 微博分享
	private String content = DeviceUtils
			.getResourceString(R.string.mobilewifisign_first);
	/**
	 * content and mbShare are copied onto lastSignResult and sent by shareSignResult the first
	 * time a sign-in succeeds.
	 */
	private String mbShare = "#移动签到#" + content;

	private MediaPlayer soundPlayer;

	private AudioManager audioManager;

	// 打卡回调
	WifiSignCallback callback;

	Context context;

	/**
	 * Builds both DAOs and the location client; locating does not start until a server reply asks
	 * for it.
	 */
	public ClockInManager(Context context) {
		this.context = context;
		resultDao = new SignRecordDao("");
		recordDao = new OfflineSignDao("");
		initLocation();
	}

	/**
	 * Called by SignResponseCallback when the server answers with status 3.
	 */
	final void startLocating() {
		locationClient.start();
	}

	/**
	 * Called by LocationCallback on both outcomes, so each start yields at most one handled
	 * result.
	 */
	final void stopLocating() {
		locationClient.stop();
	}

	private void playSound() {
		if (null == soundPlayer) {
			soundPlayer = MediaPlayer.create(context, R.raw.calypso);
		}
		if (audioManager == null) {
			audioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
		}
		// Plays at the ring stream's relative volume, for example ring 5 of max 7 gives 0.714 on
		// both channels. The 1.0f factor forces float division; without it every level below max
		// would give 0.
		float soundV = 1.0f * audioManager
				.getStreamVolume(AudioManager.STREAM_RING)
				/ audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
		soundPlayer.setVolume(soundV, soundV);
		soundPlayer.start();
	}

	/**
	 * Clears any earlier fix and registers LocationCallback, so location results go back to this
	 * manager's fields and sendSignRequest.
	 */
	private void initLocation() {
		mLat = 0;
		mLon = 0;
		orgLatitude = 0;
		orgLongitude = 0;
		locationClient = MapFactory.createMapController(context
				.getApplicationContext());
		locationClient.setCallback(new LocationCallback(this));
	}

	/**
	 * Sends the share update keyed by the last result's id; EmptySignCallback ignores the reply.
	 */
	private void shareSignResult() {
		if (lastSignResult != null) {
			FormRequest request = AttendanceRequests.updateClockIn(
					this.lastSignResult.id, content, mbShare);
			NetworkHub.getInstance().getPrimaryEngine()
					.execute(request, context, new EmptySignCallback(this));
		}
	}

	/**
	 * Links every record into one request chain in this order: photo records, then manual, then
	 * auto. cursor is always the current tail, and next() links a request to follow it. Only the
	 * head of the chain is executed, with OfflineSignInCallback. If all three lists are empty,
	 * busy is cleared and nothing is sent.
	 */
	private void uploadRecordBatch(ArrayList<ClockInRecord> photos,
			ArrayList<ClockInRecord> auto, ArrayList<ClockInRecord> manual,
			final ClockInCallback callback) {

		// 请求链的尾部
		PhotoStatusRequest cursor = null;

		// Each photo record's attachments that have no service id are uploaded first, one after
		// another. Attachments that already have an id go straight into photoIds.
		for (int i = 0; i < photos.size(); i++) {
			ArrayList<String> photoIds = new ArrayList<>();
			UploadFileRequest uCursor = null;
			for (int j = 0; j < photos.get(i).attachment.size(); j++) {
				MediaFile media = photos.get(i).attachment.get(j);
				// A blank service id means the file has not been uploaded; its thumb path is sent
				// as image/jpeg.
				if (CommonUtils.isBlankOrNull(media.getServiceID())) {
					oauth.signpost.http.RequestParams.FileParameter record = new oauth.signpost.http.RequestParams.FileParameter();
					record.fileType = "image/jpeg";
					record.path = media.getThumbUrl();
					UploadFileRequest upload = new UploadFileRequest(record, "");
					if (uCursor != null) {
						uCursor.next(upload);
					}

					// 第一个附件接在上一条打卡请求之后
					if (uCursor == null && cursor != null) {
						cursor.next(upload);
					}
					uCursor = upload;

				} else {
					photoIds.add(media.getServiceID());
				}

			}

			// Photo sign-ins send zero coordinates, empty feature names and clockInType "photo",
			// but keep the record's remark, manager id, inCompany flag and original clockInTime.
			PhotoStatusRequest photoRequest = new PhotoStatusRequest(true);
			photoRequest.photoIdList = photoIds;
			photoRequest.urlParams.put("org_latitude", String.valueOf(0));
			photoRequest.urlParams.put("org_longitude", String.valueOf(0));
			photoRequest.urlParams.put("featurename", "");
			photoRequest.urlParams.put("featurenamedetail", "");
			photoRequest.urlParams.put("remark", photos.get(i).remark);
			photoRequest.urlParams.put("managerOId", photos.get(i).managerOId);
			photoRequest.urlParams.put("inCompany",
					String.valueOf(photos.get(i).inCompany));
			photoRequest.urlParams.put("clockInType", "photo");
			photoRequest.mInterfaceUrl = "/attendance/sign.json";
			photoRequest.urlParams.put("latitude", String.valueOf(0));
			photoRequest.urlParams.put("longitude", String.valueOf(0));
			photoRequest.urlParams.put("clockInTime",
					String.valueOf(photos.get(i).clockInTime));
			photoRequest.status = photos.get(i);

			// If this record had uploads, the sign request runs after the last one. If every
			// attachment already had an id, it follows the previous tail and buildPhotoIds is called now.
			if (uCursor != null) {
				uCursor.next(photoRequest);
			} else {
				if (cursor != null) {
					cursor.next(photoRequest);
				}
				photoRequest.buildPhotoIds();
			}

			// The next record's first upload or sign request links after this one.
			cursor = photoRequest;

		}

		// Unlike the photo loop, manual uploads are linked only among themselves first. The whole
		// upload sub-chain is then hung on the tail through its head packet, for example tail T
		// with uploads U1→U2 gives T→U1→U2→head.
		for (int i = 0; i < manual.size(); i++) {
			UploadFileRequest uCursor = null;
			ArrayList<String> photoIds = new ArrayList<>();
			for (int j = 0; j < manual.get(i).attachment.size(); j++) {
				MediaFile media = manual.get(i).attachment.get(j);
				if (CommonUtils.isBlankOrNull(media.getServiceID())) {
					oauth.signpost.http.RequestParams.FileParameter record = new oauth.signpost.http.RequestParams.FileParameter();
					record.fileType = "image/jpeg";
					record.path = media.getThumbUrl();
					UploadFileRequest upload = new UploadFileRequest(record, "");
					if (uCursor != null) {
						uCursor.next(upload);
					}
					uCursor = upload;

				} else {
					photoIds.add(media.getServiceID());
				}
			}

			if (uCursor != null && cursor != null) {
				cursor.next(uCursor.getHeadPacket());
			}

			// The sign request uses the record's own stored coordinates, feature name and Wi-Fi
			// data, with type "manual".
			PhotoStatusRequest head = AttendanceRequests.buildClockInRequest(
					manual.get(i).latitude, manual.get(i).longtitude,
					manual.get(i).org_latitude,
					manual.get(i).org_longitude,
					manual.get(i).featureName, manual.get(i).ssid,
					manual.get(i).bssid,
					"manual",
					manual.get(i).clockInTime, manual.get(i).mInterfaceUrl,
					manual.get(i).featurenamedetail,
					manual.get(i).updateSignId);
			head.status = manual.get(i);

			if (uCursor != null) {
				uCursor.next(head);
			} else if (cursor != null) {
				cursor.next(head);
			}
			cursor = head;

		}

		// Auto records carry no attachments; each sign request simply follows the tail, with an
		// empty feature name.
		for (int i = 0; i < auto.size(); i++) {
			PhotoStatusRequest head = AttendanceRequests.buildClockInRequest(
					auto.get(i).latitude, auto.get(i).longtitude,
					auto.get(i).org_latitude, auto.get(i).org_longitude, "",
					auto.get(i).ssid, auto.get(i).bssid,
					CLOCK_IN_TYPE_AUTO,
					auto.get(i).clockInTime, auto.get(i).mInterfaceUrl,
					auto.get(i).featurenamedetail, auto.get(i).updateSignId);

			head.status = auto.get(i);

			if (cursor != null) {
				cursor.next(head);
			}
			cursor = head;
		}

		// busy stays true here while the chain runs. It is started from the head packet of the
		// tail, the same call used to hang upload chains.
		if (cursor == null) {
			busy = false;
		} else {
			NetworkHub
					.getInstance()
					.getPrimaryEngine()
					.execute(cursor.getHeadPacket(), context,
							new OfflineSignInCallback(this, callback));
		}
	}

	/**
	 * Sorts records by clockInType and keeps their order within each group. Null entries and
	 * unknown types are dropped. For example, [auto A, photo P, manual M] is sent as P, M, A.
	 */
	private void uploadRecords(List<ClockInRecord> records,
			final ClockInCallback callback) {
		ClockInRecord each;

		ArrayList<ClockInRecord> photos = new ArrayList<>();
		ArrayList<ClockInRecord> manual = new ArrayList<>();
		ArrayList<ClockInRecord> auto = new ArrayList<>();

		// 对数据源进行分类
		for (int i = 0; i < records.size(); i++) {

			each = records.get(i);
			if (each == null) {
				continue;
			}

			if ("photo".equals(each.clockInType)) {

				photos.add(each);

			} else if ("manual".equals(each.clockInType)) {

				manual.add(each);

			} else if (CLOCK_IN_TYPE_AUTO.equals(each.clockInType)) {

				auto.add(each);

			}
		}

		uploadRecordBatch(photos, auto, manual, callback);

	}

	public static ClockInManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new ClockInManager(ctx);
		}
		return instance;
	}

	/**
	 * 发送打卡请求
	 * 
	 * @param usrInputOrNot
	 *            为true时按手动方式打卡，不上传WIFI信息
	 * @param isInWindow
	 *            为true时下班打卡不使用缓存的WIFI信息
	 */
	final void sendSignRequest(boolean usrInputOrNot, boolean isInWindow) {

		// SSID/BSSID are read only for automatic sign-ins when Wi-Fi is enabled and connection
		// info exists. Otherwise the values from the previous call stay until the resets below.
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		boolean wifiState = wifiManager.isWifiEnabled();
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();

		if (wifiState && wifiInfo != null) {
			// 自动打卡时记录当前WIFI的SSID和BSSID
			if (!usrInputOrNot) {
				ssid = StrUtils.emptyIfBlank(StrUtils
						.stripQuotes(wifiInfo.getSSID()));
				bssid = StrUtils.emptyIfBlank(wifiInfo.getBSSID());
			}
		}
		if (usrInputOrNot) {
			clockInType = "manual";
			ssid = "";
			bssid = "";
		} else {
			clockInType = CLOCK_IN_TYPE_AUTO;
		}

		// Applies only to clock-out with isInWindow false, which is how clockOut calls it;
		// LocationCallback passes true and skips this. If the Wi-Fi cache was stored 150 s ago it
		// is fresh and used; if stored 200 s ago, the request falls back to manual with no Wi-Fi
		// data.
		if (signType == 2 && !isInWindow) {

			if (isWifiFresh()) {
				// 使用缓存数据
				ssid = UserPrefs.getWifiAutoSignSsidCache();
				bssid = UserPrefs.getWifiAutoSignBSsidCache();

				if (StrUtils.isEmptyOrNullString(ssid)
						|| StrUtils.isEmptyOrNullString(bssid)) {

					if (callback != null) {
						callback.onFailure(MSG_EMPTY_WIFI_INFO, "下班打卡WIFI信息是空");
					}

					// Returns without any request, leaving signing and signType as clockOut set
					// them.
					return;
				}

			} else {

				clockInType = "manual";
				ssid = "";
				bssid = "";

			}

		}

		// Coordinates are whatever the last location fix stored, or 0 before any fix;
		// SignResponseCallback handles the reply.
		FormRequest request = AttendanceRequests.signIn(mLat, mLon,
				orgLatitude, orgLongitude, "", ssid, bssid, clockInType);
		NetworkHub.getInstance().getPrimaryEngine()
				.execute(request, context, new SignResponseCallback(this));
	}

	/**
	 * Any signType other than 1 or 2, such as -1 after a reset, reports nothing.
	 */
	final void notifyFailure(String msg) {
		if (callback != null) {
			switch (signType) {

			case 1:
				// 上班打卡失败
				callback.onFailure(MSG_SIGN_FAILED_MORNING, msg);

				break;

			case 2:
				// 下班打卡失败
				callback.onFailure(MSG_SIGN_FAILED_EVENING, msg);
				break;
			}
		}
	}

	/**
	 * The share goes out only while the per-network flag is 0. The flag is set to 1 before
	 * sending, so later successes skip it. lastSignResult is saved to resultDao on every success
	 * that has a result.
	 */
	public void onSignSuccess() {
		playSound();
		// sign wifi state share
		if (lastSignResult != null) {
			if (AppSettings.getSignWifiShare(AccountSession.getNetwork()) == 0) {
				AppSettings.setSignWifiShare(AccountSession.getNetwork(), 1);
				this.lastSignResult.content = this.content;
				this.lastSignResult.mbShare = this.mbShare;
				shareSignResult();
			}
			resultDao.saveRecord(lastSignResult);
		}

	}

	// 通过数据源逐条上传
	public void uploadRecord(ClockInRecord record, final ClockInCallback call) {
		// Wraps one record in a list and takes the same path as uploadOfflineRecords. A null
		// record is dropped by uploadRecords, which leaves an empty batch, so uploadRecordBatch
		// clears busy without sending anything.
		busy = true;
		List<ClockInRecord> waitUpload = new ArrayList<>();
		waitUpload.add(record);
		if (waitUpload == null || waitUpload.isEmpty()) {
			if (call != null) {
				call.onFailure(MSG_NOT_FOUND, "未查找到记录，可能已经自动上传，刷新试试");

				busy = false;
			}

		} else {

			uploadRecords(waitUpload, call);
		}
	}

	/**
	 * Holds a single listener; a new one replaces the previous one.
	 */
	public void setCallback(WifiSignCallback cb) {
		this.callback = cb;
	}

	/**
	 * Refuses if a morning sign-in is already stored for today. Otherwise it starts an automatic
	 * sign-in with signType 1.
	 */
	public void clockIn() {
		if (isMorningSigned()) {
			if (callback != null) {
				callback.onFailure(MSG_ALREADY_SIGNED, "早上已经签过了");
			}
			return;
		}
		signing = true;
		signType = 1;
		sendSignRequest(false, false);
	}

	/**
	 * isEveningLimited may reset the stored daily count before it decides.
	 */
	public void clockOut() {
		if (isEveningLimited()) {
			if (callback != null) {
				callback.onFailure(MSG_ALREADY_SIGNED, "下班签到成功次数超过3次或者下班签到太频繁");
			}
			return;
		}
		signing = true;
		signType = 2;
		sendSignRequest(false, false);
	}

	/**
	 * A difference of 179999 ms gives true and 180000 ms gives false; a cache time in the future
	 * gives a negative difference and counts as fresh.
	 */
	public boolean isWifiFresh() {
		return System.currentTimeMillis()
				- UserPrefs.getWifiAutoCacheTimeValue() < WIFI_VALID_MILLIS;
	}

	public boolean isMorningSigned() {
		return isSignedWithin(0, UserPrefs.getWifiAutoSignTimeOnStart());
	}

	/**
	 * When the stored clock-out time is not today, the success count is reset to 0 before the
	 * check, so yesterday's count cannot block today.
	 */
	public boolean isEveningLimited() {
		// 是否是同一天打下班卡
		String eveDate = DateUtils.formatDateTime(new Date());
		String dayStr = DateUtils.formatDayOnly(eveDate);
		// 如果不是同一天，重置下班打卡成功次数为0
		if (!DateUtils.isSameDay(dayStr,
				UserPrefs.getWifiAutoSignTimeOnEnd())) {
			UserPrefs.setWifiAutoCountOnEnd(0);
		}
		return isSignedWithin(1, UserPrefs.getWifiAutoSignTimeOnEnd());
	}

	public boolean isSigning() {
		return signing;
	}

	public boolean isBusy() {
		return busy;
	}

	/**
	 * Snapshots the last attempt's Wi-Fi data, type and coordinates. The id is the clockInTime in
	 * milliseconds, so two saves in the same millisecond share an id. The same id links the
	 * offline record to its timeline entry, which is marked isOffLine.
	 */
	public void saveOfflineRecord() {

		offlineRecord = new ClockInRecord();
		offlineRecord.bssid = bssid;
		offlineRecord.ssid = ssid;
		offlineRecord.clockInType = clockInType;
		offlineRecord.latitude = mLat;
		offlineRecord.longtitude = mLon;

		offlineRecord.mInterfaceUrl = "/attendance/sign.json";
		offlineRecord.org_latitude = orgLatitude;
		offlineRecord.org_longitude = orgLongitude;
		offlineRecord.clockInTime = System.currentTimeMillis();
		offlineRecord.id = String.valueOf(offlineRecord.clockInTime);
		offlineRecord.saveDate = DateUtils2.formatWithFormat(new Date(),
				DateUtils2.dateFormat);

		// 保存离线数据
		recordDao.saveOffline(offlineRecord);

		// 时间轴数据
		SignRecord timelineReocrd = new SignRecord();
		timelineReocrd.datetime = offlineRecord.getClockInTime();
		timelineReocrd.isOffLine = true;
		timelineReocrd.id = offlineRecord.id;
		resultDao.saveRecord(timelineReocrd);

		playSound();

	}

	/**
	 * Loads only records whose save date is today and uploads them with no listener; null or empty
	 * results clear busy at once.
	 */
	public void uploadOfflineRecords() {
		busy = true;
		pendingRecords = recordDao.getBySaveDate(new Date());
		if (pendingRecords == null || pendingRecords.isEmpty()) {

			busy = false;
			return;
		}
		uploadRecords(pendingRecords, null);
	}

	/**
	 * 打卡时间窗口
	 * 
	 * @param signType
	 *            0 表示上班，其他表示下班
	 * @return
	 */
	public boolean isWithinSignWindow(int signType) {
		// signType 0 checks the clock-in window, and any other value checks the clock-out window.
		// Both ends are exclusive at minute precision: with a window of 08:00–09:00, 08:00 and
		// 09:00 give false and 08:30 gives true.
		String startTime;
		String endTime;
		if (signType == 0) {
			// 上班打卡窗口时间校验
			startTime = UserPrefs.getWifiAutoSignStartFromTime();
			endTime = UserPrefs.getWifiAutoSignStartToTime();
		} else {
			// 下班打卡窗口时间校验
			startTime = UserPrefs.getWifiAutoSignEndFromTime();
			endTime = UserPrefs.getWifiAutoSignEndToTime();
		}

		Date date = new Date();

		boolean bBetween = DateUtils2.parseTimestampPattern(startTime,
				DateUtils.TIME_ONLY_FORMAT).before(
				DateUtils2.parseTimestampPattern(new SimpleDateFormat("HH:mm")
						.format(date), DateUtils.TIME_ONLY_FORMAT))
				&& DateUtils2.parseTimestampPattern(endTime,
						DateUtils.TIME_ONLY_FORMAT).after(
						DateUtils2.parseTimestampPattern(new SimpleDateFormat(
								"HH:mm").format(date),
								DateUtils.TIME_ONLY_FORMAT));
		return bBetween;
	}

	/**
	 * 打卡提醒通知,点击后跳转至打卡界面
	 */
	public void showSignNotification(String str) {
		// Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent
		// with fresh extras. The fixed id Integer.MAX_VALUE makes each notice replace the previous
		// one instead of stacking.
		intent = new Intent();
		intent.setClass(context, MobileCheckInActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();
		bundle.putString("mobileCheckInFrom", "fromWifiSignNotification");
		intent.putExtras(bundle);
		pIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.icon = R.drawable.notif_icon;// 设置状态栏小图标
		notification.defaults |= Notification.DEFAULT_VIBRATE;// 默认振动
		notification.defaults |= Notification.DEFAULT_SOUND;// 设置默认的提示音
		notification.sound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		notification.tickerText = str;
		notification.setLatestEventInfo(context, "云之家消息提示", str, pIntent);
		ForegroundNotifier.getNotificationManager().notify(Integer.MAX_VALUE,
				notification);
	}

	/**
	 * 判断是否已经打过卡
	 * 
	 * @param type
	 *            0 上班打卡，1 下班打卡
	 * @return
	 */
	public boolean isSignedWithin(int type, String latestDate) {
		// A blank latestDate always gives false. For type 0 the answer is whether latestDate is
		// today. For any other type, latestDate only gates the blank check, and the stored
		// clock-out time is parsed instead.
		String date = DateUtils.formatDateTime(new Date());
		String dayStr = DateUtils.formatDayOnly(date);
		if (StrUtils.isBlankString(latestDate)) {
			return false;
		}

		if (type == 0) {
			// 今天是否已打上班卡
			if (DateUtils.isSameDay(dayStr, latestDate)) {
				return true;
			} else {
				return false;
			}
		}

		else {
			// 下班打卡成功3次以上，或距上次下班打卡不足2分钟
			Date lastEndSign = DateUtils2.parseDatePattern(
					UserPrefs.getWifiAutoSignTimeOnEnd(), DateUtils.DATE_FORMAT);
			if (lastEndSign != null) {
				// Limited once three clock-outs succeeded, or within 120000 ms of the last one:
				// last 10:00:00 and now 10:01:30 is 90000 ms, so true. An unparsable stored time
				// gives false.
				if (UserPrefs.getWifiAutoCountOnEnd() >= 3
						|| System.currentTimeMillis() - lastEndSign.getTime() < 2 * ONE_MINUTE_MILLIS) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}
}
