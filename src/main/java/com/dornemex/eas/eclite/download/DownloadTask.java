/*
 * Base for background jobs that carry an argument, a key, a state code and a last result, and
 * report progress and errors to one listener. Code in the package drives the lifecycle through
 * start, pause, resume and setState, while subclasses do the work in doInBackground and report
 * through publishProgress and notifyError. start must come first: it marks the task started, moves
 * it to STATE_RUNNING and then calls onStart. The fields are volatile so that a reader on another
 * thread sees the latest state, progress and result.
 */
package com.dornemex.eas.eclite.download;

public abstract class DownloadTask {

	public static final int STATE_NEW = 0;

	public static final int STATE_PAUSED = 1;

	public static final int STATE_STARTING = 2;

	public static final int STATE_RUNNING = 3;

	public static final int STATE_FINISHED = 4;

	public static final int STATE_CANCELED = 5;

	public static final int STATE_ERROR = 6;

	private volatile Listener listener;
	private volatile ProgressData progress;
	private volatile Object result;
	private volatile boolean paused = false;
	private String key;
	private Object argument;
	/**
	 * Holds one of the STATE_ codes; this class itself sets only NEW, RUNNING, PAUSED and ERROR,
	 * and any other code arrives through setState.
	 */
	private volatile int state;
	private volatile boolean started;
	private volatile boolean failed;

	public DownloadTask(Object argument, String key) {
		this.key = key;
		this.argument = argument;
		this.state = STATE_NEW;
		this.started = false;
		this.failed = false;
	}

	protected abstract Object doInBackground(Object arg);

	public boolean isPaused() {
		return this.paused;
	}

	/**
	 * The value is stored before the listener is told, so getProgress returns it even when no
	 * listener is set.
	 */
	protected final void publishProgress(ProgressData data) {
		this.progress = data;
		if (listener != null) {
			listener.onProgress(this, data);
		}
	}

	public ProgressData getProgress() {
		return progress;
	}

	Listener getListener() {
		return listener;
	}

	public boolean isStarted() {
		return started;
	}

	public String getKey() {
		return key;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	void setResult(Object result) {
		this.result = result;
	}

	protected Object getArgument() {
		return argument;
	}

	protected abstract void onStart();

	final void start() {
		this.started = true;
		// resume runs before onStart, so on the very first start a subclass gets onResume before
		// onStart.
		resume();
		onStart();
	}

	protected abstract void onPause();

	protected abstract void onResume();

	public Object getResult() {
		return result;
	}

	public int getState() {
		return state;
	}

	public boolean isError() {
		return failed;
	}

	protected void setKey(String key) {
		this.key = key;
	}

	/**
	 * failed and STATE_ERROR are set only when a listener is attached; with none, the call changes
	 * nothing.
	 */
	protected final void notifyError(String error) {
		if (listener != null) {
			failed = true;
			state = STATE_ERROR;
			listener.onError(this, error);
		}
	}

	/**
	 * The flag and state change before onPause, so the hook already sees isPaused return true.
	 */
	final void pause() {
		this.paused = true;
		this.state = STATE_PAUSED;
		onPause();
	}

	final void resume() {
		this.state = STATE_RUNNING;
		this.paused = false;
		onResume();
	}

	void setState(int state) {
		this.state = state;
	}

	public static interface Listener {
		public void onProgress(DownloadTask running, ProgressData data);

		public void onError(DownloadTask running, String error);
	}
}
