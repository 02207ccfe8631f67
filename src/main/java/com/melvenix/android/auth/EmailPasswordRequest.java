/*
 * Starts password recovery for an email address. The address is put into the form parameters at
 * construction and signed, then getPostEntity form-encodes it as UTF-8. The JSON reply's success
 * flag, error code and message are copied into public fields.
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

public class EmailPasswordRequest extends PostRequest {

    private oauth.signpost.http.RequestParams params = new oauth.signpost.http.RequestParams();
    public String email;

    public boolean success;
    public int errorCode;
    public String mErrorMessage;

    public EmailPasswordRequest(String email) {
        super();

        this.email = email;
        // This is the only parameter. Reassigning email afterwards does not change what is sent.
        this.params.put("email", this.email);
    }

    @Override
    public String getBranchesInterface() {
        return "/public/email-find-passwd.json";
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
        return this.params;
    }

    @Override
    public void httpResponse(ByteBuffer response, String encoding,
            NetworkRequest request, Object state) {
        try {
            String data = new String(response.array(), encoding);

            JSONObject jsonRoot = new JSONObject(data);
            this.success = jsonRoot.optBoolean("success", false);
            // Unlike the team requests, the message is read whether or not success is true. On
            // success it therefore holds "" unless the reply includes an errorMessage.
            this.mErrorMessage = jsonRoot.optString("errorMessage", "");
            this.errorCode = jsonRoot.optInt("errorCode", 0);
        } catch (UnsupportedEncodingException e) {
            // After a decoding or parse failure the fields keep their previous values, so success
            // stays false on a new request.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
