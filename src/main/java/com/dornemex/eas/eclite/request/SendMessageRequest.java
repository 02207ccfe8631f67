/*
 * Sends a chat message built from a SendMessageItem, either to a user or, when the item has a
 * public id, to the public send path.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.UUID;

public class SendMessageRequest extends ApiRequest {
    private SendMessageItem message;

    @Override
    public NameValue[] getParams() {
    	// A blank publicId sends toUserId; otherwise publicId replaces it. Both branches add a
    	// fresh random clientMsgId, so each call yields a different one. The message must be set
    	// first.
    	if(StrUtils.isBlankString(message.publicId)) {
    		return NameValue.of("content", message.content).of("groupId",message.groupId).ofInt("msgLen", message.msgLen).ofInt("msgType", message.msgType).of("toUserId", message.toUserId).of("param", message.param).of("clientMsgId", UUID.randomUUID().toString()).toArray();
    	}else {
    		return NameValue.of("content", message.content).of("groupId",message.groupId).ofInt("msgLen", message.msgLen).ofInt("msgType", message.msgType).of("publicId", message.publicId).of("param", message.param).of("clientMsgId", UUID.randomUUID().toString()).toArray();
    	}
    }

	@Override
	public void init() {
		configure(TYPE_OTHER, "ecLite/convers/send.action");
	}
    
    public SendMessageItem getMessage() {
        return message;
    }

    /**
     * Stores the item returned by buildSendMessageItemParam, but picks the path from the
     * argument's publicId, resetting to the default path when that id is blank.
     */
    public void setMessage(final SendMessageItem message) {
        this.message = SendMessageItem.buildSendMessageItemParam(message);
        if(!StrUtils.isBlankString(message.publicId)) {
        	setActionPath("ecLite/convers/public/send.action");
        }else {
        	setActionPath("ecLite/convers/send.action");
        }
    }

}
