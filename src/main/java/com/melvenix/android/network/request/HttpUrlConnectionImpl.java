/*
 * Wraps a java.net HttpURLConnection behind NetworkRequest, opening it in the constructor so that
 * the method, headers and timeouts are set on it before connect. attachPacket writes a
 * FormRequest's headers, and receive hands the form body to RequestBodyWriter. receiveText reads
 * the response into the packet's cache file or the task's buffer, then stores the first Set-Cookie
 * value back on the form. disconnect releases and drops the connection, so an instance serves one
 * request.
 */
package com.melvenix.android.network.request;

import android.content.Context;
import android.text.TextUtils;

import com.melvenix.android.network.HttpTask;
import com.melvenix.android.network.listener.RequestBodyWriter;
import com.melvenix.android.network.request.HttpRequest.HttpMethod;
import com.melvenix.android.network.util.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.io.IOUtils;

import javax.net.ssl.HttpsURLConnection;

/**
 * as same as Apache http connection, but uses default http connection
 * 
 *
 */
public class HttpUrlConnectionImpl extends NetworkRequest {

	/**
	 * Read buffer size for receiveText, 32 KiB per read call.
	 */
	protected final static int BUFFER_SIZE = 32 * 1024;

	private HttpURLConnection urlConnection;

	public HttpUrlConnectionImpl(URL url, boolean ignoreTest, boolean ui) throws IOException {
		this.url = url;
		if (ui) {
			// With ui true the cast requires an https URL, and any other scheme throws
			// ClassCastException; ignoreTest is not read here.
			urlConnection = (HttpsURLConnection) this.url.openConnection();
		} else {
			urlConnection = (HttpURLConnection) this.url.openConnection();
		}
	}

	@Override
	public List<String> getHeaders() {
		return getHeaders("Set-Cookie");
	}

	@Override
	public List<String> getCookies2() {
		List<String> cookies = new ArrayList<String>();
		// Only the single value getHeaderField returns is used, cut at the first ';' to drop
		// attributes, so sid=abc; Path=/ gives sid=abc.
		String setCookie = urlConnection.getHeaderField("Set-Cookie");
		if (setCookie != null) {
			int startCookie = 0;
			int endCookie = setCookie.indexOf(";");
			// a cookie without attributes has no ';'
			cookies.add(endCookie >= 0 ? setCookie.substring(startCookie, endCookie) : setCookie);
		}
		return cookies;
	}

	@Override
	public String getContentType2() {
		String vals = "";

		byte[] tmp_bt = new byte[7 * 1024];
		int c;
		// Reads the error body, which is present only after an error response; a null stream gives
		// "".
		InputStream stream = urlConnection.getErrorStream();
		if (stream == null) {
			return vals;
		}
		try {
			ByteBuffer bb = ByteBuffer.allocate(8192);
			while ((c = stream.read(tmp_bt)) != -1) {

				// Grows by four times the chunk when the chunk would not fit. Example: position
				// 6000 in capacity 8192 with a 7168-byte chunk gives capacity 8192 + 28672 =
				// 36864, with the 6000 bytes copied over first.
				if (bb.remaining() < c) {
					ByteBuffer b_new = ByteBuffer.allocate(bb.capacity()
							+ (c << 2));
					b_new.put(bb.array(), 0, bb.position());
					bb = b_new;

				}
				bb.put(tmp_bt, 0, c);
			}

			// Decodes the whole backing array with the platform charset, including the unused
			// tail; the trim below strips those trailing zero bytes as well as whitespace.
			vals = new String(bb.array());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(stream);
		}
		vals = vals.trim();

		return vals;

	}

	@Override
	public InputStream getResponseStream() throws IOException {
		return null;
	}

	@Override
	public Object getRawRequest() {
		return urlConnection;
	}

	@Override
	public Object getRawResponse() {
		return urlConnection;
	}

	@Override
	public Map<String, String> getHeadersMap() {
		// Reads the outgoing request properties, which HttpURLConnection allows only before
		// connecting; each key keeps its first value, and keys with empty lists are skipped.
		Map<String, List<String>> headers = urlConnection.getRequestProperties();
		Map<String, String> headersCopy = new HashMap(headers.size());
		List<String> values = null;
        for (String key: headers.keySet()) {                                                 
            values = headers.get(key);
            if (!values.isEmpty()) {
            	headersCopy.put(key, values.get(0));
            }
        }      
		return headersCopy;
	}

	@Override
	public void send(Context ctx, BasePacket packet, HttpTask request)
			throws IOException {

	}

	@Override
	public void setMethod(HttpMethod method) throws ProtocolException {
		// A POST needs output enabled so a request body can be written, and caching is turned off
		// for it.
		if (HttpMethod.POST == method) {
			// post reqest
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			urlConnection.setUseCaches(false);
			urlConnection.setRequestMethod(HttpMethod.POST.getVaule());
		} else {
			urlConnection.setRequestMethod(HttpMethod.GET.getVaule());
		}
	}

	@Override
	public void receive(Context ctx, BasePacket packet, HttpTask request)
			throws IOException {
		// The packet must be a FormRequest or the cast throws; this writes the request body, so it
		// has to run before the response is read.
		FormRequest form = (FormRequest) packet;

		RequestBodyWriter.writeBody(ctx, urlConnection, form, request);
	}

	@Override
	public void attachPacket(BasePacket packet) {
		FormRequest form = (FormRequest) packet;
		// Request properties can be set only before the connection is connected, so this must come
		// before connect and receive.
		form.applyHeaders(url, this);
	}

	@Override
    public String receiveText(Context ctx, BasePacket packet, HttpTask request) throws IOException {
        // For an error status HttpURLConnection throws IOException here instead of returning a
        // stream, so such a response ends this method with that exception.
        InputStream content = urlConnection.getInputStream();
        if (content == null) {
            throw new IOException("NO RESPONSE DATA");
        }
        InputStream is = wrapEncoding(content, describePacket(packet));
        try {
            // This is -1 when the length is unknown, and progress is then reported against -1.
            long len = urlConnection.getContentLength();
            byte[] buffer = new byte[BUFFER_SIZE];
            int tlen;
            int readlen = 0;
            File file = packet.getCacheFile();
            if (file != null && FileUtils2.createFileIfNotExists(file.getAbsolutePath())) {
                FileOutputStream fileos = new FileOutputStream(file);
                try {
                    while ((tlen = is.read(buffer)) != -1) {
                        // On cancel the method returns "" and skips the cookie step below; the
                        // finally still closes both streams.
                        if (request.isCancelled()) {
                            fileos.close();
                            return "";
                        }
                        readlen += tlen;
                        fileos.write(buffer, 0, tlen);
                        request.reportProgress(readlen, len, true);
                    }
                    fileos.flush();
                } finally {
                    fileos.close();
                }
            } else {
                while ((tlen = is.read(buffer)) != -1) {
                    if (request.isCancelled()) {
                        return "";
                    }
                    readlen += tlen;
                    request.appendBuffer(buffer, 0, tlen);
                    request.reportProgress(readlen, len, true);
                }
            }
            
            // Runs only after the body was fully read; the packet must be a FormRequest, and the
            // first cookie replaces the stored one unless it is equal.
            List<String> headers = this.getCookies2();
            if(headers!= null && headers.size()>0){
            	FormRequest form = (FormRequest) packet;
            	form.setCookie(headers.get(0));
            }
            
            return "";
        } finally {
            is.close();
            content.close();
        }
    }

    @Override
    public String describePacket(BasePacket packet) {
        // Uses the Content-Encoding header if present, otherwise everything after the first '=' in
        // Content-Type, so text/html; charset=GBK gives GBK; a type with no '=', or one ending in
        // '=', keeps utf-8.
        String encoding = urlConnection.getContentEncoding();
        if (encoding == null) {
            encoding = "utf-8";
            String contentType = urlConnection.getContentType();
            if (!TextUtils.isEmpty(contentType)) {
                int pos = contentType.indexOf("=");
                if (pos >= 0) {
                    if (contentType.length() > pos+1) {
                        encoding = contentType.substring(pos+1);
                    }
                }            
            }
        }
        
        return encoding;
    }

	@Override
	public void connect() throws IOException {
		if (urlConnection != null) {
			urlConnection.connect();
		}
	}

	@Override
	public void disconnect() {
		if (urlConnection != null) {
			urlConnection.disconnect();
			// After this, connect does nothing and the other methods have no connection to use, so
			// the object cannot be reused.
			urlConnection = null;
		}
	}

	@Override
	public InputStream getContent() throws IOException {
		InputStream is;
		// HttpURLConnection throws for error statuses, so the error body is returned instead, and
		// that may be null.
		try {
			is = urlConnection.getInputStream();
		} catch (IOException e) {
			is = urlConnection.getErrorStream();
		}
		return is;
	}

	@Override
	public String getContentType() {

		return urlConnection.getRequestProperty("Content-Type");
	}

	@Override
	public HttpMethod getMethod() {
		// Uses the enum's name lookup, which throws IllegalArgumentException for names other than
		// GET and POST; setMethod sets only these two, and the connection defaults to GET.
		return HttpMethod.valueOf(urlConnection.getRequestMethod());
	}

	@Override
	public String getReasonPhrase() throws IOException {
		return urlConnection.getResponseMessage();
	}

	@Override
	public int getStatusCode() throws IOException {
		return urlConnection.getResponseCode();
	}

	public List<String> getHeaders(String name) {
		List<String> headerVals = new ArrayList<String>();
		String val = urlConnection.getHeaderField(name);
		if (val != null) {
			headerVals.add(val);
		}
		return headerVals;
	}

	@Override
	public String getHeader(String name) {
		// Returns a request property, not a response header, unlike getHeaders(String).
		return urlConnection.getRequestProperty(name);
	}

	@Override
	public void setUrl(String url) {
		try {
			// Only the url field changes; the connection opened in the constructor keeps its
			// original address.
			this.url = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	public void setAllowUserInteraction(boolean newValue) {
		urlConnection.setAllowUserInteraction(newValue);
	}

	@Override
	public void setConnectTimeout(int timeout) {
		urlConnection.setConnectTimeout(timeout);
	}

	@Override
	public void setHeader(String name, String value) {
		urlConnection.setRequestProperty(name, value);
	}

	@Override
	public void setReadTimeout(int timeout) {
		urlConnection.setReadTimeout(timeout);
	}

	public void setRequestProperty(String name, String value) {
		urlConnection.setRequestProperty(name, value);
	}
}
