package com.melvenix.android.util;

import android.os.SystemClock;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;

/**
 * Adapts TaskRunner.Callback's Object-typed hooks to String overloads by casting. Running blocks
 * the calling thread for 2000 ms; the success and failure overloads do nothing.
 */
class SleepingCallback extends TaskRunner.Callback {
	final ContactManager	owner;

	SleepingCallback(ContactManager owner) {
		this.owner = owner;
	}

	public void onFailure(final String text, final AbsException e) {
	}

	public void onSuccess(final String text) {
	}

	public void pause(final String text) throws AbsException {
		SystemClock.sleep(2000L);
	}

	@Override
	public void onError(final Object text, final AbsException e) {
		onFailure((String) text, e);
	}

	@Override
	public void onRun(final Object text) throws AbsException {
		pause((String) text);
	}

	@Override
	public void onSuccess(final Object text) {
		onSuccess((String) text);
	}
}
