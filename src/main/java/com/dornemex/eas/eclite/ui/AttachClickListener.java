/*
 * Handles taps on message attachments in the chat list by reading two tags from the tapped view. A
 * decoded business attachment picks its action by otype: an order payment check, a receipt service
 * lookup, the service rating screen, a returned bill lookup, or a toast. A light-app attachment
 * instead has its link opened through the adapter. Network results come back through
 * PaymentOrderCallback, ReceiptCallback and ReceiptCallback2, which reach the activity again
 * through the host field.
 */
package com.dornemex.eas.eclite.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.BillApi;
import com.sysadex.enterprise.api.company.OrderQueryApi;
import com.sysadex.enterprise.config.ApiUrls;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.common.util.MsgDecoder;
import com.sysadex.enterprise.ui.serv.activity.ServiceRateActivity;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.MsgAttach;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class AttachClickListener implements View.OnClickListener {
    /**
     * The adapter whose activity, group and helper methods are used both by this click handler and
     * by the result callbacks it creates.
     */
    final ChatMsgAdapter host;

    AttachClickListener(ChatMsgAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // The decoded attachment takes precedence: when both tags are present, the light-app
        // branch is not reached.
        MsgDecoder.MsgAttachment msgAttchs = (MsgDecoder.MsgAttachment) view.getTag(R.id.msgAttchs);
        MsgAttach messageAttach = (MsgAttach) view.getTag(R.id.attchs);
        DebugLog.d("msgAttchs=" + msgAttchs + "------------------messageAttach =" + messageAttach);
        // Nothing happens when there is no decoded attachment and the light-app id is blank.
        if (msgAttchs != null || !StrUtils.isBlankString(messageAttach.appid)) {
            if (msgAttchs != null) {
                if (msgAttchs.otype == 1) {
                    DebugLog.d("你点击的是->付款");
                    // Every otype reads only the first data entry. The order id is also handed to
                    // the callback, so it can open the order screen without reading it from the
                    // response.
                    int orderId = msgAttchs.data.get(0).getOrderId();
                    OrderQueryApi.getOrder(String.valueOf(orderId), new PaymentOrderCallback(this, orderId), new PaymentErrorCallback(this));
                } else if (msgAttchs.otype == 2) {
                    DebugLog.d("你点击的是->上传票据");
                    host.activity.finish();
                    // Service type "5" and the period come from the first data entry.
                    // ReceiptCallback keeps the whole attachment so it can reuse the same values
                    // when it opens the receipts screen.
                    BillApi.getOrderServiceInfo("" + msgAttchs.data.get(0).getCompanyId(), "5", msgAttchs.data.get(0).getPeriod(),
                            new ReceiptCallback(this, msgAttchs), new ReceiptErrorCallback(this));
                } else if (msgAttchs.otype == 3) {
                    DebugLog.d("你点击的是->评价服务");
                    Intent intent = new Intent();
                    intent.setClass(host.activity, ServiceRateActivity.class);
                    intent.putExtra("servicePeriodId", msgAttchs.data.get(0).getServicePeriodId());
                    host.activity.startActivity(intent);
                } else if (msgAttchs.otype != 4) {
                    if (msgAttchs.otype == 5) {
                        DebugLog.d("你点击的是->退回票据");
                        new Intent();
                        // The returned bill lookup uses the bill id of the first data entry and
                        // shares ReceiptErrorCallback with the receipt lookup.
                        BillApi.getBill(msgAttchs.data.get(0).getBillId(), new ReceiptCallback2(this), new ReceiptErrorCallback(this));
                    } else {
                        ToastUtil.showToast(host.activity, msgAttchs.toString());
                    }
                }
            } else if (messageAttach != null && messageAttach.appid != null) {
                DebugLog.d("你点击的是->跳转轻应用");
                DebugLog.d("messageAttach =  " + messageAttach);
                String value = messageAttach.value;
                String server = host.getHashedServerUrl();
                String url;
                // the user's token goes only to links on the app's own server host
                String linkHost = Uri.parse(value).getHost();
                // The hosts are compared without regard to case. A link with no host, such as a
                // relative path, is kept exactly as written.
                if (linkHost == null || !linkHost.equalsIgnoreCase(Uri.parse(ApiUrls.getBaseUrl()).getHost())) {
                    url = value;
                } else if (value.contains("?")) {
                    url = value + "&zwy_token=" + LoginStorage.loadUser().getAccess_token() + "&server=" + server;
                } else {
                    url = value + "?zwy_token=" + LoginStorage.loadUser().getAccess_token() + "&server=" + server;
                }
                if (!StrUtils.isBlankString(url)) {
                    try {
                        String appid = messageAttach.appid;
                        // the message item is stored under the view id plus one
                        Object itemTag = view.getTag(view.getId() + 1);
                        // If the tag under that id is absent or is not a MessageItem, null is
                        // passed on to openMenuItem.
                        MessageItem messageItem = itemTag != null && itemTag instanceof MessageItem
                                ? (MessageItem) itemTag : null;
                        host.openMenuItem(url, "返回", host.groupName(), appid, messageItem, host.group);
                    } catch (ActivityNotFoundException e) {
                        DialogUtils.createAlert(host.activity, "找不到对应的应用",
                                (DialogInterface.OnClickListener) null, (DialogInterface.OnClickListener) null);
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ToastUtil.showToast(host.activity, "未知错误");
            }
        }
    }

}
