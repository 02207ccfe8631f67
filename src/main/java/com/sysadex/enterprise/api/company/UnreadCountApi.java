/*
 * Requests unread-message counts by posting a JSON body that holds three fixed timestamp fields
 * and a userId array with one fixed id.
 */
package com.sysadex.enterprise.api.company;

import com.sysadex.enterprise.common.util.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 未读消息相关
 */
public class UnreadCountApi {
    /**
     * 获取未读消息数量
     */
    public static void getUnreadCount(final HttpUtils.SuccessListener listener,
                                      final HttpUtils.ErrorListener errorListener) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("msgLastReadUpdateTime", "2015-09-16 10:44:50");
            dataObj.put("updateTime", "2015-09-16 10:57:03");
            dataObj.put("pubAcctUpdateTime", "2015-09-16 10:30:29");

            JSONArray userIdArray = new JSONArray();
            userIdArray.put("55cc32a5da0a30b61a8fa671");
            dataObj.put("userId", userIdArray);
            // The address is absolute rather than built from ApiUrls.getBaseUrl, so changing the
            // base URL has no effect on where this request goes.
            String url = "https://do.chatservice.example/xuntong/ecLite/convers/unreadCount.action";
            HttpUtils.postJson(url, dataObj, listener, errorListener);
        } catch (Exception e) {
        }
    }
}
