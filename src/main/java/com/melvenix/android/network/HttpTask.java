/*
 * Executes one request chain as an Android AsyncTask. doInBackground walks the linked BasePacket
 * list, and for each packet it opens a connection, sends, signs with OAuth when the head packet
 * has a consumer, and reads the status and body, recording a response code, message and exception.
 * The fields responseCode, mMsg, mBuffer and exception are shared by every packet of the chain, so
 * a later packet sees what an earlier one left. Progress goes through publishProgress to the
 * download or upload listener. The outcome reaches the callback with the tail packet in
 * onPostExecute or onCancelled, and when a RequestEngine is attached both paths call its
 * onFinished.
 */
package com.melvenix.android.network;

import android.content.Context;

import android.os.AsyncTask;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.listener.ResponseCallback;
import com.melvenix.android.network.request.ApacheHttpConnection;
import com.melvenix.android.network.request.BasePacket;
import com.melvenix.android.network.request.FormRequest;
import com.melvenix.android.network.request.HttpUrlConnectionImpl;
import com.melvenix.android.network.request.NetworkRequest;
import com.melvenix.android.network.request.HttpRequest.HttpMethod;
import com.melvenix.android.network.util.Logger;
import com.melvenix.android.network.util.NetworkUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.ByteBuffer;

import javax.net.ssl.SSLPeerUnverifiedException;

import oauth.signpost.exception.OAuthCommunicationException;

/**
 * AsyncTask 执行数据
 * 
 */
public class HttpTask extends AsyncTask<Object, Long, Long> {
    private static final String TAG = "HttpEngine";

    public static final int HTTP_OK = HttpURLConnection.HTTP_OK;
    public static final int HTTP_NOT_FOUND = HttpURLConnection.HTTP_NOT_FOUND;
    public static final int HTTP_CLIENT_TIMEOUT = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
    public static final int HTTP_BAD_REQUEST = HttpURLConnection.HTTP_BAD_REQUEST;
    public static final int HTTP_PARTIAL = HttpURLConnection.HTTP_PARTIAL;
    public static final int HTTP_NO_CONTENT = HttpURLConnection.HTTP_NO_CONTENT;

    public static final int CODE_NOT_CONNECTED = 201; // 网络不通时返回码
    public static final int CODE_SSL_UNVERIFIED = 10009;

    public static final int CODE_UNKNOWN = -999;
    public static final int CODE_OUT_OF_MEMORY = -997;
    public static final int CODE_FAILED = -998;// 失败

    public static final String ENCODING_GZIP = "gzip";
    public static final String CHARSET_UTF8 = "utf-8";
    public static final String CHARSET_GB2312 = "gb2312";

    protected int mId;

    /**
     * Starts as CODE_FAILED and is overwritten by each packet's status code or by the code chosen
     * for its exception.
     */
    private int responseCode = CODE_FAILED;// 响应码（重要的状态码保持和HttpUrlConnection一至：OK 200，timeout
                                           // 408,404 NOT-FOUND）

    private ByteBuffer mBuffer;
    private String mMsg = "error";
    private final Context mContext;
    /**
     * Once set, it is never cleared during the chain, so one failed packet makes the whole task
     * report failure in deliverResult.
     */
    private AbsException exception;
    private final BasePacket packet;// 请求数据
    /**
     * Null for tasks built with the shorter constructors; for those tasks no engine is notified
     * when they finish.
     */
    private RequestEngine manager;
    private NetworkCallback<BasePacket> callback;
    private ResponseCallback progressListener;;
    private ResponseCallback uploadProgressListener;// 上传进度回调
    private NetworkRequest connection;
    private int priority = ConcurrentHttpEngineManager.PRIORITY_LOW;

    public HttpTask(int id, BasePacket args, Context context, NetworkCallback<BasePacket> listener, ResponseCallback mdListener, ResponseCallback muListener) {
        this(id, args, null, context, listener, mdListener, muListener);
    }

    public HttpTask(int id, BasePacket args, Context context, NetworkCallback<BasePacket> listener) {
        this(id, args, null, context, listener, null, null);
    }

    public HttpTask(int id, BasePacket args, Context context, ResponseCallback mdListener, ResponseCallback muListener) {
        this(id, args, null, context, null, mdListener, muListener);
    }

    public HttpTask(int id, BasePacket packet, RequestEngine manager, Context context, NetworkCallback<BasePacket> listener,
            ResponseCallback mmdListener, ResponseCallback muListener) {
        // A null packet is rejected because every later step walks the chain starting from it.
        if (packet == null)
            throw new RuntimeException("OutPacket and Inpacke must not null");

        this.manager = manager;
        this.packet = packet;
        this.mContext = context;
        this.mId = id;
        this.callback = listener;
        this.progressListener = mmdListener;
        this.uploadProgressListener = muListener;
    }

    /**
     * 执行本次执行链
     */
    private int executeChain(BasePacket p) {
        while (p != null) {
            // A network type code of 0 is handled as having no connection.
            if (NetworkUtils.getNetworkTypeCode(mContext) == 0) {
                p.iRet = CODE_FAILED;
                responseCode = CODE_NOT_CONNECTED;
                mMsg = "network not connected!";
                exception = p.getException(mMsg, responseCode);
                try {
                    // After the one-second pause, control falls through to the next-packet step
                    // with exception set, so this packet is not sent again, and the chain goes on
                    // only if the next packet allows it.
                    Thread.sleep(1000 * 1);// 等待1s 再来轮询网络
                } catch (InterruptedException ignored) {
                    ignored.printStackTrace();
                    // Restores the interrupt flag and ends the whole chain, returning
                    // CODE_NOT_CONNECTED.
                    Thread.currentThread().interrupt();
                    return responseCode;
                }
            } else {
                try {
                    connection = openConnection(p, mContext);
                    // The OAuth consumer always comes from the head packet of the chain, while the
                    // parameters it signs come from the current packet p.
                    oauth.signpost.OAuthConsumer consumer = packet.getOAuthConsumer();
                    connection.setHeader("Accept-Encoding", "gzip");
                    // 挂载package 到request 里面 方便 callback 是去（指定charset 解码）
                    connection.attachPacket(p);

                    // Sending comes before signing and reading. For POST the current packet's post
                    // parameters are signed; for other methods its URL parameters are signed.
                    connection.send(mContext, p, this);

                    Logger.w(TAG, connection.getRequestUrl());
                    final long requestStartTime = System.currentTimeMillis();
                    String method = connection.getMethod().getVaule();
                    if (consumer != null) {
                        if (HttpMethod.POST.getVaule().equals(method)) {
                            consumer.setAdditionalParameters(p.getPostParams());
                        } else {
                            consumer.setAdditionalParameters(p.getUrlParams());
                        }

                        consumer.sign(connection);

                    }
                    // The receive step runs only for POST; other methods go straight to the status
                    // code.
                    if (HttpMethod.POST.getVaule().equals(method)) {
                        connection.receive(mContext, p, HttpTask.this);
                    }

                    responseCode = connection.getStatusCode();
                    final long requestEndTime = System.currentTimeMillis();
                    // Whether the body is read at all depends on the packet and the status code.
                    if (p.isReadRequestBody(responseCode)) {

                        // Each packet gets a fresh 128-byte buffer, which appendBuffer enlarges
                        // when more bytes are added than fit.
                        final int size = 128;
                        mBuffer = ByteBuffer.allocate(size);
                        mMsg = connection.receiveText(mContext, p, HttpTask.this);
                        mMsg = mMsg.trim();

                        // The charset returned here decodes the buffered bytes below. On a success
                        // code the packet parses the buffer itself; otherwise the bytes become the
                        // text of an error exception.
                        String charset = connection.describePacket(p);
                        if (charset.equals(ENCODING_GZIP)) {// gzip 的解析直接默认处理成utf-8
                            charset = CHARSET_UTF8;
                        }

                        // 解析成功的http返回信息
                        if (p.isSuccessRequestCode(responseCode)) {
                            p.httpResponse(mBuffer, charset, connection, null);
                        }
                        // 对于响应信息进行分析 并整理成错误提示
                        else {
                            // Only the bytes up to position are decoded, so unused capacity is
                            // left out of the text.
                            exception = p.getException(new String(mBuffer.array(), 0, mBuffer.position(), charset), responseCode);
                        }
                    }
                    long responseEndTime = System.currentTimeMillis();
                    Logger.w(TAG, "[" + connection.getRequestUrl() + "]" + "get Response Code :" + (requestEndTime - requestStartTime) + " | response end :"
                            + (responseEndTime - requestEndTime));
                    // Dropped so that the next packet starts without the previous body.
                    mBuffer = null;
                } catch (ProtocolException e) {
                    p.iRet = CODE_FAILED;
                    responseCode = HTTP_BAD_REQUEST;
                    mMsg = NetworkUtils.stackTraceToString(e);
                    mMsg = mMsg.trim();
                    exception = p.getException(mMsg, responseCode);
                } catch (SocketTimeoutException e) {
                    p.iRet = CODE_FAILED;
                    responseCode = HTTP_CLIENT_TIMEOUT;
                    mMsg = "SocketTimeoutException";
                    exception = p.getException(mMsg, responseCode);
                } catch (SSLPeerUnverifiedException e) {
                    p.iRet = CODE_FAILED;
                    responseCode = CODE_SSL_UNVERIFIED;
                    mMsg = NetworkUtils.stackTraceToString(e);
                    mMsg = mMsg.trim();
                    exception = p.getException(mMsg, responseCode);
                } catch (IOException e) {
                    p.iRet = CODE_FAILED;
                    responseCode = HTTP_NOT_FOUND;
                    mMsg = NetworkUtils.stackTraceToString(e);
                    mMsg = mMsg.trim();
                    exception = p.getException(mMsg, responseCode);
                } catch (OutOfMemoryError e) {
                    p.iRet = CODE_FAILED;
                    responseCode = CODE_OUT_OF_MEMORY;
                    mMsg = "OutOfMemoryError";
                    exception = p.getException(mMsg, responseCode);
                } catch (URISyntaxException e) {
                    p.iRet = CODE_FAILED;
                    mMsg = NetworkUtils.stackTraceToString(e);
                    mMsg = mMsg.trim();
                    exception = p.getException(mMsg, responseCode);
                } catch (oauth.signpost.exception.OAuthMessageSignerException e) {
                    p.iRet = CODE_FAILED;
                    mMsg = NetworkUtils.stackTraceToString(e);
                    mMsg = mMsg.trim();
                    exception = p.getException(mMsg, responseCode);
                } catch (oauth.signpost.exception.OAuthExpectationFailedException e) {
                    p.iRet = CODE_FAILED;
                    mMsg = NetworkUtils.stackTraceToString(e);
                    mMsg = mMsg.trim();
                    exception = p.getException(mMsg, responseCode);
                } catch (OAuthCommunicationException e) {
                    p.iRet = CODE_FAILED;
                    mMsg = NetworkUtils.stackTraceToString(e);
                    mMsg = mMsg.trim();
                    exception = p.getException(mMsg, responseCode);
                } catch (Exception e) {
                    p.iRet = CODE_FAILED;
                    mMsg = NetworkUtils.stackTraceToString(e);
                    mMsg = mMsg.trim();
                    exception = p.getException(mMsg, responseCode);
                } finally {
                    // Each packet's connection is closed and cleared even on failure, so the next
                    // packet opens its own.
                    if (connection != null) {
                        connection.disconnect();
                        connection = null;
                    }
                    if (exception != null) {
                        Logger.w(TAG, exception.getMsg());
                    }
                }
            }
            BasePacket nPacket = p.getNextBasePacket();
            if (nPacket != null) {
                // The next packet is told how its predecessor ended; after a failure the chain
                // stops unless that next packet asks to continue.
                if (exception == null) {
                    nPacket.onSuccessPrePacket(p);
                } else {
                    nPacket.onFailPrePacket(p, exception);
                    if (!nPacket.getContinueLink()) {
                        nPacket = null;
                    }
                }
            }
            p = nPacket;
        }
        // Returns whatever responseCode the last processed packet left.
        return responseCode;
    }

    /**
     * Builds the connection from the packet's URL after NetworkUtils.prepareUrl, then applies the
     * packet's connect and read timeouts and its method; nothing is sent yet.
     */
    public static NetworkRequest openConnection(BasePacket base, Context context) throws ProtocolException, IOException, URISyntaxException {
        String url = base.getRequestUrl();
        NetworkRequest connection = createConnection(new URL(NetworkUtils.prepareUrl(url, context)), base);
        connection.setConnectTimeout(base.getConnectTimeout());
        connection.setReadTimeout(base.getReadTimeOut());
        connection.setMethod(base.getMethod());

        return connection;
    }

    private static NetworkRequest createConnection(URL url, BasePacket base) throws IOException, URISyntaxException {
        // FormRequest packets use HttpUrlConnectionImpl with the packet's HTTPS flag; all other
        // packets use ApacheHttpConnection with the packet's method.
        if (base instanceof FormRequest) {
            return new HttpUrlConnectionImpl(url, base.getSSL(), base.getUseHttps());
        }
        return new ApacheHttpConnection(url, base.getMethod(), base.getSSL());
    }

    public AbsException getException() {
        return this.exception;
    }

    public void reportProgress(long current, long max, boolean isDownloadProgress) {
        // Packs the direction into a third value, 0 for download and 1 for upload; e.g.
        // reportProgress(512, 2048, true) publishes (512, 2048, 0), which dispatchProgress hands
        // to the download listener as 512 of 2048.
        publishProgress(current, max, isDownloadProgress ? 0L : 1L);
    }

    protected void dispatchProgress(Long... values) {
        // values must hold current, max and direction in that order, as reportProgress sends them.
        long isDownLoadProgress = values[2];
        if (isDownLoadProgress == 0L) {// 下载进度
            if (this.progressListener != null)
                this.progressListener.onResponse(mId, null, packet, values[0], values[1]);
        } else {
            if (uploadProgressListener != null) {// 上传进度
                uploadProgressListener.onResponse(mId, null, packet, values[0], values[1]);
            }
        }
    }

    public void executeOrCancel(boolean isCancelByUser) {
        if (isCancelByUser) {
            cancel(true);
        } else {
            // Runs the chain on the calling thread; this path does not go through onPostExecute,
            // so neither the callback nor the engine is notified afterwards.
            executeChain(packet);
        }
    }

    /**
     * The chain's final response code is widened to Long as the AsyncTask result.
     */
    @Override
    protected Long doInBackground(Object... params) {
        return doRequest(params);
    }

    // 请求任务本次结束
    @Override
    protected void onPostExecute(Long result) {
        deliverResult(result);
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        dispatchProgress(values);
    }

    protected void deliverResult(Long result) {
        super.onPostExecute(result);

        // Success means no packet set an exception. The callback then gets the last packet of a
        // multi-packet chain, or the head packet when the chain has only one.
        if (exception == null) {

            if (this.callback != null) {
                BasePacket resultAsp = packet;
                if (resultAsp.getNextBasePacket() != null)
                    resultAsp = resultAsp.getTailPacket();

                this.callback.onSuccess(mId, resultAsp);
            }

            // The engine is notified only after the callback has run, on both the success and
            // failure paths.
            if (manager != null)
                manager.onFinished(this, true);
        } else {

            if (this.callback != null) {
                BasePacket resultAsp = packet;
                if (resultAsp.getNextBasePacket() != null) {
                    resultAsp = resultAsp.getTailPacket();
                }
                this.callback.onFail(mId, resultAsp, exception);
            }

            if (manager != null)
                manager.onFinished(this, false);

        }
        // Called last, after the callbacks have used getTailPacket.
        packet.clearLink();
    }

    public boolean isRetryable(int responseCode) {
        // Decides from the task's own responseCode field: 400, 408 and 404 give false, and any
        // other code gives true; e.g. a timeout stores 408, so the engine treats the task as not
        // retryable.
        return (this.responseCode != HTTP_BAD_REQUEST && this.responseCode != HTTP_CLIENT_TIMEOUT && this.responseCode != HTTP_NOT_FOUND);
    }

    public Context getContext() {
        return mContext;
    }

    public int getId() {
        return mId;
    }

    public int getPriority() {
        return priority;
    }

    public int getResponseCode() {
        return responseCode;
    }

    protected Long doRequest(Object... params) {
        int rsp = executeChain(packet);
        return (long) rsp;
    }

    /**
     * 缓存拼接
     */
    public void appendBuffer(byte[] b, int offset, int length) {
        if (mBuffer == null) {
            // The first allocation is four times the incoming length.
            mBuffer = ByteBuffer.allocate(length << 2);
        } else if (mBuffer.remaining() < length) {
            // The new capacity is the old capacity plus four times the length, and bytes up to
            // position are kept. E.g. with capacity 128, position 120 and length 20, the remaining
            // 8 bytes are too few, so 208 bytes are allocated, 120 are copied, 20 are appended,
            // and position becomes 140.
            int size = mBuffer.capacity() + (length << 2);
            ByteBuffer isp = ByteBuffer.allocate(size);
            isp.put(mBuffer.array(), 0, mBuffer.position());
            mBuffer = null;
            mBuffer = isp;
        }

        mBuffer.put(b, offset, length);

    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Cancellation reports CODE_FAILED, -998, which isRetryable accepts, so onFinished starts
        // the next queued task rather than cancelling everything.
        responseCode = CODE_FAILED;
        if (this.callback != null) {
            BasePacket resultAsp = packet;
            if (resultAsp.getNextBasePacket() != null) {
                resultAsp = resultAsp.getTailPacket();
            }
            // The callback receives an exception built by the tail packet with the text http
            // cancel.
            this.callback.onFail(mId, resultAsp, resultAsp.getException("http cancel", responseCode));
        }

        if (manager != null)
            manager.onFinished(this, false);

        // 设置取消,每个条packet都调用
        BasePacket resultAsp = packet;
        while (true) {
            resultAsp.httpCancel();
            resultAsp = resultAsp.getNextBasePacket();
            if (resultAsp == null)
                break;
        }

        // clearLink is called only after the loop above has reached every packet.
        packet.clearLink();
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

}
