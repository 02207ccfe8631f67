package com.dornemex.eas.eclite.support.net;

/**
 * 一个已发出的请求，可以在结束前取消。
 */
public interface RequestHandle {

    /**
     * Stops the request; its result is then not delivered.
     */
    void cancel();

    boolean isFinished();

    /**
     * Cancels and releases everything the request holds.
     */
    void destroy();
}
