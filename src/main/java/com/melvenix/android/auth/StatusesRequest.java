/*
 * Fetches a list of statuses from a path the caller supplies, using GET. The constructor turns
 * optional paging settings into query parameters once. httpResponse parses the trimmed body with
 * Status.constructStatuses into statuses.
 */
package com.melvenix.android.auth;

import com.melvenix.android.domain.PageParams;
import com.melvenix.android.domain.Status;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.GetRequest;
import com.melvenix.android.network.request.NetworkRequest;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.List;

public class StatusesRequest extends GetRequest {
    
    private oauth.signpost.http.RequestParams params = new oauth.signpost.http.RequestParams();
    
    /**
     * The constructor's url is returned unchanged as the request path.
     */
    public String url = "";
    public List<Status> statuses = null;

    public StatusesRequest(String url) {
        this(url, null);
    }
    
    public StatusesRequest(String url, PageParams pageParams) {
        super();
        
        this.url = url;
        
        // Paging follows the same rules as RequestFactory.createPagedRequest: ids are skipped when
        // null or "", and page or count when -1. For example, count 20 with page -1 sends only
        // count=20.
        if (pageParams != null) {
            if (pageParams.getMaxId() != null && !"".equals(pageParams.getMaxId())) {
                params.put("max_id", String.valueOf(pageParams.getMaxId()));
            }
            if (pageParams.getSinceId() != null && !"".equals(pageParams.getSinceId())) {
                params.put("since_id", String.valueOf(pageParams.getSinceId()));
            }
            if (-1 != pageParams.getPage()) {
                params.put("page", String.valueOf(pageParams.getPage()));
            }
            if (-1 != pageParams.getCount()) {
                params.put("count", String.valueOf(pageParams.getCount()));
            }
        }
    }

	@Override
	public String getBranchesInterface() {
		return url;
	}

	@Override
	public oauth.signpost.http.RequestParams getUrlParams() {
		return params;
	}
	
	@Override
	public void httpResponse(ByteBuffer response, String encoding,
			NetworkRequest request, Object state) {
		String data;
		try {
			data = new String(response.array(), encoding);
			// If parsing throws, statuses stays null, so callers can see null as well as a list.
			statuses = Status.constructStatuses(data.trim());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (WeiboException e) {
			e.printStackTrace();
		}
	}
}
