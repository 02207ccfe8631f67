/*
 * Callback for a dialog's three outcomes: confirm, cancel and neutral.
 */
package com.melvenix.android.dailog;

public interface DialogActionCallback {

	public void onConfirm();
	
	public void onCancel();
	
	public void onNeutral();
}
