/*
 * Holds two FinanceSummary objects side by side, so one month's settlement figures can be compared
 * with the previous month's; both are null until their setters are called.
 */
package com.sysadex.enterprise.finance;

import java.io.Serializable;

/**
 * 本月和上月结算账单对比
 * 
 */
public class FinanceComparison implements Serializable {

	private FinanceSummary currentmonth;
	private FinanceSummary lastmonth;

	public FinanceComparison() {
	}

	public FinanceSummary getCurrentmonth() {
		return currentmonth;
	}

	public FinanceSummary getLastmonth() {
		return lastmonth;
	}

	public void setCurrentmonth(FinanceSummary currentmonth) {
		this.currentmonth = currentmonth;
	}

	public void setLastmonth(FinanceSummary lastmonth) {
		this.lastmonth = lastmonth;
	}

}
