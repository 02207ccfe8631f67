/*
 * Shows one shared document's details (name, size, icon, sharer and reader counts) and lets the
 * user download, open, share, forward or collect it. The document comes from a serializable intent
 * extra, or from query parameters of the intent's data URI, which take precedence when present.
 * Downloads run through the inner DownloadTask, whose callbacks drive the progress bar, progress
 * text and action button. The button label doubles as state: while it reads the "undownload"
 * string, a back press asks before cancelling. Network work is handed to request helpers and
 * separate listener, callback and runnable classes, which call back into the package-level and
 * final methods here.
 */
package com.dornemex.eas.eclite.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.auth.api.ApiRequests;
import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.DocInfo;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.SharePersonAdapter;
import com.melvenix.android.ui.fragment.XTUserInfoFragmentActivity;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.DeepLinkRouter;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.FileUtils2;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.bean.HeaderModel;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.request.ForwardDocManager;
import com.dornemex.eas.eclite.openaccess.DirOrFilesResponse;
import com.dornemex.eas.eclite.openaccess.DocumentQuery;
import com.dornemex.eas.eclite.openaccess.FindDetailInfoRequest;
import com.dornemex.eas.eclite.openaccess.MarkDocMessageRequest;
import com.dornemex.eas.eclite.openaccess.ReadDetailResponse;
import com.dornemex.eas.eclite.openaccess.VoidResponse;
import com.dornemex.eas.eclite.download.DownloadAsyncTask;
import com.dornemex.eas.eclite.download.FileDownloadTask;
import com.dornemex.eas.eclite.download.ProgressData;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.FileOpenUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

public class FilePreviewActivity extends SwipeBackActivity {

    /**
     * Page size sent with the sharer-detail request in loadSharers.
     */
    public static final int PAGE_SIZE = 20;
    private static final String SHARE_LABEL = "分享";
    private static final String FORWARD_LABEL = "转发";
    private static final String COLLECT_LABEL = "收藏";

    /**
     * Broadcast actions that keyReceiver listens for; tryOpenWithWps asks the external viewer for
     * home-key, back-key and save broadcasts, which match these three actions.
     */
    private static final String WPS_FILE_SAVE_ACTION = "cn.wps.moffice.file.save";
    private static final String WPS_BACK_KEY_ACTION = "com.kingsoft.writer.back.key.down";
    private static final String WPS_HOME_KEY_ACTION = "com.kingsoft.writer.home.key.down";

    TextView progressText;
    DocInfo previewFile;
    DownloadTask downloadTask;
    // how many times the file was shared, as the last share-info response said
    int uploadCount;
    String titleName;
    int shareCount;
    ProgressBar downloadProgressBar;
    HorizontalScrollView scrollView;
    /**
     * Cached local path of the finished download, filled lazily by hasLocalFile from previewFile.
     */
    private String filePath = null;
    Button actionButton;
    private BottomListDialog moreDialog = null;
    private TextView fileNameView;
    private TextView fileSizeView;
    private ImageView fileIconView;
    private ImageView portraitView;
    private TextView userNameView;
    private TextView dpiView;
    private GridView fileGridView;
    private RelativeLayout shareInfoLayout;
    private RelativeLayout readCountLayout;
    private TextView readCountView;
    private Button lookAllButton;
    private SharePersonAdapter headerAdapter;
    private String fromWhere = "";

    public final static String FROM_WHERE_KEY = "fromwherekey";
    public final static String FROM_WHERE_MSG_KEY = "fromwheremsgvalue";

    public final static String FILE_FROM_DETAIL_KEY = "filefromdetail";

    /**
     * Sharer and reader data; personList backs the horizontal header grid drawn by
     * refreshHeaderGrid.
     */
    DirOrFilesResponse fileListResult;
    ArrayList<Person> personList;
    private Person sharePerson;

    /**
     * Read from the "startDownload" extra in checkAutoDownload.
     */
    private boolean autoDownload = false;

    /**
     * Self reference used where code needs the activity rather than an inner-class this.
     */
    FilePreviewActivity activity = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fag_xtfile_viewer);
        initTitleBar(this);

        // The receiver is registered before any early finish below, so the unconditional
        // unregister in onDestroy always has a matching registration.
        IntentFilter filter = new IntentFilter(WPS_BACK_KEY_ACTION);
        filter.addAction(WPS_HOME_KEY_ACTION);
        filter.addAction(WPS_FILE_SAVE_ACTION);
        registerReceiver(keyReceiver, filter);

        fromWhere = getIntent().getStringExtra(FROM_WHERE_KEY);
        // parseIntent runs after this line and replaces previewFile whenever the intent carries a
        // data URI.
        previewFile = (DocInfo) getIntent().getSerializableExtra("previewfile");
        parseIntent();
        sharePerson = (Person) getIntent().getSerializableExtra(FILE_FROM_DETAIL_KEY);
        titleName = getIntent().getStringExtra("titleName");

        initViews();
        bindListeners();

        // Neither an extra nor a URI gave a document, so the screen closes right away and none of
        // the request or download setup below runs.
        if (previewFile == null) {
            ToastUtil.showToast(FilePreviewActivity.this, "文件错误");
            finish();
        } else {
            fileNameView.setText(previewFile.fileName);
            fileSizeView.setText(StrUtils.formatFileSize(previewFile.length + ""));
            int resId = ImageUtils.getFileIconRes(previewFile.fileExt, true, previewFile.encrypted);

            // Image files get a thumbnail loaded from the server, with the static icon as
            // placeholder; other types show only the static icon.
            if (resId == R.drawable.file_icon_img_big || resId == R.drawable.file_icon_img_small) {
                ImageLoaderUtils.displayImageFade(ImageLoaderUtils.buildFileUrl(previewFile.fileID, "thumbnail"), fileIconView,
                        resId, false);
            } else {
                fileIconView.setImageResource(resId);
            }

            // A file already saved at its final path can be opened at once, so the button starts
            // as "open" rather than "download".
            if (hasLocalFile()) {
                actionButton.setText(R.string.open_file);
            } else {
                actionButton.setText(R.string.download);
            }

            // Only openings from a message send the operateType 0 file action; loadReadersPage
            // sends type 1.
            if (FROM_WHERE_MSG_KEY.equals(fromWhere)) {
                sendFileAction(0);
            }

            // Runs last so an automatic download starts only after views and listeners exist.
            checkAutoDownload();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(keyReceiver);
        // Same cleanup as in onKeyDown: a download still running when the screen goes away is
        // cancelled and its partial temp file is deleted, so no half-written file is left at the
        // temp path.
        if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadTask.cancelDownload();
            downloadTask = null;
            File newFile = new File(ApiRequests.tempFilePath(previewFile));
            newFile.delete();
        }
        // The progress dialog is a shared singleton, so it is dismissed here in case loadSharers
        // left it showing.
        if (ProgressDialogHelper.getInstance().isShowing()) {
            ProgressDialogHelper.getInstance().dismiss();
        }

        // Drops any pending forward request held by the shared manager once this screen is gone.
        ForwardDocManager.getInstance().clearForwardRequest();
    }

    private void initViews() {
        fileNameView = (TextView) findViewById(R.id.fileName);
        fileSizeView = (TextView) findViewById(R.id.fileSize);
        actionButton = (Button) findViewById(R.id.actionBtn);
        lookAllButton = (Button) findViewById(R.id.lookall);
        portraitView = (ImageView) findViewById(R.id.file_portrait_iv);
        userNameView = (TextView) findViewById(R.id.file_username_tv);
        progressText = (TextView) findViewById(R.id.tv_filepreview_prograss);
        dpiView = (TextView) findViewById(R.id.file_dpi_tv);
        shareInfoLayout = (RelativeLayout) findViewById(R.id.layout_share_info);
        scrollView = (HorizontalScrollView) findViewById(R.id.file_scrollView);
        fileGridView = (GridView) findViewById(R.id.file_gridView_header);
        downloadProgressBar = (ProgressBar) findViewById(R.id.downloadProgress);
        fileIconView = (ImageView) findViewById(R.id.fileIcon);
        readCountView = (TextView) findViewById(R.id.tv_readcount);
        readCountLayout = (RelativeLayout) findViewById(R.id.layout_readcount);

        // In the "选择文件播放" mode there is no more menu; the right title button is hidden instead.
        if (!"选择文件播放".equals(titleName)) {
            titleBar.setRightBtnText(R.string.more);
            titleBar.setTopRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreMenu();
                }
            });
        } else {
            titleBar.setRightBtnStatus(View.INVISIBLE);
        }
    }

    /**
     * Sets the title and, outside the "选择文件播放" mode, the more button; it does not hide the button
     * in that mode, which initViews does.
     */
    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopTitle(R.string.file_preview_text);
        if (!"选择文件播放".equals(titleName)) {
            titleBar.setRightBtnText(R.string.more);
            titleBar.setTopRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreMenu();
                }
            });
        }
    }

    private void bindListeners() {
        // The bar works in percent; DownloadTask.onProgress writes values from 0 to 100.
        downloadProgressBar.setMax(100);
        actionButton.setOnClickListener(new PreviewActionButtonListener(this));
        fileGridView.setOnItemClickListener(new PreviewItemClickListener(this));
        readCountLayout.setOnClickListener(new ShareToPersonClickListener(this));
        lookAllButton.setOnClickListener(new FileSharePersonListener(this));
        portraitView.setOnClickListener(new FilePreviewDownloadListener(this));
        shareInfoLayout.setOnClickListener(new FilePreviewActivityClickListener(this));
    }

    /**
     * Opening is delegated with the whole DocInfo, not the cached filePath.
     */
    public void openFile() {
        FileOpenUtils.open(this, previewFile);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first back key-down is handled here; repeats and other keys take the default
        // path.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // When the button shows the "undownload" label a download is in progress, so the press
            // is consumed and the user is asked instead of leaving; otherwise normal back handling
            // runs.
            if (!actionButton.getText().toString().equals(getResources().getString(R.string.undownload))) {
                return super.dispatchKeyEvent(event);
            } else {
                confirmCancelDownload();
            }
            return true;
        } else
            return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A back key that reaches onKeyDown stops a running download and removes its partial cache
        // file before default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadTask.cancelDownload();
            downloadTask = null;
            File newFile = new File(ApiRequests.tempFilePath(previewFile));
            newFile.delete();
        }

        return super.onKeyDown(keyCode, event);
    }

    final void confirmCancelDownload() {
        if (actionButton.getText().toString().equals(getResources().getString(R.string.undownload))) {
            // The download is paused while the dialog is shown. "Yes" cancels it, deletes the local
            // file and resets the button. "No" resumes it.
            if (downloadTask != null)
                downloadTask.pauseDownload();
            DialogUtils.showButtonDialogOptions(FilePreviewActivity.this, "提示", "文件下载还未完成，确定要取消下载吗？",
                    "是", new DeleteDownloadListener(this),
                    "否", new PreviewCancelDownloadListener(this),
                    true, true);
        }
    }

    /**
     * Returns without doing anything for a blank user id, missing header info, ids starting with
     * "XT-" or "EXT_", or a Person whose hasOpened is negative; only the rest open the profile
     * screen.
     */
    final void openUserProfile(String wbUserId, HeaderModel.PhotoInfo info) {
        if (StrUtils.isBlankString(wbUserId))
            return;

        if (info == null)
            return;

        if (wbUserId.startsWith("XT-") || wbUserId.startsWith("EXT_")) {
            return;
        }

        if (info instanceof Person) {
            if (((Person) info).hasOpened < 0) {
                return;
            }
        }
        Intent intent = new Intent();
        intent.setClass(this, XTUserInfoFragmentActivity.class);
        intent.putExtra("userId", wbUserId);
        intent.putExtra("header", info);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * filePath is computed once; later calls reuse it, so a previewFile replaced afterwards would
     * still be checked against the first path.
     */
    private boolean hasLocalFile() {
        if (filePath == null) {
            filePath = ApiRequests.filePath(previewFile);
        }
        File file = new File(filePath);
        return file.exists();
    }


    /**
     * The default hint "[分享文件]:" plus the file name is passed both as the dialog's preset text and
     * to the confirm listener; the share event is reported as soon as the dialog is shown, before
     * the user confirms.
     */
    final void share() {
        String title = "分享文件到" + AppConfig.getInstance().getCompanyName();
        String defHint = "[分享文件]:" + previewFile.fileName;
        DialogUtils.showFourFieldDialog(FilePreviewActivity.this, title, "",
                defHint, "取消",
                new HideKeyboardListener(this),
                "确定", new ShareFileListener(this, defHint),
                false);
        EventReporter.reportEvent(FilePreviewActivity.this, "filedetail_share");
    }

    /**
     * The delay is posted on the activity's handler, which is a field initializer and so already
     * exists when onCreate calls this; with the extra absent nothing is posted.
     */
    private void checkAutoDownload() {
        autoDownload = getIntent().getBooleanExtra("startDownload", false);
        if (autoDownload) {
            handler.postDelayed(new DownloadAutoClickRunnable(this), 550);
        }
    }

    /**
     * Sends the file action with operateType 1, reusing the same request builder as the
     * open-from-message report.
     */
    final void loadReadersPage() {
        sendFileAction(1);
    }

    /**
     * Needs a sharer passed in through FILE_FROM_DETAIL_KEY; without one, or once the activity is
     * finishing, no dialog is shown and no request is sent.
     */
    final void loadSharers() {
        if (sharePerson == null || AppUtils.isActivityFinishing(activity))
            return;
        ProgressDialogHelper.getInstance().show(activity, "请稍候");

        // Requests the first page (index 0) of up to PAGE_SIZE entries, newest first, for this
        // message, thread and file, filtered by the sharer's user id.
        FindDetailInfoRequest hr = new FindDetailInfoRequest();
        hr.networkId = UserPrefs.getNetworkId();
        hr.messageId = previewFile.msgId;
        hr.threadId = previewFile.groupId;
        hr.fileId = previewFile.fileID;
        hr.descending = true;
        hr.pageIndex = 0;
        hr.pageSize = PAGE_SIZE;
        hr.dedicatorId = sharePerson.wbUserId;
        ReadDetailResponse hrsp = new ReadDetailResponse();

        // The response object is created here and handed to the callback, which reads the parsed
        // result from it after the background call finishes.
        RequestHelper.executeInBackground(hr, hrsp, new ShareInfoCallback(this, hrsp));
    }

    /**
     * The share list opens only when shareCount is positive, but the event is reported on every
     * click.
     */
    final void openShareOwnerInfo() {
        if (shareCount > 0) {
            Intent intent = new Intent(activity, FileShareActivity.class);
            intent.putExtra("titleName", sharePerson.name);
            intent.putExtra("filepersonshareiconkey", true);
            intent.putExtra("filepersondevoteuserid", sharePerson);
            intent.putExtra("filepersonshareiconinfokey", previewFile);
            startActivity(intent);
        }

        EventReporter.reportEvent(FilePreviewActivity.this, "file_shareowner_info");
    }

    /**
     * Builds a collect request for the given file id against the configured server host; the id
     * also serves as the task key, and the callback receives the query object.
     */
    final void stowFile(String fileId) throws JSONException {
        DocumentQuery dfecth = new DocumentQuery(
                EnvironmentConfig.serverHost, "/docrest/doc/user/stowfile");
        dfecth.setFileID(fileId);
        dfecth.setNetworkId(UserPrefs.getNetworkId());

        TaskRunner.sendForResult(fileId, new FavoriteCallback2(this, dfecth));
    }

    final void showCollectSuccess() {
        DialogUtils.showTitledDialogOptions(this, "温馨提示", "收藏成功!你可以在[我的收藏]中查看。", "知道了",
                new EmptyDialogListener(this),
                true,
                true);
    }

    /**
     * The dialog is built once and reused; the option list is rebuilt on each call in the fixed
     * order share, forward, collect, and the same list goes to the listener so it can map a tapped
     * position back to its label.
     */
    final void showMoreMenu() {
        if (this.moreDialog == null)
            moreDialog = new BottomListDialog(FilePreviewActivity.this);

        ArrayList<String> optionList = new ArrayList<String>();
        optionList.add(SHARE_LABEL);
        optionList.add(FORWARD_LABEL);
        optionList.add(COLLECT_LABEL);
        this.moreDialog.showTexts(
                optionList,
                new PreviewMenuItemListener(this, optionList));
    }

    /**
     * Does nothing for a null or empty list, leaving any earlier grid as it was.
     */
    public void refreshHeaderGrid() {
        if (personList == null || personList.isEmpty())
            return;
        ViewGroup.LayoutParams params = fileGridView.getLayoutParams();

        // Each person takes a 58dp slot and 10dp is added overall; for 3 people the grid is 3 × 58
        // + 10 = 184dp wide, converted to pixels, which lets the HorizontalScrollView scroll one
        // row.
        int itemWidth = DeviceUtils.ScreenUtils.dpToPx(58.0F);
        params.width = itemWidth * personList.size() + DeviceUtils.ScreenUtils.dpToPx(10.0F);
        fileGridView.setLayoutParams(params);
        //设置列数量=列表集合数
        fileGridView.setNumColumns(personList.size());
        // 47dp columns plus 10dp spacing fit inside each 58dp slot, and NO_STRETCH keeps them from
        // widening to fill the extra width.
        fileGridView.setColumnWidth(DeviceUtils.ScreenUtils.dpToPx(47.0F));
        fileGridView.setHorizontalSpacing(DeviceUtils.ScreenUtils.dpToPx(10.0F));
        fileGridView.setStretchMode(GridView.NO_STRETCH);
        new Handler().postDelayed(new PreviewScrollRunnable(this), 50);

        // The adapter is created once; later refreshes swap in the new list and notify instead of
        // resetting the adapter.
        if (headerAdapter == null) {
            headerAdapter = new SharePersonAdapter(FilePreviewActivity.this, personList);
            fileGridView.setAdapter(headerAdapter);
        } else {
            headerAdapter.setPersons(personList);
            headerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Needs sharePerson to be non-null. A reader count of 0 or less hides the reader row; a sharer
     * not found in the local cache hides the whole sharer block.
     */
    final void updateShareInfo(int fileCount, int readerCount, String fileOwner) {
        Person person = Cache.getPersonByWbUserId(sharePerson.wbUserId);
        if (readerCount <= 0) {
            readCountLayout.setVisibility(View.GONE);
        } else {
            readCountLayout.setVisibility(View.VISIBLE);
            readCountView.setText("阅读人数:" + readerCount + "人");
        }
        if (person == null) {
            shareInfoLayout.setVisibility(View.GONE);
        } else {
            shareInfoLayout.setVisibility(View.VISIBLE);
            // The sharer is labelled as contributor when the owner id from the response equals the
            // sharer's id, otherwise as forwarder.
            if (sharePerson.wbUserId.equals(fileOwner))
                userNameView.setText("贡献者:" + person.name);
            else
                userNameView.setText("转发者:" + person.name);
            // A negative or zero file count is shown as 0.
            if (fileCount > 0)
                dpiView.setText("贡献了" + fileCount + "份文件");
            else
                dpiView.setText("贡献了" + 0 + "份文件");

            ImageLoaderUtils.displayPersonImage(ImageLoaderUtils.appendSpecParam(person.photoUrl, 180),
                    portraitView);

        }

    }

    /**
     * Builds the mark request from the document's message, thread and file ids and the current
     * user; the callback also gets operateType so it can tell the two kinds of calls apart.
     */
    private void sendFileAction(int operateType) {
        MarkDocMessageRequest request = new MarkDocMessageRequest();
        request.networkId = UserPrefs.getNetworkId();
        request.messageId = previewFile.msgId;
        request.threadId = previewFile.groupId;
        request.fileId = previewFile.fileID;
        request.userId = UserPrefs.getWbUserId();
        request.operateType = operateType;
        VoidResponse response = new VoidResponse();
        RequestHelper.executeInBackground(request, response, new FilePreviewLoadCallback(this, operateType));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 标记不可见
        EContactApplication.markActivityHidden();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 标记可见
        EContactApplication.markActivityVisible();
    }

    /**
     * Created during construction, before onCreate, so checkAutoDownload can post to it.
     */
    private Handler handler = new FilePreviewHandler(this);

    /**
     * Inner class so its callbacks can update the activity's progress bar, progress text and
     * action button directly.
     */
    class DownloadTask extends DownloadAsyncTask {
        private ProgressDialog progressDialog;

        public DownloadTask(final FileDownloadTask task) {
            super(task);
        }

        @Override
        protected void onSuccess(Object result) {
            super.onSuccess(result);

        }

        /**
         * Progress is shown in whole percent; for example 512 of 2048 bytes gives 512 × 100 / 2048
         * = 25, so the bar is set to 25 and the text reads "已下载 25%".
         */
        @Override
        protected void onProgress(ProgressData data) {
            super.onProgress(data);

            int rate = (int) (data.getCurrent() * 100 / data.getTotal());
            downloadProgressBar.setProgress(rate);

            String progress = "";
            if (rate > 0) {
                progress = "已下载 " + rate + "%";
            } else {
                progress = "已下载 0%";
            }

            progressText.setText(progress);

            // Completion is detected from progress reaching 100 rather than in onSuccess: the bar
            // is hidden and reset, the button switches to "open", and renameDocFile is called with
            // the document.
            if (rate == 100) {
                downloadProgressBar.setVisibility(View.GONE);
                downloadProgressBar.setProgress(0);
                actionButton.setText(R.string.open_file);
                progressText.setVisibility(View.INVISIBLE);
                ApiRequests.renameDocFile(previewFile);

                // In the "选择文件播放" mode the finished file's final path is returned to the caller as
                // "extra_share_file" and the screen closes.
                if ("选择文件播放".equals(titleName)) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_share_file", ApiRequests.filePath(previewFile));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

        }

        /**
         * After an error the button goes back to "download" so the user can try again; the back
         * key then works normally, since the "undownload" label is gone.
         */
        @Override
        protected void onError(String errorMessage) {
            super.onError(errorMessage);
            Toast.makeText(FilePreviewActivity.this, R.string.download_error,
                    Toast.LENGTH_SHORT).show();
            actionButton.setText(R.string.download);
        }

        /**
         * A cancelled task removes its own temp file, in addition to the deletes done by onDestroy
         * and onKeyDown.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            File file = new File(ApiRequests.tempFilePath(previewFile));
            file.delete();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Setting the "undownload" label is what dispatchKeyEvent and confirmCancelDownload
            // test to know a download is in progress.
            actionButton.setText(R.string.undownload);
            downloadProgressBar.setVisibility(View.VISIBLE);

            progressText.setVisibility(View.VISIBLE);
        }

    }

    public void onDataEmpty() {
    }

    /**
     * Returns false when none of the listed viewer packages is installed, when savePath is null or
     * missing, or when the launch throws ActivityNotFoundException; true only after startActivity
     * returned.
     */
    private boolean tryOpenWithWps(File savePath) {
        boolean result = false;

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("HomeKeyDown", true);
        bundle.putBoolean("BackKeyDown", true);
        bundle.putBoolean("SendSaveBroad", true);
        bundle.putString("ThirdPackage", getPackageName());
        bundle.putString("SavePath", FileUtils2.attachmentDir);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setAction(Intent.ACTION_VIEW);
        // Packages are tried in this fixed order and the first one installed wins, even if another
        // listed package is also present.
        if (isPackageInstalled("cn.wps.moffice_ent"))
            intent.setClassName("cn.wps.moffice_ent", "cn.wps.moffice.documentmanager.PreStartActivity2");
        else if (isPackageInstalled("cn.wps.moffice"))
            intent.setClassName("cn.wps.moffice", "cn.wps.moffice.documentmanager.PreStartActivity2");
        else if (isPackageInstalled("cn.wps.moffice_eng"))
            intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
        else if (isPackageInstalled("com.kingsoft.moffice_ent"))
            intent.setClassName("com.kingsoft.moffice_ent", "cn.wps.moffice.documentmanager.PreStartActivity2");
        else if (isPackageInstalled("com.kingsoft.moffice_pro"))
            intent.setClassName("com.kingsoft.moffice_pro", "cn.wps.moffice.documentmanager.PreStartActivity2");
        else if (isPackageInstalled("com.kingsoft.moffice_pro_hw"))
            intent.setClassName("com.kingsoft.moffice_pro_hw", "cn.wps.moffice.documentmanager.PreStartActivity2");
        else {
            return result;//都没有安装则返回
        }
        // The flags bundle is attached only when a real file is launched.
        if (savePath != null && savePath.exists()){
            intent.setData(Uri.fromFile(savePath));
            intent.putExtras(bundle);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                return result;
            }
            DebugLog.d("sort","第三方打开wps");
            result = true;
        }
        
        return result;
    }

    /**
     * Initialized with the instance, so it already exists when onCreate registers it and onDestroy
     * unregisters it.
     */
    private BroadcastReceiver keyReceiver = new PreviewKeyReceiver(this);

    private boolean isOfficeFile(File savePath) {
        // Takes the text after the last dot, lower-cased; "Report.DOCX" yields "docx" and matches,
        // while a name without a dot, such as "README", yields the whole name "readme" and does
        // not.
        String lastName = savePath.getName().substring(savePath.getName().lastIndexOf(".") + 1,
                savePath.getName().length()).toLowerCase();
        return lastName.equals("doc") || lastName.equals("docx") || lastName.equals("wps") ||
                lastName.equals("dot") || lastName.equals("wpt") || lastName.equals("xls") ||
                lastName.equals("xlsx") || lastName.equals("et") || lastName.equals("ppt") ||
                lastName.equals("pptx") || lastName.equals("dps") || lastName.equals("txt")||
                lastName.equals("pdf");
    }

    /**
     * Null or empty names return false without querying; a NameNotFoundException from the package
     * manager also means false.
     */
    public boolean isPackageInstalled(String pkgName) {
        boolean hasInstalled = false;
        if (pkgName != null && !"".equals(pkgName)) {
            try {
                getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
                hasInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return hasInstalled;
    }

    /**
     * With no data URI this leaves previewFile as read from the extras; with one, it builds a new
     * DocInfo from the query parameters and overwrites it.
     */
    private void parseIntent() {
        Uri uri = this.getIntent().getData();
        if (uri != null) {
            // Missing parameters leave the matching DocInfo fields as whatever the query helper
            // returns for an absent key.
            String fileID = DeepLinkRouter.getQueryParam(uri, "fileid");
            String fileName = DeepLinkRouter.getQueryParam(uri, "filename");
            String fileExt = DeepLinkRouter.getQueryParam(uri, "fileext");
            String fileSize = DeepLinkRouter.getQueryParam(uri, "filesize");

            DocInfo docInfo = new DocInfo();
            docInfo.fileID = fileID;
            docInfo.fileExt = fileExt;
            docInfo.fileName = fileName;
            // A missing or non-numeric size makes Long.valueOf throw, and the length falls back to
            // 0 instead of failing the screen.
            try {
                docInfo.length = Long.valueOf(fileSize);
            } catch (Exception e) {
                docInfo.length = 0L;
            }
            previewFile = docInfo;
        }
    }
}
