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

public class ApplyRegistRequest extends PostRequest {

    public String mobile;
    public String serial;
    public boolean success;
    public int errorCode;
    public String errorMessage;
    public String extraField;
    public int regStatus;

    /**
     * Filled once in the constructor, and the same instance is handed out by each getPostParams
     * call.
     */
    private RequestParams postParams = new RequestParams();

    public ApplyRegistRequest(String mobile) {
        this.mobile = mobile;
        postParams.put("mobile", this.mobile);
    }

    @Override
    public String getBranchesInterface() {
        return "/public/apply-regist.json";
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
        return postParams;
    }

    @Override
    public void httpResponse(ByteBuffer byteBuffer, String encoding, NetworkRequest request, Object extData) {
        try {
            final String bodyString = new String(byteBuffer.array(), encoding);
            JSONObject jsonObject = new JSONObject(bodyString);

            // Missing keys fall back to their defaults: success false, errorCode 0 and
            // errorMessage "".
            success = jsonObject.optBoolean("success", false);
            errorCode = jsonObject.optInt("errorCode", 0);
            errorMessage = jsonObject.optString("errorMessage","");
            if (success) {
                // optJSONObject gives null when "data" is absent or not an object, and the next
                // line would then throw a NullPointerException that is not caught here.
                JSONObject dataObject = jsonObject.optJSONObject("data");
                serial = dataObject.optString("serial", "");
                // A serial shorter than five characters turns a server success into failure,
                // including the "" default. For example, "1234" sets success to false and leaves
                // extraField and regStatus untouched.
                if (serial == null || serial.length()< 5)
                    success = false;
                else {
                    extraField = dataObject.optString("x");
                    // optInt without a fallback yields 0 when "regStatus" is missing or not a
                    // number.
                    regStatus = dataObject.optInt("regStatus");
                }

            }
        } catch (UnsupportedEncodingException e) {
            // Only printed, so fields set before the failure keep their values; malformed JSON
            // leaves success false on a fresh object.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
