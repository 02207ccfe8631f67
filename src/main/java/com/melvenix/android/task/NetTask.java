/*
 * Runs a chain of AsyncCallbackTask nodes one after another. It works either on an AsyncTask
 * background thread or directly on the caller's thread. Each node either inherits the previous
 * node's result or receives its exception. After a background run, onPostExecute calls finish,
 * which reports success or failure to the chain's last node and then tells the owning TaskManager,
 * so the manager can start the next waiting task. Cancellation goes through onCancelled, which
 * reports the same way. The exception field is written during the chain run and read afterwards to
 * decide which callback fires.
 */
package com.melvenix.android.task;

import android.content.Context;

import android.os.AsyncTask;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.util.NetworkUtils;

/**
 * 封装执行AsyncCallbackTask的异步线程
 */
public class NetTask extends AsyncTask {

    /**
     * This is the head of the chain. getLast is used to reach the node that receives the
     * callbacks.
     */
    private final AsyncCallbackTask<?> request;
    /**
     * Once set by a failing node, this is never cleared, so one failure anywhere makes finish call
     * onFail.
     */
    private AbsException exception;
    private final Context mContext;

    /**
     * Managers match tasks by this id in findTaskById and cancelTask.
     */
    protected int mId;
    // 默认优先级
    private int priority = PriorityTaskManager.PRIORITY_LOW;

    /**
     * This is null when the three-argument constructor is used, and the manager callbacks are then
     * skipped.
     */
    private TaskManager manager;

    public NetTask(int id, AsyncCallbackTask<?> request, Context ctx) {
        this(id, request, null, ctx);
    }

    public NetTask(int id, AsyncCallbackTask<?> request, TaskManager manager,
            Context ctx) {
        this.manager = manager;
        this.request = request;
        this.mContext = ctx;
        this.mId = id;
    }

    /**
     * Always returns 0. The outcome of the chain is carried only by the exception field.
     */
    private int processChain(AsyncCallbackTask<?> request) {
        // 根据列表取出Chain的节点，按顺序串行网络处理的方法
        AsyncCallbackTask<?> iterRequest = request;
        do {
            try {
                @SuppressWarnings("unchecked")
                AsyncCallbackTask r = iterRequest;
                r.run(mContext);
            } catch (Exception e) {
                AsyncCallbackTask r = iterRequest;
                exception = r.getException(
                        NetworkUtils.stackTraceToString(e), 0);
            }

            // 获得下一个过程
            AsyncCallbackTask<?> nextRequest = iterRequest.getNext();

            if (nextRequest != null) {
                // The check uses the accumulated exception. After any node fails, every later node
                // gets setPreviousException instead of inheritPrevious.
                if (exception == null) {
                    // 继承上次返回的值
                    nextRequest.inheritPrevious();
                } else {
                    // 将上一次传出的Exception交给下一个节点
                    nextRequest.setPreviousException(exception);
                    // 节点不允许带入Exception，直接返回退出
                    if (!nextRequest.getContinueLink()) {
                        // When the next node will not run after a failure, the stored exception is
                        // replaced with a cancel message. The rest of the chain is then skipped.
                        exception = iterRequest.getException(
                                "Cancel LinkPacket Request", 0);
                        break;
                    }
                }
            }

            iterRequest = nextRequest;
        } while (iterRequest != null);

        return 0;
    }

    /**
     * Task开始执行
     * 
     * @param async
     *            true：通过execute()在后台启动；false：在当前线程直接处理请求链
     */
    public void run(boolean async) {
        // A synchronous run never goes through finish. No onSuccess or onFail fires, the manager
        // is not told, and clearLink is not called.
        if (async) {
            this.execute();
        } else {
            this.processChain(request);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runChain(params);
    }

    /**
     * When the chain has more than one node, the callback goes to its last node. A single-node
     * chain reports to the head itself.
     */
    protected void finish(Long result) {
        super.onPostExecute(result);
        if (exception != null) {
            AsyncCallbackTask<?> err = request;
            if (err.getNext() != null) {
                err = err.getLast();
            }
            err.onFail(mId, exception);
            if (manager != null) {
                manager.onTaskFinished(this, false);
            }
        } else {
            AsyncCallbackTask<?> req = request;
            if (req.getNext() != null) {
                req = req.getLast();
            }
            req.onSuccess(mId);
            if (manager != null) {
                manager.onTaskFinished(this, true);
            }
        }
        // The links are cleared only after the callbacks have run, so getLast above can still walk
        // the chain.
        this.request.clearLink();
    }

    public Context getContext() {
        return mContext;
    }

    public Exception getException() {
        return exception;
    }

    public int getId() {
        return mId;
    }

    public int getPriority() {
        return priority;
    }

    protected Long runChain(Object... params) {
        int status = processChain(request);
        return (long) status;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        AsyncCallbackTask<?> req = request;
        if (req.getNext() != null) {
            req = req.getLast();
        }
        req.onFail(mId, req.getException("task cancel", 0));
        if (manager != null) {
            manager.onTaskFinished(this, false);
        }
        this.request.clearLink();
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast is valid because doInBackground returns runChain's Long.
        finish((Long) result);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
