/*
 * Bound Android service that returns the same UserInfoBinder to every client, so every bind
 * answers user lookups through that one object.
 */
package com.dornemex.eas.eclite;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dornemex.eas.eclite.aidlservice.IUserInfoService;

public class AidlServerService extends Service {

    private IUserInfoService.Stub binder = new UserInfoBinder(this);
    Thread worker;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    
}
