/*
 * Shows an invitation QR code with the company logo, company name and inviter's name, and lets the
 * user save or share it as an image. onCreate reads the approval and admin flags from the intent,
 * builds the views, then requests an invite link of type 4 for the current user behind a loading
 * dialog, handing the response to QrcodeLoadCallback. showQrcode renders given content as a QR
 * bitmap and showQrcodeFailedDialog reports failure. Save and share both render shareLayout to one
 * PNG whose path is kept in savedImagePath and reused on later taps.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.encode.QrCodeBitmapEncoder;
import com.melvenix.android.config.AccountSession;
import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.android.domain.ShareInfo;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.h.attendance.AttendanceRequests;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ShareHelper;
import com.melvenix.android.util.ToastUtils;
import com.sysadex.enterprise.R;
import com.dornemex.config.AppPaths;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.model.CurrentUser;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 二维码邀请
 */
public class InvitesQrcodeActivity extends SwipeBackActivity implements View.OnClickListener {
    public static final String TITLE_KEY = "showmsg_title";
    public static final String MESSAGE_KEY = "showmsg_message";
    public static final String THUMB_DATA_KEY = "showmsg_thumb_data";


    /**
     * Raw value of the key_isinvitation_approve extra, passed as-is to the invite-link request;
     * null when the extra is absent.
     */
    String invitationApprove;
    /**
     * Invite type sent with the link request; the contact-list invite screen sends "2" instead.
     */
    private String inviteType = "4";
    /**
     * 二维码内容
     */
    String qrcodeContent;
    /**
     * 二维码类型描述。
     */
    TextView qrcodeTypeView;

    String timeline;

    private ImageView qrCodeImage;
    private LinearLayout shareLayout;
    /**
     * Created in onCreate and released in onDestroy.
     */
    private ShareHelper helper = null;
    /**
     * 是否是管理员。
     */
    boolean isAdmin;

    /**
     * 生成的图片要保存的地址。
     */
    String savedImagePath = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new ShareHelper(this);
        invitationApprove = getIntent().getStringExtra("key_isinvitation_approve");
        isAdmin = getIntent().getBooleanExtra("IsAdmin", false);

        setContentView(R.layout.act_qrcode_layout);
        initTitleBar(InvitesQrcodeActivity.this);
        titleBar.setTopTitle("邀请二维码");
        titleBar.setRightBtnIcon(R.drawable.btn_common_share);
        // The share icon is set but hidden; saving and sharing go through the tv_save and tv_share
        // views instead.
        titleBar.setRightBtnStatus(View.INVISIBLE);
        initViews();
        loadQrcode("123");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.release();
    }

    private void initViews() {
        shareLayout = (LinearLayout) findViewById(R.id.rl_share_layout);

        TextView friendInviteTV = (TextView) findViewById(R.id.tv_friend_invite);
        friendInviteTV.setText(getResources().getString(R.string.invite_qrcode_friend,
                CurrentUser.get().name));
        ImageView companyImg = (ImageView) findViewById(R.id.iv_company_logo);
        // The logo URL is keyed by the current network id with type=group, and appendSpecParam
        // adds the 180 size parameter before the image is displayed.
        String logoUrl = "http://cloudhub.example/space/c/photo/load?id=" + AccountSession.getNetwork() + "&type=group";
        logoUrl = ImageLoaderUtils.appendSpecParam(logoUrl, 180);
        ImageLoaderUtils.displayRoundedImage(logoUrl, companyImg, R.drawable.app_icon, false, 4);
        TextView companyTV = (TextView) findViewById(R.id.tv_company_name);
        companyTV.setText(AppConfig.getInstance().getCompanyName());
        qrcodeTypeView = (TextView) findViewById(R.id.tv_qrcode_type);
        qrCodeImage = (ImageView) findViewById(R.id.iv_qr_code);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons are refused with a failure toast while qrcodeContent is null or empty,
        // since there is no code on screen to save.
        if (TextUtils.isEmpty(qrcodeContent)) {
            ToastUtils.showToast(this, "抱歉！二维码生成失败");
        } else {
            switch (v.getId()) {
                case R.id.tv_share:
                    shareQrcode();
                    break;
                case R.id.tv_save:
                    // Passing the clicked id makes saveQrcode show the saved-location toast and
                    // broadcast a media scan.
                    saveQrcode(v.getId());
                    break;
            }
        }
    }

    /**
     * 保存图片到SD卡。
     */
    private void saveQrcode(int id) {
        // A path from an earlier successful write is reused, so no second file is written; only
        // the save button gets the location toast again.
        if (savedImagePath != null) {
            if (id == R.id.tv_save) {
                ToastUtils.showToast(this,
                        DeviceUtils.getStringWithArgs(R.string.invite_img_save, AppPaths.SHARE_IMAGE_DIR));
            }
        } else {

            // The drawing cache is the rendered share layout with logo, names and code, so the PNG
            // matches what the user sees.
            shareLayout.setDrawingCacheEnabled(true);
            try {
                File dir = new File(AppPaths.SHARE_IMAGE_DIR);
                if (!dir.exists() && !dir.isDirectory()) {
                    dir.mkdirs();
                }
                // The file is named by the current millisecond count; after one successful write
                // this path is reused for every later save or share.
                savedImagePath = AppPaths.SHARE_IMAGE_DIR + File.separatorChar + System.currentTimeMillis() + ".png";
                Bitmap bitmap = shareLayout.getDrawingCache();
                FileOutputStream out = new FileOutputStream(savedImagePath);
                try {
                    // PNG is lossless, so the quality value of 100 is ignored; the finally block
                    // closes the stream even if compression throws.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
                // Only the save button publishes the file to the gallery and toasts; a share call
                // with id -1 just needs the file path.
                if (R.id.tv_save == id) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(savedImagePath));
                    intent.setData(uri);
                    sendBroadcast(intent);//这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！，记得要传你更新的file哦
                    ToastUtils.showToast(this,
                            DeviceUtils.getStringWithArgs(R.string.invite_img_save, AppPaths.SHARE_IMAGE_DIR));
                }
            } catch (Exception e) {
                // Clear the path so no unwritten file is reused.
                savedImagePath = null;
            }
        }
    }

    /**
     * 分享二维码之前先把二维码转化为图片。
     */
    private void shareQrcode() {
        // The dialog is created once, on the first share, and reused after that.
        if (shareDialog == null) {
            shareDialog = new ShareOtherDialog(this);
            shareDialog.setHideInviteMsg(true);
        }
        // -1 matches no view id, so the image is written without the toast. The resulting path is
        // then attached to the share info. When the image could not be written, nothing is shared.
        saveQrcode(-1);
        if (savedImagePath == null) {
            ToastUtils.showToast(this, "抱歉！二维码生成失败");
            return;
        }
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.shareType = 2;
        shareInfo.shareStatisticsType = 2;
        shareInfo.shareStatisticsTraceTag = "invite_facebyface_share";
        // The shared content is the local image path; statistics are tagged
        // invite_facebyface_share.
        shareInfo.sharePhotoUrl = savedImagePath;
        shareDialog.showShareContent(shareInfo);
    }

    /**
     * Null until shareQrcode first runs.
     */
    private ShareOtherDialog shareDialog = null;

    /**
     * 加载二维码。
     */
    private void loadQrcode(String result) {
        String eid = CurrentUser.get().open_eid;
        String openId = CurrentUser.get().openId;
        ProgressDialogHelper.getInstance().showLoading(this, "正在加载，请稍后");
        // Requests the invite link for the current user's openId and open eid with the approval
        // flag and type 4; the response goes to QrcodeLoadCallback with this activity as the
        // context.
        JsonRequest request = AttendanceRequests.getInviteLinkByType(openId, eid, invitationApprove, inviteType);
        NetworkHub.getInstance().getPrimaryEngine().execute(request,
                this,
                new QrcodeLoadCallback(this));
    }

    final void showQrcodeFailedDialog() {
        // Failure dialog with a single button handled by QrcodeDialogClickListener.
        new AlertDialog.Builder(InvitesQrcodeActivity.this)
                .setMessage("抱歉，生成二维码失败！")
                .setPositiveButton("我知道了", new QrcodeDialogClickListener(InvitesQrcodeActivity.this))
                .create()
                .show();
    }

    /**
     * 显示二维码图片。
     */
    final void showQrcode(String content) {
        // Null or empty content leaves the image view unchanged instead of encoding an empty code.
        if (!TextUtils.isEmpty(content)) {
            Bitmap bitmap = QrCodeBitmapEncoder.getInstance().encodeAsBitmap(content);
            qrCodeImage.setImageBitmap(bitmap);
        }
    }
}
