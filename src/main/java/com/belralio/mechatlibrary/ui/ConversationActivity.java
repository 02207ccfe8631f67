package com.belralio.mechatlibrary.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belralio.mechatlibrary.MechatManager;
import com.belralio.mechatlibrary.adapter.ChatMsgAdapter;
import com.belralio.mechatlibrary.callback.MessageSendCallback;
import com.belralio.mechatlibrary.database.MessageDao;
import com.belralio.mechatlibrary.model.ChatMessage;
import com.belralio.mechatlibrary.model.TextMessage;
import com.belralio.mechatlibrary.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer-service conversation: the stored messages, newest at the bottom, and a box to
 * send text. Title from the extra EXTRA_TITLE.
 */
public class ConversationActivity extends Activity {

    public static final String EXTRA_TITLE = "title";

    /**
     * When set, a failed resend is tried once more before it is marked failed.
     */
    public static boolean retryWithReceipt = false;

    private final List<ChatMessage> messages = new ArrayList<ChatMessage>();
    private ChatMsgAdapter adapter;
    private ListView listView;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MechatManager.getInstance().init(this);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(TextUtils.isEmpty(title) ? "在线咨询" : title);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        bar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        MessageDao store = MessageDao.getInstance(this);
        messages.addAll(store.getRecentMessages(new PreferenceStore(this).getPageLoadLength()));
        adapter = new ChatMsgAdapter(this, messages, listView, store);
        listView.setAdapter(adapter);
    }

    private void sendText() {
        String text = input.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        input.setText("");
        TextMessage message = new TextMessage(text);
        adapter.addMessage(message);
        adapter.notifyDataSetChanged();
        MechatManager.getInstance().sendMessage(message, new MessageSendCallback() {
            @Override
            public void onSent(ChatMessage msg, String reply) {
                refresh();
            }

            @Override
            public void onSendFailure(ChatMessage msg) {
                refresh();
            }
        });
    }

    private void refresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
