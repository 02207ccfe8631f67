/*
 * Lists the teams the user has applied to join with a GET to a fixed path and an empty query
 * parameter set. The JSON envelope's success flag, error code and error message are read into
 * public fields.
 */
package com.melvenix.android.auth;

import com.melvenix.android.network.GetRequest;
import com.melvenix.android.network.request.NetworkRequest;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyingJoinTeamsRequest extends GetRequest {
    public String teamId;
    public String comment;
    
    public boolean success;
    public int errorCode;
    public String errorMessage;
    
    /**
     * The same parameter set is returned on every call, so any entries added to it later would go
     * out with the request.
     */
    private oauth.signpost.http.RequestParams urlParams = new oauth.signpost.http.RequestParams();
    
    @Override
    public String getBranchesInterface() {
        return "/team/list/applying-join-teams.json";
    }

    @Override
    public oauth.signpost.http.RequestParams getUrlParams() {
        // 暂时不用设置参数
        return urlParams;
    }

    @Override
    public void httpResponse(ByteBuffer response, String encoding,
            NetworkRequest request, Object state) {
        try {
            String data = new String(response.array(), encoding);
            
            //success为true时读取data字段，否则解析errorMessage
            JSONObject jsonRoot = new JSONObject(data);
            success = jsonRoot.optBoolean("success", false);
            errorCode = jsonRoot.optInt("errorCode", 0);//出错时的出错码
            // As in the other team requests, errorMessage is written only when success is false or
            // absent.
            if (success) {
                JSONObject jsonData = jsonRoot.optJSONObject("data");//如果没有data则返回为null
            } else {
                errorMessage = jsonRoot.optString("errorMessage", "");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
