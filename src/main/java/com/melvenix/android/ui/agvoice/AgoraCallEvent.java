/*
 * Carries one call-related notification: a type code from the TYPE_ constants, plus whichever of
 * channel id, account, uid, result code or member arrays that type fills in. Each constructor sets
 * only its own fields and leaves the rest at null or 0. leaveChannelEvent and joinChannelEvent
 * overwrite type, channel and code on an existing instance and return it, so an event can be
 * created and filled in one chained expression.
 */
package com.melvenix.android.ui.agvoice;

public class AgoraCallEvent {
    public static final int TYPE_LEAVE = -1;
    public static final int TYPE_JOIN = 0;
    public static final int TYPE_ACCOUNT_INFO = 1;
    public static final int TYPE_MEMBERS = 2;
    public static final int TYPE_UID = 3;
    public static final int TYPE_INVITE = 4;
    private String account;
    private String channelId;
    private String[] memberAccounts;
    private int[] memberUids;
    private int code;
    private int type;
    private int uid;

    public AgoraCallEvent() {
    }

    public AgoraCallEvent(int type) {
        this.type = type;
    }

    public AgoraCallEvent(int type, String account, int uid) {
        this.type = type;
        this.account = account;
        this.uid = uid;
    }

    public AgoraCallEvent(int type, String channelId) {
        this.type = type;
        this.channelId = channelId;
    }

    /**
     * Always marks the event as TYPE_MEMBERS. Both arrays are stored as passed, not copied, so
     * later changes by the caller show through the getters.
     */
    public AgoraCallEvent(String[] memberAccounts, int[] memberUids) {
        this.type = TYPE_MEMBERS;
        this.memberAccounts = memberAccounts;
        this.memberUids = memberUids;
    }

    /**
     * Changes this instance rather than making a new one. For example, new
     * AgoraCallEvent().leaveChannelEvent(id, 5) yields type -1 with that channel and code 5.
     * Fields set earlier, such as account or uid, keep their values.
     */
    public AgoraCallEvent leaveChannelEvent(String channelId, int code) {
        this.type = TYPE_LEAVE;
        this.channelId = channelId;
        this.code = code;
        return this;
    }

    public AgoraCallEvent joinChannelEvent(String channelId, int code) {
        this.type = TYPE_JOIN;
        this.channelId = channelId;
        this.code = code;
        return this;
    }

    public String[] getMemberAccounts() {
        return memberAccounts;
    }

    public int[] getMemberUids() {
        return memberUids;
    }

    public int getCode() {
        return code;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getAccount() {
        return account;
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setMemberAccounts(String[] memberAccounts) {
        this.memberAccounts = memberAccounts;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMemberUids(int[] memberUids) {
        this.memberUids = memberUids;
    }
}
