/*
 * Groups a list of ServiceItem2 entries under one category that has a typeName and a typeid. All
 * three fields start null, and setServices keeps the same list reference it is given.
 */
package com.sysadex.enterprise.model.order;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 服务类别及其服务列表
 * 
 */
public class ServiceCategory implements Serializable {

	private List<ServiceItem2> services;// 服务列表
	private String typeName;
	private String typeid;

	public ServiceCategory() {

	}

	public List<ServiceItem2> getServices() {
		return services;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setServices(List<ServiceItem2> services) {
		this.services = services;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

}
