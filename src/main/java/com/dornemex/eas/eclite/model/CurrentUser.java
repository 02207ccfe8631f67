/*
 * Keeps the logged-in user's profile in one shared static instance and persists it field by field
 * in ShellPreferences. parse fills that instance from the login JSON and derives the email fields
 * from the contact list. It then persists the fields and writes the public-account and contact
 * arrays to gzipped private files. get reloads every persisted field into the same instance on
 * each call, so all callers share one object. Field changes that are not saved through put or
 * putOpenInfo are lost at the next get. The public-account list is not reloaded by get;
 * getPublicAccounts reads it from the file when it is not in memory.
 */
package com.dornemex.eas.eclite.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.PersonProfile;
import com.melvenix.android.util.StringUtils;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.image.ImageData;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.org.PublicGroupProfile;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.HashUtil;
import com.dornemex.eas.eclite.ui.utils.PushUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录人信息(通讯录上的个人资料)
 */
public class CurrentUser extends ImageData.PhotoInfo {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every static method reads or writes this one object, and get() hands the same reference to
	 * all callers.
	 */
	private static CurrentUser ref = new CurrentUser();

	public static final String ACTION_ADMIN_CHANGED = "com.melvenix.action.me.admin_changed";

	public String id;
	public String userId;
	public String name;
	public String petName;
	public boolean hasOpened;
	public String department;
	public String defaultPhone;
	public String gNo;
	public String email;
	public String allEmail;
	public String jobTitle;
	/**isAdmin 1:管理员 0:非管理员*/
	public int isAdmin ;
	public int gender;
	public String orgId;
	public String openId;
	public String oId;
	/**
	 * Null until parse or getPublicAccounts fills it; get() never resets it, so it survives
	 * reloads in memory.
	 */
	private List<PublicGroupProfile> pubAccount;
	private HashMap<String, PublicGroupProfile> pubAccountHashMap;

	public String open_eid;
	public String open_bizId;
	public String open_name;
	public String open_photoUrl;
	public String open_gender;
	public String open_companyName;

	/**
	 * Filled only by parse and held only in memory; the raw array also goes to Contact.dat.
	 */
	private List<ProfileField> contacts;

	@Override
	public String toString() {
		return "Me{" +
				"id='" + id + '\'' +
				", userId='" + userId + '\'' +
				", name='" + name + '\'' +
				", petName='" + petName + '\'' +
				", hasOpened=" + hasOpened +
				", department='" + department + '\'' +
				", defaultPhone='" + defaultPhone + '\'' +
				", gNo='" + gNo + '\'' +
				", email='" + email + '\'' +
				", allEmail='" + allEmail + '\'' +
				", jobTitle='" + jobTitle + '\'' +
				", isAdmin=" + isAdmin +
				", orgId='" + orgId + '\'' +
				", openId='" + openId + '\'' +
				", oId='" + oId + '\'' +
				", open_eid='" + open_eid + '\'' +
				", open_bizId='" + open_bizId + '\'' +
				", open_name='" + open_name + '\'' +
				", open_photoUrl='" + open_photoUrl + '\'' +
				", open_gender='" + open_gender + '\'' +
				", open_companyName='" + open_companyName + '\'' +
				'}';
	}

	/**
	 * Falls back from the field to UserPrefs.getWbUserId() and then to openId, storing the result
	 * so later calls skip the lookup until the next get() reloads the field.
	 */
	public String getUserId() {
		if (StrUtils.isBlankString(userId)) {
			userId = UserPrefs.getWbUserId();
			if (StrUtils.isBlankString(userId))
				userId = openId;
		}
		return userId;
	}

	/**
	 * Also persisted, so the next get() reads back the new value instead of the old one.
	 */
	public void setDepartment(String department) {
		this.department = department;
		ShellPreferences.getInstance().putString2("xt_me_department",department);
	}

	/**
	 * Only the value 1 counts as admin; 0 or any other number returns false.
	 */
	public boolean isAdmin() {
		return isAdmin ==1;
	}

	/**
	 * Writes to the shared instance, not to this, and ignores empty values; get() then replaces it
	 * with the stored open_orgId unless putOpenInfo has saved it.
	 */
	public void setOrgId(String orgId) {
		if (StringUtils.isNotEmpty(orgId)) {
			ref.orgId = orgId;
		}
	}

	/**
	 * Steps run in order: org-tree flag, user fields, public accounts, contacts with email
	 * derivation, put, then the gzip files. Any exception is printed and the remaining steps are
	 * skipped, so a missing "pubAccount" object leaves fields set in memory but never persisted.
	 */
	public static void parse(Context context, JSONObject json) {
		try {
			Cache.setHasOrgTree(ApiResponse.optBoolean2(json, "orgTree"));
			JSONObject userJson = json.getJSONObject("user");

			ref.id = ApiResponse.optString2(userJson, "id");

			ref.photoUrl = ApiResponse.optString2(userJson, "photoUrl");
			// Deriving the id from the URL with photoIdOf keeps the pair consistent; every update
			// path below does the same.
			ref.photoId = photoIdOf(ref.photoUrl);
			ref.name = ApiResponse.optString2(userJson, "name");
			ref.petName = ApiResponse.optString2(userJson, "petName");

			ref.department = ApiResponse.optString2(userJson, "department");
			ref.defaultPhone = ApiResponse.optString2(userJson, "defaultPhone");

			ref.jobTitle = ApiResponse.optString2(userJson, "jobTitle");

			ref.email = ApiResponse.optString2(userJson, "defaultEmail");
            ref.isAdmin = ApiResponse.optInt2(userJson, "isAdmin");

            // gNo is not read from the JSON here, so this uses whatever value the instance already
            // holds; it is recorded only when non-empty and push tag binding is not reported OK.
            if (!StrUtils.isEmptyOrNullString(ref.gNo) && !PushUtils.isBindTagOk(context)) { // 绑定失败
                Cache.setLast3gNo(ref.gNo); 
                try {
                    List<String> tags = new ArrayList<String>();
                    tags.add(ref.gNo);
                } catch (Exception e) {
                }
            }

			// Each parse replaces the previous in-memory lists rather than appending to them.
			ref.pubAccount = new LinkedList<PublicGroupProfile>();
			ref.contacts = new LinkedList<ProfileField>();

			// getJSONObject and getJSONArray throw when a key is missing, which aborts the rest of
			// parse.
			JSONArray pubAccountArr = json.getJSONObject("pubAccount").getJSONArray("list");

			JSONArray contactsArr = userJson.getJSONArray("contact");

			int pubAccountSize = pubAccountArr.length();
			for (int i = 0; i < pubAccountSize; i++) {
				PublicGroupProfile pp = PublicGroupProfile.parse(pubAccountArr.getJSONObject(i));
				ref.pubAccount.add(pp);
			}
			
			// The defaultEmail value read above is discarded and both fields are rebuilt from
			// type-3 contacts. With values A (no domain match) then B (matching the domain
			// suffix), A makes allEmail "A" and email "A"; B then sets email to "B" and allEmail
			// to "A,B". So a matching address wins over the first one found, and a later match
			// replaces an earlier one.
			ref.email = null;
			ref.allEmail = null;
			int contactsSize = contactsArr.length();
			for (int i = 0; i < contactsSize; i++) {
				ProfileField pp = ProfileField.parse(contactsArr.getJSONObject(i));
				// 类型 3 为邮箱
				if (pp.getType() == 3) {
					if (pp.getValue() != null && pp.getValue().contains("@vendor.example")) {
						ref.email = pp.getValue();
					}
                    if (ref.allEmail == null) {
                        ref.allEmail = pp.getValue();
                        if (ref.email == null) {
                            ref.email = pp.getValue();
                        }
                    } else {
                        ref.allEmail = ref.allEmail + "," + pp.getValue();
                    }
				}
				// Every contact is kept, whatever its type.
				ref.contacts.add(pp);
			}
			
			DebugLog.logInfoTagged("allEmail", "allEmail:" + ref.allEmail);
			
			// Preferences are saved before the files are written, so a file failure does not lose
			// the profile fields.
			CurrentUser.put(ref);

			// Each stream is closed right after its write, and closeQuietly tolerates closing
			// again in finally. If the first file fails, the second is not written.
			GZIPOutputStream gos = null;
			try {
				gos = new GZIPOutputStream(context.openFileOutput("PublicAccount.dat", Context.MODE_PRIVATE));
				gos.write(pubAccountArr.toString().getBytes("UTF-8"));
				IOUtils.closeQuietly(gos);

				gos = new GZIPOutputStream(context.openFileOutput("Contact.dat", Context.MODE_PRIVATE));
				gos.write(contactsArr.toString().getBytes("UTF-8"));
				IOUtils.closeQuietly(gos);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IOUtils.closeQuietly(gos);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Three cases: the in-memory list if present, a fresh uncached empty list when the context is
	 * null (so a later call with a context can still load), or a load from PublicAccount.dat. The
	 * list is assigned before reading, so a failed read leaves an empty or partial list cached and
	 * later calls do not retry.
	 */
	public static List<PublicGroupProfile> getPublicAccounts(Context nullable) {
		CurrentUser me = CurrentUser.get();

		if (me.pubAccount != null) {
			return me.pubAccount;
		} else if (nullable == null) {
			return new LinkedList<PublicGroupProfile>();
		} else {
			GZIPInputStream gis = null;
			try {
				me.pubAccount = new LinkedList<PublicGroupProfile>();
				gis = new GZIPInputStream(nullable.openFileInput("PublicAccount.dat"));
				String contactJson = IOUtils.toString(gis, "UTF-8");

				JSONArray pubAccountArr = new JSONArray(contactJson);
				int pubAccountSize = pubAccountArr.length();
				for (int i = 0; i < pubAccountSize; i++) {
					PublicGroupProfile pp = PublicGroupProfile.parse(pubAccountArr.getJSONObject(i));
					me.pubAccount.add(pp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IOUtils.closeQuietly(gis);
			}

			return me.pubAccount;
		}
	}


    /**
     * Returns true unconditionally.
     */
    public static boolean isKingdeeCompany() {
        return true;
    }

    /**
     * @return 当前企业的 eid 是否为 10109
     */
    public static boolean isOnlyKingdee(){
        // The literal comes first, so a null open_eid gives false instead of throwing.
        if ("10109".equals(CurrentUser.get().open_eid)){
            return true;
        }
        return false;
    }

	/**
	 * Persists only the xt_me_ profile fields; openId, orgId and the open_ fields go through
	 * putOpenInfo, and the lists are not persisted here.
	 */
	public static void put(CurrentUser meUser) {
		ShellPreferences.getInstance().putString2("xt_me_id", meUser.id);
		ShellPreferences.getInstance().putString2("xt_me_userId", meUser.userId);
		ShellPreferences.getInstance().putString2("xt_me_name", meUser.name);
		ShellPreferences.getInstance().putString2("xt_me_petName", meUser.petName);
		ShellPreferences.getInstance().putString2("xt_me_photoId", meUser.photoId);
		ShellPreferences.getInstance().putString2("xt_me_photoUrl", meUser.photoUrl);
		ShellPreferences.getInstance().putString2("xt_me_department", meUser.department);
		ShellPreferences.getInstance().putString2("xt_me_defaultPhone", meUser.defaultPhone);
		ShellPreferences.getInstance().putString2("xt_me_jobTitle", meUser.jobTitle);
		ShellPreferences.getInstance().putString2("xt_me_email", meUser.email);
		ShellPreferences.getInstance().putString2("xt_me_allEmail", meUser.allEmail);
        ShellPreferences.getInstance().putInt3("xt_me_isAdmin", meUser.isAdmin);
		ShellPreferences.getInstance().putInt3("xt_me_gender", meUser.gender);

        DebugLog.logInfoTagged("me.put","ref.email:" + meUser.email);
	}

	/**
	 * The photo id that goes with a photo URL: its hash, or "" when there is no URL.
	 */
	private static String photoIdOf(String url) {
		return StrUtils.isEmptyOrNullString(url) ? "" : HashUtil.hash(url);
	}

	/**
	 * Updates storage only; the shared instance sees the new URL and id at the next get().
	 */
	public static void putPhotoUrl(String url) {
		ShellPreferences.getInstance().putString2("xt_me_photoUrl", url);
		ShellPreferences.getInstance().putString2("xt_me_photoId", photoIdOf(url));
	}

	public static void putGender(int gender) {
		ShellPreferences.getInstance().putInt3("xt_me_gender", gender);
	}

	/**
	 * Saves under the same keys that get() reads for these fields, including xt_openId and
	 * open_oId.
	 */
	public static void putOpenInfo(CurrentUser me) {
		ShellPreferences.getInstance().putString2("open_orgId", me.orgId);
		ShellPreferences.getInstance().putString2("open_eid", me.open_eid);
		ShellPreferences.getInstance().putString2("open_bizId", me.open_bizId);
		ShellPreferences.getInstance().putString2("open_name", me.open_name);
		ShellPreferences.getInstance().putString2("open_photoUrl", me.open_photoUrl);
		ShellPreferences.getInstance().putString2("open_gender", me.open_gender);
		ShellPreferences.getInstance().putString2("xt_openId", me.openId);
		ShellPreferences.getInstance().putString2("open_oId", me.oId);
		ShellPreferences.getInstance().putString2("open_companyname", me.open_companyName);
	}
	
	/**
	 * Applies only when the JSON id equals the stored id. Absent keys overwrite fields with "" or
	 * 0 because of optString and optInt. The broadcast is sent after put, so receivers calling
	 * get() see the new values.
	 */
	public static void checkUpdateMeByUpdateUserInfos(JSONObject json) {
		if (json != null) {
			CurrentUser me = CurrentUser.get();
			String id = json.optString("id");
			if (id != null && id.equals(me.id)) {
				DebugLog.logInfoTagged("dalvikvm-T9", "更新自己信息 = " + id);
				me.jobTitle = json.optString("jobTitle");
				me.department = json.optString("department");
				me.isAdmin = json.optInt("isAdmin");
				me.photoUrl = json.optString("photoUrl");
				me.photoId = photoIdOf(me.photoUrl);
				me.name =  json.optString("name");
				CurrentUser.put(me);
				MelvenixApplication.getContext().sendBroadcast(new Intent(ACTION_ADMIN_CHANGED));
			}
		}
	}

	/**
	 * Same update from a PersonProfile, which must be non-null, and it also copies gender.
	 */
	public static void checkUpdateMeByUpdateUserInfos(PersonProfile personProfile) {
		CurrentUser me = CurrentUser.get();
		String id = personProfile.id;
		if (id != null && id.equals(me.id)) {
			DebugLog.logInfoTagged("dalvikvm-T9", "更新自己信息 = " + id);
			me.jobTitle = personProfile.jobTitle;
			me.department = personProfile.department;
			me.isAdmin = personProfile.isAdmin;
			me.photoUrl = personProfile.photoUrl;
			me.photoId = photoIdOf(me.photoUrl);
			me.name =  personProfile.name;
			me.gender = personProfile.gender;
			CurrentUser.put(me);
			MelvenixApplication.getContext().sendBroadcast(new Intent(ACTION_ADMIN_CHANGED));
		}
	}
	
	/**
	 * Overwrites every persisted field on the shared instance each call, discarding unsaved edits;
	 * missing keys come back as whatever ShellPreferences returns.
	 */
	public static CurrentUser get() {
		ref.id = ShellPreferences.getInstance().getString3("xt_me_id");
		ref.userId = ShellPreferences.getInstance().getString3("xt_me_userId");
		ref.name = ShellPreferences.getInstance().getString3("xt_me_name");
		ref.petName = ShellPreferences.getInstance().getString3("xt_me_petName");
		ref.photoId = ShellPreferences.getInstance().getString3("xt_me_photoId");
		ref.photoUrl = ShellPreferences.getInstance().getString3("xt_me_photoUrl");
		ref.department = ShellPreferences.getInstance().getString3("xt_me_department");
		ref.defaultPhone = ShellPreferences.getInstance().getString3("xt_me_defaultPhone");
		ref.jobTitle = ShellPreferences.getInstance().getString3("xt_me_jobTitle");
		ref.email = ShellPreferences.getInstance().getString3("xt_me_email");
		ref.allEmail = ShellPreferences.getInstance().getString3("xt_me_allEmail");

        ref.isAdmin = ShellPreferences.getInstance().getInt2("xt_me_isAdmin");
		ref.gender = ShellPreferences.getInstance().getInt2("xt_me_gender");

		
		ref.openId = ShellPreferences.getInstance().getString3("xt_openId");
		ref.orgId = ShellPreferences.getInstance().getString3("open_orgId");
		ref.oId = ShellPreferences.getInstance().getString3("open_oId");
		// A blank oId falls back to openId, so oId is only blank when both are.
		if (StrUtils.isBlankString(ref.oId)) {
			ref.oId = ref.openId;
		}
		ref.open_eid = ShellPreferences.getInstance().getString3("open_eid");
		ref.open_bizId = ShellPreferences.getInstance().getString3("open_bizId");
		ref.open_name = ShellPreferences.getInstance().getString3("open_name");
		ref.open_photoUrl = ShellPreferences.getInstance().getString3("open_photoUrl");
		ref.open_gender = ShellPreferences.getInstance().getString3("open_gender");
		ref.open_companyName = ShellPreferences.getInstance().getString3("open_companyname");

		return ref;
	}
	
	public static boolean isFreeCallEnable() {
		// Needs the access token to equal "1" and a non-empty defaultPhone read through a fresh
		// get().
		return "1".equals(AppConfig.getInstance().getAccessToken()) && !TextUtils.isEmpty(get().defaultPhone);
	}

	/**
	 * A blank id gives null; otherwise the environment suffix is appended, so "abc" becomes "abc"
	 * followed by that suffix.
	 */
	public static String getExtId(String id) {
		if (StrUtils.isBlankString(id)) return null;
		return id + EnvironmentConfig.suffix;
	}
	
	public String getExtId() {
		return getExtId(getUserId());
	}

	/**
	 * An organizer ending with the suffix is answered with this user's suffixed id, any other
	 * organizer with the plain id.
	 */
	public String getIdByCallOrganizer(String organizer) {
		if (organizer != null && organizer.endsWith(EnvironmentConfig.suffix)) {
			return getExtId();
		}
		return this.id;
	}
	
	/**
	 * Suffixed ids are compared with the suffixed user id and all others with the plain id, both
	 * from a freshly loaded instance; null is never a match.
	 */
	public boolean isCurrentMe(String id) {
		if(id == null){
			return false;
		}
		if(id.endsWith(EnvironmentConfig.suffix)){			
			return id.equals(CurrentUser.get().getExtId());
		}
		else {
			return id.equals(CurrentUser.get().id);
		}
	}
	
	/**
	 * A null person or eid is never treated as the same company.
	 */
	public static boolean isInSameCurrentCompany(Person p){
		if(p != null && p.eid != null){
			return p.eid.equals(get().open_eid);
		}else{
			return false;
		}
	}
	
	/**
	 * Builds a new Person from freshly loaded fields; logoBitmap comes from the in-memory instance
	 * because it is not persisted, and hasOpened and status are fixed values.
	 */
	public Person getMe(){
		CurrentUser me = get();
		Person p = new Person();
		p.id = me.id;
		p.name = me.name;
		p.photoId = me.photoId;
		p.photoUrl = me.photoUrl;
		p.hasOpened = 1;
		p.logoBitmap = me.logoBitmap;
		p.status = 3;
		p.gender = me.gender;
		return p;
	}
	
	/**
	 * 当前用户的公司名称
	 */
	public String getCurrentCompanyName(){
		return open_companyName;
	}
}
