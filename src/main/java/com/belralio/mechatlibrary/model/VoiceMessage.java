/*
 * Voice message with a placeholder text content, a network URL, a local path and a duration.
 */
package com.belralio.mechatlibrary.model;

public class VoiceMessage extends ChatMessage {
    private String voiceUrl;
    private String localPath;
    /**
     * Starts at -1 and keeps that value until setDuration is called, so 0 is never the initial
     * value.
     */
    private int duration = -1;

    // constructor
    public VoiceMessage() {
        super();
        setType(ChatMessage.TYPE_VOICE);
        setContent("[语音]");
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public int getDuration() {
        return duration;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
