package com.dornemex.eas.eclite.model.deserializer;

import com.dornemex.eas.eclite.model.MessageItem;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 把服务端返回的消息json解析为 {@link MessageItem}，解析规则同 {@link MessageItem#parse}。
 */
public class ModelMessageItemDeserializer implements JsonDeserializer<MessageItem> {

    @Override
    public MessageItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        try {
            return MessageItem.parse(new JSONObject(json.toString()));
        } catch (Exception e) {
            throw new JsonParseException(e);
        }
    }
}
