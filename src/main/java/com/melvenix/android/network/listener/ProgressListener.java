/*
 * Receives the running count of bytes written and the expected total.
 */
package com.melvenix.android.network.listener;

// 进度监听器，通过在传输过程中的写操作，计算并通知它的实现方
public interface ProgressListener {
    public void onProgress(long currentLength, long totalLength);
}
