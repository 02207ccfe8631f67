/*
 * Serializable holder for a version number and two URL strings; they default to 0 and empty
 * strings, so the getters return non-null values unless a setter is given null.
 */
package com.dornemex.eas.eclite.model;

import java.io.Serializable;

public class AppVersionInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private int version = 0;
	private String picUrl = "";
	private String detailUrl = "";

	public String getDetailUrl() {
		return detailUrl;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public int getVersion() {
		return version;
	}

	public void setDetailUrl(String newDetailUrl) {
		detailUrl = newDetailUrl;
	}

	public void setPicUrl(String newPicUrl) {
		picUrl = newPicUrl;
	}

	public void setVersion(int newVersion) {
		version = newVersion;
	}
}
