/*
 * Message payload carried as JSON. fromJson reads only @Expose fields, under wire names such as
 * createby and createtime, and falls back to an empty message when parsing throws. Each instance
 * gets a random UUID id at creation; the id is never read from JSON and can be replaced with
 * setId. toJson uses a plain Gson without the Expose filter, so its output also contains id.
 */
package com.melvenix.android.ui.agvoice;

import java.util.UUID;

public class VoiceMessage {

    /**
     * A parse exception, such as on malformed JSON, yields a new message with default fields and a
     * fresh id instead of throwing. Gson returns null for null input, so callers can still receive
     * null.
     */
    public static VoiceMessage fromJson(String jsonString) {
        VoiceMessage message;
        try {
            message = new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(jsonString, VoiceMessage.class);
        } catch (Exception e) {
            message = new VoiceMessage();
        }

        return message;
    }

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("createby")
    private String createBy;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("accessCode")
    private String accessCode;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("serverHost")
    private String serverHost;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("content")
    private String content;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("createtime")
    private long createTime;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("type")
    private int type;

    /**
     * Not exposed, so fromJson never sets it; every instance, parsed or new, starts with its own
     * random UUID.
     */
    private String id = UUID.randomUUID().toString();

    public String getCreateBy() {
        return createBy;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public String getServerHost() {
        return serverHost;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 转换成json数据
     */
    public String toJson() {
        // Plain Gson ignores the Expose filter, so the output includes id alongside the annotated
        // fields under their serialized names, and passing it back through fromJson drops that id.
        return new com.google.gson.Gson().toJson(this);
    }

}
