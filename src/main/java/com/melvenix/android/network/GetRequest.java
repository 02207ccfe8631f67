/*
 * Marks a request as GET with no body: getPostParams and getPostEntity are final and return null.
 * Subclasses can therefore send parameters only through getUrlParams, which they must implement.
 */
package com.melvenix.android.network;

import android.content.Context;

import ch.boye.httpclientandroidlib.HttpEntity;

import com.melvenix.android.network.listener.ProgressListener;
import com.melvenix.android.network.request.HttpRequest.HttpMethod;

import java.io.UnsupportedEncodingException;

import oauth.signpost.http.RequestParams;

/**
 * 基于GET方法的请求封装，支持signpost认证
 * 
 */
public abstract class GetRequest extends BaseRequest {
	@Override
	public final RequestParams getPostParams() {
		return null;
	}
	
	@Override
	public abstract RequestParams getUrlParams();
	
	@Override
	public final HttpEntity getPostEntity(Context context, RequestParams params, ProgressListener progressListener)
			throws UnsupportedEncodingException {
		return null;
	}
	
	@Override
	public HttpMethod getMethod() {
		return HttpMethod.GET;
	}
}
