/*
 * Builds a paged query for the groups of one public account, sending publicId, lastUpdateTime,
 * offset and count to the groupList action. Callers fill the fields through the setters before the
 * request goes out, and with the defaults the first 200 groups are asked for.
 */
package com.dornemex.eas.eclite.conversation.net;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

/**
 * 微应用圈子列表查询接口
 */
public class PublicGroupListRequest extends ApiRequest {
	
	private String publicId;
	
	/**
	 * Paging start, 0 by default, so the first page is requested unless a caller changes it.
	 */
	private int offset = 0;
	
	/**
	 * Page size, 200 by default.
	 */
	private int count = 200;
	
	/**
	 * Timestamp text sent as lastUpdateTime; null until it is set.
	 */
	private String lastUpdateTime;

	@Override
	public NameValue[] getParams() {
		
		return NameValue
				.of("publicId", publicId)
				.of("lastUpdateTime", lastUpdateTime)
				.ofInt("offset", offset)
				.ofInt("count", count)
				.toArray();
	}

	@Override
	public void init() {
		configure(TYPE_OTHER, "ecLite/convers/public/groupList.action");
	}

	public int getCount() {
		return count;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public int getOffset() {
		return offset;
	}

	public String getPublicId() {
		return publicId;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setPublicId(String publicId) {
		this.publicId = publicId;
	}

}
