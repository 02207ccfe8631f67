package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;

import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.testing.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        server = new LoopbackServer();
        HttpRemoter.setBaseUrl(server.url() + "/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private boolean waitFor(String pathEnd) throws Exception {
        for (int i = 0; i < 100 && server.last(pathEnd) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return server.last(pathEnd) != null;
    }

    private void idle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private int count(String pathEnd) {
        int n = 0;
        for (LoopbackServer.Request r : server.requests) {
            if (r.path.endsWith(pathEnd)) {
                n++;
            }
        }
        return n;
    }

    private boolean waitForCount(String pathEnd, int n) throws Exception {
        for (int i = 0; i < 150 && count(pathEnd) < n; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return count(pathEnd) >= n;
    }

    @Test
    public void chatScreenSendsTextStoresTheServersCopyAndMarksAFailedSendForResend() throws Exception {
        String send = "/xuntong/ecLite/convers/send.action";
        server.reply(send, "{\"success\":true,\"data\":{\"groupId\":\"g1\",\"msgId\":\"m-server\","
                + "\"sendTime\":\"2026-12-15 10:00:00\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("groupId", "g1").putExtra("title", "Team");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        EditText input = (EditText) chat.findViewById(R.id.chat_input_edit);
        input.setText("hello team");
        ((Button) chat.findViewById(R.id.chat_send_btn)).performClick();

        assertTrue(waitForCount(send, 1));
        String body = server.last(send).body;
        assertEquals("POST", server.last(send).method);
        assertTrue(body, body.contains("content=hello+team") && body.contains("groupId=g1")
                && body.contains("msgType=2") && body.contains("msgLen=10") && body.contains("clientMsgId="));
        assertEquals("", input.getText().toString());
        MessageItem stored = null;
        for (int i = 0; i < 100 && stored == null; i++) {
            idle(1);
            stored = MsgCacheItem.loadMsg("g1", "m-server");
        }
        assertNotNull("the server's copy replaces the pending one in the store", stored);
        assertEquals("hello team", stored.content);
        assertEquals(1, MsgCacheItem.queryAllMsg("g1").size());

        // a refused send shows as failed; resending it posts it again
        server.reply(send, "{\"success\":false,\"error\":\"busy\"}");
        input.setText("second");
        ((Button) chat.findViewById(R.id.chat_send_btn)).performClick();
        assertTrue(waitForCount(send, 2));
        MessageItem failed = null;
        for (int i = 0; i < 100 && failed == null; i++) {
            idle(1);
            for (int k = 0; k < chat.messageAdapter.getCount(); k++) {
                Object o = chat.messageAdapter.getItem(k);
                if (o instanceof MessageItem && "second".equals(((MessageItem) o).content)
                        && ((MessageItem) o).status == 5) {
                    failed = (MessageItem) o;
                }
            }
        }
        assertNotNull("a refused send is marked failed", failed);
        server.reply(send, "{\"success\":true,\"data\":{\"groupId\":\"g1\",\"msgId\":\"m-2\"}}");
        chat.resendMessage(failed);
        assertTrue(waitForCount(send, 3));
        assertTrue(server.last(send).body.contains("content=second"));
        MessageItem resent = null;
        for (int i = 0; i < 100 && resent == null; i++) {
            idle(1);
            resent = MsgCacheItem.loadMsg("g1", "m-2");
        }
        assertNotNull(resent);
    }
}
