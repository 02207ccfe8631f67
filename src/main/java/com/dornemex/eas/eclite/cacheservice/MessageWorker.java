/*
 * Base class for a thread that drains its own MessageQueue in due-time order and hands each
 * message to the subclass's handleMessage. The thread starts inside the constructor, so a worker
 * is live as soon as it is built. A negative what code ends the loop, and shutdown posts one after
 * clearing the running flag. Listeners are kept in a plain list and are called by notifyListeners
 * on the worker thread.
 */
package com.dornemex.eas.eclite.cacheservice;

import android.os.SystemClock;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class MessageWorker extends Thread {

    private AtomicBoolean              running   = new AtomicBoolean(true);

    private MessageQueue               mQueue    = new MessageQueue();
    private List<MessageListener>      listeners = new LinkedList<MessageListener>();

    /**
     * start runs before any subclass constructor body or field initialiser, so handleMessage must
     * not depend on state set there.
     */
    MessageWorker() {
        setName(getClass().getSimpleName());
        start();
        DebugLog.logInfoTagged(CacheService.TAG, getName()+" start");
    }

    public void shutdown() {
        DebugLog.logInfoTagged(CacheService.TAG, getName() + " ondestroy");
        running.set(false);
        Message2 msg = new Message2();
        // run treats any negative what as a stop signal; the flag is also cleared so the loop ends
        // after whichever message take returns next.
        msg.what = -10;
        mQueue.enqueue(msg, SystemClock.uptimeMillis());
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * Removing first stops the same listener from being registered twice.
     */
    public void addListener(MessageListener listener) {
        removeListener(listener);
        listeners.add(listener);
    }

    public void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public void enqueueMessage(Message2 msg, int delayInMillis) {
        // The queue stores this absolute uptime in msg.when and rejects any message whose when is
        // already set, so each Message2 can be enqueued only once; for example, a delay of 500 at
        // uptime 10000 gives 10500.
        mQueue.enqueue(msg, delayInMillis + SystemClock.uptimeMillis());
    }

    protected void notifyListeners(int messageType, ApiResponse response) {
        // Only listeners whose getType equals messageType are called, and an exception from one is
        // logged so the rest still run.
        for (MessageListener listener : listeners) {
            if (listener.getType() == messageType) {
                try {
                    listener.onResult(response);
                } catch (Exception e) {
                    DebugLog.logDebugWithThrowable(CacheService.TAG, e.getMessage(), e);
                }
            }
        }
    }

    public boolean hasMessages(int key) {
        return mQueue.hasMessages(key);
    }

    public void removeMessages(int key) {
        mQueue.removeMessages(key);
    }

    @Override
    public void run() {
        while (running.get()) {
            Message2 msg = null;
            try {
                // take blocks until the earliest queued message is due, waiting either for its due
                // time or for a new enqueue.
                msg = mQueue.take();
                if (msg.what >= 0) {
                    handleMessage(msg);
                } else {
                    running.set(false);
                }
            } catch (Exception e) {
                // keep the worker alive when a message fails
                DebugLog.logDebugWithThrowable(CacheService.TAG, e.getMessage(), e);
            }
        }
        DebugLog.logInfoTagged(CacheService.TAG, getName() + " stop");
    }

    abstract void handleMessage(Message2 msg);
}
