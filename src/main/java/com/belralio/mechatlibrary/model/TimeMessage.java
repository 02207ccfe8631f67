package com.belralio.mechatlibrary.model;

/**
 * A time divider in the message list, shown between messages far apart in time.
 */
public class TimeMessage extends ChatMessage {
    public static final int DIRECTION_TIME = 2;

    private String time;

    public TimeMessage(String time) {
        super();
        setDirection(DIRECTION_TIME);
        setContent(time);
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
