/*
 * Posts login credentials to "/oauth/access_token" and reads back a token pair. getPostParams puts
 * the username, password, the fixed mode "client_auth" and the configured consumer key into form
 * parameters. getPostEntity turns them into a UTF-8 url-encoded body that reports progress through
 * the listener. httpResponse splits the plain-text reply on "&" and "=" to fill accessToken and
 * accessTokenSecret.
 */
package com.melvenix.android.auth;

import android.content.Context;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.message.BasicNameValuePair;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.network.PostRequest;
import com.melvenix.android.network.listener.ProgressListener;
import com.melvenix.android.network.listener.ProgressUrlEncodedEntity;
import com.melvenix.android.network.request.NetworkRequest;

import oauth.signpost.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class AccessTokenRequest2 extends PostRequest {

    public String accessToken;
    public String accessTokenSecret;
    public String username;
    public String password;
    public String source;

    public AccessTokenRequest2(String username,String password) {
        this.username = username;
        this.password = password;
        // The consumer key is read once, when the object is built, so a later change to
        // EnvironmentConfig does not reach this request.
        this.source = EnvironmentConfig.oauthConsumerKey;
    }

    @Override
    public String getBranchesInterface() {
        return "/oauth/access_token";
    }

    @Override
    public HttpEntity getPostEntity(Context context,
            RequestParams params,
            ProgressListener listener)
            throws UnsupportedEncodingException {
        List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
        // Only the first value of each key is sent, so any further values under the same key are
        // dropped.
        for (String key : params.keySet()) {
            pairs.add(new BasicNameValuePair(key, params.getFirst(key)));
        }
        ProgressUrlEncodedEntity entity = new ProgressUrlEncodedEntity(pairs, "utf-8", listener);
        entity.setContentEncoding("utf-8");
        return entity;
    }

    @Override
    public RequestParams getPostParams() {
        RequestParams params = new RequestParams();
        params.put("x_auth_username", username);
        params.put("x_auth_password", password);
        params.put("x_auth_mode", "client_auth");
        params.put("source", source);
        return params;
    }

    @Override
    public void httpResponse(ByteBuffer byteBuffer, String encoding, NetworkRequest request, Object extData) {
        try {
            // Pairs are read by position and their names are ignored, so "a=abc&b=def" gives
            // accessToken "abc" and accessTokenSecret "def". A body with fewer than two pairs, or
            // a pair without "=", throws an unchecked index exception out of this method.
            String[] data = new String(byteBuffer.array(),
                    encoding).split("&");
            accessToken = data[0].split("=")[1].trim();
            accessTokenSecret = data[1].split("=")[1].trim();
        } catch (UnsupportedEncodingException e) {
            // Only printed, so on a fresh object both token fields stay null.
            e.printStackTrace();
        }
    }

    @Override
    public String getNetWorkType() {
        return "";
    }
}
