package com.dornemex.eas.eclite.ui.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with a 16-character key (the salt of StrUtils.encrypt, sent in front of the
 * ciphertext by KeyCodec, as no server key is held on the device).
 */
public class AesCipher {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	/** Returns null when data or key is missing, or the key is not 16, 24 or 32 bytes. */
	public static byte[] encrypt(byte[] data, String key) {
		byte[] keyBytes = KeyCodec.encodeKey(key);
		if (data == null || keyBytes == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			return null;
		}
	}
}
