/*
 * Represents a phone contact or a server-recommended person who can be invited, with a number, a
 * selection flag and invite progress. Contacts are built from server JSON via listPhonePeoples, or
 * from NetworkUser objects via getHottestPeoples and initFromServerUser. Whenever number is set,
 * numberFixed is refreshed through getFixedNumber, and the static helpers compare, join and export
 * contacts by that normalised number. inviteStauts together with unstatus decides, in
 * isNeedAddExtF and isNotNeedInvite, whether a contact can still be invited.
 */
package com.melvenix.android.domain;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录里面的人/推荐加入的人
 */
public class InvitableContact implements Serializable {

    private String name = "";
    /** 设置联系人id */
    private String id = "";
    private String number = "";
    private String sort_key = "";
    private boolean isChecked = false;

    public boolean isInvited = false;
    public boolean isKdUser = false;

    /**
     * Holds one of the INVITE_STATUS_* values below and starts at INVITE_STATUS_NORMAL.
     */
    public int inviteStauts = 0;
    public static final int INVITE_STATUS_NORMAL = 0;// 未发送
    public static final int INVITE_STATUS_SENDING = 1;
    public static final int INVITE_STATUS_SENT = 2;// 发送成功
    public static final int INVITE_STATUS_FAILED = 3;// 发送失败

    public int uploadFlag = 0;
    // ----扩展信息
    /** 设置用户加入状态 */
    public String unstatus = null;
    /** 设置用户头像URL */
    public String photourl = null;
    /** 设置用户ID，也可以用于和公众号关联使用 */
    public String userId = null;

    public static final String RTYPE_LOCAL = "LOCAL";
    public static final String RTYPE_HOTTEST = "HOTTEST";

    public String activedStatus;
    /**
     * Normalised copy of number, kept in step by setNumber and the JSON constructor. The no-arg
     * constructor leaves it null until setNumber runs.
     */
    private String numberFixed;

    /** 认证数量，命中率 */
    public int hitcount;
    /** 认证理由 */
    public String rreason;

    public InvitableContact() {

    }

    /**
     * Marks the contact as already invited and takes its number and activation state from the
     * "mobile" and "status" keys. name and id keep their empty defaults.
     */
    public InvitableContact(JSONObject user) {
        isInvited = true;
        number = user.optString("mobile");
        numberFixed = getFixedNumber(number);
        activedStatus = user.optString("status");
    }

    /**
     * 获取手机联系人
     */
    public static List<InvitableContact> listPhonePeoples(JSONArray users) {
        int uCount = users.length();
        List<InvitableContact> ncs = new ArrayList<InvitableContact>(uCount);
        for (int i = 0; i < uCount; i++) {
            InvitableContact nc = new InvitableContact(users.optJSONObject(i));
            ncs.add(nc);
        }
        return ncs;
    }

    /**
     * 获取推荐加入的人
     */
    public static List<InvitableContact> getHottestPeoples(List<NetworkUser> users) {
        // Returns null, not an empty list, for null or empty input. The size check runs after each
        // add, so at most 11 contacts are kept: the loop stops once the 11th is added.
        if (users != null && !users.isEmpty()) {
            List<InvitableContact> ncs = new ArrayList<InvitableContact>();
            for (NetworkUser user : users) {
                InvitableContact nc = new InvitableContact();
                nc.initFromServerUser(user);
                ncs.add(nc);
                if (ncs.size() > 10) {
                    break;
                }
            }
            return ncs;
        } else {
            return null;
        }

    }

    /**
     * Uses only the first user's name; returns null for a null or empty list.
     */
    public static String getRecommendsNames(List<NetworkUser> users) {
        if (users != null && !users.isEmpty()) {
            NetworkUser user = users.get(0);
            return user.name;
        } else {
            return null;
        }

    }

    public void initFromServerUser(NetworkUser user) {
        if (user != null) {
            unstatus = user.unstatus;
            photourl = user.photoUrl;
            userId = user.userId;

            hitcount = user.hitcount;
            rreason = user.rreason;

            // Server values fill name and number only while these are still empty, so values
            // already set locally win. The extension fields above are overwritten whenever user is
            // non-null.
            if (TextUtils.isEmpty(name)) {
                name = user.name;
            }
            if (TextUtils.isEmpty(number)) {
                setNumber(user.phone);
            }
        }
    }

    public String getId() {
        return id;
    }

    /**
     * Joins id and the raw number: id "7" with number "138 0000" gives "7_138 0000". The same
     * person with two numbers therefore gets two keys.
     */
    public String getMapKey() {
        return id + "_" + number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getNumberFixed() {
        return numberFixed;
    }

    public String getSort_key() {
        return sort_key;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * True while no invite has been sent (NORMAL) or the last one failed (FAILED).
     */
    public boolean isNeedAddExtF() {
        if (inviteStauts == INVITE_STATUS_FAILED || inviteStauts == INVITE_STATUS_NORMAL) {
            return true;
        }
        return false;
    }

    /**
     * @return true:不用添加外部好友，也不能再进行邀请；false：可以进行邀请
     */
    public boolean isNotNeedInvite() {
        if (inviteStauts == INVITE_STATUS_SENDING || inviteStauts == INVITE_STATUS_SENT
                || "JOINED".equals(unstatus) || "APPLYED".equals(unstatus)) {
            return true;
        }
        return false;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
        numberFixed = getFixedNumber(number);
    }

    /**
     * Strips spaces, hyphens and every "+86", so "+86 138-0000-0000" becomes "13800000000".
     * replace removes "+86" wherever it occurs, not only at the start.
     */
    public static String getFixedNumber(String number) {
        if (number == null) {
            return null;
        }
        number = number.replaceAll(" ", "");
        number = number.replaceAll("-", "");
        number = number.replace("+86", "");
        return number;
    }

    public void setSort_key(String sort_key) {
        this.sort_key = sort_key;
    }

    /**
     * Plain string equality; a null on either side, including two nulls, counts as different.
     */
    public static boolean ifSameNumber(String num1, String num2) {
        if (num1 != null && num2 != null) {
            return num1.equals(num2);

        } else {
            return false;
        }
    }

    /**
     * Accepts only strings of exactly 11 characters that start with "1"; the other characters are
     * not checked.
     */
    public static boolean isNotMobileNo(String mobile) {
        if (mobile == null || mobile.length() != 11 || !mobile.startsWith("1")) {
            return true;
        }
        return false;
    }

    public static String getAllInvitedMobiles(List<InvitableContact> contacts) {
        if (contacts == null || contacts.size() == 0) {
            return null;
        }

        // Appends each non-null fixed number followed by a comma, skipping null contacts, then
        // drops the final comma: "138" and "139" give "138,139". Returns null when nothing was
        // appended.
        StringBuffer phones = new StringBuffer();
        String phone = "";
        for (InvitableContact contact : contacts) {
            if (contact != null) {
                phone = contact.getNumberFixed();
                if (phone != null) {
                    phones.append(phone);
                    phones.append(",");
                }
            }
        }

        String ph = null;
        if (phones.length() > 0) {
            ph = phones.substring(0, phones.length() - 1);
        }
        return ph;
    }

    /**
     * Wraps one contact as an array holding a single {phone, name} object; the array is empty when
     * the fixed number is null.
     */
    public static JSONArray getInvitedMobilesArray(InvitableContact contact) {
        if (contact == null) {
            return null;
        }

        JSONArray result = new JSONArray();
        if (contact != null) {
            String ph = contact.getNumberFixed();
            String nm = contact.getName();
            if (ph != null) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("phone", ph);
                    obj.put("name", nm);
                    result.put(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return result;
    }

    /**
     * Both the fixed number and the name must match exactly. A null contact, or a null number or
     * name on the new contact, gives false.
     */
    public static boolean isSamePeople(InvitableContact contactNew, InvitableContact contactOld) {
        boolean result = false;

        if (contactNew != null && contactOld != null) {
            String mobile = contactNew.getNumberFixed();
            String name = contactNew.getName();
            String mobile_ = contactOld.getNumberFixed();
            String name_ = contactOld.getName();
            if (mobile != null && mobile.equals(mobile_) && name != null && name.equals(name_)) {
                result = true;
            }
        }
        return result;
    }

}
