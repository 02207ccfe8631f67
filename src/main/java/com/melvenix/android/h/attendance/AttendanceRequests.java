/*
 * Static factories that build attendance and related requests without sending them: clock-in and
 * sign records, check-in point setup, reminders and alarms, push device registration, inbox
 * paging, invite links, share links, feedback and Wi-Fi linking. Each method creates a new
 * JsonRequest, FormRequest(true) or PhotoStatusRequest(true), fills urlParams, sets mInterfaceUrl
 * and returns the object; the methods share no state, and their calls can come in any order. Most
 * endpoints are fixed paths, but a few methods write their query straight into the path:
 * listAttendanceSets, the two share-link builders and getActivityContent. Coordinates and numbers
 * become text through String.valueOf, and several methods pack compound values into "|"-separated
 * strings.
 */
package com.melvenix.android.h.attendance;

import android.text.TextUtils;

import com.melvenix.android.domain.SignRecord;
import com.melvenix.android.domain.PushSettings;
import com.melvenix.android.auth.PhotoStatusRequest;
import com.melvenix.android.util.DateUtils;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.UrlCodec;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.AndroidConfigRequest;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.utils.DateUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

public class AttendanceRequests {

	/**
	 * The private constructor means the class is only a holder of static factories and is never
	 * instantiated.
	 */
	private AttendanceRequests() {
		
	}
	
	/**
	 * Returns a bare AndroidConfigRequest with no path or parameters set; the caller must fill it
	 * in.
	 */
	public static AndroidConfigRequest newRequest() {
		return new AndroidConfigRequest();
	}
	
	/**
	 * The factories from here through getUserSelectedGroups take no arguments and only set a fixed
	 * path.
	 */
	public static JsonRequest getSignList() {
		JsonRequest request = new JsonRequest();
		
		request.mInterfaceUrl = "/attendance/list_sign.json";
		
		return request;
	}
	
	public static JsonRequest bindDevice() {
		JsonRequest request = new JsonRequest();
		
		request.mInterfaceUrl = "/attendance/mobile/bindingDevice.json";
		
		return request;
	}
	
	public static JsonRequest getClockInRemind() {
		JsonRequest request = new JsonRequest();
		
		request.mInterfaceUrl = "/attendance/get/clockin_remind.json";
		
		return request;
	}
	
	public static JsonRequest checkHasSetPoint() {
		JsonRequest request = new JsonRequest();
		
		request.mInterfaceUrl = "/attendance/check_has_set_point.json";
		
		return request;
	}
	
	public static JsonRequest isWiFiClockInAvailable() {
		JsonRequest request = new JsonRequest();
		
		request.mInterfaceUrl = "/attendance/isWiFiClockInAvaliable.json";
		
		return request;
	}
	
	public static JsonRequest getClockInAlarm() {
		JsonRequest request = new JsonRequest();
		
		// This path has no .json suffix, and neither do the modify and delete clockin_alarm paths
		// below.
		request.mInterfaceUrl = "/attendance/get/clockin_alarm";
		
		return request;
	}
	
	public static JsonRequest getNetworkTreeList() {
		JsonRequest request = new JsonRequest();
		
		request.mInterfaceUrl = "/network/tree_list.json";
		
		return request;
	}
	
	public static JsonRequest getGroupList() {
		JsonRequest request = new JsonRequest();
		
		request.mInterfaceUrl = "/attendance/list_group.json";
		
		return request;
	}
	
	public static JsonRequest getUserSelectedGroups() {
		JsonRequest request = new JsonRequest();
		
		request.mInterfaceUrl = "/attendance/user_selected_groups.json";
		
		return request;
	}
	
	public static FormRequest removeDevice() {
		FormRequest request = new FormRequest(true);
		
		request.mInterfaceUrl = "/client/remove_device.json";
		// product is sent as the literal "true".
		request.urlParams.put("product", "true");
		
		return request;
	}
	
	/**
	 * The endpoint comes from requestUrl, so this one parameter set can be sent to whatever
	 * clock-in path the caller chooses. The bd coordinates go out as org_latitude and
	 * org_longitude.
	 */
	public static PhotoStatusRequest buildClockInRequest(double latitude, double longitude, double bdLatitude, 
			double bdLongitude, String featureName, String ssid, String bssid, String clockInType, long clockInTime,
			String requestUrl, String featurenameDetail, String logo) {
		PhotoStatusRequest request = new PhotoStatusRequest(true);
		
		// String.valueOf(double) gives Java's shortest decimal form; for example, 30.25 gives
		// "30.25", and magnitudes of 10^7 or more switch to notation such as "1.0E7".
		request.urlParams.put("latitude", String.valueOf(latitude));
		request.urlParams.put("longitude", String.valueOf(longitude));
		request.urlParams.put("org_latitude", String.valueOf(bdLatitude));
		request.urlParams.put("org_longitude", String.valueOf(bdLongitude));
		
		request.urlParams.put("featurename", featureName);
		request.urlParams.put("ssid", ssid);
		request.urlParams.put("bssid", bssid);
		request.urlParams.put("clockInType", clockInType);
		request.urlParams.put("clockInTime", String.valueOf(clockInTime));
		
		request.urlParams.put("featurenamedetail", featurenameDetail);
		// id is added only when logo is non-null; an empty string is still sent.
		if (logo != null)
		request.urlParams.put("id", logo);
		
		request.mInterfaceUrl = requestUrl;
		
		return request;
	}
	
	/**
	 * openId is sent under the key "type" and eventId as since_time; a null eventId becomes the
	 * text "null" through String.valueOf(Object). getMessagesBefore differs only by using
	 * max_time.
	 */
	public static JsonRequest getMessages(String openId, Long eventId) {
		JsonRequest request = new JsonRequest();
		
		request.urlParams.put("type", openId);
		request.urlParams.put("since_time", String.valueOf(eventId));
		
		request.mInterfaceUrl = "/inbox/messages.json";
		
		return request;
	}
	
	public static JsonRequest getInviteLink(String openId, String oId, String useCase, String deviceId, String imgUrl, String smsContent) {
		// Delegates with oUserid set to null, so dynamic_param is never added.
		return getInviteShortLink(openId, oId, useCase, deviceId, imgUrl, smsContent, null);
	}
	
	
	public static JsonRequest modifyClockInAlarm(String remindTime, boolean isRemind, String alarmId,String weekNum) {
		JsonRequest request = new JsonRequest();
		
		request.urlParams.put("remindTime", remindTime);
		// The boolean is sent as the literal "true" or "false".
		if(isRemind){
			request.urlParams.put("isRemind", "true");
		}else {
			request.urlParams.put("isRemind", "false");
		}
		
		request.urlParams.put("weekMark", weekNum);
		// alarmId is left out when StringUtils.isNullString returns true for it; remindTime and
		// weekMark are always sent.
		if (!StringUtils.isNullString(alarmId)) {
			request.urlParams.put("alarmId", alarmId);
		}
		request.mInterfaceUrl = "/attendance/modify/clockin_alarm";
		
		return request;
	}
	
	/**
	 * Posts to the same sign.json endpoint as signInWithRemark, but carries ssid and bssid instead
	 * of a remark, a detail text or a photo.
	 */
	public static FormRequest signIn(double latitude, double longitude, double bdLatitude, double bdLongitude,
			String featureName, String ssid, String bssid, String clockInType) {
		FormRequest request = new FormRequest(true);
		
		request.urlParams.put("latitude", String.valueOf(latitude));
		request.urlParams.put("longitude", String.valueOf(longitude));
		request.urlParams.put("org_latitude", String.valueOf(bdLatitude));
		request.urlParams.put("org_longitude", String.valueOf(bdLongitude));
		request.urlParams.put("featurename", featureName);
		request.urlParams.put("ssid", ssid);
		request.urlParams.put("bssid", bssid);
		request.urlParams.put("clockInType", clockInType);

		request.mInterfaceUrl = "/attendance/sign.json";
		
		return request;
	}
	
	/**
	 * Unlike signIn, this sends featurenamedetail, remark and photoId (photoId even when null) and
	 * no Wi-Fi fields.
	 */
	public static FormRequest signInWithRemark(double latitude, double longitude, double bdLatitude,
			double bdLongitude, String featureName, String remarks, String featurenameDetail, String clockInType, String photoId) {
		FormRequest request = new FormRequest(true);
		
		request.urlParams.put("latitude", String.valueOf(latitude));
		request.urlParams.put("longitude", String.valueOf(longitude));
		request.urlParams.put("org_latitude", String.valueOf(bdLatitude));
		request.urlParams.put("org_longitude", String.valueOf(bdLongitude));
		request.urlParams.put("featurename", featureName);
		request.urlParams.put("featurenamedetail", featurenameDetail);
		request.urlParams.put("remark", remarks);
		request.urlParams.put("clockInType", clockInType);
		request.urlParams.put("photoId", photoId);

		request.mInterfaceUrl = "/attendance/sign.json";
		
		return request;
	}
	
	public static FormRequest correctPosition(double latitude, double longitude, String name, double oriLatitude, double oriLongitude,
			String oriName, String ssid) {
		FormRequest request = new FormRequest(true);
		
		// Each position is packed as "lat|lng|name"; for example, 30.5, 120.25 and "Gate" give
		// "30.5|120.25|Gate". A "|" inside the name is not escaped.
		request.urlParams.put("bd", String.valueOf(latitude) + "|" + String.valueOf(longitude) + "|" + name);
		request.urlParams.put("gd", String.valueOf(oriLatitude) + "|" + String.valueOf(oriLongitude) + "|" + oriName);
		// The ssid argument is sent under the key bssid.
		request.urlParams.put("bssid", ssid);
		
		request.mInterfaceUrl = "/attendance/correctPosition.json";
		
		return request;
	}
	
	public static FormRequest notifyAdminNoAttendSet(double latitude, double longtitude, String address, String name) {
		FormRequest request = new FormRequest(true);
		
		request.mInterfaceUrl = "/attendance/notifyAdminAsNoAttendSet.json";
		
		request.urlParams.put("latitude", String.valueOf(latitude));
		// The longtitude parameter is sent as longitude, and name goes out as positionName.
		request.urlParams.put("longitude", String.valueOf(longtitude));
		request.urlParams.put("positionName", name);
		request.urlParams.put("address", address);
		
		return request;
	}
	
	public static FormRequest storeDevice(PushSettings settings) {
		FormRequest request = new FormRequest(true);
		
		request.mInterfaceUrl = "/client/store_device.json";
		
		// settings must be non-null. alert, sound, badge and product go through String.valueOf,
		// and the other getters are sent as they return.
		request.urlParams.put("alert", String.valueOf(settings.getAlert()));
		request.urlParams.put("sound", String.valueOf(settings.getSound()));
		request.urlParams.put("badge", String.valueOf(settings.getBadge()));
		
		request.urlParams.put("device_token", settings.getAppDeviceToken());
		request.urlParams.put("app_version", settings.getAppVersion());
		request.urlParams.put("app_buildno", settings.getAppBuildno());
		request.urlParams.put("product", String.valueOf(settings.getProduct()));
		
		return request;
	}
	
	/**
	 * Sends the same fields as signInWithRemark, minus photoId, plus the id of the record to
	 * change.
	 */
	public static FormRequest updateSign(String id, double latitude, double longitude, double bdLatitude, double bdLongitude,
			String featurename, String remark, String featurenameDetail, String clockInType) {
		FormRequest request = new FormRequest(true);
		
		request.urlParams.put("id", id);
		request.urlParams.put("latitude", String.valueOf(latitude));
		request.urlParams.put("longitude", String.valueOf(longitude));
		request.urlParams.put("org_latitude", String.valueOf(bdLatitude));
		request.urlParams.put("org_longitude", String.valueOf(bdLongitude));
		request.urlParams.put("featurename", featurename);
		request.urlParams.put("featurenamedetail", featurenameDetail);
		request.urlParams.put("remark", remark);
		request.urlParams.put("clockInType", clockInType);
		
		request.mInterfaceUrl = "/attendance/update_sign.json";
		
		return request;
	}
	
	public static FormRequest saveOrUpdateAttendSet(String attendSetId, String address, String name, double latitude, 
			double longitude, int range, String duty_0, String stopDuty_0, String duty_1, String stopDuty_1,
			int wifiRange, String ssid, String alias) {
		FormRequest request = new FormRequest(true);
		
		// attendSetID, wifis and alias are added only when StringUtils.isBlank is false for them,
		// so a blank attendSetId leaves the key out entirely.
		if (!StringUtils.isBlank(attendSetId)) {
			request.urlParams.put("attendSetID", attendSetId);
		}
		if (!StringUtils.isBlank(ssid)) {
			request.urlParams.put("wifis", ssid);
		}
		if (!StringUtils.isBlank(alias)) {
			request.urlParams.put("alias", alias);
		}

		
		// The order here is name|address|longitude|latitude|range, with longitude first, unlike
		// correctPosition. For example, "HQ", "Main St", 120.1, 30.5 and 200 give "HQ|Main
		// St|120.1|30.5|200".
		request.urlParams.put("positions", name + "|" + address + "|" + longitude
				+ "|" + latitude + "|" + range);
		// Five fields are joined as duty_0|stopDuty_0|duty_1|stopDuty_1|wifiRange; string
		// concatenation turns any null time into the text "null".
		request.urlParams.put("attendanceTimes", duty_0 + "|" + stopDuty_0 + "|"
				+ duty_1 + "|" + stopDuty_1 + "|" + wifiRange);
		
		request.mInterfaceUrl = "/attendance/saveOrUpdateAttendSet.json";
		
		return request;
	}
	
	public static FormRequest setClockInRemind(boolean onduty_alarm, boolean offduty_alarm, String onduty_time, 
			String offduty_time, boolean[] isRemindWeeks, String[] keys) {
		FormRequest request = new FormRequest(true);
		
		if (onduty_alarm) {
			request.urlParams.put("startIsRemind", "true");
		} else {
			request.urlParams.put("startIsRemind", "false");
		}
		
		if (offduty_alarm) {
			request.urlParams.put("endIsRemind", "true");
		} else {
			request.urlParams.put("endIsRemind", "false");
		}
		
		// Each day flag is sent under the key at the same index of keys; for example, keys
		// {"mon","tue"} with {true,false} give mon=true and tue=false. keys must be at least as
		// long as isRemindWeeks, or an ArrayIndexOutOfBoundsException is thrown; extra keys are
		// ignored.
		for (int i = 0; i < isRemindWeeks.length; i++) {
			if (isRemindWeeks[i]) {
				request.urlParams.put(keys[i], "true");
			} else {
				request.urlParams.put(keys[i], "false");
			}
		}
		
		request.urlParams.put("startWorkRemind", onduty_time);
		request.urlParams.put("endWorkRemind", offduty_time);
		
		request.mInterfaceUrl = "/attendance/set/clockin_remind.json";
		
		return request;
	}
	
	public static FormRequest notifyNetworkAfterRelation(String ssid, String attendName) {
		FormRequest request = new FormRequest(true);
		
		request.urlParams.put("ssid", ssid);
		request.urlParams.put("attendName", attendName);
		request.mInterfaceUrl = "/attendance/notifyNetworkAfterRelation.json";
		
		return request;
	}
	
	public static FormRequest notifyNetworkAfterAddAttendSet(String attendName, String attendAddress) {
		FormRequest request = new FormRequest(true);
		
		// attendName is sent as positionName.
		request.urlParams.put("positionName", attendName);
		request.urlParams.put("address", attendAddress);
		request.mInterfaceUrl = "/attendance/notifyNetworkAfterAddAttendSet.json";
		
		return request;
	}
	
	public static JsonRequest listAttendanceSets(int currentPage, int step) {
		JsonRequest request = new JsonRequest();
		
		// Paging goes into the path rather than urlParams; for example, 2 and 10 give
		// "/attendance/listAttendanceSets.json?page_index=2&limit=10".
		request.mInterfaceUrl = "/attendance/listAttendanceSets.json?page_index=" + currentPage + "&limit=" + step;
		
		return request;
	}
	
	public static JsonRequest getMessagesBefore(String openId, Long eventId) {
		JsonRequest request = new JsonRequest();
		
		request.urlParams.put("type", openId);
		request.urlParams.put("max_time", String.valueOf(eventId));
		
		request.mInterfaceUrl = "/inbox/messages.json";
		
		return request;
	}
	
	public static JsonRequest getInviteShortLink(String openId, String oId, String useCase, String deviceId, String imgUrl, String smsContent, String oUserid) {
		JsonRequest request = new JsonRequest();
		
		request.urlParams.put("openid", openId);
		request.urlParams.put("eid", oId);
		// type, invite_phone, invite_name and dynamic_param are added only when TextUtils.isEmpty
		// is false, that is, when they are neither null nor "". openid, eid and source_type are
		// always put, even when null.
		if (!TextUtils.isEmpty(useCase)) {
			request.urlParams.put("type", useCase);
		}
		request.urlParams.put("source_type", deviceId);
		if (!TextUtils.isEmpty(imgUrl)) {
			// imgUrl is sent as invite_phone, and smsContent below goes out as invite_name.
			request.urlParams.put("invite_phone", imgUrl);
		}
		if (!TextUtils.isEmpty(smsContent)) {
			request.urlParams.put("invite_name", smsContent);
		}
		if (!TextUtils.isEmpty(oUserid)) {
			// Only dynamic_param is passed through UrlCodec.encodeUtf8 before it is added.
			request.urlParams.put("dynamic_param", UrlCodec.encodeUtf8(oUserid));
		}
		
		request.urlParams.put("platform", "Android");
		request.mInterfaceUrl = "/invite/getShortLink.json";
		// The invite, share-link and activity builders all set this flag.
		request.setRemoveNetworkType(true);
		
		return request;
	}
	
	public static FormRequest createFlagResetRequest(String openId, String oId, int type) {
		FormRequest request = new FormRequest(true);
		
		request.mInterfaceUrl = "/attendance/pushMsg.json";
		
		// openId is sent as oid and oId as from; type is sent as a decimal string.
		request.urlParams.put("oid", openId);
		request.urlParams.put("from", oId);
		request.urlParams.put("type", String.valueOf(type));
		
		return request;
	}
	
	public static JsonRequest getSignShareLink(SignRecord record) {
		JsonRequest request = new JsonRequest();
		// The same setup as getAttendShareLink and getActivityContent: the remove-network-type
		// flag is on and the branch type is null.
		request.setRemoveNetworkType(true);
		request.setBranchType(null);
		String interfaceUrl = null;

		// new Date(long) reads record.datetime as milliseconds since the epoch, and the value is
		// reduced to a time of day with DateUtils.TIME_ONLY_FORMAT.
		String time = DateUtils2.formatDatePattern(new Date(record.datetime), DateUtils.TIME_ONLY_FORMAT);
		String address = record.featureName;
		double longitude = record.longitude;
		double latitude = record.latitude;
		// CurrentUser.get() must be non-null; a null name is handled below by writing the text
		// "null".
		String name = CurrentUser.get().name;
		try {
			// Title, address and name are URL-encoded. time and coordinates go into the query as they
			// are. %s on a double uses Double.toString, so 30.5 becomes "30.5". URLEncoder.encode
			// throws NullPointerException if featureName is null.
			interfaceUrl = String.format("/lightapp/rest/att/getShareLink?title=%s&time=%s&address=%s&longitude=%s&latitude=%s&username=%s", 
					URLEncoder.encode("云之家签到分享", "UTF-8"), time, URLEncoder.encode(address, "UTF-8"), longitude, latitude,
					name == null ? null : URLEncoder.encode(name, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run; if it
			// did, interfaceUrl would stay null and be stored as the path.
			e.printStackTrace();
		}

		request.mInterfaceUrl = interfaceUrl;
		
		return request;
	}
	
	public static JsonRequest getInviteLinkByType(String openId, String oId, String useCase, String deviceId) {
		// Delegates with the phone, name and dynamic parameters set to null, so only openid, eid,
		// type and source_type are filled.
		return getInviteShortLink(openId, oId, useCase, deviceId, null, null, null);
	}
	
	public static JsonRequest getAttendShareLink(SignRecord record) {
		JsonRequest request = new JsonRequest();
		request.setRemoveNetworkType(true);
		request.setBranchType(null);
		String interfaceUrl = null;

		String time = DateUtils2.formatDatePattern(new Date(record.datetime), DateUtils.TIME_ONLY_FORMAT);
		// Both featureName and the user name are trimmed first, so either one being null throws
		// NullPointerException before the URL is built, unlike getSignShareLink, which accepts a
		// null name.
		String address = record.featureName.trim();
		double longitude = record.longitude;
		double latitude = record.latitude;
		String name = CurrentUser.get().name.trim();
		String photoGroupId = record.photoIds;
		try {
			// A null photoIds is written by %s as the text "null"; the other values follow the
			// same encoding scheme as getSignShareLink.
			interfaceUrl = String.format("/lightapp/rest/att/getAtteShareLink?title=%s&time=%s&address=%s&longitude=%s&latitude=%s&username=%s&photoIds=%s", 
					URLEncoder.encode("云之家签到分享", "UTF-8"), time, URLEncoder.encode(address, "UTF-8"), longitude, latitude,
					URLEncoder.encode(name, "UTF-8"), photoGroupId == null ? null : URLEncoder.encode(photoGroupId, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// As in getSignShareLink, a failure here would leave the path null.
			e.printStackTrace();
		}

		request.mInterfaceUrl = interfaceUrl;
		
		return request;
	}
	
	public static JsonRequest addInvite(String openId, String oId, String type, String code) {
		JsonRequest request = new JsonRequest();
		
		request.urlParams.put("openid", openId);
		request.urlParams.put("eid", oId);
		// The code argument is sent under the key ticket.
		request.urlParams.put("type", type);
		request.urlParams.put("ticket", code);
		
		request.mInterfaceUrl = "/invite/add.json";
		request.setRemoveNetworkType(true);
		
		return request;
	}
	
	public static FormRequest deleteSign(String id) {
		FormRequest request = new FormRequest(true);
		
		request.urlParams.put("id", id);
		request.mInterfaceUrl = "/attendance/del_sign.json";
		
		return request;
	}
	
	/**
	 * This is a JsonRequest, and like the other clockin_alarm paths it has no .json suffix.
	 */
	public static JsonRequest deleteClockInAlarm(String alarmId) {
		JsonRequest request = new JsonRequest();
		
		request.urlParams.put("alarmId", alarmId);
		
		request.mInterfaceUrl = "/attendance/delete/clockin_alarm";
		
		return request;
	}
	
	public static FormRequest updateUserGroup(String group) {
		FormRequest request = new FormRequest(true);
		
		request.mInterfaceUrl = "/attendance/update/user_group.json";
		// The update sends the key "groups", while deleteUserGroup sends "group".
		request.urlParams.put("groups", group);
		
		return request;
	}
	
	public static FormRequest deleteUserGroup(String group) {
		FormRequest request = new FormRequest(true);
		
		request.mInterfaceUrl = "/attendance/delete/user_group.json";
		request.urlParams.put("group", group);
		
		return request;
	}

	public static JsonRequest getUserApplications(String type) {
		JsonRequest request = new JsonRequest();
		
		request.mInterfaceUrl = "/client/user_applications.json";
		// type is sent as mobileType.
		request.urlParams.put("mobileType", type);
		
		return request;
	}
	
	public static JsonRequest fireInvokeUrl(String target_key) {
		JsonRequest request = new JsonRequest();
		
		request.mInterfaceUrl = "/client/fire_invoke_url.json";
		request.urlParams.put("target_key", target_key);
		
		return request;
	}
	
	public static FormRequest findAttendSetForEdit(String attendSetId) {
		FormRequest request = new FormRequest(true);
		
		request.mInterfaceUrl = "/attendance/findAttendSet4Edit.json";
		request.urlParams.put("attendSetId", attendSetId);
		
		return request;
	}

	public static JsonRequest getActivityContent(String lastUpdateTime) {
		JsonRequest request = new JsonRequest();
		request.setRemoveNetworkType(true);
		request.setBranchType(null);

		// lastUpdateTime is inserted into the query without encoding; null gives
		// "lastGetTime=null".
		request.mInterfaceUrl = String.format(
				"/attendancelight/wechat/rest/activity/content/get.json?lastGetTime=%s", lastUpdateTime);

		return request;
	}

	/**
	 * Share page of a check-in point; the reply's "data" is its address. It is sent to the admin
	 * with the request to link the current Wi-Fi to the point.
	 */
	public static FormRequest createShareDataRequest(String attendSetId) {
		FormRequest request = new FormRequest(true);

		request.mInterfaceUrl = "/attendance/shareAttendSet.json";
		request.urlParams.put("attendSetId", attendSetId);

		return request;
	}

	public static FormRequest deleteAttendSet(String attendSetId) {
		FormRequest request = new FormRequest(true);

		// The key is attendSetID with a capital ID, as in saveOrUpdateAttendSet, while most other
		// methods send attendSetId.
		request.urlParams.put("attendSetID", attendSetId);
		request.mInterfaceUrl = "/attendance/delAttendanceSet.json";

		return request;
	}
	
	public static FormRequest submitFeedback(String name, String suggestionText, String email) {
		FormRequest request = new FormRequest(true);
		
		// name is sent as title and suggestionText as content.
		request.urlParams.put("title", name);
		request.urlParams.put("content", suggestionText);
		if (StringUtils.isNotEmpty(email)) {
			// email is sent as subType only when StringUtils.isNotEmpty is true.
			request.urlParams.put("subType", email);
		}
		request.mInterfaceUrl = "/users/feedback.json";
		
		return request;
	}

	public static FormRequest updateClockIn(String singinId, String content, String mbShare) {
		FormRequest request = new FormRequest(true);
		
		// The key is spelled singinId, and all three values are sent as given, even when null.
		request.urlParams.put("singinId", singinId);
		request.urlParams.put("content", content);
		request.urlParams.put("mbShare", mbShare);
		request.mInterfaceUrl = "/attendance/updateClockIn.json";
		
		return request;
	}
	
	public static FormRequest relateWifiWithAttendSet(String ssid, String bssid, String attendSetId) {
		FormRequest request = new FormRequest(true);
		
		// ssid, bssid and attendSetId are all sent as given, with no blank check.
		request.urlParams.put("ssid", ssid);
		request.urlParams.put("bssid", bssid);
		request.urlParams.put("attendSetId", attendSetId);
		request.mInterfaceUrl = "/attendance/relationWifiWithAttendSet.json";
		
		return request;
	}
	
}
