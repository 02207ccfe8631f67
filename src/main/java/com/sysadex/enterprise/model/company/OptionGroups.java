/*
 * Holds two OptionItem lists, company and serviceType, each stored and returned by reference and
 * null until its setter runs.
 */
package com.sysadex.enterprise.model.company;

import java.util.List;

public class OptionGroups {
	private List<OptionItem> company;
	private List<OptionItem> serviceType;
	
	public List<OptionItem> getCompany() {
		return company;
	}
	public List<OptionItem> getServiceType() {
		return serviceType;
	}
	public void setCompany(List<OptionItem> company) {
		this.company = company;
	}
	public void setServiceType(List<OptionItem> serviceType) {
		this.serviceType = serviceType;
	}
	
}
