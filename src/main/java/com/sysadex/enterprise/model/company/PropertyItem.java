package com.sysadex.enterprise.model.company;

import java.io.Serializable;

/**
 * 公司属性的可选项
 */
public class PropertyItem implements Serializable {

	private String number;
	private String name;

	public String getNumber() {
		return number;
	}

	public String getName() {
		return name;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setName(String name) {
		this.name = name;
	}
}
