/*
 * Maps a category record from a server JSON object or a local database row into four public string
 * fields. The JSON keys and the cursor column names differ, so both mappings must change together.
 */
package com.melvenix.android.domain;

import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppCategory implements Serializable {

	public String categoryId;
	public String categoryName;
	public String categoryLogo;
	public String categoryNote;

	public AppCategory() {
	}

	public AppCategory(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.categoryId = jsonObject.optString("tagId");
			this.categoryName = jsonObject.optString("tagName");
			this.categoryLogo = jsonObject.optString("tagLogoPath");
			this.categoryNote = jsonObject.optString("note");
		}
	}

	public static AppCategory fromCursor(Cursor cursor) {
		AppCategory appCategory = new AppCategory();

		// Any exception, such as one from a missing column, is swallowed. Fields read before it
		// keep their values and the later ones stay null.
		try {
			appCategory.categoryId = cursor.getString(cursor.getColumnIndex("id"));
			appCategory.categoryName = cursor.getString(cursor.getColumnIndex("categoryname"));
			appCategory.categoryLogo = cursor.getString(cursor.getColumnIndex("categorylogo"));
			appCategory.categoryNote = cursor.getString(cursor.getColumnIndex("categorynote"));
		} catch (Exception e) {

		}

		return appCategory;
	}

	public static List<AppCategory> getAppCategorys(JSONArray jsonArray) {
		List<AppCategory> appCategoryList = null;
		// A null or empty array yields null rather than an empty list.
		if (jsonArray != null && jsonArray.length() > 0) {
			appCategoryList = new ArrayList<AppCategory>();
			for (int i = 0; i < jsonArray.length(); i++) {
				AppCategory appCategory = new AppCategory(jsonArray.optJSONObject(i));
				// A null or non-object entry leaves categoryId null, so that entry is dropped.
				if (appCategory != null && appCategory.categoryId != null) {
					appCategoryList.add(appCategory);
				}
			}
		}
		return appCategoryList;
	}

}
