package com.dornemex.eas.eclite.data;

import com.dornemex.eas.eclite.request.FileTransfer;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Pictures of messages are kept on the device in the encoded form FileTransfer uses.
 */
public class ImageCrypto {

    /**
     * Where the encoded copy of a message's picture at this size is kept.
     */
    public static String buildEncryptFilePath(String msgId, int width, int height) {
        return FileTransfer.getThumbnailPath(msgId, width, height);
    }

    public static void encrypt(InputStream in, OutputStream out) throws Exception {
        FileTransfer.copyXored(in, out);
    }

    public static void decrypt(InputStream in, OutputStream out) throws Exception {
        FileTransfer.copyDecoded(in, out);
    }
}
