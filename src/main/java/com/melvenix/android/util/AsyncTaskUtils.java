package com.melvenix.android.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

public final class AsyncTaskUtils {
	private AsyncTaskUtils() {
	};

	@SuppressLint("NewApi")
	@SuppressWarnings("unchecked")
	public static <Params, Progress, Result> void executeTask(
			AsyncTask<Params, Progress, Result> asyncTask, Params... params) {
		// From Honeycomb on, execute() runs tasks one at a time, so the thread pool is asked for
		// explicitly to run them in parallel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			asyncTask.execute(params);
		}
	}

	public static boolean isRunning(AsyncTask<?, ?, ?> task) {
		return task != null
				&& task.getStatus().equals(AsyncTask.Status.RUNNING);
	}

	/**
	 * Only a running task is cancelled, with interruption; pending or finished tasks return false.
	 */
	public static boolean cancelTask(AsyncTask<?, ?, ?> task) {
		if (isRunning(task)) {
			task.cancel(true);
			return true;
		}
		return false;
	}

}
