/*
 * Requests a token from an open endpoint, sending xtuid, tid and skey as form parameters.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class ThirdPartTokenRequest extends ApiRequest {

	private String xtuid;
	private String tid;
	private String skey;

	public String getXtuid() {
		return xtuid;
	}

	public String getTid() {
		return tid;
	}

	@Override
	public NameValue[] getParams() {
		// The three parameters are always sent in this order, built with create rather than
		// NameValue.of.
		return new NameValue[] { create("xtuid", xtuid),
				create("tid", tid), create("skey", skey) };
	}

	@Override
	public void init() {
		// configure is given a full address here instead of a relative path.
		configure(TYPE_OPEN,
				"https://dev.cloud.vendor.example/api/thirdpart/getTokenByXT.action");
	}

	public String getSkey() {
		return skey;
	}

	public void setXtuid(String xtuid) {
		this.xtuid = xtuid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setSkey(String skey) {
		this.skey = skey;
	}
}
