package com.dornemex.eas.eclite.model.json;

import com.google.gson.JsonObject;

public class JsonUtils {

    /**
     * 键存在且值不是json null。
     */
    public static boolean isValueNotNull(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull();
    }
}
