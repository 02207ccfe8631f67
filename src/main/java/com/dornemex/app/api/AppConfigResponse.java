/*
 * Parses a configuration reply into an AppConfig holder of string flags. An AppConfig is created
 * only when the body has a non-null data object and the error code is 0; otherwise appConfig stays
 * null, so callers must check it. Each flag is copied from data.params with its own default.
 * inviteStatus is then reduced from the invitation value to either 0 or 1.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;

public class AppConfigResponse extends ApiResponse {

    public AppConfig appConfig;

    @Override
    protected void parseBody(JSONObject json) throws Exception {
        if (!json.isNull("data")) {
            final JSONObject data = json.getJSONObject("data");
            // Any non-zero error code leaves appConfig null, even though data is present.
            switch (this.getErrorCode()) {
                case 0:
                    String invitation = "0";
                    appConfig = new AppConfig();
                    final JSONObject paramsJson = data.getJSONObject("params");
                    if (paramsJson != null) {
                        invitation = ApiResponse.optString2(paramsJson, "invitation");
                        appConfig.bossTalkShow = ApiResponse.optString2(paramsJson, "bosstalkshow");
                        appConfig.funcSwitch = ApiResponse.optString2(paramsJson, "funcswitch");
                        // 是否默认隐藏通讯录手机号，默认0
                        appConfig.defaultHidePhone = paramsJson.optString("isDefaultHidePhone", "0");

                        // Missing keys fall back to the second argument of optString, so absent
                        // flags here read as 0 unless another default is given; photoSigninEnable
                        // has no default, so when absent it reads as an empty string.
                        appConfig.intergrationMode = paramsJson.optString("isIntergrationMode", "0");

                        // 是否审批，默认1
                        appConfig.inviteApprove = paramsJson.optString("isInviteApprove", "1");
                        // 通讯录风格，默认A
                        appConfig.contactStyle = paramsJson.optString("contactStyle", "A");

                        // 是否支持AUTOWIFI
                        appConfig.autowifiEnable = paramsJson.optString("autowifiEnable", "0");
                        // 是否支持免费电话
                        appConfig.freeCallEnable = paramsJson.optString("freeCallEnable", "0");
                        // 是否开启拍照考勤功能
                        appConfig.photoSigninEnable = paramsJson.optString("photoSigninEnable");
                        // 是否开启群聊
                        appConfig.groupTalk = paramsJson.optString("groupTalk", "0");

                        // 是否开启文件分享功能
                        appConfig.fileShareEnable = paramsJson.optString("fileShareEnable", "0");
                    }

                    // Reduces invitation to two values: exactly "0" maps to 0, and any other value
                    // maps to 1, for example "2", an empty string or null.
                    if ("0".equals(invitation)) {
                        appConfig.inviteStatus = "0";
                    } else {
                        appConfig.inviteStatus = "1";
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Plain holder filled by parseBody. Every field is a string flag except extraCount and
     * extraJson, which parseBody never sets. groupTalk starts at 0, so it also reads 0 on an
     * instance built outside parseBody.
     */
    public static class AppConfig {
        public String inviteStatus;

        public String contactStyle;

        // 是否显示通老板
        public String bossTalkShow;

        public String funcSwitch;

        public String intergrationMode;

        public String defaultHidePhone;

        public int extraCount;

        public JSONObject extraJson;

        public String inviteApprove;

        public String autowifiEnable;

        public String photoSigninEnable;

        public String freeCallEnable;

        public String fileShareEnable;

        public String groupTalk = "0";
    }
}
