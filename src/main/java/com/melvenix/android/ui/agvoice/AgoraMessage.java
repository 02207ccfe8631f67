/*
 * Wraps one signalling event for the call screen. It holds a type code, the raw JSON text and the
 * VoiceMessage parsed from it, plus the message id, channel, sender account, uid and result code
 * that the chosen constructor supplies. The is... predicates classify incoming command messages,
 * meaning type 0 with content equal to one of the string constants. Each predicate also compares
 * the sender with CurrentUser's getIdByCallOrganizer result for that sender and returns true only
 * when the two differ.
 */
package com.melvenix.android.ui.agvoice;

import android.support.annotation.NonNull;

import com.dornemex.eas.eclite.model.CurrentUser;

public class AgoraMessage {
    public static final int TYPE_RESULT = 0;
    public static final int TYPE_MSG_ID = 1;
    public static final int TYPE_CHANNEL = 2;
    public static final int TYPE_QUIT = 3;
    public static final String QUIT = "quit";
    public static final String DISABLE_MIC = "disablemic";
    public static final String FILE_SHARE = "fileShare";
    public static final String FILE_SHARE_FINISHED = "fileShareFinished";

    private String account;
    private String msg;
    private String msgId;
    private String channelId;
    private VoiceMessage message;
    private int type;
    private int uid;
    private int code;

    /**
     * Parses at construction and keeps the raw text in msg alongside the parsed message.
     */
    public AgoraMessage(int type, String msgJson) {
        this.type = type;
        this.msg = msgJson;
        this.message = VoiceMessage.fromJson(msgJson);
    }

    /**
     * Only the message id is set. message stays null, so every is... check returns false for this
     * object.
     */
    public AgoraMessage(String msgId) {
        type = TYPE_MSG_ID;
        this.msgId = msgId;
    }

    public AgoraMessage(String msgId, int result) {
        type = TYPE_RESULT;
        this.msgId = msgId;
        this.code = result;
    }

    public AgoraMessage(String channelId, String account, int uid, String msg) {
        type = TYPE_CHANNEL;
        this.channelId = channelId;
        this.account = account;
        this.uid = uid;
        this.msg = msg;
        this.message = VoiceMessage.fromJson(msg);
    }

    /**
     * msgId is copied from the message so id-based matching works; a null message leaves msgId
     * null.
     */
    public AgoraMessage(int type, VoiceMessage message) {
        this.type = type;
        this.message = message;
        if (message != null) {
            this.msgId = message.getId();
        }
    }

    /**
     * Builds a quit command for phone without receiving anything. It has type 0 and content quit,
     * so isQuitFromOther can match it, and it is tagged TYPE_QUIT. The create time is a fixed
     * value rather than the clock.
     */
    public static AgoraMessage createQuitMessage(@NonNull String phone) {
        //build a fake message json
        String json = "{\"type\": \"0\",\"content\": \"" + QUIT
                + "\", \"createtime\": \"12345678\",\"createby\": \"" + phone + "\"}";
        return new AgoraMessage(TYPE_QUIT, json);
    }

    public int getCode() {
        return code;
    }

    public String getMsgId() {
        return msgId;
    }

    public VoiceMessage getMessage() {
        return message;
    }

    public boolean isFileShareFromOthers() {
        // All of these must hold: a parsed message exists, its type is 0, its content is
        // fileShare, and the sender differs from the getIdByCallOrganizer result for that sender.
        if (message != null && message.getType() == 0 && FILE_SHARE.equals(message.getContent())) {
            if (!CurrentUser.get().getIdByCallOrganizer(message.getCreateBy()).equals(message.getCreateBy())) {
                return true;
            }
        }
        return false;
    }

    public boolean isFileShareFinishedFromOthers() {
        if (message != null && message.getType() == 0 && FILE_SHARE_FINISHED.equals(message.getContent())) {
            if (!CurrentUser.get().getIdByCallOrganizer(message.getCreateBy()).equals(message.getCreateBy())) {
                return true;
            }
        }
        return false;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setMessage(VoiceMessage msg) {
        this.message = msg;
    }

    public String getAccount() {
        return account;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setCode(int result) {
        this.code = result;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public boolean isQuitFromOther(@NonNull String phone) {
        // Adds a check that the sender equals phone, so a quit from anyone else returns false.
        if (message != null && message.getType() == 0 && AgoraMessage.QUIT.equals(message.getContent())
                && phone.equals(message.getCreateBy())) {
            if (!CurrentUser.get().getIdByCallOrganizer(message.getCreateBy()).equals(message.getCreateBy())) {
                return true;
            }
        }
        return false;
    }

    public boolean isDisableMicFromOther(@NonNull String phone) {
        // Same pattern as isQuitFromOther, but matches the disablemic command.
        if (message != null && message.getType() == 0 && AgoraMessage.DISABLE_MIC.equals(message.getContent())
                && phone.equals(message.getCreateBy())) {
            if (!CurrentUser.get().getIdByCallOrganizer(message.getCreateBy()).equals(message.getCreateBy())) {
                return true;
            }
        }
        return false;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setType(int type) {
        this.type = type;
    }
}
