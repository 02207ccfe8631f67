/*
 * Shows the download of one attachment and then hands the finished file to a viewer. onCreate
 * builds the views, reads the Intent extras and derives fileName, then starts one of two
 * downloads: a plain request to the "outsideUrl" extra (always saved as an .apk) or an OAuth
 * request for the attachment's own URL. Both write to tempPath in FileUtils2.attachmentDir and
 * pass this activity to callback and progress objects. tempPath is shared with openDownloadedFile,
 * which either posts a video player task or passes the file to FileDownloader. The back key asks
 * for confirmation through a dialog kept in dialog2, which openDownloadedFile dismisses if it is
 * showing.
 */
package com.melvenix.android.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.auth.RequestFactory;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.AttachmentDao;
import com.melvenix.android.dao.DocumentDao;
import com.melvenix.android.domain.Attachment;
import com.melvenix.android.network.FileDownloadRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.network.UriDownloadRequest;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.FileDownloader;
import com.melvenix.android.util.FileUtils2;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

import java.io.File;

public class DownloadAttachmentActivity extends SwipeBackActivity {
    public static final String EXTRA_COME_FROM = "comefrom";
    public static final String EXTRA_TIMELINE_ID = "timeline_id";
    public static final String EXTRA_ATTACHMENT = "attachment";

    String comeFrom;
    String timelineId;
    Attachment attachment;
    String outsideUrl;
    /**
     * Starts empty and is set by setupViews, which onCreate runs before either download method
     * reads it.
     */
    String fileName = "";

    int taskId;
    NetworkHub networkManager;
    private FileDownloadRequest fileRequest;
    DocumentDao attachmentDao;
    AttachmentDao cacheDao;

    private TextView nameText;
    private ImageView fileIconView;
    TextView progressText;
    ProgressBar progressBar;
    LinearLayout downloadLayout;
    private Button backVideoButton;
    private Context mContext;

    AlertDialog dialog2;
    private LinearLayout progressLayout;
    private RelativeLayout backLayout;

    /**
     * The attachment's fileId plus the extension of its display name, built by downloadFromServer.
     */
    String localFileName = "";
    /**
     * Download target shared with openDownloadedFile; when a cached .amr or .mp4 is reused it
     * points at that final file instead of a temporary one.
     */
    String tempPath;

    /*
     * 从Url中下载文件
     */
    final void downloadFromUrl() {
        // The layout is disabled while a request is being set up and re-enabled only on the
        // no-network branch, so its click listener can run again after the failure text is shown.
        downloadLayout.setEnabled(false);
        if (!DeviceUtils.isNetworkAvailable(this)) {
            progressText.setText("下载失败, 点击任意位置重新加载");
            downloadLayout.setEnabled(true);
            ToastUtil
                    .showToastMessage(this, getString(R.string.no_connection));
        } else {
            // The URL download is always stored as an apk, e.g. "setup" becomes "setup.apk" with
            // target "setup.apk.tmp".
            if (!fileName.endsWith(".apk")) {
                fileName = fileName + ".apk";
            }
            tempPath = FileUtils2.attachmentDir + fileName + ".tmp";
            UriDownloadRequest request = RequestFactory.createMobileRequest(
                    outsideUrl, tempPath);
            // The task id is kept for later use, and the callback and progress listener each get
            // this activity so they can update its views.
            taskId = networkManager.getPrimaryEngine().execute(request,
                    MelvenixApplication.getContext(),
                    new ApkDownloadCallback(this),
                    new DownloadProgressListener(this), null);
        }
    }


    final void downloadFromServer() {
        downloadLayout.setEnabled(false);
        if (!DeviceUtils.isNetworkAvailable(this)) {
            progressText.setText("下载失败, 点击任意位置重新加载");
            downloadLayout.setEnabled(true);
            ToastUtil
                    .showToastMessage(this, getString(R.string.no_connection));
        } else {
            // Only the extension of the display name is kept: fileId "f1" with name "report.PDF"
            // gives "f1.PDF" and target "f1.PDF.temp"; with no dot the name is just "f1".
            if (fileName.lastIndexOf('.') != -1) {
                localFileName = attachment.getFileId()
                        + fileName
                        .substring(fileName.lastIndexOf('.'));
            } else {
                localFileName = attachment.getFileId();
            }
            tempPath = FileUtils2.attachmentDir + localFileName + ".temp";
            // A cached video counts only when the display name contains ".mp4" and fileId.mp4
            // already exists. A cached fileId.amr is reused whatever the display name is.
            boolean exsit = false;
            if (attachment
                    .getFileName()
                    .toLowerCase()
                    .lastIndexOf(".mp4") != -1
                    && FileUtils2
                    .isAttachmentExist(attachment.getFileId()
                            + ".mp4")) {
                exsit = true;
            }
            if (!exsit) {
                if (!FileUtils2.isAttachmentExist(attachment.getFileId()
                        + ".amr")) {
                    fileRequest = RequestFactory.createOAuthRequest(
                            attachment.getUrl(), tempPath);
                    taskId = networkManager.getPrimaryEngine().execute(
                            fileRequest, MelvenixApplication.getContext(),
                            new FileDownloadCallback(this),
                            new DownloadAttachmentProgressListener(this),
                            null);
                } else {
                    // The cached file is opened directly, so no network task is started.
                    tempPath = FileUtils2.attachmentDir + attachment.getFileId() + ".amr";
                    openDownloadedFile();
                }
            } else {
                tempPath = FileUtils2.attachmentDir + attachment.getFileId() + ".mp4";
                openDownloadedFile();
            }
        }
    }

    /**
     * Names containing ".mp4" are opened after a one second delay through a Handler on the calling
     * thread's looper. Any other name goes to FileDownloader together with the file at tempPath.
     */
    final void openDownloadedFile() {
        if (attachment != null && attachment.getFileName().toLowerCase()
                .lastIndexOf(".mp4") != -1) {
            new Handler().postDelayed(
                    new OpenVideoPlayerTask(this), 1000);
        } else {
            final FileDownloader downloader = new FileDownloader();
            File file = new File(tempPath);
            downloader.download(attachment.getFileName(), file, this);
            // Closes the cancel confirmation if the user opened it while the download was running.
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
    }

    /**
     * Runs DownloadAttachmentAsyncTask through AsyncTaskUtils with no arguments. The task gets
     * this activity to work on.
     */
    final void processDownloadedFile() {
        AsyncTaskUtils.executeTask(new DownloadAttachmentAsyncTask(this),
                new Void[]{});
    }

    /**
     * Moves the file with File.renameTo, e.g. from a temporary name to the final one.
     */
    final void renameFile(String srcFile, String destFile) {
        File srcTmpFile = new File(srcFile);
        File destFileTmp = new File(destFile);
        srcTmpFile.renameTo(destFileTmp);
    }

    /**
     * Saving the record is done by an asynchronous DownloadTask, so this returns before the record
     * is written.
     */
    final void saveAttachmentRecord(Attachment attachment, String fileName,
                                    String path, String md5) {
        AsyncTaskUtils.executeTask(new DownloadTask(this, attachment,
                fileName, path, md5), new Void[]{});
    }

    /**
     * True only when PackageManager can read package info from the archive; a null result or any
     * exception gives false.
     */
    public static boolean isValidApk(Context context, String apkFilePath) {
        boolean result;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
            result = (info != null) ? true : false;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * The call order matters: findViews must run before views are touched, readIntentExtras before
     * setupViews, which reads outsideUrl and attachment, and setupViews before the download, which
     * needs fileName.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_download_attachment);
        initTitleBar(this);
        mContext = this;
        networkManager = NetworkHub.getInstance();
        attachmentDao = new DocumentDao("");
        cacheDao = new AttachmentDao("");
        findViews();
        readIntentExtras();
        bindListeners();
        setupViews();
        // Only null selects the server path. An empty outsideUrl still goes to downloadFromUrl,
        // even though setupViews then took fileName from the attachment.
        if (outsideUrl != null) {
            downloadFromUrl();
        } else {
            downloadFromServer();
        }
    }

    @Override
    public void setupTitleBar() {
        // The right button gets an icon but stays invisible.
        titleBar.setRightBtnIcon(R.drawable.selector_common_btn_file);
        titleBar.setRightBtnStatus(View.INVISIBLE);
    }

    /**
     * comeFrom and timelineId fall back to "" so they are never null; attachment and outsideUrl
     * stay null when absent.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        comeFrom = intent.getStringExtra(EXTRA_COME_FROM);
        if (comeFrom == null) {
            comeFrom = "";
        }
        timelineId = intent.getStringExtra(EXTRA_TIMELINE_ID);
        if (timelineId == null) {
            timelineId = "";
        }
        attachment = (Attachment) intent
                .getSerializableExtra(EXTRA_ATTACHMENT);
        outsideUrl = intent.getStringExtra("outsideUrl");
    }

    /**
     * With a non-empty URL that contains a slash, the title is its last segment, e.g. "a/b/report"
     * gives "report". Otherwise the attachment's file name is used, so attachment must be present.
     */
    public void setupViews() {
        // title
        if (StringUtils.isNotEmpty(outsideUrl) && outsideUrl.lastIndexOf("/") != -1) {
            fileName = outsideUrl.substring(outsideUrl.lastIndexOf("/") + 1);
        } else {
            fileName = attachment.getFileName();
        }
        titleBar.setTopTitle(fileName);
        // name
        nameText.setText(fileName);

        // progressText
        progressText.setText("已下载 0%");


        String suffix = "";
        // The suffix keeps its dot and is lowercased, so "Plan.DOCX" maps to ".docx".
        if (fileName.lastIndexOf('.') != -1) {
            suffix = fileName.substring(fileName.lastIndexOf('.'))
                    .toLowerCase();
        }
        if (StringUtils2.isEmpty(suffix)) {
            fileIconView.setImageResource(R.drawable.file_img_blank_normal);
        } else {
            if (suffix.equals(".doc") || suffix.equals(".docx")) {
                fileIconView.setImageResource(R.drawable.file_img_doc_normal);
            } else if (suffix.equals(".pdf")) {
                fileIconView.setImageResource(R.drawable.file_icon_pdf_small);
            } else if (suffix.equals(".ppt") || suffix.equals(".pptx")) {
                fileIconView.setImageResource(R.drawable.file_icon_ppt_small);
            } else if (suffix.equals(".xls") || suffix.equals(".xlsx")) {
                fileIconView.setImageResource(R.drawable.file_icon_xls_small);
            } else if (suffix.equals(".txt")) {
                fileIconView.setImageResource(R.drawable.file_icon_txt_small);
            } else if (suffix.equals(".rar") || suffix.equals(".zip")) {
                fileIconView.setImageResource(R.drawable.file_icon_zip_small);
            } else if (suffix.equals(".mp4")) {
                // A video switches the screen to a player look: no title bar, a back layout, a
                // thin styled progress bar, horizontal padding and a video background colour.
                titleBar.setVisibility(View.GONE);
                backLayout.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
                // LayoutParams heights are in pixels, so this is 10 px whatever the screen
                // density.
                layoutParams.height = 10;
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_video_style_bg));
                progressBar.setLayoutParams(layoutParams);

                int margin = (int) getResources().getDimension(R.dimen.download_attach_return_margin);
                progressLayout.setPadding(margin, 0, margin, 0);

                downloadLayout.setBackgroundColor(getResources().getColor(R.color.download_video_bg));

                fileIconView.setImageResource(R.drawable.status_img_playbg_normal);
                nameText.setVisibility(View.INVISIBLE);

                progressText.setTextSize(18.0f);
                progressText.setText("视频加载中   0%");
            } else {
                fileIconView.setImageResource(R.drawable.file_img_blank_normal);
            }
        }
    }

    /**
     * Each listener gets this activity so it can call back into it.
     */
    public void bindListeners() {
        titleBar.setTopLeftClickListener(new RetryDownloadClickListener2(this));

        backVideoButton.setOnClickListener(new RetryDownloadClickListener(this));
        downloadLayout.setOnClickListener(new DownloadActionClickListener(this));
    }

    /**
     * The message differs for names containing ".mp4". The dialog is stored in dialog2 so
     * openDownloadedFile can close it.
     */
    public void showCancelDialog() {
        String title = "文档下载还未完成，确定要取消下载吗？";
        if (attachment != null
                && attachment.getFileName().toLowerCase()
                .lastIndexOf(".mp4") != -1) {
            title = "视频加载还未完成，确定要取消下载吗？";
        }
        dialog2 = new AlertDialog.Builder(DownloadAttachmentActivity.this)
                .setTitle("提示").setMessage(title)
                .setPositiveButton("是", new CancelDownloadListener(DownloadAttachmentActivity.this))
                .setNeutralButton("否", new DismissDialogListener3(DownloadAttachmentActivity.this)).create();
        dialog2.show();
    }

    /**
     * Only the first back key press (ACTION_DOWN, repeat count 0) is taken and opens the
     * confirmation. Held repeats and every other event go to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean res;
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            showCancelDialog();
            res = true;
        } else {
            res = super.dispatchKeyEvent(event);
        }
        return res;
    }


    public void findViews() {
        progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
        downloadLayout = (LinearLayout) findViewById(R.id.download_attach_layout);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        nameText = (TextView) this.findViewById(R.id.allName);
        fileIconView = (ImageView) this.findViewById(R.id.file_icon);
        progressText = (TextView) findViewById(R.id.progresstext);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        backVideoButton = (Button) findViewById(R.id.back_video_btn);
    }


}
