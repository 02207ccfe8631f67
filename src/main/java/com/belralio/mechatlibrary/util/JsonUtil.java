/*
 * Turns maps and collections into JSON text by hand, and turns server JSON into the SDK's message,
 * session and event objects. On the writing side, map entries are walked, toJsonValue picks
 * object, array or string form for each value, and quote with escapeString turns every leaf into
 * an escaped JSON string, so numbers and booleans come out quoted. On the reading side, the parse
 * methods copy named fields into model objects, mostly through getString, which gives null instead
 * of throwing when a key is missing. No state is kept between calls.
 */
package com.belralio.mechatlibrary.util;

import android.text.Html;
import android.text.TextUtils;

import com.belralio.mechatlibrary.model.AllocUsMessage;
import com.belralio.mechatlibrary.model.ChatMessage;
import com.belralio.mechatlibrary.model.Event;
import com.belralio.mechatlibrary.model.ImageMessage;
import com.belralio.mechatlibrary.model.PlainTextMessage;
import com.belralio.mechatlibrary.model.RedirectMessage;
import com.belralio.mechatlibrary.model.UserSession;
import com.belralio.mechatlibrary.model.VoiceMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 字符转工具.
 */
public class JsonUtil {

    /**
     * Returns null, not "{}", for a null or empty map. Otherwise entries are written in the map's
     * iteration order, e.g. {name=Ann} becomes {"name":"Ann"}; the first entry is written before
     * the loop so that commas fall only between entries.
     */
    public static String toJsonString(Map<String, String> map) {
        if (map != null && !map.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            Object key;
            Object value;
            sb.append("{");
            Iterator iter = map.entrySet().iterator();
            if (iter.hasNext()) {
                Map.Entry element = (Map.Entry) iter.next();
                key = element.getKey();
                value = element.getValue();
                sb.append(quote(key));
                sb.append(":");
                sb.append(toJsonValue(value));
            }

            while (iter.hasNext()) {
                Map.Entry element = (Map.Entry) iter.next();
                key = element.getKey();
                value = element.getValue();
                sb.append(",");
                sb.append(quote(key));
                sb.append(":");
                sb.append(toJsonValue(value));
            }

            sb.append("}");
            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * Same writer as toJsonString without the null/empty guard: an empty map gives "{}" and a null
     * map throws NullPointerException at entrySet. It returns the StringBuffer itself, so callers
     * that append it get its text through toString. Nested values recurse, e.g. {a=[1,2]} becomes
     * {"a":["1","2"]}.
     */
    public static Object toJsonObject(Map map) {
        StringBuffer sb = new StringBuffer();
        Object key;
        Object value;
        sb.append("{");
        Iterator iter = map.entrySet().iterator();
        if (iter.hasNext()) {
            Map.Entry element = (Map.Entry) iter.next();
            key = element.getKey();
            value = element.getValue();
            sb.append(quote(key));
            sb.append(":");
            sb.append(toJsonValue(value));
        }

        while (iter.hasNext()) {
            Map.Entry element = (Map.Entry) iter.next();
            key = element.getKey();
            value = element.getValue();
            sb.append(",");
            sb.append(quote(key));
            sb.append(":");
            sb.append(toJsonValue(value));
        }

        return sb.append("}");
    }

    /**
     * 解析消息
     */
    public static ChatMessage parseMessage(JSONObject jsonObject) {
        ChatMessage chatMessage = null;
        // The message must carry a "type" key: getString returns null when it is missing, and the
        // contains calls below would then throw NullPointerException.
        String type = getString("type", jsonObject);
        // Type is matched by substring in a fixed order: "image" first, then "normal", then
        // "voice". A type matching none stays 0 and is read as text; for example "us_voice" gives
        // 2.
        int chatType = 0;
        if (type.contains("image"))
            chatType = 1;
        else if (type.contains("normal"))
            chatType = 0;
        else if (type.contains("voice"))
            chatType = 2;
        int direction = 0;
        // Any type containing the letters "us" anywhere is marked 1; "unit_welcome" has no "us",
        // so the next check is what sets it to 1.
        if (type.contains("us")) {
            direction = 1;
        }
        if ("unit_welcome".equals(type) || "us_welcome".equals(type)) {
            direction = 1;
        }
        if (chatType == 0) {
            //文本
            PlainTextMessage plainTextMessage = new PlainTextMessage("");
            String str = getString("content", jsonObject);
            if (!TextUtils.isEmpty(str)) {
                // Html.fromHtml drops markup and decodes entities, e.g. "a&amp;b" becomes "a&b";
                // null or empty content skips this and is stored as it is.
                str = Html.fromHtml(str).toString();
            }
            plainTextMessage.setContent(str);
            plainTextMessage.setId(getString("_id", jsonObject));
            plainTextMessage.setCreateTime(getString("createdTime", jsonObject));
            plainTextMessage.setFromName(getString("fromName", jsonObject));
            plainTextMessage.setStatus(getString("status", jsonObject));
            plainTextMessage.setDirection(direction);
            plainTextMessage.setType(chatType);

            if ("unit_welcome".equals(type) || "us_welcome".equals(type)) {
                // The null fallback lets the isEmpty check cover both a missing and an empty note;
                // a present note is added on its own line after the content.
                String note = jsonObject.optString("note", null);
                if (!TextUtils.isEmpty(note)) {
                    plainTextMessage.setContent(plainTextMessage.getContent() + "\n" + note);
                }
            }

            chatMessage = plainTextMessage;

        } else if (chatType == 1) {
            //图片
            ImageMessage imageMessage = new ImageMessage();
            imageMessage.setContent(getString("content", jsonObject));
            imageMessage.setId(getString("_id", jsonObject));
            imageMessage.setCreateTime(getString("createdTime", jsonObject));
            imageMessage.setFromName(getString("fromName", jsonObject));
            imageMessage.setStatus(getString("status", jsonObject));
            imageMessage.setDirection(direction);
            imageMessage.setType(chatType);

            // picUrl is read only when getString gives null, that is when mediaUrl is missing or
            // unreadable; an empty mediaUrl string is kept as it is.
            String mediaUrl = getString("mediaUrl", jsonObject);
            if (mediaUrl == null) {
                mediaUrl = getString("picUrl", jsonObject);
            }
            imageMessage.setPicUrl(mediaUrl);
            chatMessage = imageMessage;
        } else if (chatType == 2) {
            //语音
            VoiceMessage voiceMessage = new VoiceMessage();
            voiceMessage.setContent(getString("content", jsonObject));
            voiceMessage.setId(getString("_id", jsonObject));
            voiceMessage.setCreateTime(getString("createdTime", jsonObject));
            voiceMessage.setFromName(getString("fromName", jsonObject));
            voiceMessage.setStatus(getString("status", jsonObject));
            voiceMessage.setDirection(direction);
            voiceMessage.setType(chatType);

            String mediaUrl = getString("mediaUrl", jsonObject);
            if (mediaUrl == null) {
                mediaUrl = getString("picUrl", jsonObject);
            }
            voiceMessage.setVoiceUrl(mediaUrl);
            chatMessage = voiceMessage;
        }


        // chatType can only be 0, 1 or 2, so one branch above always runs and the result is never
        // null.
        return chatMessage;
    }

    /**
     * 解析用户和us信息
     */
    public static UserSession parseUserInfo(JSONObject jsonObject) {
        // Missing keys leave the matching field null; note that "usavatar" is what fills the token
        // field.
        UserSession userSession = new UserSession();
        userSession.setSessionId(getString("usname", jsonObject));
        userSession.setUserAvatar(getString("ulogo", jsonObject));
        userSession.setUserName(getString("uname", jsonObject));
        userSession.setUserToken(getString("usavatar", jsonObject));
        // Logger.info has an empty body, so this line writes nothing.
        Logger.info(" getMCService = ", userSession.getUserToken());
        userSession.setUsid(getString("usid", jsonObject));
        return userSession;
    }


    /**
     * Each value must be an object with "avatar" and "name"; non-objects, and objects lacking
     * either field, are skipped, since optString gives "" for a missing key. Pairs are stored by
     * name, not by the outer key, and a null avatars object does nothing.
     */
    public static void parseAvatars(JSONObject avatars, PreferenceStore preferenceStore) {
        if (avatars != null)
            for (Iterator it = avatars.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                JSONObject avatar = avatars.optJSONObject(key);
                if (avatar != null) {
                    String url = avatar.optString("avatar");
                    String name = avatar.optString("name");
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name))
                        preferenceStore.setAvatarUrl(name, url);
                }
            }
    }

    /**
     * Returns a JSON value object that represents the specified value.
     *
     * @param value the value
     * @return a JSON object
     */
    public static Object toJsonValue(Object value) {
        // Maps and collections recurse; everything else, including numbers, booleans and null,
        // becomes a quoted string, e.g. 5 gives "5" and null gives "".
        if (value instanceof Map) {
            return toJsonObject((Map) value);
        } else if (value instanceof Collection) {
            return collectionToJson((Collection) value);
        } else {
            return quote(value);
        }
    }

    /**
     * Returns the JSON type for the specified collection.
     *
     * @param value the value
     * @return a JSON array
     */
    public static Object collectionToJson(Collection value) {
        // Items go out in iterator order with commas only between them, and an empty collection
        // gives "[]". Like toJsonObject, this returns the buffer rather than a String.
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        Iterator iter = value.iterator();
        if (iter.hasNext()) {
            sb.append(toJsonValue(iter.next()));
        }
        while (iter.hasNext()) {
            sb.append(",");
            sb.append(toJsonValue(iter.next()));
        }
        return sb.append("]");
    }

    /**
     * Returns the JSON type for the specified string.
     *
     * @param value the value
     * @return a JSON string
     */
    public static Object quote(Object value) {
        StringBuffer sb = new StringBuffer();
        sb.append("\"");
        sb.append(escapeString(value));
        sb.append("\"");
        return sb;
    }

    /**
     * Escapes the string form of the value for use inside a JSON string.
     *
     * @param v the value
     * @return the escaped string
     */
    public static String escapeString(Object v) {
        // For example, a\b"s becomes a\\b\"s.
        String s = (v == null) ? new String("") : v.toString();
        // JSONObject.quote escapes the text and adds surrounding quotes; the substring drops those
        // two characters so that quote can add its own.
        String quoted = JSONObject.quote(s);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Returns null when the key is absent or reading it throws; the exception is printed, not
     * passed on, so callers must handle null.
     */
    public static String getString(String key, JSONObject jsonObject) {
        String result = null;
        if (jsonObject.has(key)) {
            try {
                result = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns false when the key is absent or its value cannot be read as a boolean; a failure is
     * printed, not thrown.
     */
    public static boolean optBoolean(String key, JSONObject jsonObject) {
        boolean result = false;
        if (jsonObject.has(key)) {
            try {
                result = jsonObject.getBoolean(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Keeps only "alloc_us" and "redirect" events, in input order, and drops other types; the
     * array itself must not be null.
     */
    public static List<Event> parseEvents(JSONArray events) {
        List<Event> eventList = new ArrayList<>();
        for (int i = 0; i < events.length(); i++) {
            try {
                // The try sits inside the loop, so an element without "type" is printed and
                // skipped while later elements still parse.
                JSONObject event = (JSONObject) events.get(i);
                String type = event.getString("type");
                if ("alloc_us".equals(type)) {
                    AllocUsMessage allocUsMessage = new AllocUsMessage();
                    allocUsMessage.setType(type);
                    // optString turns a missing field into an empty string instead of failing the
                    // event.
                    allocUsMessage.setSessionName(event.optString("avatar"));
                    allocUsMessage.setUsid(event.optString("usid"));
                    allocUsMessage.setSessionId(event.optString("usname"));
                    allocUsMessage.setCreateTime(event.optString("createdTime"));
                    eventList.add(allocUsMessage);
                } else if ("redirect".equals(type)) {
                    RedirectMessage allocUsMessage = new RedirectMessage();
                    allocUsMessage.setType(type);
                    allocUsMessage.setSessionName(event.optString("avatar"));
                    allocUsMessage.setToAvatarUrl(event.optString("toavatar"));
                    allocUsMessage.setCreateTime(event.optString("createdTime"));
                    allocUsMessage.setUsid(event.optString("usid"));
                    allocUsMessage.setSessionId(event.optString("usname"));
                    // "toid" goes to setRedirectAvatarUrl while "toavatar" goes to setToAvatarUrl;
                    // setter names and JSON keys do not line up, so check both when changing this
                    // mapping.
                    allocUsMessage.setRedirectAvatarUrl(event.optString("toid"));
                    allocUsMessage.setToName(event.optString("toname"));
                    eventList.add(allocUsMessage);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return eventList;
    }

}
