/*
 * A JSON search request whose endpoint depends on the type given to the constructor; the keyword
 * and paging values go in the JSON body.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class SearchRequest extends ApiRequest {
	
	public String keyword;
	public int page = 1;
	public int count = 10;
	
	private int searchType = 4;

    /**
     * The field default of 4 is overwritten before init runs here, so the configured path matches
     * the chosen type.
     */
    public SearchRequest(int type) {
        this.searchType = type;
        init();
    }

	@Override
	public NameValue[] getParams() {
		return null;
	}
	
	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject json = new JSONObject();
		json.put("word", keyword);
		json.put("page", page);
		json.put("count", count);
		return json;
	}

	@Override
	public void init() {
		setMode(MODE_JSON);
		// Types 5 and 6 select the file and pubacct search paths; 4 and every other value fall
		// back to text search.
		switch (searchType) {
			case 4: // 消息
				configure(TYPE_OTHER, "ecLite/convers/text/search.action");
				break;
			case 5: // 文件
				configure(TYPE_OTHER, "ecLite/convers/file/search.action");
				break;
			case 6: // 公共
				configure(TYPE_OTHER, "ecLite/convers/pubacct/search.action");
				break;
			default: // 消息
				configure(TYPE_OTHER, "ecLite/convers/text/search.action");
				break;
		}
	}

	@Override
	public boolean isJsonMode() {
		return true;
	}
}
