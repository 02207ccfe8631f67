/*
 * Runs requests one at a time on a single-thread executor with an unbounded queue. It tracks every
 * queued task in pendingRequests, under a lock on that list, until the task finishes or is
 * cancelled. send stamps each packet in the chain through the listener and then queues the task.
 * onFinished, cancelRequest and cancelForContext remove it from the list.
 */
package com.melvenix.android.network;

import android.content.Context;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.listener.ResponseCallback;
import com.melvenix.android.network.request.BasePacket;
import com.melvenix.android.network.util.Logger;

import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 串行发送定的线程池
 * 
 */
public class SerialRequestEngine extends RequestEngine {

    public SerialRequestEngine() {
        // With one thread and an unbounded LinkedBlockingQueue the maximum pool size never comes
        // into play and tasks run in submission order. allowCoreThreadTimeOut lets the thread exit
        // after 60 idle seconds.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        this.executor = pool;
        this.pendingRequests = new LinkedList<HttpTask>();
    }
    
    @Override
    public int send(BasePacket packet,
                    Context context,
                    NetworkCallback callback,
                    ResponseCallback sucsCallback,
                    ResponseCallback errCallback,
                    int type)
    {
        // With no context the call fails at once: the callback, if any, gets onFail with id -1 and
        // the packet, and -1 is returned without creating a task.
        if (context == null) {
            if (callback != null)
                callback.onFail(-1, packet, new AbsException("context cant not be null!"));
            return -1;
        }
        HttpTask request = new HttpTask(
                nextId(),
                packet,
                this,
                context,
                callback,
                sucsCallback,
                errCallback);
        if (listener != null) {
            BasePacket next = packet;
            // The do-while stamps the first packet and then each packet linked by
            // getNextBasePacket. A chain of three packets gives three listener calls, all with the
            // same task.
            do {
                listener.execute(this, next, request);
                next = next.getNextBasePacket();
            } while (next != null);
        }
        enqueue(request);
        Logger.w("GJSerialHttpEngineManager", "hashCode:" + context.hashCode() + " class:"
                + context.getClass().getSimpleName());
        return request.getId();
    }


    @Override
    protected void enqueue(HttpTask r) {
        // The task is added before it is started so onFinished can remove it even if the task ends
        // immediately.
        synchronized (pendingRequests) {
            pendingRequests.add(r);            
        }
        r.executeOnExecutor(executor);
    }
    
    @Override
    public void onFinished(HttpTask t, boolean success) {
        removeRequest(t);
        // cancelAll runs only when cancelOnError is set and isRetryable rejects the task's
        // response code.
        if(!t.isRetryable(t.getResponseCode())){
        	if (cancelOnError){
        		cancelAll();
        	}
        }
    }
    
   
    @Override
    protected boolean removeRequest(HttpTask t) {
        synchronized (pendingRequests) {
            return pendingRequests.remove(t);
        }
    }
    
    
    @Override
    public void cancelForContext(Context context, boolean mayInterruptIfRunning) {
        synchronized (pendingRequests) {
            // Walks backwards so remove(i) does not shift tasks not yet visited. Tasks are matched
            // by the hashCode of their context, not by identity.
            for (int i = pendingRequests.size() - 1; i >= 0; i--) {
                HttpTask task = pendingRequests.get(i);
                if (task.getContext().hashCode() == context.hashCode()) {
                    task.cancel(mayInterruptIfRunning);
                    pendingRequests.remove(i);
                }
            }
        }
    }
    
    @Override
    public void cancelAll() {
        synchronized (pendingRequests) {
            // Each task is cancelled with interruption, then the list is emptied in one step.
            for (int i = 0; i < pendingRequests.size(); i++) {
                pendingRequests.get(i).cancel(true);
                }
            pendingRequests.clear();
        }
    }
    
    @Override
    protected void finalize() throws Throwable {
        cancelAll();
        super.finalize();
    }
    
    @Override
    public HttpTask findRequest(int sessionId) {
        synchronized (pendingRequests) {
            for (HttpTask r : pendingRequests) {
                if (r.mId == sessionId) {
                    return r;
                }
            }
            return null;
        }
    }

    @Override
    public boolean cancelRequest(int sessionId, boolean mayInterruptIfRunning) {
        
        // The task is removed before cancel, so the result reflects only whether cancel succeeded;
        // an unknown id returns false.
        HttpTask r = findRequest(sessionId);
        if (r != null) {
            removeRequest(r);
            return r.cancel(mayInterruptIfRunning);
        } else {
            return false;
        }
    }
}
