/*
 * Sends a repost of a status to "/statuses/repost.json" and parses the reply into a Status.
 * Callers set mText, mStatusID and isComment on a default-constructed object. getPostParams copies
 * these into the form parameters, and getPostEntity encodes them as a UTF-8 url-encoded body with
 * progress reporting. Unlike the requests that only print errors, decode and JSON failures here
 * are wrapped in AbsException and thrown to the caller.
 */
package com.melvenix.android.auth;

import android.content.Context;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.message.BasicNameValuePair;

import com.melvenix.android.domain.Status;
import com.melvenix.android.network.PostRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.listener.ProgressListener;
import com.melvenix.android.network.listener.ProgressUrlEncodedEntity;
import com.melvenix.android.network.request.NetworkRequest;
import com.melvenix.android.util.CommonUtils;

import oauth.signpost.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RepostStatusRequest extends PostRequest {

    /**
     * Values for isComment, sent as their decimal text; MODE_BOTH equals MODE_FORWARD |
     * MODE_COMMENT (1 | 2 = 3).
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_FORWARD = 1;
    public static final int MODE_COMMENT = 2;
    public static final int MODE_BOTH = 3;

    
    public Object mTag ; 
    public String mText;
    public String mStatusID;
    public int isComment = MODE_NONE;
    
    public  Status repostStatus; //解析的服务器返回的数据对象

    /**
     * A single instance is kept across getPostParams calls, so entries put by an earlier call
     * remain in it.
     */
    private RequestParams postParams = new RequestParams();
    
	@Override
	public String getBranchesInterface() {
		return "/statuses/repost.json";
	}

	@Override
	public HttpEntity getPostEntity(Context context,
			RequestParams params,
			ProgressListener listener)
			throws UnsupportedEncodingException {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		for (String key : params.keySet()) {
			pairs.add(new BasicNameValuePair(key, params.getFirst(key)));
		}
		ProgressUrlEncodedEntity entity = new ProgressUrlEncodedEntity(pairs, "utf-8", listener);
		entity.setContentEncoding("utf-8");
		return entity;
	}

	@Override
	public RequestParams getPostParams() {
		
		// "status" and "id" are left out when blank or null. "is_comment" is always sent, for
		// example "0" for the default MODE_NONE.
		if (!CommonUtils.isBlankOrNull(mText)) {
			postParams.put("status", mText);
		}
		
		if (!CommonUtils.isBlankOrNull(mStatusID)) {
			postParams.put("id", mStatusID);
		}
		
		postParams.put("is_comment", String.valueOf(isComment));
		
		return postParams;
	}

	@Override
	public void httpResponse(ByteBuffer byteBuffer, String encoding, NetworkRequest request, Object extData) throws AbsException {
		try {
			
		    String bodyString =  new String(byteBuffer.array(), encoding);
		    
		    JSONObject jsonObject = new JSONObject(bodyString);
		    // The whole reply object goes to the Status constructor; there is no success or data
		    // wrapper to unpack here.
		    repostStatus = new Status(jsonObject);
		    
		} catch (UnsupportedEncodingException e) {
			// Wrapping makes the failure surface to the caller instead of leaving repostStatus
			// null without notice.
			throw new AbsException(e);
		} catch (JSONException e) {
			throw new AbsException(e);
		}
		
	}
		
}
