package com.melvenix.android.domain;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfo implements Serializable {

    private static final String TAG = "Version";

    private static final String VERSION = "1.1";

    private static final String BUILDNO = "20110930";

    private static final String TITLE = "MelveNix";

    public String lastestBuildNo = "0";

    public String lastestVersion = "";

    public String lastestVersionCode = "";// 新增版本号

    public String lastestVersionFileUrl = "";

    public String lastestVersionFile4GoogleUrl = "";

    public String commentUrl = "";

    public String desc = null;

    public String descList = null;
    
    /**
     * 更新策略 0：选择更新 1：强制更新
     */
    public int updatePolicy = 0;

    /**
     * 是否有更高版本升级
     */
    public Boolean isHaveNewLevel = false;

    public VersionInfo() {
    }

    /**
     * Sets only the three given fields, and the rest keep their declared defaults.
     */
    public VersionInfo(String lastestBuildNo, String lastestVersion, String lastestVersionFileUrl) {
        this.lastestBuildNo = lastestBuildNo;
        this.lastestVersion = lastestVersion;
        this.lastestVersionFileUrl = lastestVersionFileUrl;
    }

    public static VersionInfo constructResponse(String jsonString) throws WeiboException {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
            return constructResponse(jsonObject);
        } catch (JSONException e) {
            throw new WeiboException(e.getMessage() + ":" + jsonString, e);
        }
    }

    public static VersionInfo constructResponse(JSONObject jsonObject) {
        VersionInfo version = new VersionInfo();
        if (jsonObject != null) {
            version.lastestBuildNo = jsonObject.optString("buildNo");
            version.lastestVersion = jsonObject.optString("version");
            version.lastestVersionCode = jsonObject.optString("versionCode");
            version.lastestVersionFile4GoogleUrl = "http://"+EnvironmentConfig.host+jsonObject.optString("file4GoogleUrl");
            version.lastestVersionFileUrl = "http://"+EnvironmentConfig.host+jsonObject.optString("fileUrl");
            // desc changes from its null default to an empty string when the key is absent, while
            // descList and isHaveNewLevel are left untouched.
            version.desc = jsonObject.optString("desc");
            // Falls back to 0, optional update, when updatePolicy is missing or not numeric.
            version.updatePolicy = jsonObject.optInt("updatePolicy", 0);
            version.commentUrl = jsonObject.optString("commentUrl");
        }

        return version;
    }

    /**
     * Returns compiled-in constants, never values taken from a reply.
     */
    public static String getVersion() {
        return VERSION;
    }

    public static String getBuildNo() {
        return BUILDNO;
    }

}
