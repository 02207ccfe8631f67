/*
 * Process-wide holder for the current user's name, avatar, token, session id and usid. It is
 * reached through the static getInstance and can be replaced with setInstance.
 */
package com.belralio.mechatlibrary.model;

public class UserSession {
    /**
     * Shared static reference, so one caller's setInstance changes what every later getInstance
     * returns.
     */
    private static UserSession instance;

    public static void setInstance(UserSession usMessage) {
        instance = usMessage;
    }

    /**
     * Creates an empty session with all fields null on the first call, or after setInstance(null),
     * so the result is never null.
     */
    public static UserSession getInstance() {
        if( instance == null ) {
            instance = new UserSession();
        }
        return instance;
    }

    private String userName;
    private String userAvatar;
    private String userToken;
    private String sessionId;
    private String usid;

    public String getSessionId() {
        return sessionId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUsid() {
        return usid;
    }

    public void setUsid(String usid) {
        this.usid = usid;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
