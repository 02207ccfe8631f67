/*
 * Request for the public account list, sent with no parameters to the publicAccountList action
 * with type TYPE_OTHER.
 */
package com.dornemex.eas.eclite.conversation.net;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

/**
 * 公众号列表
 */
public class PublicAccountListRequest extends ApiRequest {

	@Override
	public NameValue[] getParams() {
		// The shared empty parameter set means nothing is sent besides what the base request adds.
		return NameValue.EMPTY;
	}

	@Override
	public void init() {
		configure(TYPE_OTHER, "ecLite/convers/pubacct/publicAccountList.action");
	}

}
