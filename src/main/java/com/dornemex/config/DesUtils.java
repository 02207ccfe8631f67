/*
 * Encrypts and decrypts text with DES in CBC mode and PKCS5 padding, and also offers a helper that
 * blanks stored login values in AppConfig. Both cipher methods build an 8-byte array from the
 * UTF-8 bytes of the password and use that array as both the key and the IV. Ciphertext is passed
 * in and out as Base64 through Base64Util. Any exception inside the try blocks is printed, and the
 * method then returns an empty string.
 */
package com.dornemex.config;

import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.ui.utils.Base64Util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DesUtils {

    /**
     * Turns cloud mode off and empties the client id, secret and password in memory only; on their
     * next call, AppConfig's isCloudEnabled and getPassword2 fall back to UserPrefs.
     */
    public static void clearLoginCache() {
        AppConfig.getInstance().setCloudEnabled(false);
        AppConfig.getInstance().setClientId("");
        AppConfig.getInstance().setClientSecret("");
        AppConfig.getInstance().setPassword("");
    }

    public static String encryptDes(String password, String data) {
        byte[] iv = new byte[8];
        String encryptedText = "";

        try {
            byte[] bytes = password.getBytes("UTF-8");
            // For example, the password "abc" gives 3 bytes, so bytes 3 to 7 stay zero; a 10-byte
            // password keeps only its first 8 bytes.
            if (bytes.length < iv.length) {
                System.arraycopy(bytes, 0, iv, 0, bytes.length);
                int i = bytes.length;

                for (int n = iv.length; i < n; ++i) {
                    iv[i] = 0;
                }
            } else {
                System.arraycopy(bytes, 0, iv, 0, iv.length);
            }

            Cipher encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeySpec key = new SecretKeySpec(iv, "DES");
            IvParameterSpec ips = new IvParameterSpec(iv);
            // Mode 1 is Cipher.ENCRYPT_MODE.
            encryptCipher.init(1, key, ips);
            byte[] encryptedData = encryptCipher.doFinal(data.getBytes("UTF-8"));
            encryptedText = Base64Util.encode(encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encryptedText;
    }

    public static String decryptDes(String password, String data) {
        // Decoding runs before the try block, so whatever Base64Util.decode throws reaches the
        // caller instead of becoming an empty result.
        byte[] decryptedBytes = Base64Util.decode(data);
        byte[] key = new byte[8];
        String result = "";

        try {
            byte[] bytes = password.getBytes("UTF-8");
            if (bytes.length < key.length) {
                System.arraycopy(bytes, 0, key, 0, bytes.length);
                int i = bytes.length;

                for (int n = key.length; i < n; ++i) {
                    key[i] = 0;
                }
            } else {
                System.arraycopy(bytes, 0, key, 0, key.length);
            }

            Cipher encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "DES");
            IvParameterSpec ips = new IvParameterSpec(key);
            // Mode 2 is Cipher.DECRYPT_MODE; a wrong password or damaged input that makes doFinal
            // throw yields an empty string.
            encryptCipher.init(2, secretKeySpec, ips);
            byte[] decryptedData = encryptCipher.doFinal(decryptedBytes);
            result = new String(decryptedData, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
