package com.dornemex.eas.eclite.model.org;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 人员在一个部门中的任职：部门、职位，是否该部门负责人（isOrgHeader为1），是否兼职（isPartJob为1）。
 */
public class OrgJobInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String orgId;
    public String orgName;
    public String jobTitle;
    public int isOrgHeader;
    public int isPartJob;

    /**
     * Missing keys give null strings and 0 flags.
     */
    public static OrgJobInfo parseFromJson(JSONObject obj) {
        OrgJobInfo info = new OrgJobInfo();
        info.orgId = obj.optString("orgId", null);
        info.orgName = obj.optString("orgName", null);
        info.jobTitle = obj.optString("jobTitle", null);
        info.isOrgHeader = obj.optInt("isOrgHeader", 0);
        info.isPartJob = obj.optInt("isPartJob", 0);
        return info;
    }
}
