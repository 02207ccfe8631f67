/*
 * Marks or unmarks a document message. Callers fill the public ids and set operateType to
 * OPERATE_MARK or OPERATE_UNMARK, and getJsonBody sends all six values to the docrest path. It
 * uses TYPE_NORMAL rather than TYPE_OPEN and forces JSON through isJsonMode instead of setMode. It
 * also adds the openToken held in HttpRemoter as an extra header.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

/**
 * 功    能： 标记或者取消标记文档消息
 */
public class MarkDocMessageRequest extends ApiRequest {

    public static final int OPERATE_MARK = 1;
    public static final int OPERATE_UNMARK = 0;
    public String fileId;
    public String messageId;
    public String networkId;
    public String threadId;
    public String userId;
    /**
     * Defaults to 0, which equals OPERATE_UNMARK, so a request whose type is never set unmarks.
     */
    public int operateType;

    public MarkDocMessageRequest() {
    }

    @Override
    public NameValue[] getParams() {
        return null;
    }

    @Override
    public JSONObject getJsonBody() throws Exception {
        JSONObject json = new JSONObject();
        json.put("networkId", networkId);
        json.put("threadId", threadId);
        json.put("messageId", messageId);
        json.put("fileId", fileId);
        json.put("userId", userId);
        json.put("operateType", operateType);
        return json;
    }

    @Override
    public void init() {
        configure(TYPE_NORMAL, "docrest/doc/user/markdocmessgae");
    }

    @Override
    public boolean isJsonMode() {
        return true;
    }

    @Override
    public NameValue[] getExtraHeaders() {
        // HttpRemoter.openToken is read each time the headers are built, so a token updated after
        // construction is still the one sent.
        return NameValue.of("openToken", HttpRemoter.openToken).toArray();
    }
}
