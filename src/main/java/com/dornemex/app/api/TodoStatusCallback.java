package com.dornemex.app.api;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;

class TodoStatusCallback extends TaskRunner.Callback<Object> {
	final TodoStatusResponse owner;

	TodoStatusCallback(TodoStatusResponse owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object result) {
	}

	@Override
	public void onError(Object result, AbsException e) {
	}

	@Override
	public void onRun(Object result) throws AbsException {
		owner.todoStatus.saveInDb();
	}
}
