package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.melvenix.android.domain.Attachment;
import com.melvenix.android.util.FileUtils2;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.testing.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MediaFilesJobsTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        server = new LoopbackServer();
        // the melvenix requests go to the private server that the settings name
        com.melvenix.android.config2.AppSettings.savePrivateServerInfo("127.0.0.1", "", false,
                Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1)), "", "");
        com.melvenix.android.config.EnvironmentConfig.applyEnvironment(RuntimeEnvironment.getApplication(),
                com.melvenix.android.config.EnvironmentConfig.ENV_CUSTOM);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static Attachment attachment(String id, String name, String url) {
        Attachment attachment = new Attachment();
        attachment.setFileId(id);
        attachment.setFileName(name);
        attachment.setUrl(url);
        return attachment;
    }

    @Test
    public void attachmentDownloadsIntoTheAttachmentFolderOpensInAViewerAndRetriesAfterAFailure() throws Exception {
        // the server has no such file yet: the download fails and leaves nothing behind
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadAttachmentActivity.class)
                .putExtra(DownloadAttachmentActivity.EXTRA_ATTACHMENT, (java.io.Serializable)
                        attachment("f1", "report.pdf", "/attachment/f1"));
        DownloadAttachmentActivity download = Robolectric.buildActivity(DownloadAttachmentActivity.class, intent)
                .setup().get();
        assertEquals("report.pdf", ((TextView) download.findViewById(R.id.allName)).getText().toString());
        TextView progress = (TextView) download.findViewById(R.id.progresstext);
        for (int i = 0; i < 150 && !progress.getText().toString().startsWith("下载失败"); i++) {
            idle(1);
        }
        assertEquals("下载失败, 点击任意位置重新加载", progress.getText().toString());
        assertEquals("/snsapi/attachment/f1", server.last("/attachment/f1").path);
        File saved = new File(FileUtils2.attachmentDir + "f1.pdf");
        assertTrue(!saved.exists() && !new File(FileUtils2.attachmentDir + "f1.pdf.temp").exists());

        // a tap anywhere tries again
        server.reply("/attachment/f1", "%PDF-1.4 quarterly");
        download.findViewById(R.id.download_attach_layout).performClick();
        Intent viewer = null;
        for (int i = 0; i < 150 && viewer == null; i++) {
            idle(1);
            viewer = Shadows.shadowOf(download).getNextStartedActivity();
        }
        assertNotNull(viewer);
        assertEquals("已下载 100%", progress.getText().toString());
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals(saved.getAbsolutePath(), viewer.getData().getPath());
        assertEquals("%PDF-1.4 quarterly", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }
}
