/*
 * Dialog button handler that closes the bind screen and returns RESULT_OK with the phone number in
 * the MobileBindPhoneNumber extra, so the calling screen can read it.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class MobileBindResultListener implements BaseDialog.ButtonClickListener {

	final MobileBindVCodeActivity activity;
	MobileBindResultListener(MobileBindVCodeActivity act)
	{
		activity = act;
	}
	@Override
	public void onButtonClick(View v) {
		//返回上个界面来获取绑定的手机号码
		Intent intent = new Intent();
		intent.putExtra("MobileBindPhoneNumber", activity.phoneNumber);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
