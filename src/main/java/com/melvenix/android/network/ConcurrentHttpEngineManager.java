/*
 * Schedules HTTP tasks with a cap on how many run at once. send builds a task and hands it to a
 * fixed thread pool when a slot is free and nothing of equal or higher priority is waiting;
 * otherwise it parks the task in one of four priority lists. pendingRequests holds tasks already
 * handed to the pool, and priorityQueues holds waiting tasks indexed by priority. Tasks created by
 * send report back through onFinished, which frees their slot and starts the next waiting task, so
 * queued work moves only as running tasks end or are cancelled.
 */
package com.melvenix.android.network;

import android.content.Context;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.listener.ResponseCallback;
import com.melvenix.android.network.request.BasePacket;
import com.melvenix.android.network.util.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.Executors;

public class ConcurrentHttpEngineManager extends RequestEngine
{

    public final static int PRIORITY_LOWEST = 0;
    public final static int PRIORITY_LOW = 1;
    public final static int PRIORITY_HIGH = 2;
    public final static int PRIORITY_HIGHEST = 3;
    public final static int MAX_TASK_LIMIT = 15; // 线程池中存在的最大数目
    /**
     * Index i holds the waiting tasks of priority i, in arrival order.
     */
    private LinkedList<ArrayList<HttpTask>> priorityQueues;// 优先级队列
    private int maxTaskNum = 0;

    public ConcurrentHttpEngineManager(int taskLimit)
    {
        // Only 1 to 15 is accepted; for example 0 or 16 throws before any pool is created.
        if (taskLimit > MAX_TASK_LIMIT || taskLimit <= 0)
        {
            throw new RuntimeException(String.format("maxTaskNum exception,The maxTaskNum of value should be in 0 and %d.", MAX_TASK_LIMIT));
        }
        this.maxTaskNum = taskLimit;
        // There is one pool thread per allowed concurrent task, so a task enqueued while
        // pendingRequests is below the limit gets a thread without waiting.
        this.executor = Executors.newFixedThreadPool(maxTaskNum);
        this.pendingRequests = new LinkedList<HttpTask>();

        priorityQueues = new LinkedList<ArrayList<HttpTask>>();
        // One list is created per priority value so that a priority can be used directly as a list
        // index; this relies on the constants being 0 to 3 in order.
        for (int i = PRIORITY_LOWEST; i <= PRIORITY_HIGHEST; i++)
        {
            priorityQueues.add(new ArrayList<HttpTask>());
        }
    }

    /**
     * 取下个任务
     */
    private HttpTask pollNextTask()
    {
        synchronized (priorityQueues)
        {
            // Scans from index 3 down to 0, so the highest non-empty priority wins, and removing
            // element 0 keeps first-in-first-out order within a priority; returns null when all
            // four lists are empty.
            for (int i = priorityQueues.size() - 1; i >= 0; i--)
            {
                ArrayList<HttpTask> queue = priorityQueues.get(i);
                if (queue.size() > 0)
                {
                    return queue.remove(0);
                }
            }
        }
        return null;
    }

    /**
     * 把当前任务按优先级放到queue中
     */
    private void enqueueByPriority(HttpTask task)
    {
        // The priority is used as a list index; send clamps it to 0..3 beforehand.
        final ArrayList<HttpTask> queue = priorityQueues.get(task.getPriority());
        queue.add(task);
    }

    /**
     * 根据优先级 判断它和比它大的优先级队列是否空
     * 
     * @return true为所有队列空，false为有任务存在
     */
    private boolean isQueueEmptyFrom(int priority)
    {
        // Checks the given priority and every higher one but ignores lower ones, so a new HIGH
        // task can start while LOW tasks are still waiting.
        for (int i = priority; i <= PRIORITY_HIGHEST; i++)
        {
            if (priorityQueues.get(i).size() > 0)
                return false;
        }
        return true;
    }

    /**
     * 查找pending中的任务
     */
    private HttpTask findRunning(int id)
    {
        synchronized (pendingRequests)
        {
            // Linear search by id over the tasks already handed to the pool.
            for (HttpTask task : pendingRequests)
            {
                if (task.mId == id)
                    return task;
            }
        }
        return null;
    }

    private HttpTask findQueued(int id)
    {
        synchronized (priorityQueues)
        {
            // Returns the first match, scanning from the lowest priority upward, or null if the id
            // is in no list.
            for (int i = PRIORITY_LOWEST; i <= PRIORITY_HIGHEST; i++)
            {
                for (HttpTask task : priorityQueues.get(i))
                {
                    if (task.mId == id)
                        return task;
                }
            }
        }
        return null;
    }

    /**
     * 提交request 任务
     * 
     * @param packet
     *            协议
     * @param context
     *            上下文
     * @param listener
     *            回调函数
     * @param mdListener
     *        下载进度监听
     * @param muListener
     *        上传进度监听
     * @param priority
     *            请求优先级
     *            （PRIORITY_LOWEST, PRIORITY_LOW, PRIORITY_HIGH, PRIORITY_HIGHEST）
     * 
     * @return 请求的唯一id 异常返回-1
     */
    @Override
    public int send(BasePacket packet, Context context, NetworkCallback listener, ResponseCallback mdListener, ResponseCallback muListener, int priority)
    {
        // Without a context no task is created: the callback, if any, gets onFail with id -1, and
        // the caller gets -1.
        if (context == null)
        {
            if (listener != null)
            {
                listener.onFail(-1, packet, new AbsException("context cant not be null!"));
            }
            return -1;
        }
        int id = nextId();
        HttpTask task = new HttpTask(id, packet, this, context, listener, mdListener, muListener);

        // Clamps the priority into 0..3; for example 7 becomes min(7,3)=3, and -2 becomes
        // max(0,-2)=0.
        task.setPriority(Math.max(PRIORITY_LOWEST, Math.min(priority, PRIORITY_HIGHEST)));

        // The engine-level listener, when set, sees the whole chain before the task is either
        // started or queued.
        if (this.listener != null)
        {
            BasePacket temp = packet;
            // The listener is called once for every packet in the chain, starting at the head.
            while (true)
            {
                this.listener.execute(this, temp, task);
                temp = temp.getNextBasePacket();
                if (temp == null)
                    break;
            }
        }
        // The task starts at once only if a slot is free and no task of this or a higher priority
        // waits; e.g. with a limit of 2 and two running, a HIGH task goes into list 2 and starts
        // only after a running task finishes.
        if (pendingRequests.size() < maxTaskNum && isQueueEmptyFrom(task.getPriority()))
        {
            enqueue(task);
        }
        else
        {
            enqueueByPriority(task);
        }
        Logger.w("GJConcurrentHttpEngineManager", "hashCode:" + context.hashCode() + " class:" + context.getClass().getSimpleName());
        return task.getId();
    }

    /**
     * 把请求保存到内存中
     */
    @Override
    protected void enqueue(HttpTask task)
    {
        // The task is recorded as pending before it is submitted, so removeRequest in onFinished
        // finds it when it ends.
        synchronized (pendingRequests)
        {
            pendingRequests.add(task);
        }
        // 使用线程池执行任务
        task.executeOnExecutor(executor);
    }

    /**
     * 异步任务完成callback
     */
    @Override
    public void onFinished(HttpTask task, boolean success)
    {
        // Removing the finished task first frees its slot before the next task is chosen.
        removeRequest(task);
        // isRetryable is false for 400, 408 and 404; with cancelOnError set, such a result cancels
        // everything running and waiting instead of starting more work.
        if (!task.isRetryable(task.getResponseCode()) && cancelOnError)
        {
            cancelAll();
        }
        else
        {
            // Otherwise one waiting task, the one with the highest priority, is started to fill
            // the freed slot; nothing starts if all lists are empty.
            task = pollNextTask();
            if (task != null)
            {
                enqueue(task);
            }
        }
    }

    /**
     * 终止某个Context下所有的网络请求
     */
    @Override
    public void cancelForContext(Context context, boolean mayInterruptIfRunning)
    {
        synchronized (pendingRequests)
        {
            // Walks backwards so that removing index i does not shift entries that are still to be
            // visited.
            for (int i = pendingRequests.size() - 1; i >= 0; --i)
            {
                HttpTask task = pendingRequests.get(i);
                // Tasks are matched by the hashCode of their context, not by reference.
                if (task.getContext().hashCode() == context.hashCode())
                {
                    task.cancel(mayInterruptIfRunning);
                    pendingRequests.remove(i);
                }
            }
        }

        synchronized (priorityQueues)
        {
            for (int j = PRIORITY_LOWEST; j <= PRIORITY_HIGHEST; j++)
            {
                ArrayList<HttpTask> queue = priorityQueues.get(j);
                for (int i = queue.size() - 1; i >= 0; --i)
                {
                    HttpTask task = queue.get(i);
                    if (task.getContext().hashCode() == context.hashCode())
                    {
                        task.cancel(mayInterruptIfRunning);
                        queue.remove(i);
                    }
                }
            }
        }
    }

    /** 完成后移除内存数据据 */
    @Override
    protected boolean removeRequest(HttpTask task)
    {
        // Returns false when the task was not in the pending list.
        synchronized (pendingRequests)
        {
            return pendingRequests.remove(task);
        }
    }

    /**
     * 移除队列中的任务
     */
    protected boolean removeQueued(HttpTask task)
    {
        // Looks only in the list for the task's current priority.
        ArrayList<HttpTask> queue = priorityQueues.get(task.getPriority());
        return queue.remove(task);
    }

    /** 取消所有的http 任务 */
    @Override
    public void cancelAll()
    {
        // Running tasks are cancelled with interruption allowed, and then the running and waiting
        // collections are all emptied.
        synchronized (pendingRequests)
        {
            for (int i = 0; i < pendingRequests.size(); i++)
            {
                pendingRequests.get(i).cancel(true);
            }
            pendingRequests.clear();
        }

        for (int i = PRIORITY_LOWEST; i <= PRIORITY_HIGHEST; i++)
        {
            ArrayList<HttpTask> queue = priorityQueues.get(i);

            for (int j = 0; j < queue.size(); j++)
            {
                queue.get(j).cancel(true);
            }
            queue.clear();
        }
    }

    @Override
    protected void finalize()
        throws Throwable
    {
        // Cancels any remaining tasks when the manager is garbage collected.
        cancelAll();
        super.finalize();
    }

    @Override
    public HttpTask findRequest(int id)
    {
        // Running tasks are searched before waiting ones; the result is null when the id is in
        // neither.
        HttpTask task = findRunning(id);
        if (task == null)
        {
            task = findQueued(id);
        }
        return task;
    }

    @Override
    public boolean cancelRequest(int id, boolean mayInterruptIfRunning)
    {
        boolean cancelled = false;
        // A running task is dropped from the pending list before it is cancelled, and a waiting
        // one is removed from its priority list. The result is cancel's return value, or false
        // when the id is unknown.
        HttpTask task = findRunning(id);
        if (task != null)
        {
            removeRequest(task);
            cancelled = task.cancel(mayInterruptIfRunning);
        }
        else
        {
            task = findQueued(id);
            if (task != null)
            {
                removeQueued(task);
                cancelled = task.cancel(mayInterruptIfRunning);
            }
        }
        return cancelled;
    }
}
