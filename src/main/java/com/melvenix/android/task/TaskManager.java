package com.melvenix.android.task;

import android.content.Context;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;

/**
 * Task管理抽象类
 * <p>
 * 拥有Task优先级排列和运行先后功能
 * </p>
 */
public abstract class TaskManager {
    // 运行的线程池
    protected ExecutorService executor;
    // 正在运行线程
    protected LinkedList<NetTask> runningTasks;

    // 是否在出错时全部取消Task
    protected boolean cancelOnError = false;

    /**
     * Subclass constructors must assign executor and runningTasks; both are null until then.
     */
    protected TaskManager() {
    }

    /**
     * 创建一个按提交顺序执行的Task管理器
     * 
     * @return 新建一个SerialTaskManager
     */
    public static SerialTaskManager createSerial() {
        return new SerialTaskManager();
    }

    /**
     * 创建一个按优先级顺序执行的Task管理器<br/>
     * <b>优先级：
     * {@link PriorityTaskManager#PRIORITY_HIGHEST}、{@link PriorityTaskManager#PRIORITY_HIGH}、{@link PriorityTaskManager#PRIORITY_LOW}
     * 、{@link PriorityTaskManager#PRIORITY_LOWEST}</b>
     * 
     * @param maxTaskNum
     *            最多同时执行的Task数量
     * @return 新建一个PriorityTaskManager
     */
    public static PriorityTaskManager createPriority(int maxTaskNum) {
        return new PriorityTaskManager(maxTaskNum);
    }

    /**
     * 提交Task<br/>
     * 优先级：{@link PriorityTaskManager#PRIORITY_LOW}
     * 
     * @param request
     *            任务
     * @param ctx
     *            指定Context，用于使用{@link TaskManager#cancelByContext(Context, boolean)}关闭指定Context的所有Task
     * @return TaskId
     */
    public int submit(AsyncCallbackTask request, Context ctx) {
        // Same as submitting with PRIORITY_LOW; SerialTaskManager ignores the priority anyway.
        return submit(request, ctx, PriorityTaskManager.PRIORITY_LOW);
    }

    /**
     * 提交Task，指定优先级
     * 
     * @param request
     *            任务
     * @param ctx
     *            指定Context，用于使用{@link TaskManager#cancelByContext(Context, boolean)}关闭指定Context的所有Task
     * @param priority
     *            优先级，请从{@link PriorityTaskManager#PRIORITY_HIGHEST}、
     *            {@link PriorityTaskManager#PRIORITY_HIGH}、
     *            {@link PriorityTaskManager#PRIORITY_LOW}、{@link PriorityTaskManager#PRIORITY_LOWEST}
     *            选取，超出范围的值会被强制设为{@link PriorityTaskManager#PRIORITY_HIGHEST}或
     *            {@link PriorityTaskManager#PRIORITY_LOWEST}
     * @return TaskId
     */
    public abstract int submit(AsyncCallbackTask request, Context ctx,
            int priority);

    /**
     * 执行任务
     * 
     * @param task
     */
    protected abstract void execute(NetTask task);

    /**
     * Task执行完成触发的方法
     * 
     * @param task
     */
    public abstract void onTaskFinished(NetTask task, boolean success);

    /**
     * 通过指定的Context取消正在执行的请求
     * 
     * @param ctx
     *            Context
     * @param interruptIfRunning
     *            true：正在执行的也interruptIfRunning终止 false：正在执行的继续运行
     */
    public abstract void cancelByContext(Context ctx, boolean interruptIfRunning);

    /**
     * 将Task从runningTask中移除
     * 
     * @param task
     *            被移除的Task
     * @return boolean
     */
    protected abstract boolean removeRunning(NetTask task);

    /**
     * 取消所有的Task
     */
    public abstract void cancelAll();

    /**
     * 设置出错时是否取消所有的Task
     * 
     * @param cancelOnError
     *            boolean
     */
    public void setCancelOnError(boolean cancelOnError) {
        // When true, a failed task makes onTaskFinished call cancelAll. In SerialTaskManager and
        // PriorityTaskManager that calls shutdownNow on the executor and puts a new one in its place.
        this.cancelOnError = cancelOnError;
    }

    /**
     * 通过taskId查找Task
     * 
     * @param id
     *            taskId
     * @return NetTask||null
     */
    public abstract NetTask findTaskById(int id);

    /**
     * Runs only when the manager is garbage collected, at no fixed time; call cancelAll directly
     * to stop tasks promptly.
     */
    @Override
    protected void finalize() throws Throwable {
        // 关闭正在运行的线程
        cancelAll();
        super.finalize();
    }

    /**
     * 通过taskId取消Task
     * 
     * @param id
     *            taskId
     * @return 是否成功截下
     */
    public abstract boolean cancelTask(int id, boolean byForce);

    /**
     * 取消指定id的Task，同{@link TaskManager#cancelTask(int, boolean)}
     */
    public boolean cancel(int id, boolean byForce) {
        return cancelTask(id, byForce);
    }

    public boolean cancelRequest(int id, boolean byForce) {
        return cancelTask(id, byForce);
    }
}
