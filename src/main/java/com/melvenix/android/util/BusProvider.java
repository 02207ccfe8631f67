package com.melvenix.android.util;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * 应用内的事件总线（Otto）。订阅者在 register 后通过 @Subscribe 方法收到 post 的事件。
 */
public final class BusProvider {

    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }

    public static void register(Object subscriber) {
        BUS.register(subscriber);
    }

    /**
     * 没有注册过的对象直接忽略
     */
    public static void unregister(Object subscriber) {
        try {
            BUS.unregister(subscriber);
        } catch (IllegalArgumentException e) {
            // 未注册
        }
    }

    public static void post(Object event) {
        BUS.post(event);
    }

    /**
     * 在主线程发送事件，订阅者可以直接更新界面
     */
    public static void postOnMainThread(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BUS.post(event);
        } else {
            MAIN_HANDLER.post(new PostRunnable(event));
        }
    }

    static class PostRunnable implements Runnable {
        private final Object event;

        PostRunnable(Object event) {
            this.event = event;
        }

        @Override
        public void run() {
            BUS.post(event);
        }
    }
}
