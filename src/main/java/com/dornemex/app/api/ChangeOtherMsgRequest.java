package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class ChangeOtherMsgRequest extends ApiRequest {

	public String sourceMsgId;
	public String userId;
	public Boolean readStatus;
	public Boolean todoStatus = null;
	
	@Override
	public NameValue[] getParams() {
		NameValue.ParamsBuilder builder = NameValue.of("sourceMsgId", sourceMsgId)
	            .add("userId", userId);
	            
	    // Both statuses are optional: a null Boolean leaves that parameter out entirely, so only
	    // the states that were set are sent.
	    if(readStatus != null){
	       builder = builder.addBool("readStatus", readStatus);
	    }

		
		if(todoStatus != null){
			builder = builder.addBool("todoStatus", todoStatus);
		}
		
		return builder.build();
	}

	@Override
	public void init() {
		configure(TYPE_OPEN_TOKEN, "/pubacc/msg/changeOtherMsg");
	}
	
	@Override
	public boolean isJsonMode(){return false;}

}
