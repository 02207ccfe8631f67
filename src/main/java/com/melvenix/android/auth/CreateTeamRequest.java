/*
 * Creates a team. The constructor puts the owner id, team name and recommender email into a form
 * parameter set, getPostParams returns it for signing, and getPostEntity form-encodes the signed
 * result as UTF-8. httpResponse then parses the JSON envelope into success, errorCode and
 * errorMessage.
 */
package com.melvenix.android.auth;

import android.content.Context;

import ch.boye.httpclientandroidlib.message.BasicNameValuePair;
import ch.boye.httpclientandroidlib.HttpEntity;

import com.melvenix.android.network.PostRequest;
import com.melvenix.android.network.listener.ProgressListener;
import com.melvenix.android.network.listener.ProgressUrlEncodedEntity;
import com.melvenix.android.network.request.NetworkRequest;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * /team/create.json Post接口 
 * 创建新的team
 */
public class CreateTeamRequest extends PostRequest {
    private oauth.signpost.http.RequestParams params=new oauth.signpost.http.RequestParams();
    public String ownerId;
    public String teamName;
    public String recommenderEmail;
    
    public boolean success;
    public int errorCode;
    public String errorMessage;
    
    public String teamId;
    public CreateTeamRequest(String ownerId, String teamName, String recommenderEmail) {
        super();
        
        this.ownerId = ownerId;
        this.teamName = teamName;
        this.recommenderEmail = recommenderEmail;

        // The owner id is sent under the key "x", while the other two values use their own names.
        // Only these keys reach the server, so the Java field names have no effect on the request.
        params.put("x", this.ownerId);
        params.put("teamName", teamName);
        params.put("recommenderEmail", recommenderEmail);
    }

    @Override
    public String getBranchesInterface() {
        return "/team/create.json";
    }
    
    @Override
    public HttpEntity getPostEntity(Context context, oauth.signpost.http.RequestParams signedParams,
                                           final ProgressListener listener)
            throws UnsupportedEncodingException {
        List<BasicNameValuePair> pairParams = new ArrayList<BasicNameValuePair>();
        // Only the first value of each signed key is kept.
        for (String key : signedParams.keySet()) {
            pairParams.add(new BasicNameValuePair(key, signedParams
                    .getFirst(key)));
        }
        ProgressUrlEncodedEntity entity = new ProgressUrlEncodedEntity(
                pairParams, "utf-8", null);
        entity.setContentEncoding("utf-8");
        return entity;
    }
    
    @Override
    public oauth.signpost.http.RequestParams getPostParams() {
        return params;
    }

    @Override
    public void httpResponse(ByteBuffer response, String encoding,
            NetworkRequest request, Object state) {
        try {
            String data = new String(response.array(), encoding);
            
            //success为true时读取data字段，否则解析errorMessage
            JSONObject jsonRoot = new JSONObject(data);
            // A body like {"errorCode":5} gives success false and errorCode 5, and errorMessage
            // becomes "" because the reply carries no message.
            success = jsonRoot.optBoolean("success", false);
            errorCode = jsonRoot.optInt("errorCode", 0);
            if (success) {
                JSONObject jsonData = jsonRoot.optJSONObject("data");
            }  else {
                errorMessage = jsonRoot.optString("errorMessage", "");
            }
            
        } catch (UnsupportedEncodingException e) {
            // On either exception the result fields keep their previous values.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    

}
