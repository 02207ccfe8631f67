/*
 * Parses the data.list array of a portal app reply into AppInfo objects marked as portal type 1
 * and collects them in portalApps. For page 0 only, it also caches the raw array text in UserPrefs
 * under the current open_eid and app_can_added_key, and replaces the PortalAppDao contents with
 * the parsed apps. Later pages stay in memory only. setPageNumber must be called before parsing
 * for the page check to see the right value.
 */
package com.dornemex.app.api;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.melvenix.android.dao.PortalAppDao;
import com.dornemex.config.prefs.UserPrefs;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.ApiResponse;

public class PortalAppListResponse extends ApiResponse {

    private int pageNumber = 0;

    private List<AppInfo> portalApps;

    private PortalAppDao appDao = new PortalAppDao("");

    public PortalAppListResponse() {
        portalApps = new LinkedList<AppInfo>();
    }

    private void saveToDb(List<AppInfo> portalApps) {
        if (portalApps != null) {
            // A null list skips the DAO call entirely.
            appDao.replaceAll(portalApps);
        }
    }

    /**
     * Static helper that parses an array into a new list without touching the cache or the
     * database.
     */
    public static List<AppInfo> parseList(JSONArray jsonArray) throws Exception {
        List<AppInfo> appInfoList = new ArrayList<AppInfo>();
        for (int i = 0; i < jsonArray.length(); ++i) {
            appInfoList.add(parse(jsonArray.getJSONObject(i)));
        }
        return appInfoList;
    }

    private static AppInfo parse(JSONObject app) throws Exception {
        AppInfo map = AppInfo.parse(app);
        map.setPortalType(1);
        return map;
    }

    @Override
    protected void parseBody(JSONObject json) throws Exception {
        if (!json.isNull("data")) {
            final JSONObject data = json.getJSONObject("data");
            // getJSONObject and getJSONArray throw when data is not an object or list is missing,
            // which stops the parse before any caching.
            final JSONArray appArr = data.getJSONArray("list");
            for (int i = 0; i < appArr.length(); ++i) {
                portalApps.add(parse(appArr.getJSONObject(i)));
            }
            // only the first page is cached
            if (pageNumber == 0) {
                UserPrefs.getInstance().saveString(CurrentUser.get().open_eid, "app_can_added_key",
                        appArr.toString());
                saveToDb(portalApps);
            }
        }
    }

    public List<AppInfo> getPortalApps() {
        return portalApps;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
