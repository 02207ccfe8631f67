/*
 * Turns a "data" array of network entries into NetworkModel objects and sorts them into two lists
 * by the status of each entry's embedded person. Two entry points do the same walk: the static
 * parse builds a fresh instance and returns null on any failure, while the parseBody override
 * fills this instance's lists and lets exceptions propagate. The getters hand out the live lists,
 * and the setters replace them wholesale.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.model.UserSummary;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonListResponse2 extends ApiResponse {
	private List<NetworkModel> statusOnePersons = new LinkedList<NetworkModel>();
	private List<NetworkModel> statusThreePersons = new LinkedList<NetworkModel>();
	

	/**
	 * Catches every exception, logs it and returns null, so a caller gets either a fully parsed
	 * response or nothing; lists filled before the failure are discarded with the instance.
	 */
	public static PersonListResponse2 parse(JSONObject obj) throws Exception {
		PersonListResponse2 response = null;
		try {
			response = new PersonListResponse2();
			if (obj.has("data") && !obj.isNull("data")) {
				JSONArray dataArray = obj.getJSONArray("data");
				NetworkModel model = null;
				JSONObject eObj = null;
				for (int i = 0; i < dataArray.length(); i++) {
					model = new NetworkModel();
					eObj = dataArray.getJSONObject(i);
					model.setId(optString2(eObj, "eid"));
					model.setName(optString2(eObj, "name"));
					model.setWbNetworkId(optString2(eObj, "wbNetworkId"));
					// With no person object the entry counts as status 1 and lands in
					// statusOnePersons.
					int pStatus = 1;
					UserSummary userSummary;
					if (eObj.has("person") && !eObj.isNull("person")) {
						userSummary = UserSummary.parse(eObj.getJSONObject("person"));
						model.setUserId(userSummary.id);
						model.personModels.add(userSummary);
						pStatus = userSummary.status;
					}
					model.status = pStatus;
					// Only statuses 1 and 3 are kept; an entry whose person has status 2, for
					// example, is built but added to neither list.
					if (pStatus == 1) {
						response.statusOnePersons.add(model);
					} else if (pStatus == 3) {
						response.statusThreePersons.add(model);
					}

				}
			}
		} catch (Exception ex) {
			DebugLog.logErrorTagged("OpenSetPwdResponse", "OpenSetPwdResponse:" + ex.getMessage());
			response = null;
		}
		return response;
	}

	@Override
	protected void parseBody(JSONObject obj) throws Exception {
		// Same walk as parse, but missing string keys become optString's empty string, and an
		// array element that is not an object makes getJSONObject throw out of parseBody.
		if (obj.has("data") && !obj.isNull("data")) {
			JSONArray dataArray = obj.getJSONArray("data");
			NetworkModel model;
			JSONObject eObj;
			for (int i = 0; i < dataArray.length(); i++) {
				eObj = dataArray.getJSONObject(i);
				model = new NetworkModel();
				model.id = eObj.optString("eid");
				model.name = eObj.optString("name");
				model.wbNetworkId = eObj.optString("wbNetworkId");
				int pStatus = 1;
				UserSummary userSummary;
				if (eObj.has("person") && !eObj.isNull("person")) {
					userSummary = UserSummary.parse(eObj.getJSONObject("person"));
					model.userId = userSummary.id;
					model.personModels.add(userSummary);
					pStatus = userSummary.status;
				}
				model.status = pStatus;
				if (pStatus == 1) {
					statusOnePersons.add(model);
				} else if (pStatus == 3) {
					statusThreePersons.add(model);
				}

			}
		}
	}

	public List<NetworkModel> getStatusOnePersons() {
		return statusOnePersons;
	}

	public List<NetworkModel> getStatusThreePersons() {
		return statusThreePersons;
	}

	public void setStatusOnePersons(List<NetworkModel> statusOnePersons) {
		this.statusOnePersons = statusOnePersons;
	}

	public void setStatusThreePersons(List<NetworkModel> statusThreePersons) {
		this.statusThreePersons = statusThreePersons;
	}

}
