package com.belralio.mechatlibrary.util;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

/**
 * Downloads a file (a voice message) into the handler's target file.
 */
public class FileDownloader {

    public static void download(String url, FileAsyncHttpResponseHandler handler) {
        HttpClient.getClient().get(url, handler);
    }
}
