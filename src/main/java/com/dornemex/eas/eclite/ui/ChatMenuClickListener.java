/*
 * Handles taps on chat menu buttons, whose tags hold MenuItem objects, by the item's type. A
 * "menu" item toggles its popup from chatActivity.subMenus, and the activity's subMenuPopup field
 * remembers which popup is open. An "app" item opens the item's app. A "view" item shares to a
 * light app and binds the device to the user. A "click" item shows a quick tip and sends a menu
 * event message.
 */
package com.dornemex.eas.eclite.ui;

import android.text.TextUtils;
import android.view.View;

import com.melvenix.android.util.MessageRequestHelper;
import com.dornemex.eas.eclite.model.MenuItem;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.ui.widget.MenuPopupWindow;

import java.util.Date;

class ChatMenuClickListener implements View.OnClickListener {
    final ChatActivity chatActivity;

    ChatMenuClickListener(ChatActivity activity) {
        chatActivity = activity;
    }

    @Override
    public void onClick(View view) {
        MenuItem item = (MenuItem) view.getTag();
        String type = item.getType();

        // Any tap on a non-menu item closes an open sub-menu before that item's own action runs.
        if (!"menu".equals(type) && chatActivity.subMenuPopup != null) {
            chatActivity.subMenuPopup.dismiss();
        }

        if ("menu".equals(type)) {
            MenuPopupWindow popup = chatActivity.subMenus.get(item.getId());
            // A menu id with no registered popup is ignored.
            if (popup == null) {
                return;
            }
            // Tapping the same item while its popup shows closes it; otherwise the old popup
            // closes and the new one opens.
            if (chatActivity.subMenuPopup != null && chatActivity.subMenuPopup == popup && chatActivity.subMenuPopup.isShowing()) {
                chatActivity.subMenuPopup.dismiss();
            } else {
                if (chatActivity.subMenuPopup != null) {
                    chatActivity.subMenuPopup.dismiss();
                }
                chatActivity.subMenuPopup = popup;
                // Centers the popup under the button: a 200-pixel button with a 120-pixel popup
                // gives x = 100 - 60 = 40, while a popup wider than the button gives a negative
                // value, clamped to 0.
                int x = view.getWidth() / 2 - chatActivity.subMenuPopup.getMeasuredWidth() / 2;
                if (x < 0) {
                    x = 0;
                }
                chatActivity.subMenuPopup.showAsDropDown(view, x, 5);
                chatActivity.subMenuPopup.setOutsideTouchable(false);
                chatActivity.subMenuPopup.update();
            }
        } else if ("app".equals(type)) {
            chatActivity.openMenuApp(item);
        } else if ("view".equals(type)) {
            // "返回" means "Back".
            chatActivity.shareToLightApp(item, "返回", null, chatActivity.group);
            String userId = chatActivity.userId;
            if (TextUtils.isEmpty(userId)) {
                // Falls back to the person's id, or to "" when there is no person detail.
                userId = chatActivity.personDetail != null ? chatActivity.personDetail.id : "";
            }
            MessageRequestHelper.bindDevice(userId, item.getId());
        } else if ("click".equals(type)) {
            // Skipped while the tip popup is already showing, so taps during that time send
            // nothing.
            if (chatActivity.tipPopup == null || !chatActivity.tipPopup.isShowing()) {
                chatActivity.showQuickTipPopup();
                SendMessageItem message = new SendMessageItem();
                message.groupId = chatActivity.groupId;
                message.toUserId = chatActivity.userId;
                message.msgType = 9;
                message.content = item.getName();
                // The event carries the item's key and the current time formatted with the
                // activity's dateFormat.
                message.param = String.format("{'eventKey':'menu','eventData':{'menuItem':'%s','clientTime':'%s'}}",
                        item.getKey(), chatActivity.dateFormat.format(new Date()));
                chatActivity.sender.send(message);
            }
        }
    }
}
