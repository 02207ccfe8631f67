/*
 * POST that sends urlParams as a JSON object body with its own headers and no OAuth. It has no
 * branch or network-type path, so getBranches yields only mInterfaceUrl.
 */
package com.melvenix.android.network;

import android.content.Context;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.message.AbstractHttpMessage;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.network.listener.ProgressListener;
import com.melvenix.android.network.listener.ProgressStringEntity;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

import java.io.UnsupportedEncodingException;
import java.net.URL;

import oauth.signpost.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBodyRequest extends FormRequest {
	
    public JsonBodyRequest(boolean postParamsEnabled) {
        super(postParamsEnabled,false);
    }

    @Override
	public HttpEntity getPostEntity(Context context, RequestParams params,
			ProgressListener progressListener)
			throws UnsupportedEncodingException {
		JSONObject json = new JSONObject();
		ProgressStringEntity entity = null;
		try {
			// Each value that parses as a double is stored as a number, so "42" becomes 42.0 while
			// "abc" stays a string. Only the first value of each key is used.
			for(Object key : urlParams.keySet()) {
				String name = key.toString();
				String value = urlParams.getFirst(name);
				try {
					double dd = Double.valueOf(value);
					json.put(name, dd);
				} catch(Exception e) {
					json.put(name, value);
				}
			}
			entity = new ProgressStringEntity(json.toString(),
					"utf-8", progressListener);
		} catch (JSONException e) {
		}
		return entity;
	}

	@Override
	public void initRequestHeaders(URL requestUrl, AbstractHttpMessage headers, boolean signRequest) {
		headers.setHeader("Content-Type", "application/json");
		headers.setHeader("openToken", HttpRemoter.openToken);
		headers.setHeader("networkId", UserPrefs.getNetworkId());
	}
	
	
	/**
	 * 使用json请求时去除networkType
	 */
	@Override
	public boolean isRemoveNetworkType() {
		// NetworkHub.execute sees true and passes null to setNetWorkType, which stores "" so no
		// network type enters the path.
		return true;
	}
	
	/**
	 * 不使用oauth认证
	 */
	@Override
	public boolean isOAuth(){
		return false;
	}
	
	/**
	 * 不使用分组路径
	 */
	@Override
	public String getBranchType() {
		return "";
	}
}
