package com.dornemex.eas.eclite.model.deserializer;

import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 把服务端返回的群组json解析为 {@link ChatGroup}，字段与群组列表接口一致。
 */
public class ModelGroupDeserializer implements JsonDeserializer<ChatGroup> {

    @Override
    public ChatGroup deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        try {
            return parseGroup(new JSONObject(json.toString()));
        } catch (Exception e) {
            throw new JsonParseException(e);
        }
    }

    public static ChatGroup parseGroup(JSONObject obj) throws Exception {
        ChatGroup g = new ChatGroup();
        g.groupId = ApiResponse.optString2(obj, "groupId");
        g.groupType = ApiResponse.optInt2(obj, "groupType");
        g.groupName = ApiResponse.optString2(obj, "groupName");
        g.unreadCount = ApiResponse.optInt2(obj, "unreadCount");
        if (g.unreadCount < 0) {
            g.unreadCount = 0;
        }
        g.headerUrl = obj.optString("headerUrl");
        JSONObject param = obj.optJSONObject("param");
        if (param != null) {
            g.notifyDesc = param.optString("notifyDesc");
            g.notifyType = param.optInt("notifyType");
        }
        if (obj.has("status")) {
            g.status = ApiResponse.optInt2(obj, "status");
        }
        g.lastMsgId = ApiResponse.optString2(obj, "lastMsgId");
        g.lastMsgSendTime = ApiResponse.optString2(obj, "lastMsgSendTime");
        g.tag = ApiResponse.optString2(obj, "tag");
        g.subTag = ApiResponse.optString2(obj, "subTag");
        g.menuStr = ApiResponse.optString2(obj, "menu");
        if (obj.has("fold")) {
            g.fold = ApiResponse.optBoolean2(obj, "fold") ? 1 : 0;
        }
        g.manager = obj.optInt("manager", 0);
        g.publicId = ApiResponse.optString2(obj, "publicId");
        g.photoUrl = ApiResponse.optString2(obj, "photoUrl");
        g.channelId = ApiResponse.optString2(obj, "channelId");
        g.mCallStatus = obj.optInt("mCallStatus", 0);
        g.mCallStartTime = obj.optLong("mCallStartTime", 0);
        g.mCallOrganizer = ApiResponse.optString2(obj, "mCallOrganizer");
        g.micDisable = obj.optInt("micDisable", 0);
        if (obj.has("lastMsg") && !obj.isNull("lastMsg")) {
            g.lastMsg = MessageItem.parse(obj.getJSONObject("lastMsg"));
            g.lastMsgId = g.lastMsg.msgId;
            g.lastMsgSendTime = g.lastMsg.sendTime;
        }
        if (obj.has("participantIds") && !obj.isNull("participantIds")) {
            JSONArray ids = obj.getJSONArray("participantIds");
            for (int j = 0; j < ids.length(); j++) {
                g.paticipantIds.add(ids.getString(j));
            }
        }
        if (obj.has("participant") && !obj.isNull("participant")) {
            JSONArray persons = obj.getJSONArray("participant");
            for (int j = 0; j < persons.length(); j++) {
                Person p = Person.parse(persons.getJSONObject(j));
                g.paticipant.add(p);
                if (p.id != null && !g.paticipantIds.contains(p.id)) {
                    g.paticipantIds.add(p.id);
                }
            }
        }
        return g;
    }
}
