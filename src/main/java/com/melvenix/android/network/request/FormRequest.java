/*
 * Form request packet for HttpUrlConnectionImpl: it keeps a cookie captured from an earlier
 * response, and applyHeaders writes proxy host, cookie, content type, connection and charset
 * properties onto the connection.
 */
package com.melvenix.android.network.request;

import android.content.Context;

import com.melvenix.android.network.util.NetworkUtils;

import java.net.URL;

/**
 * a request packet with a form-encoded body
 *
 */
public abstract class FormRequest extends BasePacket {    
    
    public final static String BOUNDARY = "------------------------7dc2fd5c0894";
    
	private String cookie;
    public String getCookie() {
    		return this.cookie;
    }
    public String getContentTypeHeader() {
        return "application/x-www-form-urlencoded";
    }
    
    public oauth.signpost.http.RequestParams resolveRequest(Context ctx, oauth.signpost.http.RequestParams baseReq) {
        // do nothing
        return baseReq;
    }

    public void applyHeaders(URL url, HttpUrlConnectionImpl conn) {
    	// Behind a proxy, element 0 of splitUrl for this URL is sent as X-Online-Host; a null
    	// split skips the header.
    	if (NetworkUtils.isProxy()) {
    		String[] addr = NetworkUtils.splitUrl(url.toString());
            if (addr != null) {
            	conn.setRequestProperty("X-Online-Host", addr[0]);
            }
    	}
    	String cookie = this.getCookie();
    	if(cookie!=null){
    		conn.setRequestProperty("Cookie", cookie);
    	}
        conn.setRequestProperty("Content-Type", getContentTypeHeader());
        conn.setRequestProperty("Connection", "Keep-close");
        conn.setRequestProperty("Charset", getRequestEncoding());
    }
    public void setCookie(String cookie) {
    	// A null never clears the stored cookie, so a response without Set-Cookie keeps the
    	// earlier one.
    	if(cookie!=null&& !cookie.equals(this.cookie)){
    		this.cookie = cookie;
    	}
    }
}
