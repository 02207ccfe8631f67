/*
 * Turns a server contact JSON object into a ContactPerson with public fields, splitting its
 * "contact" array into login and other entries and parsing part-time jobs and org job records.
 * getAllContacts combines the two contact lists for callers. parserToPerson builds a Person from
 * these fields, optionally keeping status and eid from an already known Person. Absent keys become
 * "" or 0 through org.json's opt methods; absent arrays leave their list fields null.
 */
package com.dornemex.eas.eclite.model;

import android.text.TextUtils;

import com.dornemex.eas.eclite.model.org.OrgJobInfo;
import com.dornemex.eas.eclite.ui.utils.HashUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactPerson implements Serializable {
    public int isAdmin;
    public String birthday;
    public String phone;
    public String fullPinyinCode;
    public String lastUpdateTime;
    public String eid;
    public String phones;
    public int gender;
    public String firstPinyin;
    public String officePhone2;
    public String officePhone1;
    public String orgInfoId;
    public String emails;
    public String weights;
    public String email;
    public String activeTime;
    public String wbNetworkId;
    public String oId;
    public int orgUserType;
    public String openId;
    public String id;
    public String name;
    public String jobTitle;
    public String department;
    public String fulldepartment;
    public String photoId;
    public String photoUrl;
    public String defaultPhone;
    public String fullPinyin;
    public int status;
    public int extStatus;
    public String orgId;
    public String eName;
    public String wbUserId;

    public List<ContactInfo> mLoginContacts;
    public List<ContactInfo> mOtherContacts;
    public List<ParttimeJob> mParttimeJobs;
    public List<OrgJobInfo> mPersonOrgInfo;

    /**
     * The no-argument form leaves every field at its default apart from the two explicit status
     * zeros.
     */
    public ContactPerson() {
        this.status = 0;
        this.extStatus = 0;
    }

    /**
     * String fields read with optString come out as "" rather than null when a key is missing.
     */
    public ContactPerson(JSONObject obj) {
        this.status = 0;
        this.extStatus = 0;
        this.birthday = obj.optString("birthday");
        this.phone = obj.optString("phone");
        this.fullPinyinCode = obj.optString("fullPinyinCode");
        this.lastUpdateTime = obj.optString("lastUpdateTime");
        this.eid = obj.optString("eid");
        this.phones = obj.optString("phones");
        this.gender = obj.optInt("gender");
        this.firstPinyin = obj.optString("firstPinyin");
        this.officePhone2 = obj.optString("officePhone2");
        this.officePhone1 = obj.optString("officePhone1");
        this.orgInfoId = obj.optString("orgInfoId");
        this.emails = obj.optString("emails");
        this.weights = obj.optString("weights");
        this.email = obj.optString("email");
        this.activeTime = obj.optString("activeTime");
        this.isAdmin = obj.optInt("isAdmin");
        this.wbNetworkId = obj.optString("wbNetworkId");
        this.oId = obj.optString("oId");
        this.orgUserType = obj.optInt("orgUserType");
        this.openId = obj.optString("openId");
        this.id = obj.optString("id");
        this.name = obj.optString("name");
        this.jobTitle = obj.optString("jobTitle");
        this.department = obj.optString("department");
        this.fulldepartment = obj.optString("fulldepartment");
        this.photoId = obj.optString("photoId");
        this.photoUrl = obj.optString("photoUrl");
        this.defaultPhone = obj.optString("defaultPhone");
        this.fullPinyin = obj.optString("fullPinyin");
        this.status = obj.optInt("status");
        this.extStatus = obj.optInt("extStatus");
        this.orgId = obj.optString("orgId");
        this.eName = obj.optString("eName");
        // Both contact lists are created only when "contact" is present, so without it they stay
        // null rather than empty.
        JSONArray jsonArray = obj.optJSONArray("contact");
        if (jsonArray != null) {
            this.mLoginContacts = new ArrayList<>();
            this.mOtherContacts = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.optJSONObject(i);
                if (jsonObj != null) {
                    ContactInfo info = ContactInfo.parse(jsonObj);
                    if (info != null) {
                        // Only type "O" counts as other; any other type, including null, goes to
                        // the login list.
                        if ("O".equals(info.type)) {
                            this.mOtherContacts.add(info);
                        } else {
                            this.mLoginContacts.add(info);
                        }
                    }
                }
            }
        }
        JSONArray parttimejob = obj.optJSONArray("parttimejob");
        if (parttimejob != null) {
            // mParttimeJobs stays null when the key is absent.
            this.mParttimeJobs = ParttimeJob.getParttimejobFromJson(parttimejob);
        }
        JSONArray orgInfo = obj.optJSONArray("orgInfo");
        // An empty or missing "orgInfo" leaves mPersonOrgInfo null, not an empty list.
        if (orgInfo != null && orgInfo.length() > 0) {
            int infoCount = orgInfo.length();
            mPersonOrgInfo = new ArrayList<OrgJobInfo>(infoCount);
            for (int i = 0; i < infoCount; i++) {
                // The try sits inside the loop: an element that getJSONObject rejects is logged
                // and skipped, and the remaining elements still parse.
                try {
                    if (orgInfo.getJSONObject(i) != null) {
                        OrgJobInfo orgJobInfo = OrgJobInfo.parseFromJson(orgInfo.getJSONObject(i));
                        mPersonOrgInfo.add(orgJobInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        this.wbUserId = obj.optString("wbUserId");
    }

    /**
     * Avoids copying where it can. When the other list is null or empty, the login list instance
     * itself is returned. When the login list is null or empty, the other list instance is
     * returned, which may be null. A new list is built only when both have entries: login [a] plus
     * other [b] gives [a, b], while login [] plus other null gives null. Callers that modify the
     * result may therefore be changing this object's own lists.
     */
    public List<ContactInfo> getAllContacts() {
        List<ContactInfo> ret = mLoginContacts;
        if (ret == null || ret.isEmpty()) {
            ret = mOtherContacts;
        } else if (mOtherContacts != null && !mOtherContacts.isEmpty()) {
            ret = new ArrayList<>(ret);
            ret.addAll(mOtherContacts);
        }
        return ret;
    }

    public Person parserToPerson(Person exsit) {
        Person p = new Person();
        p.id = this.id;
        // Name, phone, department and job title are trimmed, and null becomes ""; pinyin and
        // photoUrl are copied unchanged.
        p.name = (this.name != null) ? this.name.trim() : "";
        p.pinyin = this.fullPinyin;
        p.defaultPhone = (defaultPhone != null) ? defaultPhone.trim() : "";
        p.department = (department != null) ? department.trim() : "";
        p.jobTitle = (jobTitle != null) ? jobTitle.trim() : "";
        p.photoUrl = photoUrl;
        p.manager = isAdmin;
        p.gender = gender;
        p.wbUserId = wbUserId;
        // A null photoUrl leaves photoId unset; an empty string is still passed to HashUtil.md.
        if (photoUrl != null) {
            p.photoId = HashUtil.md(photoUrl);
        }
        // extStatus always comes from this contact, even when an existing Person is supplied.
        p.extstatus = extStatus;
        p.status = status;
        // With an existing Person, its status replaces the parsed one and its eid is kept, falling
        // back to this contact's eid only when that eid is null or empty. Without one, p.eid is
        // never assigned here.
        if (exsit != null) {
            p.status = exsit.status;
            p.eid = exsit.eid;
            if (TextUtils.isEmpty(p.eid)) {
                p.eid = this.eid;
            }
        }
        return p;
    }
}
