package com.melvenix.android.domain;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodoResult implements Serializable {

	private int undoCount = 0;
	private int doneCount = 0;
	private int ignoreCount = 0;
	private int itemstotal = 0;
	private boolean success;
	private String errormsg = "";
	private List<TodoItem> items;

	public TodoResult() {

	}

	/**
	 * Malformed JSON is rethrown as WeiboException with the raw text appended to the message.
	 */
	public TodoResult(String json) throws WeiboException {
		JSONObject jsobj = null;
		try {
			jsobj = new JSONObject(json);
		} catch (JSONException e) {

			throw new WeiboException(e.getMessage() + ":" + json, e);
		}
		constructJson(jsobj);
	}

	public TodoResult(JSONObject json) throws WeiboException {
		constructJson(json);
	}

	/**
	 * Returns true only when the "success" value reads exactly "true"; a missing or empty value,
	 * "false" or any other text gives false. A JSON boolean true is read by optString as "true",
	 * so it counts.
	 */
	static Boolean UpdateIsSuc(String json) throws WeiboException {
		JSONObject jsonResult = null;
		try {
			jsonResult = new JSONObject(json);
		} catch (JSONException e) {
			throw new WeiboException(e.getMessage() + ":" + json, e);
		}

		String success = jsonResult.optString("success");

		if (!StringUtils.isNotEmpty(success)) {
			return false;
		}
		return success.equals("true") ? true : false;
	}

	/**
	 * A false success flag does not throw here; it is only stored for isSuccess, so callers must
	 * check it, and missing counters become 0.
	 */
	private void constructJson(JSONObject json) throws WeiboException {
		if (json == null) {

			throw new WeiboException("后台返回为空");
		}
		this.success = json.optBoolean("success");
		this.undoCount = json.optInt("undoCount");
		this.doneCount = json.optInt("doneCount");
		this.ignoreCount = json.optInt("ignoreCount");
		this.itemstotal = json.optInt("itemstotal");
		this.errormsg = json.optString("errormsg");
		// items is assigned only for a non-empty array, so getItems returns null rather than an
		// empty list when there are no items.
		JSONArray jsons = json.optJSONArray("items");
		if (jsons != null && jsons.length() > 0) {
			this.items = new ArrayList<TodoItem>();
			for (int i = 0; i < jsons.length(); i++) {
				this.items.add(new TodoItem(jsons.optJSONObject(i)));
			}
		}
	}

	public int getDoneCount() {
		return doneCount;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public int getIgnoreCount() {
		return ignoreCount;
	}

	public List<TodoItem> getItems() {
		return items;
	}

	public int getItemstotal() {
		return itemstotal;
	}

	public int getUndoCount() {
		return undoCount;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setDoneCount(int doneCount) {
		this.doneCount = doneCount;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public void setIgnoreCount(int ignoreCount) {
		this.ignoreCount = ignoreCount;
	}

	public void setItems(List<TodoItem> items) {
		this.items = items;
	}

	public void setItemstotal(int itemstotal) {
		this.itemstotal = itemstotal;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setUndoCount(int undoCount) {
		this.undoCount = undoCount;
	}

}
