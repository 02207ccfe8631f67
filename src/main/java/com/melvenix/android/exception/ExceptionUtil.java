/*
 * Turns an AbsException into display text: a WeiboException's code is looked up in
 * ExceptionCodeMessage, with its parsed detail as fallback, and any other type gets a fixed
 * generic message.
 */
package com.melvenix.android.exception;

import android.content.Context;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtil;

public class ExceptionUtil {
	public static void commonWeiboExceptionProcess(Context mContext, AbsException e){
		ToastUtil.showToast(mContext, getWeiboExceptionMsg(e));
	}

	public static int getWeiboExceptionCode(AbsException e){
		if(e instanceof WeiboException){
			return ((WeiboException)e).getCode();
		}

		return -1;
	}
	public static String getWeiboExceptionMsg(AbsException e){
		String msg = "系统异常";
		if(e instanceof WeiboException){
			final WeiboException we = (WeiboException)e;
			msg = ExceptionCodeMessage.getCodeMsg(((WeiboException)e).getCode());

			// Falls back when the code has no entry; with code -1 and no parsed body the result is
			// the empty detail_error.
			if(StringUtils2.isEmpty(msg)){
				msg = we.getDetailError();
			}
		}

		return msg;
	}
}
