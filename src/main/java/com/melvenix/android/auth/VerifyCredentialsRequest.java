/*
 * Checks the signed-in account with a GET to the credentials path and reads the user's id, name,
 * company id and company name from the JSON reply. The OAuth consumer is set at construction. When
 * an AccessTokenRequest2 packet completes first, onSuccessPrePacket copies its token and secret
 * into that consumer, so this request signs with the new token. A decoding failure, or a body that
 * is not JSON, is rethrown as AbsException.
 */
package com.melvenix.android.auth;

import com.melvenix.android.network.GetRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.BasePacket;
import com.melvenix.android.network.request.NetworkRequest;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCredentialsRequest extends GetRequest {

    //Results
    public JSONObject userJson;
    public String companyId;
    public String mName;
    public String userId;
    public String companyName;
    
    public VerifyCredentialsRequest(oauth.signpost.OAuthConsumer oAuthConsumer) {
        setOAuthConsumer(oAuthConsumer);
    }

    @Override
    public String getBranchesInterface() {
        return "/account/verify_credentials.json";
    }
    
    @Override
    public oauth.signpost.http.RequestParams getUrlParams() {
        return null;
    }

    @Override
    public String getNetWorkType() {
        return "";
    }

    @Override
    public void httpResponse(ByteBuffer response, String encoding,
            NetworkRequest request, Object state) throws AbsException {
        try{
            String data=new String(response.array(), encoding);
            // userJson is assigned before any key is read. This lets the catch block below tell a
            // parse failure (userJson still null) from a missing key.
            userJson=new JSONObject(data);
            userId = userJson.getString("id");
            companyId = userJson.getString("companyId");
            mName = userJson.getString("name");
            companyName = userJson.getString("companyName");
        }catch(UnsupportedEncodingException e){
            throw new AbsException(e);
        }catch (JSONException e) {
            // Only a body that is not JSON fails; a missing key (the server sends no companyId)
            // leaves that field and the later ones unset.
            if (userJson == null) {
                throw new AbsException(e);
            }
        }
    }
    @Override
    public void onFailPrePacket(BasePacket failedPacket, AbsException error) {
        super.onFailPrePacket(failedPacket, error);
    }
    
    @Override
    public void onSuccessPrePacket(BasePacket completionPacket) {
        //内部依赖
        if(completionPacket instanceof AccessTokenRequest2){
            AccessTokenRequest2 accessRequest=(AccessTokenRequest2)completionPacket;
            oauth.signpost.OAuthConsumer dConsumer=getOAuthConsumer();
            // Without a consumer the token is not applied.
            if(dConsumer!=null) dConsumer.setTokenWithSecret(accessRequest.accessToken, accessRequest.accessTokenSecret);
        }
    }

}
