/*
 * Exchanges a login token for an OAuth access token and secret by POSTing to the access-token
 * path. The PostRequest base takes the form fields from getPostParams and passes the signed set to
 * getPostEntity, which form-encodes it. httpResponse then parses the reply into the two output
 * fields.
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

public class AccessTokenRequest extends PostRequest{
    //Input
    public String loginToken,requestToken;
    //Output
    public String accessToken,tokenSecret;
    
    public AccessTokenRequest(String loginToken) {
        super();
        this.loginToken = loginToken;
    }
    @Override
    public oauth.signpost.http.RequestParams getPostParams() {
        oauth.signpost.http.RequestParams params=new oauth.signpost.http.RequestParams();
        
        // Only two fields are sent: the login token given to the constructor and a fixed mode
        // value.
        params.put("ex_auth_logintoken", loginToken);
        params.put("ex_auth_mode", "exchange_auth");
        
        return params;
    }
    
    @Override
    public String getBranchesInterface() {
        return "/oauth/access_token";
    }

    @Override
    public String getNetWorkType() {
        return "";
    }
    
    @Override
    public HttpEntity getPostEntity(Context context, oauth.signpost.http.RequestParams signedParams,
                                           final ProgressListener listener)
            throws UnsupportedEncodingException {
        // Each key keeps only its first value through getFirst, so a key with several values in
        // the signed set is sent once.
        List<BasicNameValuePair> pairParams = new ArrayList<BasicNameValuePair>();
        for (String key : signedParams.keySet()) {
            pairParams.add(new BasicNameValuePair(key, signedParams
                    .getFirst(key)));
        }
        ProgressUrlEncodedEntity entity = new ProgressUrlEncodedEntity(
                pairParams, "utf-8", listener);
        // The charset is given both to the entity constructor and as the content encoding.
        entity.setContentEncoding("utf-8");
        return entity;
    }

    @Override
    public void httpResponse(ByteBuffer response, String encoding,
            NetworkRequest request, Object state) {
        
        String data;
        try {
            // The reply is read as a form-encoded line such as
            // "oauth_token=abc&oauth_token_secret=xyz". The first pair's value ("abc") becomes
            // accessToken and the second's ("xyz") becomes tokenSecret. Pair order therefore
            // matters, and the names before "=" are never checked.
            data = new String(response.array(),encoding);
            String[] strings =  data.split("&");
            this.accessToken = strings[0].split("=")[1].trim();
            this.tokenSecret = strings[1].split("=")[1].trim();
        } catch (UnsupportedEncodingException e) {
            // Only a decoding failure is caught here; the output fields then keep their earlier
            // values, which is null on a new request.
            e.printStackTrace();
        }
        
    }
    
}
