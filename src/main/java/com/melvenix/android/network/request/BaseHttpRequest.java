package com.melvenix.android.network.request;

import android.content.Context;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.message.AbstractHttpMessage;

import com.melvenix.android.network.listener.ProgressListener;

import java.io.UnsupportedEncodingException;
import java.net.URL;

/**
 * a request packet sent through the Apache http connection
 *
 */
public abstract class BaseHttpRequest extends BasePacket {
	
	/**
	 * entity of a POST request, null for none
	 * @param progressListener monitor uploading progress
	 */
	public HttpEntity getPostEntity(Context ctx, oauth.signpost.http.RequestParams params, ProgressListener progressListener) throws UnsupportedEncodingException {
		// By default there is no body, so send leaves the POST empty unless a subclass overrides
		// this.
		return null;
		
	}
	
	/**
	 * By default no headers are added.
	 */
	public void initRequestHeaders(URL url, AbstractHttpMessage req, boolean isPostRequest) {
	}
}
