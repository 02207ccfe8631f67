/*
 * Parses one page of a folder listing into a single list in which folders come first and files
 * follow. The paging counts come from the top level of the JSON. The entries come from its nested
 * "data" object: each "docBoxs" element is wrapped as DocEntry(doc, null), then each "docInfos"
 * element as DocEntry(null, file). Unlike the other keys, "data" is required, and its absence
 * surfaces as JSONException rather than WeiboException.
 */
package com.melvenix.android.domain;

import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 文件夹数据集信息
 * 
 */
public class DocListResult implements Serializable {

	private static final long serialVersionUID = 7874042672781570800L;

	public int pageSize;
	public int totalPage;
	public int pageIndex;
	public int totalCount;
	public List<DocEntry> dirOrFiles = new ArrayList<DocEntry>();

	public DocListResult(String json) throws WeiboException, JSONException {
		super();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(json);
		} catch (JSONException e) {
			throw new WeiboException(e.getMessage() + ":" + json, e);
		}
		constructJson(jsonObject);
	}

	public DocListResult(JSONObject json) throws WeiboException, JSONException {
		super();
		constructJson(json);
	}

	private void constructJson(JSONObject json) throws WeiboException,
			JSONException {
		if (json != null) {
			pageSize = json.optInt("pageSize");
			totalPage = json.optInt("totalPage");
			pageIndex = json.optInt("pageIndex");
			totalCount = json.optInt("totalCount");
			// getJSONObject throws JSONException when "data" is missing or is not an object, and
			// that exception reaches the caller of either constructor.
			JSONObject data = json.getJSONObject("data");
			JSONArray docs = data.optJSONArray("docBoxs");
			if (docs != null) {
				// Folders are added before files, so a caller can tell the two kinds apart by
				// which side of the DocEntry is null.
				if (dirOrFiles == null) {
					dirOrFiles = new ArrayList<DocEntry>();
				}
				for (int i = 0; i < docs.length(); i++) {
					DocBox doc = new DocBox(docs.optJSONObject(i));
					if (doc != null) {
						DocEntry entry = new DocEntry(doc, null);
						dirOrFiles.add(entry);
					}
				}
			}

			JSONArray files = data.optJSONArray("docInfos");
			if (files != null) {
				if (dirOrFiles == null) {
					dirOrFiles = new ArrayList<DocEntry>();
				}
				for (int i = 0; i < files.length(); i++) {
					// optJSONObject gives null for an element that is not an object. DocInfo(null)
					// then returns a record with all defaults, and that record is still added as
					// an entry.
					DocInfo file = new DocInfo(files.optJSONObject(i));
					if (file != null) {
						DocEntry entry = new DocEntry(null, file);
						dirOrFiles.add(entry);
					}
				}
			}
		}
	}
}
