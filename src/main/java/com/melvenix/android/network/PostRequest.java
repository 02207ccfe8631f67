/*
 * Marks a request as POST and makes subclasses supply both the post parameters and the body
 * entity. The entity is built with a progress listener so it can report upload progress.
 */
package com.melvenix.android.network;

import android.content.Context;

import ch.boye.httpclientandroidlib.HttpEntity;

import com.melvenix.android.network.listener.ProgressListener;
import com.melvenix.android.network.request.HttpRequest.HttpMethod;

import java.io.UnsupportedEncodingException;

import oauth.signpost.http.RequestParams;

/**
 * 基于POST方法的请求封装，支持signpost认证
 * 
 */
public abstract class PostRequest extends BaseRequest {
	@Override
	public abstract RequestParams getPostParams();
	
	@Override
	public abstract HttpEntity getPostEntity(Context context, RequestParams params,
			ProgressListener progressListener) throws UnsupportedEncodingException;
	
	
	@Override
	public HttpMethod getMethod() {
		return HttpMethod.POST;
	}
}
