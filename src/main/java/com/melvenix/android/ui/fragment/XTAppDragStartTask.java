/*
 * Runnable posted by XTAppLongClickListener that switches the fragment's grid into edit mode when
 * it runs.
 */
package com.melvenix.android.ui.fragment;

class XTAppDragStartTask implements Runnable {
	final XTAppLongClickListener listener;

	XTAppDragStartTask(XTAppLongClickListener xTAppLongClickListener) {
		this.listener = xTAppLongClickListener;
	}

	@Override
	public void run() {
		listener.fragment.gridView.startEditMode();
	}
}
