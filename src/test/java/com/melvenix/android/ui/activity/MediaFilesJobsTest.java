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
        // The request hub is a process-wide singleton with three workers; test classes that ran
        // earlier in this JVM can leave them waiting on hosts that never answer. A new hub, as a
        // new app process would have.
        java.lang.reflect.Field hub = com.melvenix.android.network.NetworkHub.class.getDeclaredField("instance");
        hub.setAccessible(true);
        hub.set(null, null);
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
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && !progress.getText().toString().startsWith("下载失败");) {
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
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && viewer == null;) {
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

    private static java.util.List<String> fileNames(android.widget.ListView list) {
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.melvenix.android.domain.DocEntry
                    && ((com.melvenix.android.domain.DocEntry) item).fileInfo != null) {
                names.add(((com.melvenix.android.domain.DocEntry) item).fileInfo.fileName);
            }
        }
        return names;
    }

    private com.dornemex.eas.eclite.ui.FileShareActivity openMyFiles(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.dornemex.eas.eclite.ui.FileShareActivity.class)
                .putExtra("titleName", title).putExtra("isShowSendBtn", false);
        return Robolectric.buildActivity(com.dornemex.eas.eclite.ui.FileShareActivity.class, intent).setup().get();
    }

    @Test
    public void myFavouriteFilesListFromTheServerAndFromTheStoreWhenItFails() throws Exception {
        String path = "/docrest/doc/user/showmydoc";
        server.reply(path, "{\"success\":true,\"data\":["
                + "{\"fileId\":\"d1\",\"fileName\":\"plan.docx\",\"fileExt\":\"docx\",\"length\":2048,\"time\":\"1765790000000\"},"
                + "{\"fileId\":\"d2\",\"fileName\":\"budget.xlsx\",\"fileExt\":\"xlsx\",\"length\":4096,\"time\":\"1765780000000\"}]}");
        com.dornemex.eas.eclite.ui.FileShareActivity files = openMyFiles("我收藏的");
        android.widget.ListView list = (android.widget.ListView) files.findViewById(R.id.fileListView);
        java.util.List<String> names = fileNames(list);
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && names.size() < 2;) {
            idle(1);
            names = fileNames(list);
        }
        assertEquals(java.util.Arrays.asList("plan.docx", "budget.xlsx"), names);
        LoopbackServer.Request asked = server.last(path);
        assertEquals("POST", asked.method);
        org.json.JSONObject body = new org.json.JSONObject(asked.body);
        assertEquals("stow", body.optString("type"));
        assertEquals(20, body.optInt("pageSize"));

        // the server fails: the favourites saved from the last answer show instead
        idle(20);
        server.reply(path, "{\"success\":false,\"error\":\"down\"}");
        files = openMyFiles("我收藏的");
        list = (android.widget.ListView) files.findViewById(R.id.fileListView);
        names = fileNames(list);
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && names.size() < 2;) {
            idle(1);
            names = fileNames(list);
        }
        assertEquals(2, count(path));
        assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("plan.docx", "budget.xlsx")),
                new java.util.HashSet<String>(names));

        // my downloads ask for the download list
        openMyFiles("我下载的");
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && count(path) < 3;) {
            idle(1);
        }
        assertEquals("download", new org.json.JSONObject(server.last(path).body).optString("type"));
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

    private static android.view.View viewWithText(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void filePreviewShowsTheFileAndFavouritesIt() throws Exception {
        String stow = "/docrest/doc/user/stowfile";
        server.reply(stow, "{\"success\":true,\"data\":[]}");
        com.melvenix.android.domain.DocInfo file = new com.melvenix.android.domain.DocInfo();
        file.fileID = "d9";
        file.fileName = "minutes.txt";
        file.fileExt = "txt";
        file.length = 2048;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.dornemex.eas.eclite.ui.FilePreviewActivity.class)
                .putExtra("previewfile", (java.io.Serializable) file);
        com.dornemex.eas.eclite.ui.FilePreviewActivity preview = Robolectric.buildActivity(
                com.dornemex.eas.eclite.ui.FilePreviewActivity.class, intent).setup().get();
        assertEquals("minutes.txt", ((TextView) preview.findViewById(R.id.fileName)).getText().toString());
        assertEquals(preview.getString(R.string.download),
                ((TextView) preview.findViewById(R.id.actionBtn)).getText().toString());

        viewWithText(preview.getWindow().getDecorView(), preview.getString(R.string.more)).performClick();
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView options = (android.widget.ListView) menu.findViewById(R.id.dialog_lv);
        int collect = -1;
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if ("收藏".equals(String.valueOf(options.getAdapter().getItem(i)))) {
                collect = i;
            }
        }
        assertTrue(collect >= 0);
        options.performItemClick(null, collect, collect);
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && server.last(stow) == null;) {
            idle(1);
        }
        LoopbackServer.Request asked = server.last(stow);
        assertNotNull(asked);
        assertEquals("d9", new org.json.JSONObject(asked.body).optString("fileId"));
        android.app.Dialog tip = null;
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && (tip == null || tip == menu);) {
            idle(1);
            tip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        }
        assertNotNull(viewWithText(tip.getWindow().getDecorView(), "收藏成功!你可以在[我的收藏]中查看。"));
    }

    /** The device's picture store: two camera shots and one download, newest first. */
    public static class Pictures extends android.content.ContentProvider {
        static String dir;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                String[] args, String sort) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            Object[][] rows = {
                    {1L, 11L, "Camera", dir + "/DCIM/Camera/a.jpg", 1765790000L},
                    {2L, 11L, "Camera", dir + "/DCIM/Camera/b.jpg", 1765780000L},
                    {3L, 22L, "Download", dir + "/Download/c.jpg", 1765770000L}};
            for (Object[] row : rows) {
                boolean wanted = selection == null || selection.equals("bucket_id = '" + row[1] + "'");
                if (!wanted) {
                    continue;
                }
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    values[i] = "_id".equals(column) ? row[0] : "bucket_id".equals(column) ? row[1]
                            : "bucket_display_name".equals(column) ? row[2] : "_data".equals(column) ? row[3]
                            : "date_modified".equals(column) ? row[4] : "mime_type".equals(column) ? "image/jpeg"
                            : "_display_name".equals(column) ? new File((String) row[3]).getName()
                            : "_size".equals(column) ? (Object) 1024 : (Object) 0;
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void imageChooserListsThePicturesAndReturnsTheCheckedOnes() throws Exception {
        File root = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        Pictures.dir = root.getAbsolutePath();
        for (String name : new String[] {"DCIM/Camera/a.jpg", "DCIM/Camera/b.jpg", "Download/c.jpg"}) {
            File picture = new File(root, name);
            picture.getParentFile().mkdirs();
            Files.write(picture.toPath(), new byte[] {1, 2, 3});
        }
        Robolectric.setupContentProvider(Pictures.class, android.provider.MediaStore.AUTHORITY);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImageChooseActivity.class)
                .putExtra(MultiImageChooseActivity.EXTRA_MAX, 2);
        MultiImageChooseActivity chooser = Robolectric.buildActivity(MultiImageChooseActivity.class, intent)
                .setup().get();
        android.widget.GridView grid = (android.widget.GridView) chooser.findViewById(R.id.gallery_grid);
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && grid.getAdapter() == null;) {
            idle(1);
        }
        // the camera cell first, then all pictures newest first
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("所有图片", ((TextView) chooser.findViewById(R.id.show_folder)).getText().toString());
        assertEquals(3, chooser.folderList.size());
        assertEquals("Camera", chooser.folderList.get(1).name);
        assertEquals(2, chooser.folderList.get(1).count);

        for (int position : new int[] {1, 3, 2}) {
            android.view.View cell = grid.getAdapter().getView(position, null, grid);
            cell.findViewById(R.id.item_check).performClick();
        }
        // the third pick is over the limit of two
        assertEquals(2, MultiImageChooseActivity.selectedImages.size());
        android.view.View send = viewWithText(chooser.getWindow().getDecorView(), "发送(2/2)");
        assertNotNull(send);
        send.performClick();
        assertTrue(chooser.isFinishing());
        java.util.List<?> result = (java.util.List<?>) Shadows.shadowOf(chooser).getResultIntent()
                .getSerializableExtra(MultiImageChooseActivity.EXTRA_RESULT);
        java.util.List<String> paths = new java.util.ArrayList<String>();
        for (Object picked : result) {
            paths.add(new File(((com.melvenix.android.domain.ImageMessage) picked).getThumbUrl()).getName());
        }
        assertEquals(java.util.Arrays.asList("a.jpg", "c.jpg"), paths);
    }

    @Test
    public void taskDocumentsOpenOrDownloadAndTheDownloadedListOpensAndDeletes() throws Exception {
        File plan = new File(FileUtils2.attachmentDir + "a1.pdf");
        plan.getParentFile().mkdirs();
        Files.write(plan.toPath(), "%PDF plan".getBytes(StandardCharsets.UTF_8));
        new File(FileUtils2.attachmentDir + "a2.docx").delete();
        java.util.ArrayList<Attachment> documents = new java.util.ArrayList<Attachment>();
        documents.add(attachment("a1", "plan.pdf", "/attachment/a1"));
        documents.add(attachment("a2", "notes.docx", "/attachment/a2"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimelineMoreAttachmentsActivity.class)
                .putExtra("timeline_id", "t1").putParcelableArrayListExtra("attachment", documents);
        TimelineMoreAttachmentsActivity task = Robolectric.buildActivity(TimelineMoreAttachmentsActivity.class, intent)
                .setup().get();
        android.widget.ListView list = (android.widget.ListView) task.findViewById(R.id.list_timeline_annex);
        android.view.View downloadedRow = list.getAdapter().getView(0, null, list);
        android.view.View newRow = list.getAdapter().getView(1, null, list);
        assertEquals(android.view.View.VISIBLE, downloadedRow.findViewById(R.id.downloaded_icon).getVisibility());
        assertEquals(android.view.View.GONE, newRow.findViewById(R.id.downloaded_icon).getVisibility());

        // a document not on the device goes to the download screen
        list.getOnItemClickListener().onItemClick(list, newRow, 1, 1);
        Intent next = Shadows.shadowOf(task).getNextStartedActivity();
        assertEquals(DownloadAttachmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a2", ((Attachment) next.getParcelableExtra("attachment")).getFileId());
        // one on the device opens in a viewer
        list.getOnItemClickListener().onItemClick(list, downloadedRow, 0, 0);
        next = Shadows.shadowOf(task).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(plan.getAbsolutePath(), next.getData().getPath());

        // the downloaded list holds the document found on the device
        DownloadedAnnexActivity downloaded = Robolectric.buildActivity(DownloadedAnnexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadedAnnexActivity.class)).setup().get();
        android.widget.ListView annexes = (android.widget.ListView) downloaded.findViewById(R.id.list_annex);
        assertEquals(1, annexes.getAdapter().getCount());
        android.view.View row = annexes.getAdapter().getView(0, null, annexes);
        assertEquals("plan.pdf", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.open_operation_layout).performClick();
        next = Shadows.shadowOf(downloaded).getNextStartedActivity();
        assertEquals(plan.getAbsolutePath(), next.getData().getPath());
        row.findViewById(R.id.delete_operation_layout).performClick();
        idle(5);
        assertTrue(!plan.exists());
        assertEquals(0, annexes.getAdapter().getCount());
        assertEquals(null, new com.melvenix.android.dao.DocumentDao("").queryById("a1"));
    }
}
