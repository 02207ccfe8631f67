package com.melvenix.android.task;

import android.content.Context;

import com.melvenix.android.network.exception.AbsException;

/**
 * 在后台线程执行的任务，由 NetTask 执行。
 * <p>
 * run(T, Context) 在后台线程执行；之后在主线程回调 onSuccess 或 onFail。
 * 多个任务可以用 setNext 串成一条链，按顺序执行，结果回调给链上最后一个任务。
 * </p>
 *
 * @param <T> 任务携带的数据
 */
public abstract class AsyncCallbackTask<T> {

    /**
     * 任务携带的数据，构造时传入，回调时原样交回
     */
    protected T data;

    private AsyncCallbackTask<?> next;
    private AsyncCallbackTask<?> previous;
    private AbsException previousException;
    /**
     * 上一个节点出错时，本节点是否仍然执行
     */
    private boolean continueLink = false;

    public AsyncCallbackTask(T data) {
        this.data = data;
    }

    /**
     * 后台执行
     */
    public abstract void run(T data, Context context) throws AbsException;

    /**
     * 执行成功，在主线程回调
     */
    public abstract void onSuccess(int taskId, T data);

    /**
     * 执行失败或被取消，在主线程回调
     */
    public abstract void onFail(int taskId, T data, AbsException exception);

    public void run(Context context) throws AbsException {
        run(data, context);
    }

    public void onSuccess(int taskId) {
        onSuccess(taskId, data);
    }

    public void onFail(int taskId, AbsException exception) {
        onFail(taskId, data, exception);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * 把 task 接在本任务之后，返回 task 以便继续串联
     */
    public <N> AsyncCallbackTask<N> setNext(AsyncCallbackTask<N> task) {
        this.next = task;
        if (task != null) {
            task.previous = this;
        }
        return task;
    }

    public AsyncCallbackTask<?> getNext() {
        return next;
    }

    public AsyncCallbackTask<?> getPrevious() {
        return previous;
    }

    /**
     * 链上的最后一个任务（没有后续任务时是自己）
     */
    public AsyncCallbackTask<?> getLast() {
        AsyncCallbackTask<?> last = this;
        while (last.next != null) {
            last = last.next;
        }
        return last;
    }

    /**
     * 没有自己的数据时，继承上一个节点的数据
     */
    @SuppressWarnings("unchecked")
    public void inheritPrevious() {
        previousException = null;
        if (data == null && previous != null) {
            data = (T) previous.data;
        }
    }

    public void setPreviousException(AbsException exception) {
        this.previousException = exception;
    }

    public AbsException getPreviousException() {
        return previousException;
    }

    public boolean getContinueLink() {
        return continueLink;
    }

    public void setContinueLink(boolean continueLink) {
        this.continueLink = continueLink;
    }

    /**
     * 拆开整条链，释放各节点之间的引用
     */
    public void clearLink() {
        AsyncCallbackTask<?> node = this;
        while (node != null) {
            AsyncCallbackTask<?> following = node.next;
            node.next = null;
            node.previous = null;
            node = following;
        }
    }

    public AbsException getException(String message, int code) {
        return new AbsException(message, code);
    }
}
