/*
 * Serializes the runtime object, subclass fields included, to JSON with a new Gson per call.
 */
package com.melvenix.android.model;

import com.google.gson.Gson;

public class BaseModel {

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
