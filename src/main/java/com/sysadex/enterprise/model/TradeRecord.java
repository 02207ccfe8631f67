/*
 * Holds one trade entry as five strings (date, day, title, type, money) set once by the
 * constructor and read through getters; money stays text, so any arithmetic needs parsing by the
 * caller.
 */
package com.sysadex.enterprise.model;

public class TradeRecord {

	private String date;

	private String day;

	private String title;

	private String type;

	private String money;

	public TradeRecord(String date, String day, String title, String type,
			String money) {
		super();
		this.date = date;
		this.day = day;
		this.title = title;
		this.type = type;
		this.money = money;
	}

	public String getDate() {
		return date;
	}

	public String getDay() {
		return day;
	}

	public String getMoney() {
		return money;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}
}
