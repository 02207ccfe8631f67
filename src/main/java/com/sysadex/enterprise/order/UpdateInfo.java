package com.sysadex.enterprise.order;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class UpdateInfo implements Serializable {

	private int code;
	private String version;
	private String description;
	private String path;
	private int minForceCode;

	public int getCode() {
		return code;
	}

	public String getVersion() {
		return version;
	}

	public String getDescription() {
		return description;
	}

	public String getPath() {
		return path;
	}

	public int getMinForceCode() {
		return minForceCode;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setMinForceCode(int minForceCode) {
		this.minForceCode = minForceCode;
	}
}
