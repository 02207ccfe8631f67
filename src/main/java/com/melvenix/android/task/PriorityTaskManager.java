/*
 * Schedules NetTasks on a fixed-size thread pool, running at most maxConcurrent of them at once,
 * with four waiting lists indexed by priority 0 to 3. submit starts a task immediately when a slot
 * is free and nothing of equal or higher priority is waiting; otherwise it queues the task. Each
 * finished task calls onTaskFinished, which removes it from runningTasks and starts the
 * highest-priority waiting task, taking the oldest first within a level. runningTasks and
 * priorityQueues are shared between submitting threads and completion callbacks, and several
 * methods lock on those lists while reading or changing them.
 */
package com.melvenix.android.task;

import android.content.Context;

import com.melvenix.android.network.RequestEngine;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.Executors;

/**
 * 按优先级执行的Task管理器<br/>
 * 该类可以预定Task执行的优先级和设定同时执行数量
 */
public class PriorityTaskManager extends TaskManager {

    /** 最多同时运行30个Task */
    public static final int MAX_TASK_NUM = 30;

    /** 最高优先级 */
    public static final int PRIORITY_HIGHEST = 3;
    /** 较高优先级 */
    public static final int PRIORITY_HIGH = 2;
    /** 较低优先级 */
    public static final int PRIORITY_LOW = 1;
    /** 最低优先级 */
    public static final int PRIORITY_LOWEST = 0;

    // 最多同时运行数量
    private int maxConcurrent = 0;

    // 排列好的Task
    private LinkedList<ArrayList<NetTask>> priorityQueues;

    /**
     * Accepts values from 1 to 30. A value of 0, a negative value or 31 throws a RuntimeException.
     */
    public PriorityTaskManager(int maxTaskNum) {
        super();

        if (maxTaskNum > MAX_TASK_NUM || maxTaskNum <= 0) {
            throw new RuntimeException(String.format(
                    "maxTaskNum exception,The maxTaskNum of value should be in 0 and %d.",
                    MAX_TASK_NUM));
        }

        maxConcurrent = maxTaskNum;

        // The pool has exactly maxConcurrent threads, so every task that counts as running can get
        // a thread.
        executor = Executors.newFixedThreadPool(maxConcurrent);
        runningTasks = new LinkedList<NetTask>();
        // 初始化等待队列
        priorityQueues = new LinkedList<ArrayList<NetTask>>();

        // There is one list per priority, 0 to 3, so a task's priority value can be used directly
        // as its list index.
        for (int i = 0; i < 4; i++) {
            priorityQueues.add(new ArrayList<NetTask>());
        }
    }

    /**
     * 从优先级队列中取出下一个Task
     * 
     * @return NetTask
     */
    private NetTask pollNextWaiting() {
        synchronized (priorityQueues) {
            // 从优先级高到低取任务（包含0）
            for (int p = PRIORITY_HIGHEST; p >= PRIORITY_LOWEST; p--) {
                ArrayList<NetTask> uizQueue = priorityQueues.get(p);
                if (uizQueue.size() > 0) { // 如果有Task
                    return uizQueue.remove(0);
                }
            }
        }
        return null;
    }

    /**
     * 添加到优先级队列
     * 
     * @param task
     */
    private void addToWaiting(NetTask task) {
        // submit has already clamped the priority to 0 to 3, so the index is always within the
        // four lists.
        priorityQueues.get(task.getPriority()).add(task);
    }

    private NetTask findRunningById(int id) {
        NetTask task = null;
        synchronized (runningTasks) {
            for (NetTask t : runningTasks) {
                if (t.mId == id) {
                    task = t;
                    break;
                }
            }
        }
        return task;
    }

    private NetTask findWaitingById(int id) {
        NetTask task = null;
        synchronized (priorityQueues) {
            // The labeled break leaves both loops at the first match. A higher-priority list is
            // not searched first here; lists are scanned from index 0 upward.
            wait: for (int i = 0; i < priorityQueues.size(); i++) {
                for (NetTask t : priorityQueues.get(i)) {
                    if (t.mId == id) {
                        task = t;
                        break wait;
                    }
                }
            }
        }
        return task;
    }

    /**
     * 自指定优先级开始，检查是否有Task在等待
     * 
     * @param priority
     * @return boolean
     */
    private boolean hasNoWaitingFrom(int priority) {
        // With priority 1, lists 1, 2 and 3 are checked. A task waiting at LOWEST (0) therefore
        // does not stop a new LOW task from starting at once.
        for (int i = priority; i <= PRIORITY_HIGHEST; i++) {
            if (priorityQueues.get(i).size() > 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int submit(AsyncCallbackTask request, Context ctx, int priority) {
        NetTask task = new NetTask(RequestEngine.nextId(), request, this, ctx);
        // 强制优先级范围
        task.setPriority(Math.max(PRIORITY_LOWEST,
                Math.min(priority, PRIORITY_HIGHEST)));
        // 如果同时执行中的Task小于N并且没有同级或更高级的Task在等待，直接执行，否则进队列
        if (runningTasks.size() < maxConcurrent
                && hasNoWaitingFrom(task.getPriority())) {
            execute(task);
        } else {
            addToWaiting(task);
        }
        return task.getId();
    }

    @Override
    protected void execute(NetTask task) {
        synchronized (runningTasks) {
            runningTasks.add(task);
        }
        // executeOnExecutor runs the task on this manager's pool, so its size limits how many
        // tasks run at once.
        task.executeOnExecutor(executor);
    }

    @Override
    public void onTaskFinished(NetTask task, boolean success) {
        removeRunning(task);
        // Both branches promote the next waiting task. The only exception is a failure while
        // cancelOnError is set, which cancels everything instead.
        if (!success) {
            if (cancelOnError) {
                cancelAll();
            } else {
                NetTask t = pollNextWaiting();
                if (t != null) {
                    execute(t);
                }
            }
        } else {
            // 如果有下一个Task，执行该Task
            NetTask t = pollNextWaiting();
            if (t != null) {
                execute(t);
            }
        }
    }

    @Override
    public void cancelByContext(Context ctx, boolean interruptIfRunning) {
        synchronized (runningTasks) {
            for (int i = runningTasks.size() - 1; i >= 0; i--) {
                NetTask task = runningTasks.get(i);
                // Contexts are matched by hashCode. The loop runs backwards so that removing by
                // index does not skip the next element.
                if (task.getContext().hashCode() == ctx.hashCode()) {
                    task.cancel(interruptIfRunning);
                    runningTasks.remove(i);

                }
            }
        }
        synchronized (priorityQueues) {
            for (int i = 0; i < priorityQueues.size(); i++) {
                ArrayList<NetTask> tasks = priorityQueues.get(i);
                // This loop also runs backwards so that each removal leaves the unvisited indexes
                // unchanged.
                for (int j = tasks.size() - 1; j >= 0; j--) {
                    NetTask task = tasks.get(j);
                    if (task.getContext().hashCode() == ctx.hashCode()) {
                        task.cancel(interruptIfRunning);
                        tasks.remove(j);
                    }
                }
            }

        }
    }

    @Override
    protected boolean removeRunning(NetTask task) {
        synchronized (runningTasks) {
            return runningTasks.remove(task);
        }
    }

    protected boolean removeWaiting(NetTask task) {
        return priorityQueues.get(task.getPriority()).remove(task);
    }

    @Override
    public void cancelAll() {
        // shutdownNow cannot be undone, so a new pool of the same size replaces the old one. Later
        // submits can still run.
        synchronized (executor) {
            executor.shutdownNow();
            executor = Executors.newFixedThreadPool(maxConcurrent);
        }

        synchronized (runningTasks) {
            NetTask task = null;
            for (int i = 0; i < runningTasks.size(); i++) {
                task = runningTasks.get(i);
                task.cancel(true);
            }
            runningTasks.clear();
        }

        // Waiting tasks are cancelled and cleared as well, so nothing is promoted from the queues
        // afterwards.
        for (int i = 0; i < priorityQueues.size(); i++) {
            ArrayList<NetTask> tasks = priorityQueues.get(i);
            for (int j = 0; j < tasks.size(); j++) {
                NetTask task = tasks.get(j);
                task.cancel(true);
            }
            tasks.clear();
        }

    }

    @Override
    public NetTask findTaskById(int id) {
        // The running list is searched first, and the waiting lists only when no running task has
        // the id.
        NetTask task = findRunningById(id);
        if (task == null) {
            task = findWaitingById(id);
        }
        return task;
    }

    @Override
    protected void finalize() throws Throwable {
        // 关闭正在运行的线程
        cancelAll();
        super.finalize();
    }

    @Override
    public boolean cancelTask(int id, boolean force) {
        // Removes the task from its list before cancelling it, so the manager stops tracking it
        // even when cancel returns false. Returns false for an unknown id.
        boolean stop = false;
        NetTask task = findRunningById(id);
        // 如果正在执行中
        if (task != null) {
            removeRunning(task);
            stop = task.cancel(force);
        } else {
            task = findWaitingById(id);
            if (task != null) {
                removeWaiting(task);
                stop = task.cancel(force);
            } else {
                stop = false;
            }
        }
        return stop;
    }
}
