/*
 * Parses a user JSON object into public fields, deriving photoId from photoUrl and an opened flag
 * from status. hasOpened() reads the lowest bit of the derived field, so parse must run before the
 * check means anything.
 */
package com.dornemex.eas.eclite.model;

import com.dornemex.eas.eclite.image.ImageData;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.utils.HashUtil;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import org.json.JSONObject;

public class UserSummary extends ImageData.PhotoInfo {

	private static final long serialVersionUID = 1L;

	public String name;
	public String id;// 用户id
	public String openId;
	public String oId;
	public String orgId;

    public String eid;// 用户企业id
	public String eName;// 企业名称

    public String phones;// 用户电话字段
	public String emails;// 用户邮箱字段
	public String orgInfoId;// 用户组织结构字段
	public String wbNetworkId;// 用户网络id网络中用户id字段

	public int status;// 用户状态
	public int hasOpened;// status为0时为-1，否则为status右移一位
	public String wbUserId;// 用户系统 id

	public String oauth_token;
	public String oauth_token_secret;

	public String pinyin;// 用户拼音
	public String jobTitle;// 用户职位
	public String department;// 用户所在部门
	public String lastUpdateTime;// 用户最后更新时间

	public static UserSummary parse(JSONObject obj) throws Exception {
		UserSummary user = new UserSummary();
		user.id = obj.optString("id");
		user.name = obj.optString("name");
		user.pinyin = obj.optString("fullPinyin");
		user.department = obj.optString("department");
		user.jobTitle = obj.optString("jobTitle");
		user.phones = obj.optString("phones");
		user.emails = obj.optString("emails");
		user.lastUpdateTime=obj.optString("lastUpdateTime");
		user.photoUrl = obj.optString("photoUrl");
		// An empty or missing photoUrl gives an empty photoId instead of a value from HashUtil.md.
		user.photoId = StrUtils.isEmptyOrNullString(user.photoUrl)?"":HashUtil.md(user.photoUrl); 
		// Without a "status" key, status and hasOpened both stay 0, so hasOpened() returns false.
		if(obj.has("status")){
			user.status = ApiResponse.optInt2(obj, "status");
			if(user.status == 0){
				user.hasOpened = -1;
			}else{
				// The shift drops the lowest bit, and hasOpened() then tests the next one: status
				// 2 or 3 gives 1 (true), status 1 or 4 gives 0 or 2 (false). Status 0 stores -1,
				// whose lowest bit is set, so hasOpened() returns true.
				user.hasOpened = user.status>>1;
			}
		}
		user.eid = obj.optString("eid");
		user.eName = obj.optString("eName");
		user.oId = obj.optString("oId");
		user.openId = obj.optString("openId");
		user.orgId = obj.optString("orgId");
		user.orgInfoId = obj.optString("orgInfoId");
		user.wbNetworkId = obj.optString("wbNetworkId");
		user.wbUserId = obj.optString("wbUserId");
		user.oauth_token = obj.optString("oauth_token");
		user.oauth_token_secret = obj.optString("oauth_token_secret");
		return user;
	}

	/**
	 * Only bit 0 of the stored field decides the result.
	 */
	public boolean hasOpened() {
		return (hasOpened & 0x1) == 1;
	}
}
