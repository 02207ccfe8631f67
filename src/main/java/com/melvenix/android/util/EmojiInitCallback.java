/*
 * Task callback whose run step loads the bundled default emoji groups into EmojiManager; its
 * success and error handlers do nothing.
 */
package com.melvenix.android.util;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;

final class EmojiInitCallback extends TaskRunner.Callback<Object> {
	@Override
	public void onSuccess(Object result) {
		
	}
	
	@Override
	public void onError(Object result, AbsException e) {
		
	}

	@Override
	public void onRun(Object result) throws AbsException {
		EmojiManager.loadDefaultEmoji();
	}
}
