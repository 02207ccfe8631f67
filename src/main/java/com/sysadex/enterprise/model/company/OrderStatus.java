package com.sysadex.enterprise.model.company;

import java.io.Serializable;

/**
 * 某一订单状态及该状态下的订单数
 */
public class OrderStatus implements Serializable {

	private int status;
	private int value;

	public int getStatus() {
		return status;
	}

	public int getValue() {
		return value;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
