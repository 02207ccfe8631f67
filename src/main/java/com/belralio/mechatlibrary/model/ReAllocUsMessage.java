/*
 * Event with the same usid, session id and session name fields as AllocUsMessage, but its
 * constructor sets the type string "re_alloc_us", and the fields stay null until set.
 */
package com.belralio.mechatlibrary.model;

public class ReAllocUsMessage extends Event {
    private String usid;
    private String sessionId;
    private String sessionName;

    public ReAllocUsMessage() {
        super();
        setType("re_alloc_us");
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionName() {
        return sessionName;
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
}
