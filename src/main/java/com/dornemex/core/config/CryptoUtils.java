package com.dornemex.core.config;

import com.dornemex.config.DesUtils;

/**
 * 登录密码加密，见 {@link DesUtils}。
 */
public class CryptoUtils {

    /**
     * Encrypts data with DES under the given key (the account name), as DesUtils does.
     */
    public static String encryptDes(String key, String data) {
        return DesUtils.encryptDes(key, data);
    }
}
