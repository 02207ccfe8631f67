/*
 * Static helpers that move chat and shared files between the device and the server.
 * uploadSharedFiles and sendFile each build a multipart POST by hand and run it on a remoter's
 * HTTP client. A non-200 status, a thrown exception or an unparsable body becomes an error on the
 * returned response object rather than an exception; only a missing remoter yields null.
 * downloadFile goes through HttpRemoter.send with GetFileRequest and FileDownloadResponse, which
 * writes the body to the path getLocalFilePath builds from the message id. XorInputStream flips
 * one bit per byte, so one copy routine both encodes and decodes.
 */
package com.dornemex.eas.eclite.request;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.network.listener.ProgressListener;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.common.AppConfig;
import com.dornemex.eas.eclite.common.ByteHelper;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.CommonResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestParam;
import com.melvenix.android.util.Logger;
import com.dornemex.eas.eclite.ui.utils.StringHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;
import java.util.UUID;

import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.HttpStatus;
import ch.boye.httpclientandroidlib.client.methods.HttpPost;
import ch.boye.httpclientandroidlib.entity.mime.HttpMultipartMode;
import ch.boye.httpclientandroidlib.entity.mime.MultipartEntity;
import ch.boye.httpclientandroidlib.entity.mime.content.FileBody;
import ch.boye.httpclientandroidlib.entity.mime.content.StringBody;
import ch.boye.httpclientandroidlib.util.EntityUtils;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public final class FileTransfer {

    /**
     * Returns null, not a response, when no document remoter exists, so callers must check for
     * null before reading the result. Files are attached in list order, each under the same part
     * name "file".
     */
    public static FileListResponse uploadSharedFiles(List<File> list, ProgressListener progressListener) {
        FileListResponse fileListResponse = new FileListResponse();
        if (HttpRemoter.getDocRemoter() == null) {
            return null;
        }
        String url = HttpRemoter.getDocRemoter().getURL();
        HttpPost httpPost = null;
        byte[] responseBytes;
        try {
            // A null boundary leaves the entity to generate its own boundary; the listener is told
            // about progress while the body is written out.
            ProgressMultipartEntity progressMultipartEntity = new ProgressMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("utf-8"), progressListener);
            String uploadUrl = url + "/docrest/doc/file/uploadfile";
            httpPost = new HttpPost(uploadUrl);
            httpPost.addHeader("openToken", HttpRemoter.openToken);
            // The networkId and userId parts are only added when the stored preference is
            // non-empty, so the server may receive neither.
            if (!StringHelper.isEmpty(UserPrefs.getNetworkId())) {
                progressMultipartEntity.addPart("networkId", new StringBody(UserPrefs.getNetworkId()));
            }
            if (!StringHelper.isEmpty(UserPrefs.getWbUserId())) {
                progressMultipartEntity.addPart("userId", new StringBody(UserPrefs.getWbUserId()));
            }
            // An empty list still posts a request, just with no file parts.
            for (int i = 0; i < list.size(); i++) {
                progressMultipartEntity.addPart("file", new FileBody(list.get(i)));
            }
            Logger.i("HttpRemoter", "请求消息(sendShareLocalFileToServer)：" + progressMultipartEntity.toString() + " 请求完整路径：" + uploadUrl);
            httpPost.setEntity(progressMultipartEntity);
            HttpResponse httpResponse = HttpRemoter.getDocRemoter().getHttpClient().execute(httpPost);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            // Any status other than 200 aborts the connection, and the status code is kept on the
            // response so the caller can tell this case from a network failure.
            if (statusCode != HttpStatus.SC_OK) {
                httpPost.abort();
                fileListResponse.setError(ToastUtils2.getResString(R.string.request_server_error));
                Logger.e("HttpRemoter", "服务端正常返回，但是HTTP状态码异常：" + statusCode);
                fileListResponse.setStatusCode(statusCode);
                return fileListResponse;
            }
            responseBytes = EntityUtils.toByteArray(httpResponse.getEntity());
        } catch (Exception e) {
            if (httpPost != null) {
                httpPost.abort();
            }
            Logger.e("HttpRemoter", "HTTP请求异常：" + e);
            fileListResponse.setError("网络调用失败:" + e.getMessage());
            return fileListResponse;
        }
        String simpleName = fileListResponse.getClass().getSimpleName();
        // Parsing is delegated to the response's handleResponse; a parse failure becomes a format
        // error on the response instead of propagating.
        if (responseBytes != null) {
            try {
                fileListResponse.handleResponse(responseBytes);
            } catch (Exception e) {
                fileListResponse.setError("服务器端返回错误的消息格式");
                Logger.i("HttpRemoter", simpleName + "消息解析异常：" + e);
                return fileListResponse;
            }
        }
        Logger.i("HttpRemoter", simpleName + "消息已解析成功！");
        return fileListResponse;
    }

    /**
     * Follows the same flow as uploadSharedFiles, but against the ecLite remoter, without progress
     * reporting, and with message metadata sent alongside a single file. Returns null when that
     * remoter is absent.
     */
    public static SendMessageResponse sendFile(SendMessageItem sendMessageItem, File file) {
        SendMessageResponse sendMessageResponse = new SendMessageResponse();
        if (HttpRemoter.getEcLiteRemoter() == null) {
            return null;
        }
        String url = HttpRemoter.getEcLiteRemoter().getURL();
        HttpPost httpPost = null;
        byte[] responseBytes;
        try {
            MultipartEntity multipartEntity = new MultipartEntity();
            String sendUrl;
            // A non-empty publicId selects the public-account endpoint and also sends the id as a
            // part; otherwise the plain conversation endpoint is used.
            if (StringHelper.isEmpty(sendMessageItem.publicId)) {
                sendUrl = url + "/ecLite/convers/sendFile.action";
            } else {
                sendUrl = url + "/ecLite/convers/public/sendFile.action";
                multipartEntity.addPart("publicId", new StringBody(sendMessageItem.publicId));
            }
            httpPost = new HttpPost(sendUrl);
            httpPost.addHeader("openToken", HttpRemoter.openToken);
            FileBody fileBody = new FileBody(file);
            // groupId, toUserId and param are each optional and skipped when empty.
            if (!StringHelper.isEmpty(sendMessageItem.groupId)) {
                multipartEntity.addPart("groupId", new StringBody(sendMessageItem.groupId));
            }
            if (!StringHelper.isEmpty(sendMessageItem.toUserId)) {
                multipartEntity.addPart("toUserId", new StringBody(sendMessageItem.toUserId));
            }
            if (!StringHelper.isEmpty(sendMessageItem.param)) {
                // Only param is given an explicit UTF-8 charset.
                multipartEntity.addPart("param", new StringBody(sendMessageItem.param, Charset.forName("utf-8")));
            }
            // A fresh random UUID is generated on every call, so retrying the same item sends a
            // different clientMsgId.
            multipartEntity.addPart("clientMsgId", new StringBody("" + UUID.randomUUID().toString()));
            // msgType and msgLen are always sent, turned into text by string concatenation.
            multipartEntity.addPart("msgType", new StringBody("" + sendMessageItem.msgType));
            multipartEntity.addPart("msgLen", new StringBody("" + sendMessageItem.msgLen));
            // The file part is named "upload" here, unlike "file" in uploadSharedFiles.
            multipartEntity.addPart("upload", fileBody);
            Logger.i("HttpRemoter", "请求消息(sendFileToServer)：" + multipartEntity.toString() + " 请求完整路径：" + sendUrl);
            httpPost.setEntity(multipartEntity);
            HttpResponse httpResponse = HttpRemoter.getEcLiteRemoter().getHttpClient().execute(httpPost);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                httpPost.abort();
                sendMessageResponse.setError(ToastUtils2.getResString(R.string.request_server_error));
                Logger.e("HttpRemoter", "服务端正常返回，但是HTTP状态码异常：" + statusCode);
                sendMessageResponse.setStatusCode(statusCode);
                return sendMessageResponse;
            }
            responseBytes = EntityUtils.toByteArray(httpResponse.getEntity());
        } catch (Exception e) {
            if (httpPost != null) {
                httpPost.abort();
            }
            Logger.e("HttpRemoter", "HTTP请求异常：" + e);
            sendMessageResponse.setError("网络调用失败:" + e.getMessage());
            return sendMessageResponse;
        }
        String simpleName = sendMessageResponse.getClass().getSimpleName();
        if (responseBytes != null) {
            try {
                sendMessageResponse.handleResponse(responseBytes);
            } catch (Exception e) {
                sendMessageResponse.setError("服务器端返回错误的消息格式");
                Logger.i("HttpRemoter", simpleName + "消息解析异常：" + e);
                return sendMessageResponse;
            }
        }
        Logger.i("HttpRemoter", simpleName + "消息已解析成功！");
        return sendMessageResponse;
    }

    /**
     * Writes a fixed string to a test-in file, runs it through copyDecoded into a test-out file,
     * and logs the bytes of both so the flipped bit can be compared. Exceptions are only printed,
     * and both streams are closed in finally whether or not the copy succeeded.
     */
    public static void testFileCopy() {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            File inFile = new File(getLocalFilePath("test-in"));
            File outFile = new File(getLocalFilePath("test-out"));
            FileUtils.write(inFile, "teddy");
            fileInputStream = new FileInputStream(inFile);
            fileOutputStream = new FileOutputStream(outFile);
            copyDecoded(fileInputStream, fileOutputStream);
            Logger.i("test", "before:" + ByteHelper.toReadableString(FileUtils.readFileToByteArray(inFile)));
            Logger.i("test", "after:" + ByteHelper.toReadableString(FileUtils.readFileToByteArray(outFile)));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Joins the user file root, the current user's id, the public id and the file name with
     * slashes. CurrentUser.get() must return a user, or this throws a NullPointerException.
     */
    public static String buildFileUrl(String publicId, String fileName) {
        return AppConfig.userFileRoot + "/" + CurrentUser.get().id + "/" + publicId + "/" + fileName;
    }

    /**
     * FileDownloadResponse writes the body it is handed to getLocalFilePath(msgId), and the
     * returned File points at that same path. On failure, the response's error text becomes the
     * exception message.
     */
    public static File downloadFile(String publicId, String msgId) throws Exception {
        GetFileRequest getFileRequest = new GetFileRequest();
        getFileRequest.setMsgId(msgId);
        // setPublicId also switches the request's action path when the id is non-empty.
        getFileRequest.setPublicId(publicId);
        FileDownloadResponse fileDownloadResponse = new FileDownloadResponse(msgId);
        HttpRemoter.send(getFileRequest, fileDownloadResponse);
        if (fileDownloadResponse.isSuccess()) {
            return new File(getLocalFilePath(msgId));
        }
        throw new Exception(fileDownloadResponse.getError());
    }

    /**
     * Stores the raw body as a file instead of reading JSON, which is why parseBody is empty.
     */
    public static class FileDownloadResponse extends CommonResponse {
        public String msgId;

        public FileDownloadResponse(String msgId) {
            this.msgId = msgId;
        }

        @Override
        protected void parseBody(JSONObject jsonObject) throws Exception {
        }

        /**
         * The bytes are written unchanged to the message's local path, replacing any file already
         * there. A write failure marks the response failed and fatal, keeps the exception message,
         * and deletes any partly written file instead of throwing.
         */
        @Override
        public void handleResponse(byte[] bytes) throws Exception {
            File file = new File(FileTransfer.getLocalFilePath(this.msgId));
            try {
                FileUtils.writeByteArrayToFile(file, bytes);
                this.success = true;
                this.errorCode = 0;
            } catch (Exception e) {
                this.success = false;
                this.fatal = true;
                this.errorDetail = e.getMessage();
                file.delete();
            }
        }
    }

    // Flips the high bit of every byte; applying it twice restores the original data.
    public static class XorInputStream extends InputStream {
        /**
         * Only the single-byte read is overridden, so bulk reads go through InputStream's default
         * loop over read(). close is inherited from InputStream and does not close this stream.
         */
        private InputStream source;

        public XorInputStream(InputStream inputStream) {
            this.source = inputStream;
        }

        /**
         * -1 marks end of stream and is passed through unchanged. Any other byte has bit 128
         * toggled, e.g. 65 becomes 193 and 193 becomes 65, so results stay within 0–255.
         */
        @Override
        public int read() throws IOException {
            int read = this.source.read();
            return read != -1 ? read ^ 128 : read;
        }
    }

    /**
     * IOUtils.copy drains the wrapper to its end and writes every flipped byte; neither stream is
     * closed here.
     */
    public static void copyXored(InputStream inputStream, OutputStream outputStream) throws Exception {
        IOUtils.copy(new XorInputStream(inputStream), outputStream);
    }

    /**
     * Delegates straight to copyXored; there is no separate decode step.
     */
    public static void copyDecoded(InputStream inputStream, OutputStream outputStream) throws Exception {
        copyXored(inputStream, outputStream);
    }

    /**
     * A message id maps to fileDir + "/" + msgId + ".xt", e.g. "m1" gives fileDir/m1.xt.
     * downloadFile, FileDownloadResponse and deleteLocalFile all rely on this one mapping.
     */
    public static String getLocalFilePath(String msgId) {
        return AppConfig.fileDir + "/" + msgId + ".xt";
    }

    /**
     * A missing file is ignored, and the result of delete is not checked.
     */
    public static void deleteLocalFile(String msgId) {
        File file = new File(getLocalFilePath(msgId));
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The size is part of the name, so each width and height pair gets its own file, e.g. ("m1",
     * 120, 80) gives thumbnailDir/m1_120_80.xt.
     */
    public static String getThumbnailPath(String msgId, int width, int height) {
        return AppConfig.thumbnailDir + "/" + msgId + "_" + width + "_" + height + ".xt";
    }

    /**
     * Request for a message's file; the action path depends on whether a public id is set.
     */
    public static class GetFileRequest extends BaseRequest {
        private String msgId;
        private String publicId;

        @Override
        public void init() {
            // Default path for ordinary conversations; setPublicId may replace it.
            configure(TYPE_OTHER, "ecLite/convers/getFile.action");
        }

        public String getMsgId() {
            return this.msgId;
        }

        public String getPublicId() {
            return this.publicId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        /**
         * An empty or null id leaves the current action path as it is.
         */
        public void setPublicId(String publicId) {
            this.publicId = publicId;
            if (!StringHelper.isEmpty(publicId)) {
                setActionPath("ecLite/convers/public/getFile.action");
            }
        }

        @Override
        public RequestParam[] getParams() {
            // With a public id, the parameters are publicId then msgId; otherwise msgId is sent
            // alone.
            if (!StringHelper.isEmpty(this.publicId)) {
                return RequestParam.of("publicId", this.publicId).add("msgId", this.msgId).build();
            }
            return RequestParam.of("msgId", this.msgId).build();
        }
    }

    /**
     * Follows the GetFileRequest pattern, adding the requested width and height to the parameters.
     */
    public static class GetImageRequest extends BaseRequest {
        private int height;
        private String msgId;
        private String publicId;
        private int width;

        @Override
        public void init() {
            configure(TYPE_OTHER, "ecLite/convers/httpGetImage.action");
        }

        public int getHeight() {
            return this.height;
        }

        public String getMsgId() {
            return this.msgId;
        }

        public String getPublicId() {
            return this.publicId;
        }

        public int getWidth() {
            return this.width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public void setPublicId(String publicId) {
            this.publicId = publicId;
            if (!StringHelper.isEmpty(publicId)) {
                setActionPath("ecLite/convers/public/httpGetImage.action");
            }
        }

        public void setWidth(int width) {
            this.width = width;
        }

        @Override
        public RequestParam[] getParams() {
            if (!StringHelper.isEmpty(this.publicId)) {
                // width and height are always sent, and are 0 if never set.
                return RequestParam.of("publicId", this.publicId).add("msgId", this.msgId).add("width", this.width).add("height", this.height).build();
            }
            return RequestParam.of("msgId", this.msgId).add("width", this.width).add("height", this.height).build();
        }
    }
}
