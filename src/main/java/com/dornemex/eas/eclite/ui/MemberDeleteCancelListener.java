package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

/**
 * Confirm action for an ordinary member removal. It passes false to deleteMemberSetting, unlike
 * the quit listener.
 */
class MemberDeleteCancelListener implements BaseDialog.ButtonClickListener
{

	final MemberDeleteClickListener clickListener;
	final Object data;
	final String uId;
	MemberDeleteCancelListener(MemberDeleteClickListener listener, Object data, String uId)
	{
		this.clickListener = listener;
		this.data = data;
		this.uId = uId;
	}
	
	@Override
	public void onButtonClick(View v) {
		clickListener.activity.deleteMemberSetting((String) data, uId, false);
	}
}
