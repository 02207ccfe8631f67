/*
 * Fetches inbox messages with a GET whose query parameters are fixed in the constructor. The
 * trimmed body is parsed into an ItemPage held in messages.
 */
package com.melvenix.android.auth;

import com.melvenix.android.domain.ItemPage;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.GetRequest;
import com.melvenix.android.network.request.NetworkRequest;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class MessagesRequest extends GetRequest {

    public String type;
    private oauth.signpost.http.RequestParams params = new oauth.signpost.http.RequestParams();
    public ItemPage messages;
    public Long sinceTime;
    public Long maxTime;
    
    public MessagesRequest(Long sinceTime)
    {
        // maxTime is passed as -1L rather than null, so max_time=-1 is still sent.
        this(null,sinceTime,-1L);
    }
    public MessagesRequest(String type) {
        // For example, new MessagesRequest("x") sends type=x, max_time=-1 and since_time=-1,
        // because only null, not -1, makes a parameter be left out.
        this(type, -1L, -1L);
    }
    public MessagesRequest(String type, Long sinceTime, Long maxTime) {
        super();
        this.sinceTime=sinceTime;
        this.maxTime = maxTime;
        this.type = type;
        
        // Each parameter is skipped only when its value is null.
        if (this.type != null) {
            params.put("type", this.type);
        }
        if (this.maxTime != null) {
            params.put("max_time", String.valueOf(this.maxTime));
        }
        if (this.sinceTime != null) {
            params.put("since_time", String.valueOf(this.sinceTime));
        }
    }

	@Override
	public String getBranchesInterface() {
		return "/inbox/messages.json";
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
			// If ItemPage throws WeiboException, messages stays null.
			messages = new ItemPage(data.trim());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (WeiboException e) {
			e.printStackTrace();
		}
	}

}
