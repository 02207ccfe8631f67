/*
 * Holds one member or manager of a work circle, read field by field from JSON. getUsers builds a
 * list of them from an array, keeping only entries that carry a user id.
 */
package com.melvenix.android.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ClassName: NetworkUser
 * Description: 工作圈人员，管理员
 */
public class NetworkUser implements Serializable {

    private static final long serialVersionUID = -2318854295203330369L;

    public String name;

    public String photoUrl;

    public String userId;

    public String phone;

    public String unstatus;

    public int hitcount;

    public String rreason;

    public NetworkUser() {
    }

    /**
     * A null json leaves every string field null and hitcount 0.
     */
    public NetworkUser(JSONObject json) {
        if (json != null) {
            name = json.optString("name");
            photoUrl = json.optString("photourl");
            userId = json.optString("userid");
            phone = json.optString("phone");
            unstatus = json.optString("unstatus");
            hitcount = json.optInt("hitcount");
            rreason = json.optString("rreason");
        }
    }

    /**
     * Returns null for a null or empty array. A non-object element yields a user with a null
     * userId and an object without userid yields an empty one; both are dropped, so each kept
     * entry has a non-empty id.
     */
    public static List<NetworkUser> getUsers(JSONArray json_arr) {
        List<NetworkUser> companyCons = null;
        if (json_arr != null && json_arr.length() > 0) {
            companyCons = new ArrayList<NetworkUser>();
            for (int i = 0; i < json_arr.length(); i++) {
                NetworkUser con = new NetworkUser(json_arr.optJSONObject(i));
                if (con != null && con.userId != null && con.userId.length() > 0) {
                    companyCons.add(con);
                }
            }
        }

        return companyCons;
    }
}
