/*
 * Keeps HTTP client cookies in a thread-safe in-memory map and mirrors them into a private
 * SharedPreferences file, so they survive restarts. Each cookie is wrapped in SerializableCookie,
 * Java-serialized, hex-encoded and stored under the key prefix plus its name. A comma-joined list
 * of all names is kept under a separate key. The constructor reads that list back, decodes each
 * entry and drops expired cookies, while addCookie, clear and clearExpired update the map first
 * and then commit the matching preference edits. Cookies are keyed by name alone, so two cookies
 * with the same name but different domains or paths replace each other.
 */
package com.dornemex.a.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ch.boye.httpclientandroidlib.client.CookieStore;
import ch.boye.httpclientandroidlib.cookie.Cookie;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * 文件名: PersistentCookieStore.java
 * 功能: cookie保存与读取到Preference,序列化后以16进制字符串存储
 */
public class PersistentCookieStore implements CookieStore {

    /** SP名字 */
    private static final String PREFS_NAME = "CookiePrefsFile";

    /** 存储cookie的key名字 */
    private static final String COOKIE_KEY_PREFIX = "cookie_";

    /** cookies名字的SP名字 */
    private static final String NAMES_KEY = "names";

    /** Preferences */
    private final SharedPreferences prefs;

    /** 存储cookie的Map */
    private final ConcurrentHashMap<String, Cookie> cookies;

    /**
     * 构造方法
     */
    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        cookies = new ConcurrentHashMap<String, Cookie>();

        /** 获取存储的名字有哪些 */
        String storedCookieNames = prefs.getString(NAMES_KEY, null);
        // No name list means nothing was saved or clear ran last, so the store starts empty and
        // the expiry sweep is skipped.
        if (null != storedCookieNames) {
            // Names are split on commas, the same separator the writers use when they join the key
            // set.
            String[] cookieNames = TextUtils.split(storedCookieNames, ",");
            // 遍历cookie名字
            for (String name : cookieNames) {
                String encodedCookie = prefs.getString(COOKIE_KEY_PREFIX + name,
                        null);
                // A listed name with no stored value, or a value that fails to decode
                // (deserializeCookie then returns null), is skipped rather than stopping the load.
                if (null != encodedCookie) {
                    Cookie savedCookie = deserializeCookie(encodedCookie);
                    if (null != savedCookie) {
                        cookies.put(name, savedCookie);
                    }
                }
            }

            // 清除过期的cookie
            clearExpired(new Date());
        }
    }

    /**
     * 把字节数组转换为16进制字符串的形式
     */
    protected String toHex(byte[] bytes) {
        // Each byte becomes exactly two hex digits, so the buffer is sized at twice the byte
        // count.
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a signed byte such as -1 into 255, so toHexString yields
            // "ff" and not the sign-extended "ffffffff".
            int b_int = b & 0xff;
            // Values below 16 get a leading zero, so 10 becomes "0a" and every byte stays two
            // characters wide, which fromHex relies on when it reads pairs.
            if (b_int < 0x10)
                sb.append('0');
            sb.append(Integer.toHexString(b_int));
        }
        return sb.toString().toUpperCase();
    }

    /**
     * 把cookie序列化成字符串
     *
     * @return 序列化后的可以直接保存的字符串
     */
    protected String serializeCookie(SerializableCookie cookie) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ObjectOutputStream outputStream = null;
        String stream = null;
        try {
            // writeObject runs SerializableCookie's own writeObject, which records the cookie
            // fields one by one.
            outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
            stream = toHex(os.toByteArray());
        } catch (Exception e) {
        }

        // Returns null if any step threw, because the exception is swallowed.
        return stream;
    }

    /*
     * (非 Javadoc) <p>Title: addCookie</p> <p>Description: 添加cookie</p>
     *
     * @see ch.boye.httpclientandroidlib.client.CookieStore#addCookie(ch.boye.httpclientandroidlib.cookie.Cookie)
     */
    @Override
    public void addCookie(Cookie cookie) {
        String name = cookie.getName();
        // cookie未过期
        if (!cookie.isExpired(new Date())) {
            // Only unexpired cookies are kept in memory, and an expired cookie with the same name
            // deletes the current entry.
            cookies.put(name, cookie);
        } else {
            cookies.remove(name);
        }

        // 保存cookie
        SharedPreferences.Editor prefsWriter = prefs.edit();
        // The name list is rebuilt from the map after the update, so it lists exactly the names
        // now in memory.
        prefsWriter.putString(NAMES_KEY, TextUtils.join(",", cookies.keySet()));
        // The serialized value is written even when the cookie was just removed, but its name is
        // then absent from the list, so the constructor never loads it.
        prefsWriter.putString(COOKIE_KEY_PREFIX + name,
                serializeCookie(new SerializableCookie(cookie)));
        prefsWriter.commit();
    }

    /*
     * (非 Javadoc) <p>Title: clear</p> <p>Description: 清除所有cookie</p>
     */
    @Override
    public void clear() {
        SharedPreferences.Editor prefsWriter = prefs.edit();
        // Stored entries are removed by name before the map is cleared, because the key set is the
        // only record of which keys exist.
        for (String name : cookies.keySet()) {
            prefsWriter.remove(COOKIE_KEY_PREFIX + name);
        }
        cookies.clear();
        prefsWriter.remove(NAMES_KEY);
        prefsWriter.commit();
    }

    /*
     * (非 Javadoc) <p>Title: clearExpired</p> <p>Description:
     * 清除所有过期的cookie</p>
     *
     * @see ch.boye.httpclientandroidlib.client.CookieStore#clearExpired(java.util.Date)
     */
    @Override
    public boolean clearExpired(Date date) {
        // Removing from a ConcurrentHashMap while iterating its entry set is allowed and does not
        // throw ConcurrentModificationException.
        boolean clearedAny = false;
        SharedPreferences.Editor prefsWriter = prefs.edit();
        // 遍历map
        for (Map.Entry<String, Cookie> entry : cookies.entrySet()) {
            String name = entry.getKey();
            Cookie cookie = entry.getValue();

            // 如果cookie过期
            if (cookie.isExpired(date)) {
                cookies.remove(name);
                prefsWriter.remove(COOKIE_KEY_PREFIX + name);
                clearedAny = true;
            }
        }

        // The name list is rewritten only when something was removed, and otherwise the commit
        // carries an empty edit.
        if (clearedAny) {
            prefsWriter.putString(NAMES_KEY, TextUtils.join(",", cookies.keySet()));
        }

        prefsWriter.commit();
        return clearedAny;
    }

    /*
     * (非 Javadoc) <p>Title: getCookies</p> <p>Description: 获取所有cookie</p>
     *
     * @see ch.boye.httpclientandroidlib.client.CookieStore#getCookies()
     */
    @Override
    public List<Cookie> getCookies() {
        return new ArrayList<Cookie>(cookies.values());
    }

    /**
     * 把16进制字符串转换为字节的形式
     *
     * @return 字节数组
     */
    protected byte[] fromHex(String hexString) {
        int length = hexString.length();
        // Expects an even-length string, and each pair of digits becomes one byte, so "7F" gives
        // (7 << 4) + 15 = 127.
        byte[] bytes = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character
                    .digit(hexString.charAt(i + 1), 16));
        }
        return bytes;
    }

    /**
     * 解析Cookie
     *
     * @return Cookie
     */
    protected Cookie deserializeCookie(String cookieString) {
        byte[] bytes = fromHex(cookieString);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                bytes);
        Cookie cookie = null;
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(
                    byteArrayInputStream);
            // The stream holds a SerializableCookie whose readObject rebuilds a BasicClientCookie,
            // and getCookie returns that rebuilt cookie.
            cookie = ((SerializableCookie) objectInputStream.readObject())
                    .getCookie();
        } catch (Exception e) {
            // On any failure the stack trace is printed and null is returned, and the constructor
            // then skips the entry.
            e.printStackTrace();
        }

        return cookie;
    }
}
