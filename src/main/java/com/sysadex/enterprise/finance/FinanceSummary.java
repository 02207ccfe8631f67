/*
 * Carries seven float amounts for one monthly settlement, each read and written through a plain
 * getter and setter pair. Nothing here computes one figure from another, so any relation between
 * them is up to the code that fills the object.
 */
package com.sysadex.enterprise.finance;

import java.io.Serializable;

/**
 * 月度结算账单
 * 
 */
public class FinanceSummary implements Serializable {

	private float additionalTax;
	private float cost;
	private float fee;
	private float income;
	private float incomeTax;
	/**
	 * Stored exactly as given: setting profit or either tax field does not update netProfit.
	 */
	private float netProfit;
	private float profit;

	public FinanceSummary() {
	}

	public float getAdditionalTax() {
		return additionalTax;
	}

	public float getCost() {
		return cost;
	}

	public float getFee() {
		return fee;
	}

	public float getIncome() {
		return income;
	}

	public float getIncomeTax() {
		return incomeTax;
	}

	public float getNetProfit() {
		return netProfit;
	}

	public float getProfit() {
		return profit;
	}

	public void setAdditionalTax(float additionalTax) {
		this.additionalTax = additionalTax;
	}

	public void setCost(float cost) {
		this.cost = cost;
	}

	public void setFee(float fee) {
		this.fee = fee;
	}

	public void setIncome(float income) {
		this.income = income;
	}

	public void setIncomeTax(float incomeTax) {
		this.incomeTax = incomeTax;
	}

	public void setNetProfit(float netProfit) {
		this.netProfit = netProfit;
	}

	public void setProfit(float profit) {
		this.profit = profit;
	}

}
