package com.melvenix.android.domain;

import com.melvenix.android.exception.WeiboException;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * /attendance/list_sign.json 的结果：{"time": 毫秒, "signs": [...]}。
 */
public class SignListResponse extends SignConfig {

    private static final long serialVersionUID = 4386934913786407166L;

    /**
     * 无法解析的记录被跳过；没有时间时取本机当前时间。
     */
    public SignListResponse(JSONObject json) {
        long serverTime = json.optLong("time");
        time = serverTime > 0 ? new Date(serverTime) : new Date();
        JSONArray array = json.optJSONArray("signs");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                try {
                    signs.add(new SignRecord(obj));
                } catch (WeiboException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
