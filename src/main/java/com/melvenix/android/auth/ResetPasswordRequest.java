/*
 * Posts password, serial and token to "/public/reset-passwd.json" as a UTF-8 url-encoded form. The
 * form is built from parameters fixed in the constructor. The JSON reply fills only success,
 * mErrorMessage and errorCode; no nested data is read.
 */
package com.melvenix.android.auth;

import android.content.Context;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.message.BasicNameValuePair;

import com.melvenix.android.network.PostRequest;
import com.melvenix.android.network.listener.ProgressListener;
import com.melvenix.android.network.listener.ProgressUrlEncodedEntity;
import com.melvenix.android.network.request.NetworkRequest;

import oauth.signpost.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码
 */
public class ResetPasswordRequest extends PostRequest {

    public String password;
    public String serial;
    public String token;
    
    public boolean success; // 是否成功
    public String mErrorMessage; //错误信息
    public int errorCode;
    
    private RequestParams postParams = new RequestParams();	//post 参数
    
    /**
     * All three values are put into postParams here, and getPostParams returns that prebuilt
     * object. Reassigning the public fields later therefore does not change what is sent.
     */
    public ResetPasswordRequest(String pwd, String serial,String token){
    	
    	this.password = pwd;
		this.serial = serial;
		this.token = token;
		
		postParams.put("password", this.password);
        postParams.put("serial", this.serial);
        postParams.put("token", this.token);
    }
    
	@Override
	public String getBranchesInterface() {
		return "/public/reset-passwd.json";
	}
	
	@Override
	public HttpEntity getPostEntity(
			Context context,
			RequestParams params,
			ProgressListener listener)
			throws UnsupportedEncodingException {
		
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		// Only the first value of each key is sent.
		for (String key : params.keySet()) {
			pairs.add(new BasicNameValuePair(key, params.getFirst(key)));
		}
		ProgressUrlEncodedEntity entity = new ProgressUrlEncodedEntity(pairs, "utf-8", listener);
		entity.setContentEncoding("utf-8");
		return entity;
	}

	@Override
	public RequestParams getPostParams() {
		return postParams;
	}

    @Override
    public void httpResponse(ByteBuffer byteBuffer, String encoding, NetworkRequest request, Object extData) {
        try {
            final String bodyString = new String(byteBuffer.array(), encoding);
           
            JSONObject jsonObject = new JSONObject(bodyString);
            success = jsonObject.optBoolean("success", false);
            // The error text is read whether or not the call succeeded, and is "" when the key is
            // absent.
            mErrorMessage = jsonObject.optString("errorMessage", "");
            errorCode = jsonObject.optInt("errorCode", 0);
        } catch (UnsupportedEncodingException e) {
            // Encoding errors are only printed, and the fields keep their earlier values (false,
            // null and 0 on a fresh object). A parse error marks the request as failed.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
            success = false;
        }
    }
}
