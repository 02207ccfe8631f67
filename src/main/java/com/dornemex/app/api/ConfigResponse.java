/*
 * Reads configuration values from "data" and, only when the error code is 0, copies them into the
 * public fields and writes them to the AppConfig and UserPrefs singletons.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.UserPrefs;
import com.dornemex.eas.eclite.support.net.ApiResponse;

public class ConfigResponse extends ApiResponse {

	public String invitation;
	public String bosstalkShow;
	public String funcSwitch;
	public String isInviteApprove;

	@Override
	protected void parseBody(JSONObject object) throws Exception {
		if (!object.isNull("data")) {
			JSONObject Data = object.optJSONObject("data");
			if (Data != null) {
				switch (this.getErrorCode()) {
				case 0:
					// Absent keys get defaults: invitation "0", isInviteApprove "1", and empty
					// strings for the other two; isInviteApprove is kept only in this object.
					invitation = Data.optString("invitation", "0");
					isInviteApprove = Data.optString("isInviteApprove", "1");
					bosstalkShow = Data.optString("bosstalkshow", "");
					funcSwitch = Data.optString("funcswitch", "");
					// optString with a fallback yields a string, so these checks pass and each
					// value is stored, even an empty one.
					if (invitation != null) {
						// In AppConfig, invitation is saved as the account id, bosstalkShow as the
						// employee id and funcSwitch as the tenant id.
						AppConfig.getInstance().setAccountId(invitation);
						UserPrefs.getInstance().setInvitation(invitation);
					}
					if (bosstalkShow != null) {
						AppConfig.getInstance().setEmployeeId(bosstalkShow);
						UserPrefs.getInstance().setBossTalkShow(bosstalkShow);
					}
					if (funcSwitch != null) {
						AppConfig.getInstance().setTenantId(funcSwitch);
						UserPrefs.getInstance().setFuncSwitch(funcSwitch);
					}
					break;
				default:
					break;
				}

			}

		}
	}

}
