/*
 * Runs every submitted NetTask on a single-thread pool, so tasks run one at a time in the order
 * they were submitted, and priority is ignored. runningTasks holds each task from submit until it
 * finishes or is cancelled, including tasks still waiting inside the executor. Lookup,
 * cancel-by-id and cancel-by-context therefore search only that list. cancelAll replaces the
 * executor, so the manager stays usable afterwards.
 */
package com.melvenix.android.task;

import android.content.Context;

import com.melvenix.android.network.RequestEngine;

import java.util.LinkedList;
import java.util.concurrent.Executors;

/**
 * 按顺序执行的Task管理器
 */
public class SerialTaskManager extends TaskManager {

    public SerialTaskManager() {
        // A single thread means the executor's own queue sets the order, and no waiting list is
        // needed.
        this.executor = Executors.newFixedThreadPool(1);
        this.runningTasks = new LinkedList<NetTask>();
    }

    @Override
    public int submit(AsyncCallbackTask request, Context ctx, int priority) {
        // The priority argument is not used; every task goes straight to the executor.
        NetTask task = new NetTask(RequestEngine.nextId(), request, this, ctx);
        execute(task);
        return task.getId();
    }

    @Override
    protected void execute(NetTask task) {
        synchronized (runningTasks) {
            runningTasks.add(task);
        }
        task.executeOnExecutor(executor);
    }

    @Override
    public void onTaskFinished(NetTask task, boolean success) {
        removeRunning(task);
        if (!success && cancelOnError) {
            cancelAll();
        }
    }

    @Override
    public void cancelByContext(Context ctx, boolean interruptIfRunning) {
        synchronized (runningTasks) {
            // Runs backwards so that removing by index does not skip the element that moves into
            // the freed slot.
            for (int i = runningTasks.size() - 1; i >= 0; i--) {
                NetTask task = runningTasks.get(i);
                if (task.getContext().hashCode() == ctx.hashCode()) {
                    task.cancel(interruptIfRunning);
                    runningTasks.remove(i);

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

    @Override
    public void cancelAll() {
        // shutdownNow cannot be undone, so a fresh single-thread executor replaces the old one.
        synchronized (executor) {
            executor.shutdownNow();
            executor = Executors.newFixedThreadPool(1);
        }
        synchronized (runningTasks) {
            NetTask task = null;
            for (int i = 0; i < runningTasks.size(); i++) {
                task = runningTasks.get(i);
                task.cancel(true);
            }
            runningTasks.clear();
        }
    }

    @Override
    public NetTask findTaskById(int id) {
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

    @Override
    protected void finalize() throws Throwable {
        // 关闭正在运行的线程
        cancelAll();
        super.finalize();
    }

    @Override
    public boolean cancelTask(int id, boolean force) {
        boolean stop = false;
        NetTask task = findTaskById(id);
        if (task != null) {
            removeRunning(task);
            stop = task.cancel(force);
        } else {
            stop = false;
        }

        return stop;
    }
}
