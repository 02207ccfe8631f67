/*
 * Text message whose content is the string passed to the constructor.
 */
package com.belralio.mechatlibrary.model;

public class PlainTextMessage extends ChatMessage {


    // constructor
    public PlainTextMessage(String message) {
        super();
        setType(ChatMessage.TYPE_TEXT);
        setContent(message);
    }
}
