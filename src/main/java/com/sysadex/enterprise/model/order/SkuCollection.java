/*
 * Wraps one LinkedHashMap of SkuInfo entries keyed by String, which keeps entries in insertion
 * order when iterated.
 */
package com.sysadex.enterprise.model.order;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * SKU列表
 * 
 * 
 */
public class SkuCollection implements Serializable {

	private LinkedHashMap<String, SkuInfo> skuList;//适用地址

	public SkuCollection() {
	}

	public LinkedHashMap<String, SkuInfo> getSkuList() {
		return skuList;
	}

	public void setSkuList(LinkedHashMap<String, SkuInfo> skuList) {
		this.skuList = skuList;
	}

}
