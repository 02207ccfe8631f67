package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

/**
 * Confirm action for the last-participant dialog. Unlike the plain removal listener, it passes
 * true to deleteMemberSetting.
 */
class MemberDeleteQuitListener implements BaseDialog.ButtonClickListener
{

	final MemberDeleteClickListener clickListener;
	final Object data;
	final String uId;
	MemberDeleteQuitListener(MemberDeleteClickListener listener, Object data, String uId)
	{
		this.clickListener = listener;
		this.data = data;
		this.uId = uId;
	}
	
	@Override
	public void onButtonClick(View v) {
		clickListener.activity.deleteMemberSetting((String) data, uId, true);
	}
}
