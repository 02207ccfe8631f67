/*
 * Turns message payload JSON into lists of MsgAttach records, one per attachment, news entry,
 * share card or file. parseMessageAttach chooses a parser from the message's msgType and falls
 * back to parse for any other type. Every parser fills the same generic fields (type, name, value,
 * title, picUrl, dateTime, appid) from different JSON keys, so what a field holds depends on which
 * parser made the record. When a picture URL is present, makeAsynImageSupport also fills the
 * inherited ImageItem image fields, and parseNews attaches MsgButton lists to model-4 entries.
 */
package com.dornemex.eas.eclite.model;

import android.text.TextUtils;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils.ImageItem;
import com.dornemex.eas.eclite.ui.utils.HashUtil;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgAttach extends ImageItem {

    private static final long serialVersionUID = 1L;

    /**
     * 只是文本
     */
    public final static String MSGMODEL_ONLY_TEXT = "1";
    /**
     * 图文单元素 （封面图，标题，单行简介）
     */
    public final static String MSGMODEL_SINGLE_TEXT_IMG = "2";
    /**
     * 图文多元素(列表)
     */
    public final static String MSGMODELE_MULTI_TEXT_IMG = "3";
    /**
     * 应用号消息 多按钮
     */
    public final static String MSGMODEL_FOR_APP = "4";

    /**
     * The meaning of these three fields depends on the parser: in parse they are the "attach"
     * entry's name and value, in parseNews name is "text" and value is "url", in parseShare type
     * is "appId" and value is "content", and in parseShareFile type is the file extension and
     * value is "size".
     */
    public String type;
    public String name;
    public String value;

    public String webpageUrl;
    public String picUrl;
    public String title;
    public String dateTime;
    public boolean todoNotify = false;
    public String appid;
    /**
     * Stays null unless parseNews finds model equal to MSGMODEL_FOR_APP and a non-empty "button"
     * array on the entry.
     */
    public List<MsgButton> buttons;

    public String emojiType;// 当是gif表情的时候, 返回表情类型, original:原版

    /**
     * Only parseShareFile assigns this, from the payload's "isEncrypted" flag.
     */
    public boolean isEncrypted = false;

    /**
     * Copies picUrl into the inherited imageUrl and stores its hash as imageID, so entries with
     * the same picture URL share an imageID; a blank picUrl leaves both fields unchanged.
     */
    private static void makeAsynImageSupport(MsgAttach attach) {
        if (!StrUtils.isBlankString(attach.picUrl)) {
            attach.imageID = HashUtil.digest(attach.picUrl);
            attach.imageUrl = attach.picUrl;
        }
    }

    /**
     * Builds the list in a fixed order: a "billId" entry first when optString2 yields a non-null
     * billId, then one "attach" entry per element of the attach array, then a final entry carrying
     * only the top-level "type".
     */
    public static List<MsgAttach> parse(JSONObject json) throws Exception {
        List<MsgAttach> list = new ArrayList<MsgAttach>();
        String billId = ApiResponse.optString2(json, "billId");
        if (billId != null) {
            MsgAttach billObj = new MsgAttach();
            billObj.type = "billId";
            billObj.name = "billId";
            billObj.value = billId;
            list.add(billObj);
        }

        if (json.has("attach") && !json.isNull("attach")) {
            JSONArray array = json.getJSONArray("attach");
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject sub = array.getJSONObject(i);
                String name = ApiResponse.optString2(sub, "name");
                String value = ApiResponse.optString2(sub, "value");
                String appid = ApiResponse.optString2(sub, "appid");
                // Elements whose name and value are both blank add nothing, so the list can be
                // shorter than the array.
                if (StrUtils.isBlankString(name) && StrUtils.isBlankString(value)) {
                    continue;
                }
                MsgAttach attach = new MsgAttach();
                attach.type = "attach";
                attach.name = name;
                attach.value = value;
                attach.appid = appid;
                list.add(attach);
            }
        }
        // This entry has only type set; name, value and appid remain null.
        if (json.has("type") && !json.isNull("type")) {
            MsgAttach attach = new MsgAttach();
            attach.type = json.optString("type");
            list.add(attach);
        }
        return list;
    }

    /**
     * Returns null for null input; for any other input it returns "" when the text is not valid
     * JSON or has no emojiType key, and the key's value otherwise.
     */
    public static String parseEmojiType(String emojiJson) {
        String emojiType = null;
        if (emojiJson != null) {
            emojiType = "";
            try {
                JSONObject jsonObject = new JSONObject(emojiJson);
                if (jsonObject != null) {
                    emojiType = jsonObject.optString("emojiType", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return emojiType;
    }

    /**
     * msgType 6 goes to parseNews, 7 to parseShare, 2 and 4 to parseText, 8 and 10 to
     * parseShareFile, and every other type to parse. An empty or null payload returns an empty
     * list without reading item.
     */
    public static List<MsgAttach> parseMessageAttach(String payload, MessageItem item) {
        List<MsgAttach> attachs = new ArrayList<MsgAttach>();
        if (!TextUtils.isEmpty(payload)) {
            // attachs is reassigned only after a parser returns, so if the payload is not valid
            // JSON or a parser throws, the stack trace is printed and the empty list is returned.
            try {
                JSONObject obj = new JSONObject(payload);
                if (item.msgType == 6) {
                    attachs = parseNews(obj);
                } else if (item.msgType == 7) {
                    attachs = parseShare(obj);
                } else if (item.msgType == 2) {
                    attachs = parseText(obj);
                } else if (item.msgType == 4) {
                    attachs = parseText(obj);
                } else if (item.msgType == 10
                        || item.msgType == 8) {
                    attachs = parseShareFile(obj, item);
                } else {
                    attachs = MsgAttach.parse(obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return attachs;
    }

    /**
     * 处理图文消息业务
     */
    public static List<MsgAttach> parseNews(JSONObject json) throws Exception {
        // Returns an empty list when "list" is missing or null. Entries with both text and url
        // blank are skipped, so a three-element list with one such entry gives two records.
        List<MsgAttach> list = new ArrayList<MsgAttach>();
        if (json.has("list") && !json.isNull("list")) {
            String model = ApiResponse.optString2(json, "model");
            JSONArray array = json.getJSONArray("list");
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject sub = array.getJSONObject(i);
                // The keys are swapped against the field names: "text" goes to name, "url" to
                // value and the entry's "name" to picUrl, and picUrl is what makeAsynImageSupport
                // turns into the image fields.
                String title = ApiResponse.optString2(sub, "title");
                String dateTime = ApiResponse.optString2(sub, "date");
                String name = ApiResponse.optString2(sub, "text");
                String url = ApiResponse.optString2(sub, "url");
                String value = ApiResponse.optString2(sub, "name");
                String appid = ApiResponse.optString2(sub, "appid");
                if (StrUtils.isBlankString(name) && StrUtils.isBlankString(url)) {
                    continue;
                }
                MsgAttach attach = new MsgAttach();
                attach.type = model;
                attach.name = name;
                attach.value = url;
                attach.picUrl = value;
                attach.title = title;
                attach.dateTime = dateTime;
                attach.appid = appid;
                attach.todoNotify = json.optBoolean("todoNotify", false);
                makeAsynImageSupport(attach);

                // A button that MsgButton.parse cannot read throws, and that exception aborts the
                // whole parseNews call.
                if (model != null && model.equals(MSGMODEL_FOR_APP)) {
                    JSONArray jsonArray = ApiResponse.optJsonArray(sub, "button");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        List<MsgButton> buttons = new ArrayList<>(jsonArray.length());
                        for (int j = 0; j < jsonArray.length(); j++) {
                            buttons.add(MsgButton.parse(jsonArray.getJSONObject(j)));
                        }
                        attach.buttons = buttons;
                    }
                }
                list.add(attach);
            }
        }
        return list;
    }

    /**
     * Always returns exactly one record. The top-level "appId" becomes type, while lowercase
     * "appid" becomes appid.
     */
    public static List<MsgAttach> parseShare(JSONObject json) throws Exception {
        List<MsgAttach> list = new ArrayList<MsgAttach>();
        MsgAttach attach = new MsgAttach();
        String appid = ApiResponse.optString2(json, "appId");
        String appName = ApiResponse.optString2(json, "appName");
        String title = ApiResponse.optString2(json, "title");
        String content = ApiResponse.optString2(json, "content");
        String thumbUrl = ApiResponse.optString2(json, "thumbUrl");
        String webpageUrl = ApiResponse.optString2(json, "webpageUrl");
        String appShareId = ApiResponse.optString2(json, "appid");
        // 轻应用id
        String lightAppId = ApiResponse.optString2(json, "lightAppId");
        attach.type = appid;
        attach.name = appName;
        attach.title = title;
        attach.value = content;
        attach.picUrl = thumbUrl;
        attach.webpageUrl = webpageUrl;
        attach.appid = appShareId;
        // A non-blank lightAppId takes the place of the "appid" value read above.
        if (!StrUtils.isBlankString(lightAppId)) {
            attach.appid = lightAppId;
        }
        makeAsynImageSupport(attach);
        list.add(attach);
        return list;
    }

    /**
     * Returns one record in which title holds "skey", picUrl holds "file_id" and dateTime holds
     * "mtime". makeAsynImageSupport is not called, so the inherited image fields are not derived
     * from file_id.
     */
    public static List<MsgAttach> parseShareFile(JSONObject json, MessageItem item) throws Exception {
        List<MsgAttach> list = new ArrayList<MsgAttach>();
        MsgAttach attach = new MsgAttach();
        attach.name = ApiResponse.optString2(json, "name");
        attach.type = ApiResponse.optString2(json, "ext");
        attach.value = ApiResponse.optString2(json, "size");
        // skey
        attach.title = ApiResponse.optString2(json, "skey");
        // file_id
        attach.picUrl = ApiResponse.optString2(json, "file_id");
        attach.dateTime = ApiResponse.optString2(json, "mtime");
        // 自定义表情类型gif表情返回使用
        attach.emojiType = ApiResponse.optString2(json, "emojiType");

        attach.isEncrypted = ApiResponse.optBoolean2(json, "isEncrypted");

        // This method also writes to the caller's MessageItem: a "gif" extension sets isGif to 1,
        // and the assignment below sets msgType to 8 even when it came in as 10.
        if ("gif".equals(attach.type)) {
            item.isGif = 1;
        }

        item.msgType = 8;
        attach.webpageUrl = "1";
        list.add(attach);
        return list;
    }

    /**
     * Used for msgType 2 and 4 and always returns one record: "appId" goes to type,
     * "effectiveDuration" to value and "clientTime" to dateTime.
     */
    public static List<MsgAttach> parseText(JSONObject json) throws Exception {
        List<MsgAttach> list = new ArrayList<MsgAttach>();
        MsgAttach attach = new MsgAttach();
        String appId = ApiResponse.optString2(json, "appId");
        String appName = ApiResponse.optString2(json, "appName");
        String webpageUrl = ApiResponse.optString2(json, "webpageUrl");
        String effectiveDuration = ApiResponse.optString2(json, "effectiveDuration");
        String clientTime = ApiResponse.optString2(json, "clientTime");

        attach.type = appId;
        attach.name = appName;
        attach.webpageUrl = webpageUrl;
        attach.value = effectiveDuration;
        attach.dateTime = clientTime;
        makeAsynImageSupport(attach);
        list.add(attach);
        return list;
    }

    /**
     * The comparison ignores case and is false when emojiType is null, for example on records not
     * made by parseShareFile.
     */
    public boolean isOriginalEmoji() {
        return "original".equalsIgnoreCase(emojiType);
    }

    @Override
    public String toString() {
        return "type:" + type + " name:" + name + " value:" + value;
    }
}
