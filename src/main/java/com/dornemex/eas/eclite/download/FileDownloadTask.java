/*
 * Runs on the AsyncTask worker: doInBackground calls downloadFile and always returns an empty
 * string, so failure is carried only by notifyError. The copy loop cooperates with the base
 * class's pause lock and with onStart, which sets the volatile flag the loop checks after each
 * read.
 */
package com.dornemex.eas.eclite.download;

import android.content.Context;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.HttpStatus;
import ch.boye.httpclientandroidlib.client.methods.HttpPost;
import ch.boye.httpclientandroidlib.entity.StringEntity;
import ch.boye.httpclientandroidlib.util.EntityUtils;

import com.melvenix.android.auth.api.ApiRequests;
import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.DocInfo;
import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

/**
 * Posts fileId and networkId as JSON to the server (host and port) + urlPath and streams the body
 * to the document's local path, publishing progress per chunk.
 */
public class FileDownloadTask extends BaseDownloadTask {

    private String urlPath;
    private Context context;

    public FileDownloadTask(DocInfo docInfo, String errmsg, String urlPath, Context context) {
        super(docInfo, errmsg);
        this.urlPath = urlPath;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object argument) {
        downloadFile((DocInfo)argument);
        return "";
    }

    @Override
    protected void onStart() {
        // makes the copy loop in downloadFile stop
        cancelled = true;
    }

    /**
     * volatile because onStart may set it from a different thread than the one running the copy
     * loop.
     */
    private volatile boolean cancelled = false;
    public void downloadFile(DocInfo docInfo) {
        ProgressData.Builder builder = new ProgressData.Builder();

        JSONObject jObj = new JSONObject();
        String downloadPath = ApiRequests.tempFilePath(docInfo);
        // secureMode picks https; urlPath is appended directly to the host, so it must begin with
        // a slash or the two run together.
        String bitmapURL = (EnvironmentConfig.secureMode ? "https://" : "http://") + EnvironmentConfig.serverHost + urlPath;
        HttpPost httpPost = new HttpPost(bitmapURL);
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        try {
            httpPost.addHeader("openToken", HttpRemoter.openToken);
            httpPost.setHeader("Content-Type", "application/json");
            httpPost.setHeader("Accept-Encoding", "identity");
            jObj.put("fileId",docInfo.fileID);
            jObj.put("networkId", UserPrefs.getNetworkId());
            StringEntity stringEntity = new StringEntity(jObj.toString(), "UTF-8");
            httpPost.setEntity(stringEntity);

            HttpResponse response = HttpRemoter.getOpenRemoter().getHttpClient().execute(httpPost);
            HttpEntity httpEntity = response.getEntity();
            if (httpEntity != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                File file = new File(downloadPath);
                file.getParentFile().mkdirs();
                if (file.exists()) {
                    file.delete();
                }
                new File(downloadPath).createNewFile();
                inputStream = httpEntity.getContent();
                fileOutputStream = new FileOutputStream(downloadPath);
                // Chunks are at most 10240 bytes; with the 150 ms sleep per chunk the rate is
                // capped near 68 KB per second (10240 / 0.15 ≈ 68,267 bytes).
                byte[] buffer = new byte[10240];
                int bytesRead;
                long reads = 0;
                // getContentLength is negative when the length is unknown; the toast is shown but
                // the copy still proceeds, and progress then carries that non-positive total.
                long totals = httpEntity.getContentLength();
                if(totals <= 0){
                    ToastUtils.showToast(context,"文件错误，无法下载");
                }
                // The read happens before the cancel check, so the chunk read when the flag is
                // seen is dropped; leaving the loop this way closes the streams normally and keeps
                // the partial file.
                while ((bytesRead = inputStream.read(buffer)) != -1&&!cancelled) {
                    // Pausing blocks here, after a chunk is read but before it is written, so no
                    // bytes are lost across a pause.
                    waitWhilePaused();
                    fileOutputStream.write(buffer, 0, bytesRead);
                    reads += bytesRead;
                    // Progress is cumulative: after three full chunks of a 50,000-byte body it
                    // reports 30720 of 50000.
                    builder.setCurrentAndTotal(reads,totals);
                    publishProgress(builder.build());
                    // An interrupt during this sleep throws into the catch block, which deletes
                    // the partial file.
                    Thread.sleep(150);
                }

                fileOutputStream.close();
                inputStream.close();
            } else {
                if (httpEntity != null) {
                    // Drains the rejected body so the client connection can be reused.
                    EntityUtils.consumeQuietly(httpEntity);
                }
                this.notifyError("download faild!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure deletes the partial file and reports an error; a non-200 response writes
            // nothing.
            if(new File(downloadPath).exists()){
                new File(downloadPath).delete();
            }
            this.notifyError("download faild!");
        } finally {
            // These cover the paths where an exception skipped the explicit closes; closing again
            // is harmless.
            IOUtils.closeQuietly(fileOutputStream);
            IOUtils.closeQuietly(inputStream);
        }
    }

}
