package com.belralio.mechatlibrary.model;

/**
 * Text message. The given string is stored as the content unchanged, including null.
 */
public class TextMessage extends ChatMessage {


    // constructor
    public TextMessage(String message) {
        super();
        setType(ChatMessage.TYPE_TEXT);
        setContent(message);
    }
}
