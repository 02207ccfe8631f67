/*
 * Holds a week label, its range text and a money string, all fixed in the constructor with no
 * setters.
 */
package com.sysadex.enterprise.model;

public class WeekSummary {
	
	private String week;
	
	private String weekRange;
	
	private String money;

	public WeekSummary(String week, String weekRange, String money) {
		super();
		this.week = week;
		this.weekRange = weekRange;
		this.money = money;
	}

	public String getMoney() {
		return money;
	}

	public String getWeek() {
		return week;
	}

	public String getWeekRange() {
		return weekRange;
	}
}
