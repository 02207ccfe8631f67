/*
 * Event whose constructor sets the type string "redirect". It holds a usid and session, the
 * redirect usid, name and avatar URL, and further session and recipient display fields. Each field
 * is a plain holder that is filled only through its setter and nothing here derives one from
 * another.
 */
package com.belralio.mechatlibrary.model;

public class RedirectMessage extends Event {
    private String usid;
    private String sessionId;
    private String sessionName;
    /**
     * These three redirect fields are independent of usid and sessionId: setting one never updates
     * the others.
     */
    private String redirectUsid;
    private String redirectUsname;
    private String redirectAvatarUrl;

    public RedirectMessage() {
        super();
        setType("redirect");
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public String getRedirectUsid() {
        return redirectUsid;
    }

    public String getRedirectUsname() {
        return redirectUsname;
    }

    public String getRedirectAvatarUrl() {
        return redirectAvatarUrl;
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

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public void setRedirectUsid(String redirectUsid) {
        this.redirectUsid = redirectUsid;
    }

    public void setRedirectUsname(String redirectUsname) {
        this.redirectUsname = redirectUsname;
    }

    public void setRedirectAvatarUrl(String redirectAvatarUrl) {
        this.redirectAvatarUrl = redirectAvatarUrl;
    }

    /**
     * These four fields are declared after the methods but behave like the ones above, staying
     * null until their setters are called.
     */
    private String redirectSessionAvatar;
    private String redirectSessionName;
    private String toAvatarUrl;
    private String toName;

    public String getRedirectSessionAvatar() {
        return redirectSessionAvatar;
    }

    public void setRedirectSessionAvatar(String redirectSessionAvatar) {
        this.redirectSessionAvatar = redirectSessionAvatar;
    }

    public String getRedirectSessionName() {
        return redirectSessionName;
    }

    public void setRedirectSessionName(String redirectSessionName) {
        this.redirectSessionName = redirectSessionName;
    }

    public String getToAvatarUrl() {
        return toAvatarUrl;
    }

    public void setToAvatarUrl(String toAvatarUrl) {
        this.toAvatarUrl = toAvatarUrl;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }
}
