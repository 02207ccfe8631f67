/*
 * Posts vcode and serial2 to "/public/regist.json" as a UTF-8 url-encoded form and parses the JSON
 * reply. The constructor stores both inputs and fixes the form parameters, which getPostParams
 * returns as is. serial2 travels under the key "serial", while the serial field receives the
 * serial returned by the server. On success, serial, token, oauthToken and oauthTokenSecret come
 * from "data". Otherwise errorMessage is read. Unlike its neighbours, parse failures also write
 * the exception text into errorMessage.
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

public class RegisterRequest extends PostRequest {

    public String vcode;
    /**
     * The input serial, sent as "serial"; it is separate from the serial field below, which is
     * filled only from the response.
     */
    public String serial2;
    
    public String serial;
    public String token;
    public String oauthToken;
    public String oauthTokenSecret;
    public boolean success;
    public String errorMessage;
    public int errorCode;
    
    /**
     * Filled once in the constructor, so reassigning vcode or serial2 later does not change what
     * is sent.
     */
    private RequestParams postParams = new RequestParams();

    public RegisterRequest(String vcode,String serial2) {
    	this.vcode = vcode;
    	this.serial2 = serial2;
        postParams.put("vcode", this.vcode);
        postParams.put("serial", this.serial2);
        
    }

    @Override
    public String getBranchesInterface() {
        return "/public/regist.json";
    }

    @Override
    public HttpEntity getPostEntity(Context context,
            RequestParams params,
            ProgressListener listener)
            throws UnsupportedEncodingException {
        List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
        // Only the first value of each key is put into the body.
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
            // Missing keys default to success false and errorCode 0.
            errorCode = jsonObject.optInt("errorCode", 0);
            
            if(success){
            	
            	 // Needs a "data" object; without one, a NullPointerException escapes this method.
            	 // Each missing string defaults to "".
            	 JSONObject dataObject = jsonObject.optJSONObject("data");
            	 serial = dataObject.optString("serial", "");
            	 token = dataObject.optString("token", "");
            	 oauthToken = dataObject.optString("oauth_token", "");
            	 oauthTokenSecret = dataObject.optString("oauth_token_secret", "");
            	
            }else{
            	 // Set only when success is false; after a success it stays null on a fresh
            	 // object.
            	 errorMessage = jsonObject.optString("errorMessage", "");
            }
            
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // The exception text becomes errorMessage, so a failure always carries a message;
            // success keeps its earlier value.
            errorMessage = e.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            errorMessage = e.toString();
        }
    }
}
