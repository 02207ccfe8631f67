/*
 * When run, sends message 0 to the owner's handler, whose handleMessage then dismisses the window.
 */
package com.dornemex.eas.eclite.ui.widget;

class DelayedDismissTask implements Runnable {


	final LoadingPopupWindow owner;

	DelayedDismissTask(LoadingPopupWindow owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(0);
	}
}
