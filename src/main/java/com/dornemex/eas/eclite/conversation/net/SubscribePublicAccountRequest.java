/*
 * Sends a subscription call for one public account to the subscribePublicAccount action, with the
 * account id and an integer data value.
 */
package com.dornemex.eas.eclite.conversation.net;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

/**
 * 关注公众号
 */
public class SubscribePublicAccountRequest extends ApiRequest {

	/**
	 * Sent as id; null until setId is called.
	 */
	private String id;

	/**
	 * Sent as the data parameter; 0 unless setData is called.
	 */
	private int data;

	@Override
	public NameValue[] getParams() {
		return NameValue.of("id", id).ofInt("data", data).toArray();
	}

	@Override
	public void init() {
		configure(TYPE_OTHER, "ecLite/convers/pubacct/subscribePublicAccount.action");
	}

	public int getData() {
		return data;
	}

	public String getId() {
		return id;
	}

	public void setData(int data) {
		this.data = data;
	}

	public void setId(String id) {
		this.id = id;
	}

}
