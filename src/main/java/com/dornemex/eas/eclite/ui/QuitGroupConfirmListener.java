/*
 * Confirms leaving the group by removing the current user. An external group uses the user's
 * external id, which is passed as both ids with the last argument true.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.dornemex.eas.eclite.model.CurrentUser;

class QuitGroupConfirmListener implements BaseDialog.ButtonClickListener
{

	final QuitGroupClickListener clickListener;
	
	QuitGroupConfirmListener(QuitGroupClickListener listener){
		clickListener = listener;
	}

	@Override
	public void onButtonClick(View v) {
		String userId = CurrentUser.get().id;
		if (clickListener.activity.group != null && clickListener.activity.group.isExtGroup())
			userId = CurrentUser.get().getExtId();
		clickListener.activity.deleteMemberSetting(userId, userId, true);
	}
}
