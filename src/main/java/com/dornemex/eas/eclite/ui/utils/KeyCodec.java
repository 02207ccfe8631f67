package com.dornemex.eas.eclite.ui.utils;

import java.io.UnsupportedEncodingException;

/**
 * Encodes the per-message key that StrUtils.encrypt puts in front of the ciphertext. No server key
 * is held on the device, so the key travels as the salt's own 16 bytes: the receiver takes the first
 * 16 bytes of the decoded body as the AES key and the rest as the ciphertext.
 */
public class KeyCodec {

	/** The salt as UTF-8 bytes, or null when it is null or can't be encoded. */
	public static byte[] encodeKey(String salt) {
		if (salt == null) {
			return null;
		}
		try {
			return salt.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
