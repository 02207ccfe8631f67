/*
 * GroupInfo describes one circle or network entry as it is listed by the server. getGroupInfoList
 * parses a JSON array string into a list, with one entry for each array element. The JSON
 * constructor maps snake_case and odd keys onto the fields, such as "url" onto imageUrl and
 * "isALLowInto" onto a boolean. checkIfCanJoin and the two boolean getters let callers decide what
 * to offer for each entry.
 */
package com.melvenix.android.domain;

import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupInfo implements Serializable {
    private static final long serialVersionUID = 4097650635691758942L;

    private String id;
    private String name;
    private String imageUrl;
    /**
     * Read from the "sub_domain_name" key.
     */
    private String subDomainName;// 区域名
    /**
     * Compared against the exact string "TEAM" in checkIfCanJoin.
     */
    private String subType;// 圈类型
    private String logoUrl;
    private String type;
    private String inviter;
    private boolean isAllowInto;
    private String code;

    /**
     * Null input returns null rather than an empty list, and text that is not a JSON array raises
     * a WeiboException carrying that text. An element that is not an object still adds an entry,
     * with every field unset.
     */
    public static ArrayList<GroupInfo> getGroupInfoList(String jsObject) throws WeiboException {
        if (jsObject == null) {
            return null;
        }
        JSONArray json = null;
        ArrayList<GroupInfo> structruedGroupInfos = null;
        try {
            json = new JSONArray(jsObject);
            int pageLen = json.length();
            structruedGroupInfos = new ArrayList<GroupInfo>();
            for (int ix = 0; ix < pageLen; ix++) {
                // The constructor always returns an object, so every array element produces one
                // list entry.
                GroupInfo one = new GroupInfo(json.optJSONObject(ix));
                if (one != null) {
                    structruedGroupInfos.add(one);
                }
            }
            return structruedGroupInfos;
        } catch (JSONException e) {
            throw new WeiboException(e.getMessage() + ":" + jsObject, e);
        }
    }

    public GroupInfo() {
    }

    /**
     * A null object leaves all strings null and isAllowInto false.
     */
    public GroupInfo(JSONObject json) {
        if (json != null) {
            this.id = json.optString("id");
            this.name = json.optString("name");
            this.imageUrl = json.optString("url");
            this.subDomainName = json.optString("sub_domain_name");
            this.subType = json.optString("subType");
            this.logoUrl = json.optString("logo_url");
            this.type = json.optString("type");
            this.inviter = json.optString("inviter");
            // Only the number 1 means true; 0, any other number, or a missing key gives false. For
            // example, "isALLowInto": 1 yields true.
            this.isAllowInto = json.optInt("isALLowInto") == 1 ? true : false;
            this.code = json.optString("code");
        }
    }

    /**
     * The comparison is exact and case-sensitive: "TEAM" returns true, but "team", null, or any
     * other value returns false.
     */
    public boolean checkIfCanJoin() {
        if ("TEAM".equals(subType)) {
            return true;
        } else {
            return false;
        }
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInviter() {
        return inviter;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getSubDomainName() {
        return subDomainName;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the same flag as isAllowInto.
     */
    public boolean ifHasAddedInto() {
        return isAllowInto;
    }

    public boolean isAllowInto() {
        return isAllowInto;
    }

    public void setAllowInto(boolean isAllowInto) {
        this.isAllowInto = isAllowInto;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubDomainName(String subDomainName) {
        this.subDomainName = subDomainName;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setType(String type) {
        this.type = type;

    }

}
