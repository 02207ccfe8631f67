/*
 * Supplies defaults for JSON-mode requests: fixed extra headers, plus default params built from
 * the mode, version and device id, which the setters can change before the request is sent.
 */
package com.dornemex.eas.eclite.support.net;

import org.json.JSONObject;

public abstract class DefaultApiRequest extends ApiRequest {

    private String mode = "debug";
    private String version = "RES-128";
    private String deviceId = "";

    public void setDeviceId( String deviceId ) {
        this.deviceId = deviceId;
    }

    public void setMode2( String mode ) {
        this.mode = mode;
    }

    public void setVersion( String version ) {
        this.version = version;
    }

    @Override public NameValue[] getParams() {
        return null;
    }

    @Override public JSONObject getJsonBody() throws Exception {
        return super.getJsonBody();
    }

    @Override public boolean isJsonMode() {
        return true;
    }

    @Override public NameValue[] getExtraHeaders() {
        return NameValue.of( "appkey", "YOUR_APP_KEY" ).of( "signature", "YOUR_SIGNATURE" ).toArray();
    }

    /**
     * The order is e-version, device-id, mode; if no setter is called, the values are "RES-128",
     * "" and "debug".
     */
    @Override public NameValue[] getDefaultParams() {
        return NameValue.of( "e-version", version ).of( "device-id", deviceId ).of( "mode", mode ).toArray();
    }

    /**
     * Only the mode "common" makes a request cacheable, so the default "debug" does not.
     */
    @Override public boolean isCacheable() {
        return "common".equals( mode );
    }
}
