package com.sysadex.enterprise.order;

import java.io.Serializable;

/**
 * 分页信息：记录总数
 */
public class Pager implements Serializable {

	private int total;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
