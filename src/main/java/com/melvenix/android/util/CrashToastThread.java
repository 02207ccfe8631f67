/*
 * Shows a long crash toast from its own thread, preparing a Looper first and then looping to keep
 * it alive.
 */
package com.melvenix.android.util;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {
	final CrashHandler	owner;

	CrashToastThread(CrashHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Looper.prepare();
		String str = "很抱歉，程序出现异常，即将退出";
		Toast.makeText(owner.mContext, str, Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}
