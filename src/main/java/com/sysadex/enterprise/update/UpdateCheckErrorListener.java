/*
 * Reports any Volley failure of the version check to the update callback as onUpdateError,
 * ignoring the error details.
 */
package com.sysadex.enterprise.update;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

final class UpdateCheckErrorListener implements HttpUtils.ErrorListener {
	final UpdateChecker.UpdateCallback callback;

	UpdateCheckErrorListener(UpdateChecker.UpdateCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onError(VolleyError error) {
		callback.onUpdateError();
	}
}
