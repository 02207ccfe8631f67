/*
 * Holds four strings for one article entry, set once by the constructor and read only through
 * getters, since no setters exist.
 */
package com.sysadex.enterprise.model;

public class ArticleItem {
	private String img;
	
	private String desc;
	
	private String title;
	
	private String time;

	public ArticleItem(String img, String desc, String title, String time) {
		super();
		this.img = img;
		this.desc = desc;
		this.title = title;
		this.time = time;
	}

	public String getDesc() {
		return desc;
	}

	public String getImg() {
		return img;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}
}
