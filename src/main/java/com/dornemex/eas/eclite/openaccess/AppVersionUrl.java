/*
 * Builds one of two endpoint URLs from a type keyword, filling the app id and secret constants
 * into the chosen format.
 */
package com.dornemex.eas.eclite.openaccess;

public class AppVersionUrl {
	
	public final static String APP_ID = "YOUR_APP_ID";
	public final static String APP_SECRET = "YOUR_API_TOKEN";
	
	private String versionUrlFormat = "http://fir.im/api/v2/app/version/%s?token=%s";
	private String installUrl = "http://fir.im/api/v2/app/install/%s?token=%s";

	private String type;

	public AppVersionUrl(String type) {
		this.type = type;
	}

	/**
	 * Only "version" and "install" match; any other type, null included, yields an empty string.
	 */
	public String getUrl() {
		if ("version".equals(type)) {
			return String.format(versionUrlFormat, APP_ID, APP_SECRET);
		} else if ("install".equals(type)) {
			return String.format(installUrl, APP_ID, APP_SECRET);
		}
		return "";
	}
}
