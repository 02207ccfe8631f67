package com.dornemex.app.api.model.response;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Job titles offered as tags: "data" is a list of names or of objects with a "jobName", or an
 * object holding that list under "list". Entries without a name are left out.
 */
public class JobTagsResponse extends ApiResponse {
    private final List<String> jobTags = new ArrayList<String>();

    @Override
    protected void parseBody(JSONObject json) throws Exception {
        Object data = json.opt("data");
        JSONArray array = null;
        if (data instanceof JSONArray) {
            array = (JSONArray) data;
        } else if (data instanceof JSONObject) {
            array = ((JSONObject) data).optJSONArray("list");
        }
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            String name = null;
            if (item instanceof JSONObject) {
                name = ((JSONObject) item).optString("jobName", null);
            } else if (item instanceof String) {
                name = (String) item;
            }
            if (name != null && name.length() > 0) {
                jobTags.add(name);
            }
        }
    }

    public List<String> getJobTags() {
        return jobTags;
    }
}
