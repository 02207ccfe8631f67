/*
 * Builds paged requests for the chat group list. Each request sends lastUpdateTime, offset and a
 * fixed count of 200. Built with true, the request targets the external-group list action;
 * otherwise it targets groupList2.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class GroupListRequest extends ApiRequest {
	private static final int PAGE_SIZE = 200;
	private String lastUpdateTime;
	private int offset = 0;
	private boolean extGroup = false;

	public GroupListRequest(){
	}
	/**
	 * Calls init after the flag is stored, so the endpoint chosen reflects extGroup.
	 */
	public GroupListRequest(boolean isExtGroup){
		this.extGroup = isExtGroup;
		init();
	}
	
	@Override
	public NameValue[] getParams() {
		// count is always PAGE_SIZE (200), and offset is the only paging value callers can change.
		// With offset 200, the request asks for groups from position 200 onward.
		return NameValue.of("lastUpdateTime", lastUpdateTime)
				.addInt("offset", offset).addInt("count", PAGE_SIZE)
				.toArray();
	}

	@Override
	public void init() {
	    if(extGroup){
	    	configure(TYPE_OTHER, "ecLite/convers/extGroupList.action");
	    }else{
	    	configure(TYPE_OTHER, "ecLite/convers/groupList2.action");
	    }
	}

	public static int getPageSize() {
		return PAGE_SIZE;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public int getOffset() {
		return offset;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

}
