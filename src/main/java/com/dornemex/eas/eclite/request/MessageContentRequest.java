/*
 * Fetches the content of one message from the getContent action. The single parameter is msgId.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

/**
 * 大文本消息
 *
 */
public class MessageContentRequest extends ApiRequest {
	/**
	 * Sent as msgId; it stays null until setMsgId is called.
	 */
	private String msgId;

	@Override
	public NameValue[] getParams() {
		return NameValue.of("msgId", msgId).toArray();
	}
	
	/**
	 * 返回 设置的消息ID
	 */
	public String getMsgId(){
       return msgId;
	}

	@Override
	public void init() {
		configure(TYPE_OTHER, "ecLite/convers/getContent.action");
	}
	
	
	public void setMsgId(String msgId){
		this.msgId = msgId;
	}
	
}
