/*
 * Confirm action for the clear-all dialog: it reaches the settings activity through the click
 * listener that created it and calls loadGroupDetail.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class ClearAllConfirmListener implements BaseDialog.ButtonClickListener
{
	final ClearAllClickListener clickListener;
	
	ClearAllConfirmListener(ClearAllClickListener listener){
		clickListener = listener;
	}

	@Override
	public void onButtonClick(View v) {
		clickListener.activity.loadGroupDetail();
	}
}
