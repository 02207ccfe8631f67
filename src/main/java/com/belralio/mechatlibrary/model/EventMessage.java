/*
 * Message entry for an event that adds session and redirect names to the base message fields and
 * fixes its own type, direction and content.
 */
package com.belralio.mechatlibrary.model;

public class EventMessage extends ChatMessage {
    private String sessionName;
    private String sessionId;
    private String usname;

    private String redirectUsid;
    private String redirectUsname;

    // constructor
    public EventMessage() {
        super();
        // type and direction values reserved for events
        setType(-1);
        setDirection(3);
        // Content is the fixed text "event" instead of staying null.
        setContent("event");
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public String getUsname() {
        return usname;
    }

    public String getRedirectUsid() {
        return redirectUsid;
    }

    public String getRedirectUsname() {
        return redirectUsname;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public void setUsname(String usname) {
        this.usname = usname;
    }

    public void setRedirectUsid(String redirectUsid) {
        this.redirectUsid = redirectUsid;
    }

    public void setRedirectUsname(String redirectUsname) {
        this.redirectUsname = redirectUsname;
    }
}
