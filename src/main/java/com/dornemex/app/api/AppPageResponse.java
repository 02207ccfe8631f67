/*
 * Parses a page of apps from the data array into AppInfo objects marked as portal type 1, then
 * rewrites the local PortalAppDao store. Non-system rows are deleted first, then the accumulated
 * list is saved. hasMore, total and end are plain values set by callers; parseBody does not touch
 * them.
 */
package com.dornemex.app.api;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.melvenix.android.dao.PortalAppDao;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.utils.HashUtil;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

public class AppPageResponse extends ApiResponse {
    private List<AppInfo> appList;
    private boolean hasMore = false;
    private int total;

    private boolean end;

    public AppPageResponse() {
        // The list lives as long as the response, and parseBody appends to it, so a second parse
        // adds to the first result before saving.
        appList = new LinkedList<AppInfo>();
    }

    public int getTotal() {
        return total;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    private void saveAppsToDb(List<AppInfo> appList) {
        PortalAppDao appDao = new PortalAppDao("");
        // Deletion runs before the null check, so even a null list clears the non-system rows.
        appDao.deleteNonSystem();

        if (appList != null) {
            appDao.saveAll(appList);
        }
    }

    /**
     * 填充图片信息.
     */
    private static void fillImageInfo(AppInfo appInfo) {
        // Only apps with a non-blank download URL get image data: imageID is the HashUtil digest
        // of that URL, and imageUrl is copied from the logo.
        if (!StrUtils.isBlankString(appInfo.getAppDldURL())) {
            appInfo.imageID = HashUtil.digest(appInfo.getAppDldURL());
            appInfo.imageUrl = appInfo.getAppLogo();
        }
    }

    private static AppInfo parse(JSONObject app) throws Exception {
        AppInfo map = AppInfo.parse(app);
        map.setPortalType(1);
        return map;
    }

    @Override
    protected void parseBody(JSONObject json) throws Exception {
        if (!json.isNull("data")) {
            // getJSONArray throws when data is not an array, which stops the parse before anything
            // is saved.
            final JSONArray appArr = json.getJSONArray("data");
            for (int i = 0; i < appArr.length(); ++i) {
                appList.add(parse(appArr.getJSONObject(i)));
            }

            saveAppsToDb(appList);
        }
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
