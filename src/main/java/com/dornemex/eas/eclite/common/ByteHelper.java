package com.dornemex.eas.eclite.common;

/**
 * 字节数组的可读形式，用于日志。
 */
public class ByteHelper {

    private static final int MAX_SHOWN = 64;

    /**
     * Length and the first bytes in hex, e.g. "3:[0a ff 10]". Longer arrays end with "...".
     */
    public static String toReadableString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(bytes.length).append(":[");
        int shown = Math.min(bytes.length, MAX_SHOWN);
        for (int i = 0; i < shown; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02x", bytes[i] & 0xff));
        }
        if (bytes.length > shown) {
            sb.append(" ...");
        }
        return sb.append(']').toString();
    }
}
