/*
 * Groups a list of BillItem records under one date string with its own checked flag; getters and
 * setters store and return values as given, without copying or checks.
 */
package com.sysadex.enterprise.model.company;

import java.io.Serializable;
import java.util.List;

public class BillDateGroup implements Serializable {
	private String billdate;
	private List<BillItem> bills;
	private boolean isChecked;
	
	public String getBilldate() {
		return billdate;
	}
	public List<BillItem> getBills() {
		return bills;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setBilldate(String billdate) {
		this.billdate = billdate;
	}
	public void setBills(List<BillItem> bills) {
		this.bills = bills;
	}
	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
}
