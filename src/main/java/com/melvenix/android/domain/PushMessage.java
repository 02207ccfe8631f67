/*
 * Turns a push payload string into a notification object. Two payload shapes are recognised, and
 * any other payload is kept as raw text.
 */
package com.melvenix.android.domain;

import android.support.annotation.NonNull;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知实体
 */
public class PushMessage implements Serializable {

    public static final int MULTITALKMODE = 3;

    private static final long serialVersionUID = -1910538696085376894L;

    /**
     * Public entry point. The protected overload fills an instance passed in, so a subclass can
     * reuse the parsing.
     */
    public static PushMessage parseMessage(String payloadString) throws JSONException {
        PushMessage message = new PushMessage();
        parseMessage(message, payloadString);
        return message;
    }

    /**
     * A payload with "content" is tagged type "-1", the value isXTMessage checks. An "aps" payload
     * takes its text from aps.alert and its ids from the userinfo keys t, i and n; if any of these
     * is missing, JSONException is thrown. Invalid JSON also throws. date, id, unread, groupName
     * and eid are never set here.
     */
    protected static void parseMessage(@NonNull PushMessage message, String payloadString) throws JSONException {
        JSONObject jsonObject = new JSONObject(payloadString);

        if (jsonObject.has("content")) {
            message.content = jsonObject.getString("content");
            message.type = "-1";
            message.groupId = jsonObject.optString("groupId");
            message.bizId = jsonObject.optString("msgId");
            message.mode = jsonObject.optInt("mode");
        } else if (jsonObject.has("aps")) {
            message.content = jsonObject.getJSONObject("aps").getString("alert");
            JSONObject userInfo = jsonObject.getJSONObject("userinfo");
            message.type = userInfo.getString("t");
            message.bizId = userInfo.getString("i");
            message.networkId = userInfo.getString("n");
        } else {  // 未识别来源
            message.content = payloadString;
        }
    }

    public String content;
    /**
     * type: 1->工作圈的工作动态，有任务；2->工作圈的代办提醒；3->工作圈的单聊；4->工作圈的圈子（聊）
     * 代办的type同任务动态的type
     */
    public String type;
    public String bizId; // 任务/工作圈/群组ID
    public String networkId;
    public String date;
    public String id;
    public int unread;
    public String groupName;
    public String groupId;
    public String eid;
    public int mode;

    public boolean isXTMessage() {
        return "-1".equals(type);
    }

    /**
     * True only when mode equals MULTITALKMODE (3); a payload without "mode" gives 0.
     */
    public boolean isMultiTalkMode() {
        return mode == MULTITALKMODE;
    }

}
