package com.dornemex.app.base.http.request;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The job titles offered when setting one's job: "data" holds a "list" of entries with a
 * "jobName", or is itself that list.
 */
public class EmptyResponse2 extends ApiResponse {

    public static class Entry {
        public String jobName;
    }

    public static class DataObject {
        public List<Entry> list = new ArrayList<Entry>();
    }

    private DataObject dataObject;

    @Override
    protected void parseBody(JSONObject json) throws Exception {
        Object data = json.opt("data");
        JSONArray array = null;
        if (data instanceof JSONObject) {
            array = ((JSONObject) data).optJSONArray("list");
        } else if (data instanceof JSONArray) {
            array = (JSONArray) data;
        }
        dataObject = new DataObject();
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            Entry entry = new Entry();
            Object item = array.opt(i);
            if (item instanceof JSONObject) {
                entry.jobName = ((JSONObject) item).optString("jobName", null);
            } else if (item instanceof String) {
                entry.jobName = (String) item;
            }
            dataObject.list.add(entry);
        }
    }

    public DataObject getDataObject() {
        return dataObject;
    }
}
