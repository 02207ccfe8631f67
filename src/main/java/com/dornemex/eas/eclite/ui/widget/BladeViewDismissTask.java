/*
 * Runnable that dismisses the given BladeView's popupWindow when run, and does nothing if that
 * field is null.
 */
package com.dornemex.eas.eclite.ui.widget;

class BladeViewDismissTask implements Runnable {


	final BladeView blade;

	BladeViewDismissTask(BladeView blade) {
		this.blade = blade;
	}

	@Override
	public void run() {
		if (this.blade.popupWindow != null) {
			this.blade.popupWindow.dismiss();
		}
	}
}
