/*
 * Handles the confirm button of the resend dialog. It reports two events, then sends a
 * SendByTokenRequest carrying the phone number and the static union and user ids. The reply goes
 * to VerifyRequestCallback, which receives this listener.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.WeChatAuth;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.openaccess.SendByTokenRequest;
import com.dornemex.eas.eclite.support.net.RequestHelper;

class ConfirmResendListener implements BaseDialog.ButtonClickListener {

	public ConfirmResendListener(ResendCodeClickListener parent) {this.parent = parent;}

	final  ResendCodeClickListener parent;

	@Override
	public void onButtonClick(View view) {
		EventReporter.reportEvent(parent.activity.mActivity, "reg_ok");//注册漏斗数据统计
		EventReporter.reportRegisterSureType(parent.activity.mActivity, "确定");

		// A new request is built on each click. Its flag field takes the union id rather than a
		// fixed value.
		SendByTokenRequest request = new SendByTokenRequest();
		request.flag = WeChatAuth.unionId;
		request.phone = parent.activity.phoneNumber;
		request.userId = WeChatAuth.userId;
		RequestHelper
				.execute4(parent.activity.mActivity, request, new EmptyOpenAccessResponse(), new VerifyRequestCallback(this));
	}
}
