/*
 * Builds an invitation body for the open sendinvite path, forced to JSON by isJsonMode, adding
 * each part only when it is set. The parts are a phones map as a Gson JSON string, the non-empty
 * user ids joined by commas, a group id with a fixed invite type, and message content.
 */
package com.dornemex.eas.eclite.openaccess;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dornemex.eas.eclite.support.net.AppKeyRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SendInviteRequest extends AppKeyRequest {
    public Map<String, String> params;
    public List<String> userIds;
    public String groupId;
    public String content;

    @Override
    public JSONObject getJsonBody() throws Exception {
        JSONObject o = new JSONObject();
        if (params != null && !params.isEmpty()) {
            try {
                // If serializing the map fails, the exception is caught and "phones" is left out
                // while the remaining fields are still added.
                o.put("phones", new Gson().toJson(params, new HashMap<String, String>().getClass()));
            } catch (Exception e) {

            }
        }

        if (userIds != null) {
            StringBuilder sb = new StringBuilder();
            for (String id : userIds) {
                // Empty or null ids are skipped: ["a", "", "b"] builds "a,b,".
                if (!TextUtils.isEmpty(id)) {
                    sb.append(id).append(",");
                }
            }
            // Drops the trailing comma, so "a,b," becomes "a,b". If every id was empty, extids is
            // left out entirely.
            if (sb.length() > 0) {
                o.put("extids", sb.substring(0, sb.length() - 1));
            }
        }
        // 是否是群组内邀请
        if (!com.dornemex.eas.eclite.ui.utils.StrUtils.isEmptyOrNullString(groupId)) {
            // Setting a group id also fixes invitetype to LOGIN; without a group id neither key is
            // sent.
            o.put("groupid", groupId);
            o.put("invitetype", "LOGIN");
        }

        if (!TextUtils.isEmpty(content)) {
            o.put("content", content);
        }
        return o;
    }

    @Override
    public void init() {
        configure(TYPE_OPEN, "openaccess/extcontact/sendinvite");
    }

    @Override
    public boolean isJsonMode() {
        return true;
    }

}
