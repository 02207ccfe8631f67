/*
 * Base chat message that holds direction, type, sender name, id, text content, delivery status and
 * creation time. The subclasses fix type and content in their constructors and add their own
 * fields.
 */
package com.belralio.mechatlibrary.model;

public class ChatMessage {
    /**
     * Direction and type both default to 0, which equal DIRECTION_IN and TYPE_TEXT, so a message
     * built without setters counts as incoming text.
     */
    private int direction;
    private int type;
    private String fromName;
    private String id;
    private String content;
    /**
     * Every new message starts as sending until setStatus moves it, normally to STATUS_ARRIVED or
     * STATUS_FAILURE.
     */
    private String status = STATUS_SENDING;
    /**
     * The current epoch milliseconds as a decimal string, taken when the object is built;
     * setCreateTime replaces it, for instance with a stored value.
     */
    private String createTime = "" + System.currentTimeMillis();

    public static final String TAG = "MCMessage";
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VOICE = 2;
    public static final int DIRECTION_IN = 0;
    public static final int DIRECTION_OUT = 1;

    public static final String STATUS_SENDING = "sending";
    public static final String STATUS_ARRIVED = "arrived";
    public static final String STATUS_FAILURE = "failure";

    public String getCreateTime() {
        return createTime;
    }

    public String getFromName() {
        return fromName;
    }

    public String getContent() {
        return content;
    }

    public int getDirection() {
        return direction;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }
}
