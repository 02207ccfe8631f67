/*
 * Parses a push message string into a LegacyMessage by filling a new instance with the inherited
 * PushMessage parser.
 */
package com.melvenix.android.domain;

import org.json.JSONException;

/**
 * @deprecated
 */
@Deprecated
public class LegacyMessage extends PushMessage {
    
    public static LegacyMessage parseMessage(String message) throws JSONException {
        LegacyMessage push= new LegacyMessage();
        parseMessage(push, message);
        return push;
    }
}
