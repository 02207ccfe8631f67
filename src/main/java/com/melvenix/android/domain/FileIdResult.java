/*
 * Turns a JSON response body into a holder for its "result" string, kept as a file id. The
 * constructor parses the text and rethrows a parse failure as a WeiboException whose message ends
 * with the raw text, then fills the field.
 */
package com.melvenix.android.domain;

import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FileIdResult implements Serializable{
    private static final long serialVersionUID = 1L;

    /* field */
    private String fileId;

    /* constructor */
    public FileIdResult(String json) throws WeiboException{
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            throw new WeiboException(e.getMessage() + ":" + json, e);
        }
        constructJson(jsonObject);
    }

    private void constructJson(JSONObject jsonObject) {
        this.fileId = jsonObject.optString("result");
    }

    public String getFileId() {
        return fileId;
    }
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
