/*
 * Error callback for the receipt title list request. It does nothing, so the picker list stays as
 * it was.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class TitleListErrorListener implements HttpUtils.ErrorListener {

	final SelectReceiptTitleActivity activity;

	TitleListErrorListener(SelectReceiptTitleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
	}
}
