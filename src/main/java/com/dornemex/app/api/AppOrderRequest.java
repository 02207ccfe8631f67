/*
 * Sends the user's app ordering to /appOrder.action. setData turns a list of AppInfo into a JSON
 * array of appId and seq pairs. Both getParams and getJsonBody embed that array as a string,
 * alongside the current user's id and open_eid. init switches the request to JSON mode before
 * configuring the endpoint.
 */
package com.dornemex.app.api;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class AppOrderRequest extends ApiRequest {

    private JSONArray appsArray;

    public AppOrderRequest() {
    }

    @Override
    public NameValue[] getParams() {
        // apps is the array serialized to text, or an empty string when setData has never built
        // one.
        return NameValue.of("personId", CurrentUser.get().id).of("mID", CurrentUser.get().open_eid)
                .of("apps", appsArray != null ? appsArray.toString() : "").build();
    }

    @Override
    public JSONObject getJsonBody() throws Exception {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("personId", CurrentUser.get().id);
        jsonObject.put("mID", CurrentUser.get().open_eid);
        jsonObject.put("apps", appsArray != null ? appsArray.toString() : "");
        return jsonObject;
    }

    @Override
    public void init() {
        setMode(MODE_JSON);
        configure(TYPE_CLOUD, "/appOrder.action");
    }

    public void setData(List<AppInfo> appInfos) {
        // A null or empty list leaves any previously built array untouched, so the data from an
        // earlier call is still sent.
        if (appInfos != null && !appInfos.isEmpty()) {

            appsArray = new JSONArray();
            // seq is the position in the input list, counted before skipping, so [A, marker, B]
            // gives A seq 0 and B seq 2.
            for (int i = 0; i < appInfos.size(); i++) {
                AppInfo appInfo = appInfos.get(i);
                // 添加应用
                if (appInfo != null && !"添加应用".equals(appInfo.getAppId())) {
                    // putOpt leaves out the appId key when the id is null, and a JSONException
                    // drops only this entry.
                    JSONObject appJson = new JSONObject();
                    try {
                        appJson.putOpt("appId", appInfo.getAppId());
                        appJson.putOpt("seq", Integer.valueOf(i));
                        appsArray.put(appJson);
                    } catch (JSONException e) {
                        // nothing
                    }
                }
            }
        }
    }
}
