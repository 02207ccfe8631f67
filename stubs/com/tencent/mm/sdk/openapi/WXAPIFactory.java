// Stands in for the WeChat open SDK's API factory. WeChat is not reachable here: the handle reports WeChat as
// not installed and sends nothing (sendReq answers false), so no sign-in, share or payment starts from the app.
// A result that the host hands back arrives as an intent whose extras are this stand-in's own form:
//   "wxapi.type"     int, the command (ConstantsAPI.COMMAND_SENDAUTH, COMMAND_SENDMESSAGE_TO_WX, COMMAND_PAY_BY_WX)
//   "wxapi.errCode"  int, BaseResp.ErrCode; "wxapi.errStr", "wxapi.transaction", "wxapi.openId" strings
//   "wxapi.code", "wxapi.state"  strings, a sign-in result's code and state
// handleIntent reads them into the response of that command and hands it to the handler's onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new UnavailableWXAPI(appId);
    }

    static final class UnavailableWXAPI implements IWXAPI {
        private String appId;
        private boolean registered;

        UnavailableWXAPI(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            registered = false;
            return registered;
        }

        @Override
        public void unregisterApp() {
            registered = false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public boolean sendResp(BaseResp resp) {
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra("wxapi.type")) {
                return false;
            }
            final int type = intent.getIntExtra("wxapi.type", ConstantsAPI.COMMAND_UNKNOWN);
            BaseResp resp;
            if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra("wxapi.code");
                auth.state = intent.getStringExtra("wxapi.state");
                resp = auth;
            } else if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                resp = new SendMessageToWX.Resp();
            } else {
                resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
            }
            resp.errCode = intent.getIntExtra("wxapi.errCode", BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra("wxapi.errStr");
            resp.transaction = intent.getStringExtra("wxapi.transaction");
            resp.openId = intent.getStringExtra("wxapi.openId");
            handler.onResp(resp);
            return true;
        }

        @Override
        public boolean openWXApp() {
            return false;
        }

        @Override
        public void detach() {
            registered = false;
        }
    }
}
