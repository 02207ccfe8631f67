/*
 * Builds one shared HTTP client on the first call and returns that same instance afterwards. The
 * method is synchronized on the class, so two threads calling first at once cannot each build a
 * client. The client uses a thread-safe connection manager with HTTP and HTTPS schemes, so several
 * threads can send requests through it at the same time.
 */
package com.dornemex.eas.eclite.http;

import ch.boye.httpclientandroidlib.HttpVersion;
import ch.boye.httpclientandroidlib.client.HttpClient;
import ch.boye.httpclientandroidlib.conn.params.ConnManagerParams;
import ch.boye.httpclientandroidlib.conn.scheme.PlainSocketFactory;
import ch.boye.httpclientandroidlib.conn.scheme.Scheme;
import ch.boye.httpclientandroidlib.conn.scheme.SchemeRegistry;
import ch.boye.httpclientandroidlib.conn.ssl.SSLSocketFactory;
import ch.boye.httpclientandroidlib.params.HttpProtocolParams;
import ch.boye.httpclientandroidlib.impl.client.DefaultHttpClient;
import ch.boye.httpclientandroidlib.impl.conn.tsccm.ThreadSafeClientConnManager;

public class HttpClientHolder {

    /**
     * Stays null until the first getHttpClient call and is assigned only there.
     */
    private static HttpClient httpClient = null;

    private HttpClientHolder() {
    }

    /**
     * 首次调用时创建共享的 httpclient，之后一直复用同一个实例。
     */
    public synchronized static HttpClient getHttpClient() {
        if (httpClient == null) {
            //HttpParams 用于设置httpclient缺省参数值
            ch.boye.httpclientandroidlib.params.BasicHttpParams params = new ch.boye.httpclientandroidlib.params.BasicHttpParams();
            //设置http版本
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            // 设置编码
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            // Requests with a body send their headers first and wait for a 100 Continue before
            // sending the body.
            HttpProtocolParams.setUseExpectContinue(params, true);
            // 设置 user agent
            HttpProtocolParams.setUserAgent(params, "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
            // 设置连接超时和 Socket 超时
            ConnManagerParams.setTimeout(params, 5000L);//5秒
            // Time allowed to open the connection, 20000 ms.
            ch.boye.httpclientandroidlib.params.HttpConnectionParams.setConnectionTimeout(params, 20000);//20秒
            // Longest wait for data on an open socket, 40000 ms.
            ch.boye.httpclientandroidlib.params.HttpConnectionParams.setSoTimeout(params, 40000);//40秒

            // 设置我们的 HttpClient 支持 HTTP 和 HTTPS 两种模式
            SchemeRegistry schReg = new SchemeRegistry();
            // Port 80 applies when an http URL gives no port, as 443 does for https below.
            schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            //默认使用线程安全的httpclient
            ThreadSafeClientConnManager conMgr = new ThreadSafeClientConnManager(params, schReg);
            //创建httpclient
            httpClient = new DefaultHttpClient(conMgr, params);
        }
        return httpClient;
    }
}
