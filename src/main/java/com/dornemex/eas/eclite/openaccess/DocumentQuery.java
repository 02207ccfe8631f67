/*
 * Holds the settings for a document query. Each setter for a query field stores its value and also
 * writes it into a JSON object under a fixed key, which getParamsJson serialises. The host url and
 * path only make up getBaseUrl and never enter the JSON. Getters read the field copies, so the
 * field and JSON views agree only when values change through the setters.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONException;
import org.json.JSONObject;

import com.melvenix.android.config.EnvironmentConfig;

public class DocumentQuery {
	private String networkId;
	private String ownerId;
	private String dedicatorId;
	private String type;
	private String filter;
	/**
	 * Host part only; getBaseUrl prepends the scheme and appends path directly, with no separator
	 * added.
	 */
	private String url;
	private int pageSize;
	private int pageIndex;
	private int sort;
	private boolean desc;
	private String fileExt;
	private String docBoxId;
	private String threadId;
	private String path;
	private String fileID;
	
	/**
	 * Gains one key per setter called. Keys never set are absent from the JSON, while the matching
	 * int and boolean fields still report 0 or false.
	 */
	private JSONObject params;
	
	public String getFileExt() {
		return fileExt;
	}

	public DocumentQuery(String url) {
		this.url = url;
		this.params = new JSONObject();
	}
	
	/**
	 * The other constructor leaves path null; call setPath before getBaseUrl there, since string
	 * concatenation would otherwise add the text "null".
	 */
	public DocumentQuery(String url, String path) {
		this.url = url;
		this.path = path;
		this.params = new JSONObject();
	}

	/**
	 * Serialised fresh on each call, so it reflects every setter called so far. For example,
	 * setPageIndex(2) then setPageSize(20) gives {"pageIndex":2,"pageSize":20}, with key order not
	 * fixed.
	 */
	public String getParamsJson() {
		return params.toString();
	}

	public String getBaseUrl() {
		return (EnvironmentConfig.secureMode ? "https://" : "http://") + url + path;
	}
	
	/** 每页的记录数 */
	public int getPageSize() {
		return pageSize;
	}
	
	/** 文件id */
	public String getFileID() {
		return fileID;
	}
	
	/** 结果集当前页码，用于分页 */
	public int getPageIndex() {
		return pageIndex;
	}
	
	public boolean isDesc() {
		return desc;
	}

	public String getFilter() {
		return filter;
	}

	public int getSort() {
		return sort;
	}

	public String getDocBoxId() {
		return docBoxId;
	}

	public String getThreadId() {
		return threadId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public String getDedicatorId() {
		return dedicatorId;
	}

	public String getPath() {
		return path;
	}
	
	/** 设置排序方式：Asc/Desc */
	public void setDesc(boolean desc) throws JSONException {
		this.desc = desc;
		// The boolean is stored as such, so once setDesc is called a false value still appears in
		// the JSON.
		params.put("desc", desc);
	}

	public String getNetworkId() {
		return networkId;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
	
	/** 结果集当前页码，用于分页 */
	public void setPageIndex(int pageIndex) throws JSONException {
		this.pageIndex = pageIndex;
		params.put("pageIndex", pageIndex);
	}
	
	public void setSort(int sort) throws JSONException {
		this.sort = sort;
		params.put("sort", sort);
	}

	/**
	 * For this and the other String setters, passing null removes the key from the JSON while the
	 * field becomes null.
	 */
	public void setFileExt(String fileExt) throws JSONException {
		this.fileExt = fileExt;
		params.put("fileExt", fileExt);
	}
	
	public void setPath(String path) {
		// Unlike the JSON-backed setters, path and url change only the base URL and throw nothing.
		this.path = path;
	}
	
	/** 文件ID */
	/**
	 * Same as setFileID.
	 */
	public void setFileId(String fileId) throws JSONException {
		setFileID(fileId);
	}

	public void setFileID(String fileId) throws JSONException {
		this.fileID = fileId;
		// Stored under the key "fileId" with a lowercase d, although the field is fileID.
		params.put("fileId", fileID);
	}
	
	/** 过滤条件 */
	public void setFilter(String filter) throws JSONException {
		this.filter = filter;
		params.put("filter", filter);
	}

	public void setDocBoxId(String docBoxId) throws JSONException {
		this.docBoxId = docBoxId;
		params.put("docBoxId", docBoxId);
	}

	public void setThreadId(String threadId) throws JSONException {
		this.threadId = threadId;
		params.put("threadId", threadId);
	}

	public void setOwnerId(String ownerId) throws JSONException {
		this.ownerId = ownerId;
		params.put("ownerId", ownerId);
	}

	public void setDedicatorId(String dedicatorId) throws JSONException {
		this.dedicatorId = dedicatorId;
		params.put("dedicatorId", dedicatorId);
	}

	public void setNetworkId(String networkId) throws JSONException {
		this.networkId = networkId;
		params.put("networkId", networkId);
	}

	/** 设置每页的记录数 */
	public void setPageSize(int pageSize) throws JSONException {
		this.pageSize = pageSize;
		// pageSize and pageIndex go in as JSON numbers without range checks, so zero or negative
		// values are sent as given.
		params.put("pageSize", pageSize);
	}

	public void setType(String type) throws JSONException {
		this.type = type;
		params.put("type", type);
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
