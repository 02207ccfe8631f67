/*
 * Represents one network a user belongs to, typed as company, team or community. It also keeps a
 * process-wide static cache of network lists keyed by type. Instances come from a JSON string or
 * object through constructJson, or from Gson via a cursor's "json" column or raw text.
 * constructNetworks turns a JSON array into a list of instances. Equality and hashing both use
 * only id.
 */
package com.melvenix.android.domain;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Network extends BaseModel implements Serializable {

    /** 所有 */
    public static final String ALL = "ALL";

    /** 公司 */
    public static final String COMPANY = "COMPANY";

    /** 个人 */
    public static final String TEAM = "TEAM";

    /** 社区 */
    public static final String COMMUNITY = "COMMUNITY";


    /** 当前全局的networks缓存 */
    public static final HashMap<String, List<Network>> CACHE = new HashMap<String, List<Network>>();

    /**
     * The caller's list object itself is stored under ALL, replacing any earlier list, so later
     * changes to that list show through the cache.
     */
    public static void addNetworks(List<Network> networks) {
        CACHE.put(ALL, networks);
    }

    public static List<Network> getNetwroks() {
        return getNetwroks(ALL);
    }

    /**
     * Returns null for any type that was never put into CACHE, which includes every key except ALL
     * unless other code writes to the map.
     */
    public static List<Network> getNetwroks(String type) {
        return CACHE.get(type);
    }

    public String id = "";

    public String name = "";

    public String logo_url = "";

    public String sub_domain_name = "";

    public String url = "";

    public String type = "";

    public String parentId = "";

    public String isALLowInto = "";

    public String inviter = "";

    public String code = "";
    
    /**
     * constructJson never sets this field, so it stays 0 unless the Gson paths or other code
     * assign it.
     */
    public Integer message_count = 0;
    
    public boolean isAdmin = false;

    public Network() {
    }

    /**
     * Reads the "json" column of the current row, so the cursor must already be on a row. Gson
     * maps keys to field names such as logo_url and isAdmin.
     */
    public static Network fromCursor(Cursor cursor) {
        String json = cursor.getString(cursor.getColumnIndex("json"));
        Gson gson = new Gson();
        return gson.fromJson(json, Network.class);
    }

    public static Network fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Network.class);
    }

    public Network(String jsonStr) throws WeiboException {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            throw new WeiboException(e.getMessage() + ":" + jsonStr, e);
        }
        constructJson(jsonObject);
    }

    /**
     * constructJson has no null check, so o must be non-null here.
     */
    public Network(JSONObject o) {
        constructJson(o);
    }

    /**
     * Every string field falls back to "" through optString, and isAdmin falls back to false when
     * its key is absent or not a boolean.
     */
    private void constructJson(JSONObject o) {
        id = o.optString("id");
        name = o.optString("name");
        logo_url = o.optString("logo_url");
        url = o.optString("url");
        sub_domain_name = o.optString("sub_domain_name");
        type = o.optString("type");
        parentId  = o.optString("parentId");
        isALLowInto = o.optString("isALLowInto");
        inviter = o.optString("inviter");
        code = o.optString("code");
        isAdmin = o.optBoolean("isAdmin", false);
    }

    /**
     * 解析网络列表
     */
    public static List<Network> constructNetworks(String str) throws WeiboException {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(str);
        } catch (JSONException e) {
            throw new WeiboException(e.getMessage() + ":" + str, e);
        }
        return constructNetworks(jsonArray);
    }

    /**
     * The list is pre-sized to the array length and keeps the array's order. Each element must be
     * a JSON object, because optJSONObject returns null otherwise and constructJson would then
     * dereference it.
     */
    public static List<Network> constructNetworks(JSONArray json)
            throws WeiboException {
        int size = json.length();
        List<Network> networks = new ArrayList<Network>(size);
        for (int i = 0; i < size; i++) {
            Network network = new Network(json.optJSONObject(i));
            networks.add(network);
        }
        return networks;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSub_domain_name() {
        return sub_domain_name;
    }

    public void setSub_domain_name(String sub_domain_name) {
        this.sub_domain_name = sub_domain_name;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (this == o)
            return true;
        else {
            // Objects.equals lets two networks with null ids compare equal instead of throwing.
            if (o instanceof Network && java.util.Objects.equals(((Network) o).id, this.id))
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, which also looks only at id. Because id defaults to "" and optString
        // never yields null, parsed instances hash without failing.
        return this.id.hashCode();
    }

    @Override
    public String toString() {
    	return "";
    }

    /**
     * True only when type is exactly "TEAM"; the comparison is case-sensitive.
     */
    public boolean ifNeedShowTipsTop() {
        return Network.TEAM.equals(type);
    }
}
