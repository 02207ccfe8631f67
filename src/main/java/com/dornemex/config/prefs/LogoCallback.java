/*
 * Handles the reply to ShellLogoModule.requestLogo: a successful response with a non-empty logo is
 * Base64-decoded and saved with its update time through ShellLogoModule.saveLogo.
 */
package com.dornemex.config.prefs;

import android.util.Base64;

import com.dornemex.app.api.CustomerLogoResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

// Stores the Base64 logo returned by the server
class LogoCallback extends TaskCallback {
	final ShellLogoModule owner;

	LogoCallback(ShellLogoModule dest) {
		this.owner = dest;
	}

	public void handleResponse(ApiResponse response) {
		if (response.isSuccessful()) {
			CustomerLogoResponse logoResp = (CustomerLogoResponse) response;

			try {
				if (!StrUtils.isEmptyOrNullString(logoResp.getLogo())) {
					// Malformed Base64 makes decode throw IllegalArgumentException, which the
					// catch below logs, so nothing is saved.
					byte logoBytes[] = Base64.decode(logoResp.getLogo(), Base64.DEFAULT);
					this.owner.saveLogo(logoBytes, logoResp.getUpdateTime());
				}
			} catch (Exception e) {
				DebugLog.logErrorTagged(ShellLogoModule.TAG, "LOGO保存失败,原因：" + e.getMessage());
			}

		}
	}

	@Override
	public void onResult(Object obj) {
		// Every result delivered here is assumed to be an ApiResponse.
		this.handleResponse((ApiResponse) obj);
	}

}
