// Stands in for the Umeng social SDK's SMS platform handler.
package com.umeng.socialize.sso;

public class SmsHandler {
    private boolean added;

    public void addToSocialSDK() {
        added = true;
    }

    public boolean isAdded() {
        return added;
    }
}
