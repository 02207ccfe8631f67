/*
 * Sends outgoing chat messages on its own queue thread and reports each outcome to
 * TYPE_SEND_MESSAGE listeners. While a send is running it marks the sync worker busy through
 * CacheService.setBusy and clears that in a finally block. msgType 2, 8 and 9 are posted as a
 * SendMessageRequest through HttpRemoter, type 3 uploads the file under the bundle key "Voice",
 * and type 4 uploads an image file through FileTransfer. Any other type gets an empty
 * SendMessageResponse.
 */
package com.dornemex.eas.eclite.cacheservice;

import android.text.TextUtils;

import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.request.FileTransfer;
import com.dornemex.eas.eclite.request.SendMessageRequest;
import com.dornemex.eas.eclite.request.SendMessageResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

import java.io.File;

public class SendWorker extends MessageWorker {

     public SendWorker() {

     }
    
    @Override
    void handleMessage(Message2 msg) {
        switch (msg.what) {
        case MessageType.TYPE_SEND_MESSAGE:
            // setBusy goes through CacheService, which creates the sync worker if none exists yet.
            CacheService.setBusy(true);
            try {
                processSendMessage(msg);
            } finally {
                CacheService.setBusy(false);
            }
            break;
        default:
            break;
        }
    }
    
    @Override
    public void shutdown() {
        super.shutdown();
        // Runs on the calling thread right after the stop message has been queued.
        MsgCacheItem.cancelAllSending();
    }
    
    public void processSendMessage(Message2 msg) {
        final SendMessageItem msgItem = (SendMessageItem) msg.get("SendMsg");
        if(msgItem == null)
            return;
        
        SendMessageResponse response = new SendMessageResponse();
        // These types need at least one of groupId, toUserId or publicId. If all three are null or
        // empty, a toast is shown and the untouched response is still passed to listeners.
        if (msgItem.msgType == 2
                || msgItem.msgType == 8
                || msgItem.msgType == 9) {
            if(StrUtils.isEmptyOrNullString(msgItem.groupId) && StrUtils.isEmptyOrNullString(msgItem.toUserId) && StrUtils.isEmptyOrNullString(msgItem.publicId)){
                ToastUtils.showShort(EContactApplication.getInstance().getApplicationContext(), "发送对象为空");
            }else{
                SendMessageRequest request = new SendMessageRequest();
                request.setMessage(msgItem);
                HttpRemoter.send(request, response);
            }
        } else if (msgItem.msgType == 3) {
            // The FileTransfer result replaces the default response object.
            response = FileTransfer.sendFile(msgItem, new File(msgItem.getBundle().getString("Voice")));
        }else if(msgItem.msgType == 4){
        	String bigPath = msgItem.getBundle().getString("BigImg");
        	// Falls back to oriPath when the bundle has no "BigImg" value or holds an empty one.
        	bigPath = TextUtils.isEmpty(bigPath)?msgItem.oriPath:bigPath;
            response = FileTransfer.sendFile(msgItem, new File(bigPath));
        }
        // Every branch that does not throw, including unknown types and an empty recipient,
        // reaches this point, so each queued item with a payload produces exactly one
        // notification.
        response.setSentMessage(msgItem);
        notifyListeners(MessageType.TYPE_SEND_MESSAGE, response);
    }
}
