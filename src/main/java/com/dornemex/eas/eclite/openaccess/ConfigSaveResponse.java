/*
 * Saves every key of the reply's data object as a string through AppCenterHelper.saveConfig,
 * making one call per key in iteration order.
 */
package com.dornemex.eas.eclite.openaccess;

import com.melvenix.android.util.AppCenterHelper;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.util.Iterator;

import org.json.JSONObject;

public class ConfigSaveResponse extends ApiResponse{
    @Override
    protected void parseBody(JSONObject json) throws Exception {
        // A null or empty data value stops parsing here. A data value that is present but not an
        // object makes getJSONObject throw.
        if(json.isNull("data") || json.optString("data").length() == 0) {
            return;
        }
        JSONObject obj = json.getJSONObject("data");
        Iterator<String> itr = obj.keys();
        while (itr.hasNext())
        {
            String key=itr.next().toString();
            AppCenterHelper.saveConfig(key,obj.optString(key));
        }

    }
}
