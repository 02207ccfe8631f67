/*
 * Carries a connection status change: a type from the TYPE_ constants, an fd value and an extra
 * code. Each constructor sets one more of these fields than the one before, and leaves the others
 * at 0.
 */
package com.melvenix.android.ui.agvoice;

public class AgoraStatusEvent {
    public static final int TYPE_OK = 0;
    public static final int TYPE_WARNING = 1;
    public static final int TYPE_ERROR = -1;
    public static final int TYPE_KICKED = 2;
    public static final int TYPE_RECONNECT = 3;
    private int fd;
    private int type;
    private int code;

    /**
     * fd and code default to 0 when not given, so a reader cannot tell an omitted value from a
     * real 0.
     */
    public AgoraStatusEvent(int type) {
        this.type = type;
    }
    public AgoraStatusEvent(int type, int fd) {
        this.fd = fd;
        this.type = type;
    }
    public AgoraStatusEvent(int type, int fd, int code) {
        this.type = type;
        this.fd = fd;
        this.code = code;
    }
    public int getCode() {
        return code;
    }
    public int getFd() {
        return fd;
    }
    public int getType() {
        return type;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public void setFd(int fd) {
        this.fd = fd;
    }
    public void setType(int type) {
        this.type = type;
    }
}
