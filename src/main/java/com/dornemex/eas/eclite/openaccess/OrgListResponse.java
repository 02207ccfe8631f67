/*
 * Turns the data array of a response into OrgNode objects appended to orgs, copying parentId, id,
 * name, weights and isLeaf from each element.
 */
package com.dornemex.eas.eclite.openaccess;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.model.OrgNode;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

public class OrgListResponse extends ApiResponse {
	
	private List<OrgNode>orgs=new LinkedList<OrgNode>();
	
	@Override
	protected void parseBody(JSONObject json) throws Exception {
		// Missing or JSON null data leaves orgs as it was. Data that is not an array makes
		// getJSONArray throw.
		if (!json.has("data") || json.isNull("data")) {
			return;
		}
		JSONArray array=json.getJSONArray("data");
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj=array.getJSONObject(i);
			OrgNode node=new OrgNode();
			node.parentId=obj.optString("parentId");
			// Any parentId that StrUtils.isEmptyOrNullString flags is stored as the empty string.
			if (StrUtils.isEmptyOrNullString(node.parentId)) {
				node.parentId="";
			}
			node.id=obj.optString("id");
			node.name=obj.optString("name");
			// The source key is weights, plural, and a missing isLeaf reads as false.
			node.weight=obj.optString("weights");
			node.isLeaf=obj.optBoolean("isLeaf");
			orgs.add(node);
		}
	}

	public List<OrgNode> getOrgs() {
		return orgs;
	}

	public void setOrgs(List<OrgNode> orgs) {
		this.orgs = orgs;
	}
}
