/*
 * Click handler for an EditDialog's confirm control that passes that same dialog to loadCodeStatus
 * on the activity held by the owning ResendCodeClickListener.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.dailog.EditDialog;

class ConfirmDialogClickListener implements View.OnClickListener {

	final ResendCodeClickListener owner;
	final EditDialog dialog;
	
	ConfirmDialogClickListener(ResendCodeClickListener owner, EditDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		owner.activity.loadCodeStatus(dialog);
	}
}
