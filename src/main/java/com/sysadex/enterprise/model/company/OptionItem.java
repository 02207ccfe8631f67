package com.sysadex.enterprise.model.company;

/**
 * 弹出列表中的选项：显示名称和对应的值
 */
public class OptionItem {

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
