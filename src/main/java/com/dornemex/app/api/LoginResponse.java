/*
 * Parses a login reply and, while parsing, writes the result into shared state: UserPrefs,
 * AccountSession, the object from CurrentUser.get() and the static fields of WeChatAuth. Values
 * are read from the data object with optString, so missing keys become empty strings rather than
 * null. Because parsing writes this shared state, parsing a second reply overwrites the values
 * from the first one. Getters and public fields then expose the parsed values.
 */
package com.dornemex.app.api;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.WeChatAuth;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginResponse extends ApiResponse {

	@Override
	protected void parseBody(JSONObject jObject) throws Exception {
		// Missing, null or empty-string data returns before any shared state is touched.
		if (jObject.isNull("data") || jObject.optString("data").length() == 0) {
			return;
		}
		JSONObject dataObj = jObject.getJSONObject("data");
		token = dataObj.optString("token");
		orgId = dataObj.optString("orgId");
		oid = dataObj.optString("oId");
		openId = dataObj.optString("openId");
		eid = dataObj.optString("eid");
		bizId = dataObj.optString("bizId");
		name = dataObj.optString("name");
		photoUrl = dataObj.optString("photoUrl");
		gender = dataObj.optString("gender");
		phones = dataObj.optString("phones");

		wbUserId = dataObj.optString("wbUserId");
		wbNetworkId = dataObj.optString("wbNetworkId");
		// When StringUtils.isNullString reports wbNetworkId, eid is used as the network id that is
		// saved below.
		if(StringUtils.isNullString(wbNetworkId)) {
			wbNetworkId = eid;
		}

		oauth_token = dataObj.optString("oauth_token");
		oauth_token_secret = dataObj.optString("oauth_token_secret");
		Logger.logDebug("login", "NetworkId:" + wbNetworkId);
		// The OAuth pair and network id are saved to UserPrefs and are also staged in
		// AccountSession as pending values.
		UserPrefs.saveNetworkToken(oauth_token, oauth_token_secret,
				wbNetworkId);
		UserPrefs.setWbUserId(wbUserId);

		AccountSession.setPendingToken(oauth_token);
		AccountSession.setPendingTokenSecret(oauth_token_secret);
		AccountSession.setPendingNetwork(wbNetworkId);

		bindedPhone = dataObj.optString("bindedPhone");
		// A reply that uses bindPhone instead of bindedPhone still fills bindedPhone.
		if (TextUtils.isEmpty(bindedPhone)) {
			bindedPhone = dataObj.optString("bindPhone");
		}
		bindedEmail = dataObj.optString("bindedEmail");

		companyName = dataObj.optString("companyName");
		department = dataObj.optString("department");

		// The contact and parttimejob arrays are saved as JSON text only when the key exists and
		// holds an array; otherwise UserPrefs is not written here.
		if (dataObj.has("contact")) {
			contacts = dataObj.optJSONArray("contact");
			if (contacts != null) {
				UserPrefs.setContactLoginJson(contacts.toString());
			}
		}

		if (dataObj.has("parttimejob")) {
			partTimeJobs = dataObj.optJSONArray("parttimejob");
			if (partTimeJobs != null) {
				UserPrefs.setParttimeJobLoginJson(partTimeJobs.toString());
			}
		}

		isBindWechat = dataObj.optBoolean("isBindWechat");

		UserPrefs.saveBindPhoneAndEmail(bindedPhone, bindedEmail);
		UserPrefs.setPhones(phones);
		UserPrefs.setAccountBindedWechat(isBindWechat);

		// A stored login account is kept. Otherwise the bound phone is used, then the bound email;
		// if both are empty, the value read from UserPrefs is written back unchanged.
		String loginAccount = UserPrefs.getLoginAccount();
		if (TextUtils.isEmpty(loginAccount)) {
			if (!TextUtils.isEmpty(bindedPhone)) {
				loginAccount = bindedPhone;
			} else if (!TextUtils.isEmpty(bindedEmail)) {
				loginAccount = bindedEmail;
			}
			UserPrefs.setLoginAccount(loginAccount);
		}

		CurrentUser currentUser = CurrentUser.get();
		currentUser.openId = openId;
		// id and openId both take openId, and userId prefers wbUserId, falling back to openId when
		// wbUserId is empty.
		currentUser.id = openId;
		if (!TextUtils.isEmpty(wbUserId)) {
			currentUser.userId = wbUserId;
		} else {
			currentUser.userId = openId;
		}

		currentUser.oId = oid;
		currentUser.open_eid = eid;
		// open_eid and gNo both take eid.
		currentUser.gNo = eid;
		currentUser.open_bizId = bizId;
		currentUser.open_name = name;
		currentUser.open_photoUrl = photoUrl;
		currentUser.open_gender = gender;


		// Some WeChatAuth fields are filled from keys with other names: accessToken from doToken,
		// openId from doTokenSecret and unionId from wechatToken.
		WeChatAuth.userId = dataObj.optString("userId");
		WeChatAuth.name = dataObj.optString("name");
		WeChatAuth.photoUrl = dataObj.optString("photoUrl");
		WeChatAuth.accessToken = dataObj.optString("doToken");
		WeChatAuth.openId = dataObj.optString("doTokenSecret");
		WeChatAuth.unionId = dataObj.optString("wechatToken");
		activeToken = dataObj.optString("activeToken");
	}

	public String getEid() {
		return eid;
	}

	public String getBizId() {
		return bizId;
	}

	public String getGender() {
		return gender;
	}

	public String getOid() {
		return oid;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getName() {
		return name;
	}

	public String getOpenId() {
		return openId;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getToken() {
		return token;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * These fields stay null until parseBody gets past the data guard. After that, string fields
	 * are empty rather than null when the reply lacks the key.
	 */
	private String token;
	private String eid;
	private String bizId;
	public String oauth_token;
	public String oauth_token_secret;
	private String companyName;
	public String department;
	private String phones;
	private String bindedPhone;
	private String bindedEmail;

	public JSONArray contacts;
	public JSONArray partTimeJobs;

	private boolean isBindWechat;

	private String openId;
	private String oid;
	private String orgId;
	private String photoUrl;
	private String name;
	private String gender;

	public String wbUserId;
	public String wbNetworkId;

	public String activeToken;

}
