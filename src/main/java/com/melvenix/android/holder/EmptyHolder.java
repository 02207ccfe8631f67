package com.melvenix.android.holder;

/**
 * 总线事件：同步开始。不带数据，订阅者据此刷新界面状态。
 */
public class EmptyHolder {
}
