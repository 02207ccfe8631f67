/*
 * Describes one property group of a service: its type id and name, a value type code and its
 * display name, and the list of PropertyValue entries allowed for it. ServiceItem holds a list of
 * these groups.
 */
package com.sysadex.enterprise.model.order;

import java.io.Serializable;
import java.util.List;

/**
 * 服务类别属性
 * 
 * 
 */
public class ServiceProperty implements Serializable {
 
	/**
	 * Null until setPropsTypeItem is called; the getter returns the stored list itself, so changes
	 * made through it affect this object.
	 */
	private List<PropertyValue> propsTypeItem;// 属性值列表
	private String typeID;// 属性类型ID
	private String typeName;
	private String valueType;// 值类型
	private String valueTypeName;

	public ServiceProperty() {

	}

	public List<PropertyValue> getPropsTypeItem() {
		return propsTypeItem;
	}

	public String getTypeID() {
		return typeID;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getValueType() {
		return valueType;
	}

	public String getValueTypeName() {
		return valueTypeName;
	}

	public void setPropsTypeItem(List<PropertyValue> propsTypeItem) {
		this.propsTypeItem = propsTypeItem;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setValueType(String valueType) {
		this.valueType = valueType;
	}

	public void setValueTypeName(String valueTypeName) {
		this.valueTypeName = valueTypeName;
	}

}
