/*
 * Loads part-time job entries either from the login JSON stored in UserPrefs or from a given JSON
 * array. Each array element becomes one ParttimeJob through parse.
 */
package com.dornemex.eas.eclite.model;

import com.melvenix.android.model.BaseModel;
import com.melvenix.android.config2.UserPrefs;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParttimeJob extends BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;
	public String companyName;
	public String orgId;
	public String department;
	public String jobTitle;
	public int orgUserType;

	/**
	 * Returns null rather than an empty list when the stored text cannot be parsed as a JSON
	 * array. An empty array gives an empty list.
	 */
	public static List<ParttimeJob> getMyParttimeJobsFromJson() {
		String jsonStr = UserPrefs.getParttimeJobLoginJson();
		List<ParttimeJob> jobList = null;
		try {
			JSONArray array = new JSONArray(jsonStr);
			jobList = getParttimejobFromJson(array);
		} catch (Exception e) {
		}
		return jobList;
	}

	/**
	 * Array elements that are not JSON objects are skipped silently, so the result can hold fewer
	 * entries than the array.
	 */
	public static List<ParttimeJob> getParttimejobFromJson(JSONArray array) {
		List<ParttimeJob> list = new ArrayList<ParttimeJob>();
		int size = array.length();
		for (int i = 0; i < size; i++) {
			try {
				JSONObject obj = array.getJSONObject(i);
				list.add(parse(obj));
			} catch (JSONException e) {
			}
		}
		return list;
	}
	/**
	 * companyName is never set here. If reading a key throws, the exception is ignored and the
	 * object is returned with only the fields set before the failure.
	 */
	public static ParttimeJob parse(JSONObject obj) {
		ParttimeJob task = null;
		try {
			task = new ParttimeJob();
			task.orgId = ApiResponse.optString2(obj, "orgId");
			task.department = ApiResponse.optString2(obj, "department");
			task.jobTitle = ApiResponse.optString2(obj, "jobTitle");
			task.orgUserType = ApiResponse.optInt2(obj, "orgUserType");
		} catch (Exception e) {
		}
		return task;
	}
}
