package com.melvenix.android.ui.activity;

import static com.sysadex.enterprise.testing.Screens.await;
import static com.sysadex.enterprise.testing.Screens.next;
import static com.sysadex.enterprise.testing.Screens.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static server.Files.url;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.request.ContactDataUpdater;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dornemex.eas.eclite.ui.FilePreviewActivity;
import com.dornemex.eas.eclite.ui.FileShareActivity;
import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;
import com.melvenix.android.auth.api.ApiRequests;
import com.melvenix.android.domain.Attachment;
import com.melvenix.android.domain.DocEntry;
import com.melvenix.android.domain.DocInfo;
import com.melvenix.android.util.FileUtils2;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.testing.Screens;
import com.sysadex.enterprise.testing.TestUsers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MediaFilesJobsTest {

    private AppServer server;
    private TestUsers.Member me;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(0);
        Screens.pointAppAt(server);
        Screens.deviceHasStorage();
        me = TestUsers.register(server, "13900000001", "secret1", "Wang Fang", "Acme");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Bytes of every value, so that any change on the way shows. */
    private static byte[] content(String head) {
        byte[] text = head.getBytes(StandardCharsets.UTF_8);
        byte[] all = Arrays.copyOf(text, text.length + 256);
        for (int i = 0; i < 256; i++) {
            all[text.length + i] = (byte) i;
        }
        return all;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof DocEntry && ((DocEntry) item).fileInfo != null) {
                names.add(((DocEntry) item).fileInfo.fileName);
            }
        }
        return names;
    }

    /** My files, then one of its lists by its button. */
    private static FileShareActivity myFiles(int button) {
        MyFileActivity files = start(MyFileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFileActivity.class).putExtra("titleName", "我的文件"));
        files.findViewById(button).performClick();
        return next(files, FileShareActivity.class);
    }

    @Test
    public void aFileSharedIntoTheAppIsInMyUploadsAndDownloadsWithTheSameBytes() throws Exception {
        // a file shared from another app to a colleague: the confirm uploads it to the document server
        TestUsers.Member colleague = TestUsers.register(server, "13900000002", "secret2", "Li Lei", "Acme");
        TestUsers.signIn(me);
        byte[] bytes = content("%PDF-1.4 quarterly");
        File report = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "report.pdf");
        Files.write(report.toPath(), bytes);
        assertTrue(ContactDataUpdater.tryUpdate(RuntimeEnvironment.getApplication()));
        Person person = Cache.getPersonDetail(colleague.personId);
        Intent share = new Intent(RuntimeEnvironment.getApplication(), PersonContactsSelectActivity.class)
                .setAction(Intent.ACTION_SEND).setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(report))
                .putExtra("is_initselectpersononcreate_choice", true)
                .putExtra(PersonContactsSelectActivity.INTENT_SELECTED_FROM, new ArrayList<Person>(Arrays.asList(person)));
        PersonContactsSelectActivity select = start(PersonContactsSelectActivity.class, share);
        select.findViewById(R.id.confirm_btn).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();

        FileShareActivity uploads = myFiles(R.id.myfile_upload);
        // opened only to look: no 发送
        assertNull(withText(uploads.getWindow().getDecorView(), "发送"));
        ListView list = (ListView) uploads.findViewById(R.id.fileListView);
        await(() -> names(list).equals(Arrays.asList("report.pdf")));
        list.performItemClick(null, 0, 0);
        FilePreviewActivity preview = next(uploads, FilePreviewActivity.class);
        assertEquals("report.pdf", ((TextView) preview.findViewById(R.id.fileName)).getText().toString());
        preview.findViewById(R.id.actionBtn).performClick();
        DocInfo file = (DocInfo) preview.getIntent().getSerializableExtra("previewfile");
        File saved = new File(ApiRequests.filePath(file));
        await(() -> saved.exists() && preview.getString(R.string.open_file).equals(
                ((TextView) preview.findViewById(R.id.actionBtn)).getText().toString()));
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));

        // my files show it among the recent files, and my downloads hold it
        MyFileActivity files = start(MyFileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFileActivity.class).putExtra("titleName", "我的文件"));
        await(() -> names(files.fileListView).equals(Arrays.asList("report.pdf")));
        assertNull(withText(files.getWindow().getDecorView(), "发送"));
        ListView downloads = (ListView) myFiles(R.id.myfile_download).findViewById(R.id.fileListView);
        await(() -> names(downloads).equals(Arrays.asList("report.pdf")));
    }

    /** Uploads a file from the user's computer, as another client of the stand-in would; returns its id. */
    private String upload(String path, String name, String type, byte[] bytes) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(server.url() + path).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("openToken", me.token);
        post.setRequestProperty("Authorization", "OAuth oauth_token=\"" + me.token + "\"");
        post.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
        OutputStream out = post.getOutputStream();
        out.write(("--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                + "\"\r\nContent-Type: " + type + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.write("\r\n--b0--\r\n".getBytes(StandardCharsets.UTF_8));
        out.close();
        JsonObject reply = new JsonParser().parse(new InputStreamReader(post.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        return reply.has("result") ? reply.get("result").getAsString()
                : reply.getAsJsonArray("data").get(0).getAsJsonObject().get("fileId").getAsString();
    }

    @Test
    public void aFileFavouritedFromItsDetailIsInMyFavouritesAndStaysThereWhenTheServerIsAway() throws Exception {
        upload("/docrest/doc/file/uploadfile", "minutes.txt", "text/plain", "minutes".getBytes(StandardCharsets.UTF_8));
        TestUsers.signIn(me);
        FileShareActivity uploads = myFiles(R.id.myfile_upload);
        ListView list = (ListView) uploads.findViewById(R.id.fileListView);
        await(() -> names(list).size() == 1);
        list.performItemClick(null, 0, 0);
        FilePreviewActivity preview = next(uploads, FilePreviewActivity.class);
        assertEquals(preview.getString(R.string.download),
                ((TextView) preview.findViewById(R.id.actionBtn)).getText().toString());

        withText(preview.getWindow().getDecorView(), preview.getString(R.string.more)).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView options = (ListView) menu.findViewById(R.id.dialog_lv);
        int collect = -1;
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            collect = "收藏".equals(String.valueOf(options.getAdapter().getItem(i))) ? i : collect;
        }
        options.performItemClick(null, collect, collect);
        await(() -> ShadowDialog.getLatestDialog() != menu);
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收藏成功!你可以在[我的收藏]中查看。"));

        ListView favourites = (ListView) myFiles(R.id.myfile_favorite).findViewById(R.id.fileListView);
        await(() -> names(favourites).equals(Arrays.asList("minutes.txt")));
        Screens.settle();
        // the server can't be reached: the favourites saved from its last answer show
        server.stop();
        ListView saved = (ListView) myFiles(R.id.myfile_favorite).findViewById(R.id.fileListView);
        await(() -> names(saved).equals(Arrays.asList("minutes.txt")));
    }

    @Test
    public void aDownloadTheServerRefusesSaysItFailedAndOffersTheDownloadAgain() throws Exception {
        upload("/docrest/doc/file/uploadfile", "minutes.txt", "text/plain", "minutes".getBytes(StandardCharsets.UTF_8));
        TestUsers.signIn(me);
        FileShareActivity uploads = myFiles(R.id.myfile_upload);
        ListView list = (ListView) uploads.findViewById(R.id.fileListView);
        await(() -> names(list).size() == 1);
        list.performItemClick(null, 0, 0);
        FilePreviewActivity preview = next(uploads, FilePreviewActivity.class);
        // the user signs out on another device meanwhile: the server refuses the download
        Screens.request(server, me.token, "GET", "/bs/user/logout", null, null);
        preview.findViewById(R.id.actionBtn).performClick();
        await(() -> ShadowToast.showedToast(preview.getString(R.string.download_error)));
        assertEquals(preview.getString(R.string.download),
                ((TextView) preview.findViewById(R.id.actionBtn)).getText().toString());
        DocInfo file = (DocInfo) preview.getIntent().getSerializableExtra("previewfile");
        assertFalse(new File(ApiRequests.filePath(file)).exists());
    }

    @Test
    public void anImageInMyUploadsOpensInTheImageViewerFromTheServer() throws Exception {
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        upload("/docrest/doc/file/uploadfile", "whiteboard.png", "image/png", png.toByteArray());
        TestUsers.signIn(me);
        FileShareActivity uploads = myFiles(R.id.myfile_upload);
        ListView list = (ListView) uploads.findViewById(R.id.fileListView);
        await(() -> names(list).size() == 1);
        list.performItemClick(null, 0, 0);
        MultiImagesFrameActivity viewer = next(uploads, MultiImagesFrameActivity.class);
        ImageView page = Screens.find(viewer.getWindow().getDecorView(), ImageView.class);
        await(() -> page.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(0, 0) == Color.RED);
    }

    /** The device's picture store: these files, newest first, each in the folder of its directory. */
    public static class Pictures extends android.content.ContentProvider {
        public static File[] files;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                String[] args, String sort) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            for (int n = 0; n < files.length; n++) {
                File file = files[n];
                Object[] row = {n + 1L, (long) file.getParent().hashCode(), file.getParentFile().getName(),
                        file.getAbsolutePath(), 1765790000L - n};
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
        Pictures.files = new File[] {new File(root, "DCIM/Camera/a.jpg"), new File(root, "DCIM/Camera/b.jpg"),
                new File(root, "Download/c.jpg")};
        for (File picture : Pictures.files) {
            picture.getParentFile().mkdirs();
            Files.write(picture.toPath(), new byte[] {1, 2, 3});
        }
        Robolectric.setupContentProvider(Pictures.class, android.provider.MediaStore.AUTHORITY);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImageChooseActivity.class)
                .putExtra(MultiImageChooseActivity.EXTRA_MAX, 2);
        MultiImageChooseActivity chooser = Robolectric.buildActivity(MultiImageChooseActivity.class, intent)
                .setup().get();
        android.widget.GridView grid = (android.widget.GridView) chooser.findViewById(R.id.gallery_grid);
        await(() -> grid.getAdapter() != null);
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
        // a tap on a picture opens the preview pages at it, with the count picked
        grid.performItemClick(null, 3, 3);
        MultiImageChoosePreviewActivity preview = next(chooser, MultiImageChoosePreviewActivity.class);
        assertEquals(3, preview.viewPager.getAdapter().getCount());
        assertEquals(2, preview.viewPager.getCurrentItem());
        assertNotNull(withText(preview.getTitleBar(), "完成(2/2)"));
        android.view.View send = withText(chooser.getWindow().getDecorView(), "发送(2/2)");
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

    private static Attachment attachment(String id, String name, String url) {
        Attachment attachment = new Attachment();
        attachment.setFileId(id);
        attachment.setFileName(name);
        attachment.setUrl(url);
        return attachment;
    }

    @Test
    public void taskDocumentsOpenOrDownloadFromTheServerAndTheDownloadedListOpensAndDeletes() throws Exception {
        byte[] notes = content("notes");
        String id = upload("/snsapi/multipart/upload.json", "notes.docx", "application/msword", notes);
        TestUsers.signIn(me);
        File plan = new File(FileUtils2.attachmentDir + "a1.pdf");
        plan.getParentFile().mkdirs();
        Files.write(plan.toPath(), "%PDF plan".getBytes(StandardCharsets.UTF_8));
        ArrayList<Attachment> documents = new ArrayList<Attachment>();
        documents.add(attachment("a1", "plan.pdf", url("a1")));
        documents.add(attachment(id, "notes.docx", url(id)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimelineMoreAttachmentsActivity.class)
                .putExtra("timeline_id", "t1").putParcelableArrayListExtra("attachment", documents);
        TimelineMoreAttachmentsActivity task = start(TimelineMoreAttachmentsActivity.class, intent);
        ListView list = (ListView) task.findViewById(R.id.list_timeline_annex);
        View downloadedRow = list.getAdapter().getView(0, null, list);
        View newRow = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, downloadedRow.findViewById(R.id.downloaded_icon).getVisibility());
        assertEquals(View.GONE, newRow.findViewById(R.id.downloaded_icon).getVisibility());
        // one on the device opens in a viewer
        list.getOnItemClickListener().onItemClick(list, downloadedRow, 0, 0);
        Intent viewer = Shadows.shadowOf(task).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(plan.getAbsolutePath(), viewer.getData().getPath());

        // one not on the device goes to the download screen, which fetches it from the server and opens it
        list.getOnItemClickListener().onItemClick(list, newRow, 1, 1);
        DownloadAttachmentActivity download = next(task, DownloadAttachmentActivity.class);
        assertEquals("notes.docx", ((TextView) download.findViewById(R.id.allName)).getText().toString());
        TextView progress = (TextView) download.findViewById(R.id.progresstext);
        File saved = new File(FileUtils2.attachmentDir + id + ".docx");
        await(() -> "已下载 100%".equals(progress.getText().toString()));
        await(() -> Shadows.shadowOf(download).peekNextStartedActivity() != null);
        viewer = Shadows.shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(saved.getAbsolutePath(), viewer.getData().getPath());
        assertArrayEquals(notes, Files.readAllBytes(saved.toPath()));

        // a document the server doesn't have fails and leaves nothing behind
        documents.add(attachment("f0", "gone.pdf", url("f0")));
        DownloadAttachmentActivity missing = start(DownloadAttachmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadAttachmentActivity.class)
                        .putExtra(DownloadAttachmentActivity.EXTRA_ATTACHMENT, (Serializable) documents.get(2)));
        TextView failed = (TextView) missing.findViewById(R.id.progresstext);
        await(() -> failed.getText().toString().startsWith("下载失败"));
        assertTrue(!new File(FileUtils2.attachmentDir + "f0.pdf").exists()
                && !new File(FileUtils2.attachmentDir + "f0.pdf.temp").exists());

        // the downloaded list holds the documents on the device
        DownloadedAnnexActivity downloaded = start(DownloadedAnnexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadedAnnexActivity.class));
        ListView annexes = (ListView) downloaded.findViewById(R.id.list_annex);
        int count = annexes.getAdapter().getCount();
        int at = -1;
        for (int i = 0; i < count; i++) {
            View each = annexes.getAdapter().getView(i, null, annexes);
            at = "plan.pdf".equals(((TextView) each.findViewById(R.id.name)).getText().toString()) ? i : at;
        }
        // a tap on its row shows its 打开 and 删除
        annexes.performItemClick(null, at, at);
        await(() -> withText(annexes, "打开") != null && ((View) withText(annexes, "打开").getParent()).getHeight() > 0);
        ((View) withText(annexes, "打开").getParent()).performClick();
        assertEquals(plan.getAbsolutePath(), Shadows.shadowOf(downloaded).getNextStartedActivity().getData().getPath());
        ((View) withText(annexes, "删除").getParent()).performClick();
        Screens.settle();
        assertTrue(!plan.exists());
        assertEquals(count - 1, annexes.getAdapter().getCount());
        assertEquals(null, new com.melvenix.android.dao.DocumentDao("").queryById("a1"));

        // a document whose name has no extension is listed, and on the device it opens by its id
        File readme = new File(FileUtils2.attachmentDir + "r1");
        Files.write(readme.toPath(), "read me".getBytes(StandardCharsets.UTF_8));
        TimelineMoreAttachmentsActivity other = start(TimelineMoreAttachmentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TimelineMoreAttachmentsActivity.class).putExtra("timeline_id", "t2")
                        .putParcelableArrayListExtra("attachment", new ArrayList<Attachment>(Arrays.asList(attachment("r1", "README", url("r1"))))));
        ListView single = (ListView) other.findViewById(R.id.list_timeline_annex);
        View row = single.getAdapter().getView(0, null, single);
        assertEquals(View.VISIBLE, row.findViewById(R.id.downloaded_icon).getVisibility());
        single.getOnItemClickListener().onItemClick(single, row, 0, 0);
        assertEquals(readme.getAbsolutePath(), Shadows.shadowOf(other).getNextStartedActivity().getData().getPath());
    }

    /** The window's surface is made, as the system does when the screen shows. */
    private static void surfaceShows(Activity activity, int id) {
        SurfaceView view = (SurfaceView) activity.findViewById(id);
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 320, 240);
        }
    }

    /** The whole view is inside its window. */
    private static boolean onScreen(View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        return view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight() && shown.width() == view.getWidth();
    }

    @Test
    public void aVideoRecordedWithTheCameraOpensForReviewAndPlays() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        MakeVideoActivity camera = start(MakeVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MakeVideoActivity.class));
        surfaceShows(camera, R.id.surface_camera);
        for (int id : new int[] {R.id.back_hint, R.id.change_camera, R.id.take_photo}) {
            assertTrue(onScreen(camera.findViewById(id)));
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        camera.findViewById(R.id.take_photo).performClick();
        assertEquals("正在拍摄，按下按钮停止视频录制", ((TextView) camera.findViewById(R.id.hint_text)).getText().toString());
        // the button stops the recording from its second second on
        assertTrue(!camera.findViewById(R.id.take_photo).isEnabled());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(camera.findViewById(R.id.take_photo).isEnabled());
        camera.findViewById(R.id.take_photo).performClick();
        Intent review = Shadows.shadowOf(camera).getNextStartedActivity();
        assertEquals(CompleteVideoActivity.class.getName(), review.getComponent().getClassName());
        String path = review.getStringExtra("THE_PATH_OF_VIDEO");
        assertTrue(path.startsWith(FileUtils2.attachmentDir));
        assertEquals("0:02", review.getStringExtra("THE_TIME_OF_VIDEO"));

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        CompleteVideoActivity done = start(CompleteVideoActivity.class, review);
        for (int id : new int[] {R.id.complete_video_retake, R.id.complete_video_save, R.id.complete_video_done}) {
            assertTrue(onScreen(done.findViewById(id)));
        }
        done.findViewById(R.id.complete_video_play).performClick();
        assertTrue(((VideoView) done.findViewById(R.id.complete_video_view)).isPlaying());
        assertEquals(View.GONE, done.findViewById(R.id.complete_video_play).getVisibility());
    }

    @Test
    public void aTasksVideoDownloadsFromTheServerAndPlays() throws Exception {
        byte[] clip = content("clip");
        String id = upload("/snsapi/multipart/upload.json", "site.mp4", "video/mp4", clip);
        TestUsers.signIn(me);
        DownloadAttachmentActivity download = start(DownloadAttachmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadAttachmentActivity.class)
                        .putExtra(DownloadAttachmentActivity.EXTRA_ATTACHMENT, (Serializable) attachment(id, "site.mp4", url(id))));
        TextView progress = (TextView) download.findViewById(R.id.progresstext);
        await(() -> "视频加载中   100%".equals(progress.getText().toString()));
        // the player starts a moment after the download ends
        await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return Shadows.shadowOf(download).peekNextStartedActivity() != null;
        });
        Intent play = Shadows.shadowOf(download).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        String source = play.getStringExtra(PlayVideoActivity.EXTRA_SOURCE);
        assertArrayEquals(clip, Files.readAllBytes(new File(source).toPath()));

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(12000, 0));
        PlayVideoActivity player = start(PlayVideoActivity.class, play);
        surfaceShows(player, R.id.play_surfaceView);
        assertEquals("0:12", ((TextView) player.findViewById(R.id.time_text)).getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("0:11", ((TextView) player.findViewById(R.id.time_text)).getText().toString());
        // its back control shows and closes it
        ImageView back = (ImageView) player.findViewById(R.id.back_to_timeline);
        assertTrue(back.getDrawable() != null && back.getWidth() > 0 && back.getHeight() > 0);
        back.performClick();
        assertTrue(player.isFinishing());

        // a clip over a minute counts down in minutes and seconds, once a second also after its surface comes back
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(65000, 0));
        PlayVideoActivity longer = start(PlayVideoActivity.class, play);
        surfaceShows(longer, R.id.play_surfaceView);
        ShadowLooper.idleMainLooper();
        assertEquals("1:05", ((TextView) longer.findViewById(R.id.time_text)).getText().toString());
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf((SurfaceView) longer.findViewById(R.id.play_surfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceDestroyed(holder);
        }
        surfaceShows(longer, R.id.play_surfaceView);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("1:04", ((TextView) longer.findViewById(R.id.time_text)).getText().toString());
    }
}
