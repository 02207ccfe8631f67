/*
 * Holds one SKU as four strings: its id and name plus a type id and type name. These objects are
 * the values stored in SkuCollection's map.
 */
package com.sysadex.enterprise.model.order;

import java.io.Serializable;

/**
 * 服务SKU信息
 * 
 * 
 */
public class SkuInfo implements Serializable {

	/**
	 * The map key in SkuCollection is a separate String, so nothing here ties that key to skuID.
	 */
	private String skuID;
	private String skuName;//服务名称
	private String typeID;//适用地址ID
	private String typeName;//适用地区

	public SkuInfo() {
	}

	public String getSkuID() {
		return skuID;
	}

	public String getSkuName() {
		return skuName;
	}

	public String getTypeID() {
		return typeID;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setSkuID(String skuID) {
		this.skuID = skuID;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

}
