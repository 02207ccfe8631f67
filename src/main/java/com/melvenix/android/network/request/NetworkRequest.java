/*
 * Abstract connection that a packet is attached to, sent through and read from, and that also acts
 * as a signpost signable request and response. Subclasses supply the method, timeouts, connect and
 * disconnect, sending, receiving and header access. The shared url field backs getRequestUrl, and
 * wrapEncoding adds gzip decoding to a response stream.
 */
package com.melvenix.android.network.request;

import android.content.Context;

import com.melvenix.android.network.HttpTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Abstract network connection that sends a packet and reads its response.
 */
public abstract class NetworkRequest implements oauth.signpost.http.SignableRequest, oauth.signpost.http.SignableResponse {
    /**
     * Must be set by the subclass before getRequestUrl is called.
     */
    protected URL url;

    public abstract void setMethod(HttpRequest.HttpMethod httpMethod) throws ProtocolException, URISyntaxException;
    public abstract HttpRequest.HttpMethod getMethod();
    public abstract void setConnectTimeout(int millis);
    public abstract void setReadTimeout(int millis);
    public abstract void connect() throws IOException;
    public abstract void disconnect();


	public abstract void attachPacket(BasePacket base);
	public abstract void send(Context context, BasePacket base, HttpTask task) throws IOException;
	public abstract void receive(Context context, BasePacket base, HttpTask task) throws IOException;
	public abstract String receiveText(Context context, BasePacket base, HttpTask task) throws IOException;
	public abstract String describePacket(BasePacket base);
    public abstract List<?> getHeaders();
    public abstract String getContentType2();
    public abstract List<?> getCookies2();
    public static InputStream wrapEncoding(InputStream is, String contentEncoding) throws IOException {
	       // Matches "gzip" in any case; null or any other encoding returns the stream unchanged.
	       if ("gzip".equalsIgnoreCase(contentEncoding)) {
	           // The GZIPInputStream constructor reads the gzip header immediately, so a stream
	           // that is not gzip fails here with IOException.
	           return new GZIPInputStream(is);
	       }
	       
	       return is;
	   }

	@Override
	public String getRequestUrl() {
		return url.toString();
	}

	
}
