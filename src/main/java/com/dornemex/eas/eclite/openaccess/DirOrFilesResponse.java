/*
 * Turns a reply whose "data" is an array into DocEntry objects, each wrapping a DocInfo built from
 * one element. When "data" is an object instead, parseBody stops early and getData hands the whole
 * reply to the caller.
 */
package com.dornemex.eas.eclite.openaccess;

import java.util.ArrayList;
import java.util.List;

import com.melvenix.android.domain.DocEntry;
import com.melvenix.android.domain.DocInfo;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class DirOrFilesResponse extends ApiResponse {
	public List<DocEntry> dirOrFiles = new ArrayList<DocEntry>();

	@Override
	protected void parseBody(JSONObject jsonObj) throws Exception {
		if (jsonObj != null) {
			// The test is on the text form, so any data whose string starts with "{" counts as an
			// object. jsonObj.get throws if "data" is absent.
			if(jsonObj.get("data").toString().startsWith("{")){
				return;
			}
			JSONArray array = jsonObj.getJSONArray("data");
			if (array != null) {
				if(dirOrFiles == null) {
					dirOrFiles = new ArrayList<DocEntry>();
				}
				for (int i = 0; i < array.length(); i++) {
					// optJSONObject yields null for an element that is not an object, and that
					// null is passed into DocInfo's constructor.
					DocInfo docInfo = new DocInfo(array.optJSONObject(i));
					if (docInfo != null) {
						DocEntry docEntry = new DocEntry(null, docInfo);
						// Entries are appended to the existing list, so parsing twice keeps the
						// earlier entries as well.
						dirOrFiles.add(docEntry);
					}
				}
			}
		}
	}

	/**
	 * The whole reply when "data" is an object of folders and files (see DocListResult), which
	 * parseBody leaves to the caller; null otherwise.
	 */
	public JSONObject getData() {
		if (json == null || !(json.opt("data") instanceof JSONObject)) {
			return null;
		}
		return json;
	}
}
