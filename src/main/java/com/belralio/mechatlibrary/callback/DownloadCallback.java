/*
 * Reports how a download ended, with either the saved local path or an error text.
 */
package com.belralio.mechatlibrary.callback;

public interface DownloadCallback {
    void onDownloadSuccess(String localPath);

    void onDownloadFailure(String error);
}
