// Stands in for the Xiaomi push SDK's pushed message.
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    public static final int MESSAGE_TYPE_PASS_THROUGH = 0;
    public static final int MESSAGE_TYPE_REG = 1;
    public static final int MESSAGE_TYPE_NOTIFICATION = 2;

    private String messageId;
    private int messageType;
    private String content;
    private String title;
    private String description;
    private boolean notified;
    private Map<String, String> extra = new HashMap<String, String>();

    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    public int getMessageType() { return messageType; }
    public void setMessageType(int messageType) { this.messageType = messageType; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public boolean isNotified() { return notified; }
    public void setNotified(boolean notified) { this.notified = notified; }
    public Map<String, String> getExtra() { return extra; }
    public void setExtra(Map<String, String> extra) { this.extra = extra; }

    @Override
    public String toString() {
        return "messageId={" + messageId + "},messageType={" + messageType + "},content={" + content
                + "},title={" + title + "},isNotified={" + notified + "}";
    }
}
