package com.dornemex.eas.eclite.network;

import com.melvenix.android.util.MessageRequestHelper;

/**
 * Tells the server that a voice message was listened to.
 */
public class VoiceReadMarker {

    public static void markRead(String msgId) {
        MessageRequestHelper.markMessageRead(null, msgId);
    }
}
