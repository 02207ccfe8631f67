/*
 * Sends pubId and msgId to the appWarnClick statistics path under the open-token type, with JSON
 * mode turned off.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class WarnClickRequest extends ApiRequest {
	
	public String pubId;

	public String msgId;
	
	@Override
	public NameValue[] getParams() {
		return NameValue.of("pubId", pubId).add("msgId", msgId).build();
	}

	@Override
	public void init() {
		configure(TYPE_OPEN_TOKEN, "/pubacc/statistics/appWarnClick");
	}

	@Override
	public boolean isJsonMode(){return false;}
}
