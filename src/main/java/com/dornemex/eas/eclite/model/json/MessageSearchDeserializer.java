package com.dornemex.eas.eclite.model.json;

import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.MessageItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.melvenix.android.domain.SearchParams;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 消息搜索结果的一项：所在群组、命中的消息、高亮片段和相关人员。
 * 既无群组也无消息的项返回null。
 */
public class MessageSearchDeserializer implements JsonDeserializer<SearchParams> {

    @Override
    public SearchParams deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        SearchParams params = new SearchParams();
        if (JsonUtils.isValueNotNull(object, "group")) {
            params.group = context.deserialize(object.get("group"), ChatGroup.class);
        }
        if (JsonUtils.isValueNotNull(object, "message")) {
            params.message = context.deserialize(object.get("message"), MessageItem.class);
        }
        if (JsonUtils.isValueNotNull(object, "highlight")) {
            params.highlight = toStrings(object.get("highlight").getAsJsonArray());
        }
        if (JsonUtils.isValueNotNull(object, "personIds")) {
            params.personIds = toStrings(object.get("personIds").getAsJsonArray());
        }
        if (params.group == null && params.message == null) {
            return null;
        }
        return params;
    }

    private static ArrayList<String> toStrings(JsonArray array) {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < array.size(); i++) {
            JsonElement e = array.get(i);
            if (!e.isJsonNull()) {
                list.add(e.getAsString());
            }
        }
        return list;
    }
}
