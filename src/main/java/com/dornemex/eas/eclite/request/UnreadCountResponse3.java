package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Unread state per user id. "data" is either a list of objects that carry their "userId", or an
 * object keyed by user id.
 */
public class UnreadCountResponse3 extends ApiResponse {

	public static class UnreadInfo {
		public String userId;
		public int unreadCount;
		/** True when the groups of this account changed since the time sent. */
		public boolean flag;
		public String addressBookLastUpdateTime;

		static UnreadInfo parse(String userId, JSONObject obj) {
			UnreadInfo info = new UnreadInfo();
			info.userId = userId;
			info.unreadCount = Math.max(0, obj.optInt("unreadCount"));
			info.flag = obj.optBoolean("flag");
			info.addressBookLastUpdateTime = obj.optString("addressBookLastUpdateTime", null);
			return info;
		}
	}

	private HashMap<String, UnreadInfo> unreadInfos = new HashMap<String, UnreadInfo>();

	@Override
	protected void parseBody(JSONObject body) throws Exception {
		Object data = body.get("data");
		if (data instanceof JSONArray) {
			JSONArray list = (JSONArray) data;
			for (int i = 0; i < list.length(); i++) {
				JSONObject obj = list.optJSONObject(i);
				if (obj != null && obj.has("userId")) {
					String userId = obj.getString("userId");
					unreadInfos.put(userId, UnreadInfo.parse(userId, obj));
				}
			}
		} else if (data instanceof JSONObject) {
			JSONObject map = (JSONObject) data;
			Iterator<String> keys = map.keys();
			while (keys.hasNext()) {
				String userId = keys.next();
				JSONObject obj = map.optJSONObject(userId);
				if (obj != null) {
					unreadInfos.put(userId, UnreadInfo.parse(userId, obj));
				}
			}
		}
	}

	public HashMap<String, UnreadInfo> getUnreadInfos() {
		return unreadInfos;
	}
}
