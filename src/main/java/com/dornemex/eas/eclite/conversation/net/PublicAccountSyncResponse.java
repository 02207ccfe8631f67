/*
 * Writes a public account sync reply straight into the local person cache while it is parsed, so
 * parsing changes stored data.
 */
package com.dornemex.eas.eclite.conversation.net;

import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公众号信息同步，返回非空列表时替换本地缓存的全部公众号
 */
public class PublicAccountSyncResponse extends ApiResponse {

	@Override
	protected void parseBody(JSONObject json) throws Exception {
		JSONArray array = json.optJSONArray("data");
		// A missing or empty data array leaves the cache untouched.
		if (array != null && array.length() > 0) {
			// The old accounts are deleted before any entry is read, so if getJSONObject throws on
			// a non-object entry, only the entries inserted so far remain.
			PersonCacheItem.deleteAllPublicAccount();
			for (int i = 0; i < array.length(); i++) {
				Person person = Person.parse(array.getJSONObject(i));
				PersonCacheItem.insertOrUpdate(person);
			}
		}
	}

}
