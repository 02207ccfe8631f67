/*
 * Wraps a CompanyInfo list in a field named data, stored and returned by reference.
 */
package com.sysadex.enterprise.model.company;

import java.util.List;

public class CompanyInfoList {
	private List<CompanyInfo> data;

	public List<CompanyInfo> getData() {
		return data;
	}

	public void setData(List<CompanyInfo> data) {
		this.data = data;
	}

	
}
