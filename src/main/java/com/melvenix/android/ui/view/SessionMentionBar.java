/*
 * Shows a mention for one MessageItem as a Crouton popup created in chat_top and routes taps back
 * to an ItemActionCallback. showMention inflates a fresh view on each call and stores the session
 * and callback. It wires the item view to MentionTitleClickListener for the primary action and the
 * icon to MentionIconClickListener for the secondary action. Both listeners dismiss the popup
 * before calling back. dismissPopup hides only the most recently created popup.
 */
package com.melvenix.android.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.ui.crouton.Crouton;
import com.melvenix.android.ui.crouton.CroutonConfig;
import com.melvenix.android.util.StringUtils2;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.MessageItem;

public class SessionMentionBar {
    /**
     * Null until the first showMention and replaced on each later call; both click listeners read
     * it when tapped.
     */
    ItemActionCallback listener = null;
    private Activity activity;
    private CroutonConfig popupConfig;
    private MessageItem session;
    private TextView titleView;
    private View mentionView;
    private Crouton popup;
    
    public MessageItem getSession() {
        return session;
    }

    public SessionMentionBar(Activity activity) {
        this.activity = activity;
        popupConfig = new CroutonConfig.Builder().setDuration(-1).build();
    }
    
    /**
     * Null-safe helper, so callers can dismiss a bar that was never created.
     */
    public static void dismiss(SessionMentionBar notifier) {
        if (notifier != null) {
            notifier.dismissPopup();
        }
    }
    
    /**
     * popup stays null until showMention runs, so an earlier call does nothing.
     */
    public void dismissPopup() {
        if (popup != null) {
            Crouton.hide(popup);
        }
    }

    public void showMention(final MessageItem session, ItemActionCallback cb) {
        this.session = session;
        this.listener = cb;
        mentionView = LayoutInflater.from(activity).inflate(R.layout.biz_session_mention, null);
        View croutonItem = mentionView.findViewById(R.id.session_mention_item);
        titleView = (TextView)mentionView.findViewById(R.id.session_mention_tv_title);
        ImageView iconView = (ImageView)mentionView.findViewById(R.id.session_mention_icon);
        
        croutonItem.setOnClickListener(new MentionTitleClickListener(this, session));
        iconView.setOnClickListener(new MentionIconClickListener(this, session));
        
        // The title is empty when notifyDesc is empty; otherwise notifyDesc is followed directly
        // by content, so "[@me]" and "hi" give "[@me]hi".
        titleView.setText(StringUtils2.isEmpty(session.notifyDesc) ? "" : session.notifyDesc + session.content);
        // Each call creates and shows a new popup, and this field keeps the one that dismissPopup
        // will hide.
        popup = Crouton.create(activity, mentionView, R.id.chat_top);
        popup.setConfiguration(popupConfig);
        popup.show();
    }
}
