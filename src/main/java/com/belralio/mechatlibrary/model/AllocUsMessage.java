/*
 * Event that carries a usid, a session id and a session name; its constructor fixes the type
 * string to "alloc_us", and all three fields stay null until their setters are called.
 */
package com.belralio.mechatlibrary.model;

public class AllocUsMessage extends Event {
    private String usid;
    private String sessionId;
    private String sessionName;

    public AllocUsMessage() {
        super();
        setType("alloc_us");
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
