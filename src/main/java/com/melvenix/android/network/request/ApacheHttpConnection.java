/*
 * Wraps an Apache DefaultHttpClient and a single GET or POST request object behind NetworkRequest.
 * setMethod builds the request from the url field, so the url must be set first. attachPacket then
 * lets a BaseHttpRequest add headers, send attaches a POST body with an upload progress listener,
 * and connect executes the request and keeps the response. receiveText streams the response entity
 * into the packet's cache file or the task's buffer. The status and reason getters execute the
 * request themselves if connect has not run yet.
 */
package com.melvenix.android.network.request;

import android.content.Context;

import ch.boye.httpclientandroidlib.Header;
import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.ParseException;
import ch.boye.httpclientandroidlib.client.ClientProtocolException;
import ch.boye.httpclientandroidlib.client.methods.HttpGet;
import ch.boye.httpclientandroidlib.client.methods.HttpPost;
import ch.boye.httpclientandroidlib.client.methods.HttpRequestBase;
import ch.boye.httpclientandroidlib.cookie.Cookie;
import ch.boye.httpclientandroidlib.impl.client.DefaultHttpClient;
import ch.boye.httpclientandroidlib.message.AbstractHttpMessage;
import ch.boye.httpclientandroidlib.params.HttpConnectionParams;
import ch.boye.httpclientandroidlib.params.HttpParams;
import ch.boye.httpclientandroidlib.util.EntityUtils;

import com.melvenix.android.network.HttpTask;
import com.melvenix.android.network.http.HttpClientFactory;
import com.melvenix.android.network.request.HttpRequest.HttpMethod;
import com.melvenix.android.network.util.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * a wrap of Apache http connection
 *
 */
public class ApacheHttpConnection extends NetworkRequest {

	/**
	 * An HttpPost or HttpGet built by setMethod; with the no-argument constructor it stays null
	 * until setMethod runs.
	 */
	private AbstractHttpMessage apacheRequest;
	private DefaultHttpClient httpClient;
	private HttpParams httpParams;
	private HttpResponse apacheResponse;

	/**
	 * Leaves url and the request unset, so a caller must call setUrl and then setMethod before
	 * anything else; setUrl accepts a URL only while the request is still null.
	 */
	public ApacheHttpConnection() {
		httpClient = new DefaultHttpClient();
		httpParams = httpClient.getParams();
	}

	public ApacheHttpConnection(URL url, HttpMethod method) throws URISyntaxException {
		this(url, method, false);
	}

	public ApacheHttpConnection(URL url, HttpMethod method, boolean secure)
			throws URISyntaxException {
	    httpClient = (DefaultHttpClient)(secure ? HttpClientFactory.createSecureClient() : HttpClientFactory
				.createDefaultClient());
		httpParams = httpClient.getParams();
		this.url = url;
		// Must follow the url assignment because setMethod builds the request from url.toURI(),
		// which is where the URISyntaxException comes from.
		setMethod(method);
	}

	@Override
	public List<?> getHeaders() {
		return httpClient.getCookieStore().getCookies();
	}

	@Override
	public List<Cookie> getCookies2() {

		return httpClient.getCookieStore().getCookies();
	}

	@Override
	public String getContentType2() {

		try {
			// Reads the whole response entity as text, so connect must have run; this consumes a
			// streamed entity's content. A parse or read failure is printed and yields "".
			return EntityUtils.toString(apacheResponse.getEntity());
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public InputStream getResponseStream() throws IOException {
		InputStream is = null;
		// Returns the content of the outgoing POST entity that send set, not the response; a GET
		// gives null.
		if (apacheRequest instanceof HttpPost) {
			HttpPost request = (HttpPost) apacheRequest;
			is = request.getEntity().getContent();
		}
		return is;
	}

	@Override
	public Object getRawRequest() {
		return apacheRequest;
	}

	@Override
	public Object getRawResponse() {
		return apacheResponse;
	}

	@Override
	public Map<String, String> getHeadersMap() {
		// Takes the request's headers, not the response's; a name that occurs twice keeps only its
		// last value because each put overwrites.
		Header[] headers = apacheRequest.getAllHeaders();
		HashMap<String, String> headerMap = new HashMap<String, String>();
		for (Header header : headers) {
			headerMap.put(header.getName(), header.getValue());
		}
		return headerMap;
	}

	@Override
	public void send(Context ctx, BasePacket packet, HttpTask request) throws IOException {

		// Only a POST gets a body, and packet must then be a BaseHttpRequest or the cast fails. The
		// listener reports upload progress to the task.
		if (apacheRequest instanceof HttpPost) {
			HttpPost apacheRequest = (HttpPost)this.apacheRequest;
			BaseHttpRequest postPacket = (BaseHttpRequest) packet;
			HttpEntity postEntity = postPacket.getPostEntity(ctx, postPacket.getPostParams(),
					new ConnectionProgressListener(ApacheHttpConnection.this, request));
			if (postEntity != null) {
				apacheRequest.setEntity(postEntity);
			}
		}
	}

	@Override
	public void setMethod(HttpMethod method) throws URISyntaxException {
		// Each call creates a fresh request object, so headers added earlier through attachPacket
		// or setHeader are dropped; call it before adding headers.
		if (HttpMethod.POST == method) {
			apacheRequest = new HttpPost(url.toURI());
		} else {
			apacheRequest = new HttpGet(url.toURI());
		}
	}

	@Override
	public void attachPacket(BasePacket packet) {
		BaseHttpRequest httpRequest = (BaseHttpRequest) packet;
		// The packet must be a BaseHttpRequest or the cast throws; the flag tells it whether the
		// request is a POST.
		httpRequest.initRequestHeaders(url, apacheRequest, apacheRequest instanceof HttpPost);
	}

	@Override
	public void receive(Context ctx, BasePacket packet, HttpTask request) throws UnsupportedEncodingException {

	}

	@Override
	public String receiveText(Context ctx, BasePacket packet, HttpTask request)
			throws IOException {
		if (apacheResponse.getEntity() == null) {
			throw new IOException("NO RESPONSE DATA");
		}
		InputStream content = apacheResponse.getEntity().getContent();
		InputStream is = wrapEncoding(content, describePacket(packet));
		try {
		long len = apacheResponse.getEntity().getContentLength();
		byte[] buffer = new byte[7 * 1024];
		int tlen;
		int readlen = 0;
		File file = packet.getCacheFile();
		// Bytes go to the cache file only when the packet names one and createFileIfNotExists
		// returns true; otherwise they are appended to the task's buffer.
		if (file != null
				&& FileUtils2.createFileIfNotExists(file
						.getAbsolutePath())) {
			// Example: with no Content-Length and a header filesize: 2048, len becomes 2048; a
			// value such as abc fails to parse and leaves len at -1.
			if (len <= 0) {
				Header header = apacheResponse.getFirstHeader("filesize");
				if (header != null && header.getValue() != null) {
					// receive size from header
					len = -1;
					try {
						len = Long.parseLong(header.getValue());
					} catch (NumberFormatException e) {
						// the size stays unknown
					}
				}
			}
			FileOutputStream fileos = new FileOutputStream(file);
			try {
			while ((tlen = is.read(buffer)) != -1) {
				// Aborting drops the underlying connection so the rest of the body is not read;
				// the outer finally still closes both streams.
				if (request.isCancelled()) {
					fileos.close();
					((HttpRequestBase) apacheRequest).abort();
					return "";
				}
				readlen += tlen;
				fileos.write(buffer, 0, tlen);
				// The true flag marks download progress, unlike the false that
				// ConnectionProgressListener passes for uploads; readlen is the running byte
				// count.
				request.reportProgress(readlen, len, true);
			}
			fileos.flush();
			} finally {
				fileos.close();
			}
		} else {
			while ((tlen = is.read(buffer)) != -1) {
				if (request.isCancelled()) {
					((HttpRequestBase) apacheRequest).abort();
					return "";
				}
				readlen += tlen;
				request.appendBuffer(buffer, 0, tlen);
				request.reportProgress(readlen, len, true);
			}
		}
		} finally {
			is.close();
			content.close();
		}
		// The result is always ""; the received data exists only in the cache file or the task's
		// buffer.
		return "";
	}

	@Override
	public String describePacket(BasePacket packet) {
		// The entity's Content-Encoding value becomes the encoding name handed to wrapEncoding,
		// with utf-8 used when the header is absent.
		Header headerEnc = apacheResponse.getEntity().getContentEncoding();
		if (headerEnc != null) {
			return headerEnc.getValue();
		} else {
			return "utf-8";
		}
	}

	@Override
	public void connect() throws ClientProtocolException, IOException {
		apacheResponse = httpClient.execute(apacheRequest instanceof HttpPost ? (HttpPost) apacheRequest
				: (HttpGet) apacheRequest);
	}

	@Override
	public void disconnect() {

	}

	@Override
	public InputStream getContent() throws IOException {
		if (apacheResponse != null)
			return apacheResponse.getEntity().getContent();
		else
			return null;
	}

	@Override
	public String getContentType() {
		if (apacheRequest instanceof HttpPost) {
			HttpPost request = (HttpPost) apacheRequest;
			HttpEntity entity = request.getEntity();
			if (entity != null) {
				Header header = entity.getContentType();
				if (header != null) {
					return header.getValue();
				}
			}
		}
		return null;
	}

	@Override
	public HttpMethod getMethod() {
		return apacheRequest instanceof HttpPost ? HttpMethod.POST
				: HttpMethod.GET;
	}

	@Override
	public String getReasonPhrase() throws ClientProtocolException, IOException {
		// Executes the request on first use, so calling this before send puts a POST on the wire
		// without its body.
		if (apacheResponse == null) {
			connect();
		}
		return apacheResponse.getStatusLine().getReasonPhrase();
	}

	@Override
	public int getStatusCode() throws IOException {
		if (apacheResponse == null) {
			connect();
		}
		return apacheResponse.getStatusLine().getStatusCode();
	}

	public List<Header> getHeaders(String name) {

        List<Header> headerVals = new ArrayList<Header>();
        Header[] headers = apacheRequest.getHeaders(name);
        if (headers != null && headers.length > 0) {
            for(int i = 0; i < headers.length; i++){
            	headerVals.add(headers[i]);
            }
        }
        return headerVals;
		
	}

    @Override
    public String getHeader(String name) {
        Header header = apacheRequest.getFirstHeader(name);
        return header == null ? null : header.getValue();
    }

	@Override
	public void setUrl(String url) {
		// Once setMethod has built the request, the URI is fixed in it and a later call is
		// ignored; a malformed URL is printed and url keeps its old value.
		if (apacheRequest == null) {
			try {
				this.url = new URL(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setConnectTimeout(int timeout) {
		// Both timeouts are written into the client's params in milliseconds and affect every
		// request this client executes afterwards.
		HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
	}

	@Override
	public void setHeader(String name, String value) {
		apacheRequest.setHeader(name, value);
	}

	@Override
	public void setReadTimeout(int timeout) {
		HttpConnectionParams.setSoTimeout(httpParams, timeout);
	}
}
