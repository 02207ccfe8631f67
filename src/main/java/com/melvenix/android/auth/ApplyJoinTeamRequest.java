/*
 * Sends a request to join a team. The constructor fills the form parameters once, getPostParams
 * returns them for signing, and getPostEntity form-encodes the signed set as UTF-8. httpResponse
 * reads the JSON reply into success, errorCode and errorMessage.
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
 * /team/apply-join-team.json Post接口 
 * 申请加入某企业团队
 *
 */
public class ApplyJoinTeamRequest extends PostRequest {
    /**
     * The parameter set is filled in the constructor. Assigning new values to teamId or comment
     * later does not change what is sent, because the set still holds the original String
     * references.
     */
    private oauth.signpost.http.RequestParams params=new oauth.signpost.http.RequestParams();
    public String teamId; //将要加入的team
    public String comment; // 申请的注释
    
    public boolean success;
    public int errorCode;
    public String errorMessage;
    
    public ApplyJoinTeamRequest(String teamId, String comment) {
        super();
        
        this.teamId = teamId;
        this.comment = comment;
        
        params.put("teamId", this.teamId);
        params.put("comment", this.comment);
    }

    @Override
    public String getBranchesInterface() {
        return "/team/apply-join-team.json";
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
            // Missing fields fall back to defaults. A reply without "success" counts as a failure.
            // A reply without "errorCode" leaves 0, so 0 cannot distinguish "no code" from a real
            // code of 0.
            success = jsonRoot.optBoolean("success", false);
            errorCode = jsonRoot.optInt("errorCode", 0);//出错时的出错码
            if (success) {
                JSONObject jsonData = jsonRoot.optJSONObject("data");//如果没有data则返回为null
            } else {
                // errorMessage is written only on failure; after a success it keeps its previous
                // value, which is null on a new request.
                errorMessage = jsonRoot.optString("errorMessage", "");
            }
            
        } catch (UnsupportedEncodingException e) {
            // A decoding or JSON parse failure is only printed; success then keeps its prior
            // value, which is false on a new request.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
