/*
 * Holds one value of a service property as three strings: an item id, the sub-type id it falls
 * under, and the value text. ServiceProperty keeps a list of these values.
 */
package com.sysadex.enterprise.model.order;

import java.io.Serializable;

/**
 * 服务属性值
 * 
 * 
 */
public class PropertyValue implements Serializable {

	private String itemID; // 服务属性ID
	private String typeID;// 属性子类型
	private String value;// 服务属性

	public PropertyValue() {
	}

	public String getItemID() {
		return itemID;
	}

	public String getTypeID() {
		return typeID;
	}

	public String getValue() {
		return value;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
