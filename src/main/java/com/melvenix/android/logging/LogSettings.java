/*
 * Mutable holder for logger options whose setters return the same instance so they can be chained.
 * Defaults are two methods shown, thread info on, offset zero and the FULL strategy.
 */
package com.melvenix.android.logging;

public final class LogSettings {

    //方法显示数目 默认2
    private int methodCount;
    //是否显示线程信息 默认true
    private boolean showThread;
    //方法偏移数目 默认0
    private int methodOffset;

    //日志模式
    private LogStrategy logStrategy;


    public LogSettings() {
        methodCount = 2;
        showThread = true;
        methodOffset = 0;
        logStrategy = LogStrategy.FULL;
    }

    public int getMethodCount() {
        return methodCount;
    }

    /**
     * 隐藏线程信息
     */
    public LogSettings hideThreadInfo() {
        // No method in this class sets showThread back to true, so once hidden it stays hidden for
        // this instance.
        showThread = false;
        return this;
    }

    /**
     * 获取是否显示线程信息
     */
    public boolean isShowThreadInfo() {
        return showThread;
    }

    /**
     * 获取日志模式
     */
    public LogStrategy getLogStrategy() {
        return logStrategy;
    }

    /**
     * 获取方法偏移数目
     */
    public int getMethodOffset() {
        return methodOffset;
    }

    /**
     * 更改Log Strategy
     */
    public LogSettings setLogStrategy(LogStrategy logStrategy) {
        this.logStrategy = logStrategy;
        return this;
    }

    /**
     * 更改显示方法调用数量，负数按0处理
     */
    public LogSettings setMethodCount(int methodCount) {
        // For example, setMethodCount(-3) stores 0 and setMethodCount(5) stores 5; there is no
        // upper bound.
        if (methodCount < 0) {
            methodCount = 0;
        }
        this.methodCount = methodCount;
        return this;
    }

    /**
     * 方法偏移修复
     */
    public LogSettings setMethodOffset(int offset) {
        // The offset is not checked, so a negative value is stored as given.
        this.methodOffset = offset;
        return this;
    }

}
