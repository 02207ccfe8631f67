/*
 * Carries a bridge request and its result to the UI thread, where run passes both to the
 * activity's setWebViewTitleBar; AppWebApi.setWebViewTitleBar posts it through runOnUiThread.
 */
package com.dornemex.xuntong.lightapp.runtime.webapi;

import com.dornemex.xuntong.lightapp.runtime.BridgeRequest;
import com.dornemex.xuntong.lightapp.runtime.BridgeResult;

class SetWebViewTitleBarTask implements Runnable {
	final AppWebApi owner;
	final BridgeRequest context;
	final BridgeResult result;

	SetWebViewTitleBarTask(AppWebApi owner, BridgeRequest context, BridgeResult result) {
		this.owner = owner;
		this.context = context;
		this.result = result;
	}

	public void run() {

		context.getActivity().setWebViewTitleBar(context, result);

	}
}
