/*
 * Lets a download's worker thread block while the task is paused: waitWhilePaused waits on a
 * private lock until onResume wakes it and isPaused reports false.
 */
package com.dornemex.eas.eclite.download;

public abstract class BaseDownloadTask extends DownloadTask {
    private final Object lock = new Object();
    public BaseDownloadTask(Object argument, String errmsg) {
        super(argument, errmsg);
    }

    @Override
    protected void onPause() { }

    @Override
    protected void onResume() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * The loop re-checks isPaused after each wake-up, so a wake-up while still paused waits again;
     * an interrupt is only printed and does not end the wait.
     */
    protected final void waitWhilePaused() {
        synchronized (lock) {
            while (isPaused()) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
