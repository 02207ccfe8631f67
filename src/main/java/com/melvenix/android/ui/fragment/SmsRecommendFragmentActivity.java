/*
 * Shows a QR code for a share link and builds the share data for a recommendation dialog.
 * initQrCode reads the "sms" and "shareUrl" online config values through MobclickAgent, falling
 * back to the built-in text and downloadUrl. It then renders the link with ZXing, first with a
 * logo painted into the centre and, if that throws, as a plain code. Both QR builders read qrWidth
 * and qrHeight, so they depend on initQrCode having set those first. shareRecommend reuses a
 * single lazily created ShareOtherDialog and fills a fresh ShareInfo on every call.
 */
package com.melvenix.android.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.android.domain.ShareInfo;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.utils.bitmap.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

public class SmsRecommendFragmentActivity extends SwipeBackActivity {
    private ImageView qrImageView;
    private Bitmap mIcon;
    private ImageView logoImageView;
    /**
     * Built in a field initializer, so it runs when the activity object is constructed, before
     * onCreate. It reads the current user id and network id at that moment, and it is used both as
     * the QR fallback link and as the link in shareRecommend.
     */
    public final String downloadUrl="http://download.example/home/download/index.html?userId="+ CurrentUser.get().id+"&netWorkId="+ UserPrefs.getNetworkId()+"&clientId=10201";
    private final String shareText = "我在使用免费、好用的移动办公平台--易办公。推荐你一起使用。";
    private View smsRecommendLayout;
    private String configShareUrl="";

    /**
     * Zero until initQrCode converts 200dp to pixels. Both QR builders size their pixel array and
     * crop from these values, so they must be set before either builder runs.
     */
    private int qrWidth = 0;
    private int qrHeight = 0;
    private String smsContent="";

    private ShareOtherDialog shareDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fag_sms_recommend);
        initTitleBar(this);
        initTitleBar(this);
        initViews();
        // Must come after initViews, because it finishes by writing into qrImageView.
        initQrCode();
        setClickListeners();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        getTitleBar().setTopTitle(R.string.recommend_share_title);
        getTitleBar().setRightBtnStatus(View.INVISIBLE);
    }

    private void initViews() {
        qrImageView = (ImageView) findViewById(R.id.QR_image);
        logoImageView = (ImageView) findViewById(R.id.logo_image);
        smsRecommendLayout = findViewById(R.id.sms_recommend_layout);

    }

    private void setClickListeners() {
        smsRecommendLayout.setOnClickListener(new RecommendShareClickListener(this));

    }

    private void initQrCode() {
        qrWidth = CommonUtils.dpToPx(this, 200.0F);
        qrHeight = CommonUtils.dpToPx(this, 200.0F);
        MobclickAgent.updateOnlineConfig(this);
        // StringUtils.isNotEmpty decides the fallback, so a missing or empty config value leaves
        // the built-in text or downloadUrl in place.
        smsContent=MobclickAgent.getConfigParams(this,"sms");
        if(!StringUtils.isNotEmpty(smsContent))
            smsContent=shareText;
        configShareUrl=MobclickAgent.getConfigParams(this,"shareUrl");
        if (!StringUtils.isNotEmpty(configShareUrl))
            configShareUrl = downloadUrl;


        Bitmap qrBmp = null;

        try {

            // Any exception on the logo path, such as a failed decode, a null logo or an
            // out-of-range getPixel, is caught below and replaced by a plain code for the same
            // link.
            mIcon = BitmapFactory.decodeResource(
                    getResources(), R.drawable.me_tip_logo);
            mIcon = ImageUtils.scaleBitmap(getApplicationContext(), mIcon, .30f);
            qrBmp = createQrBitmapWithLogo(configShareUrl, mIcon);

        } catch (Exception e) {
            e.printStackTrace();
            qrBmp = createQrBitmap(configShareUrl);
        }
        qrImageView.setImageBitmap(qrBmp);
    }


    /**
     * The dialog is created once and kept in shareDialog, so its title is set only on the first
     * call. The ShareInfo, including a freshly decoded thumbnail, is rebuilt on every call.
     */
    final void shareRecommend() {
        if (shareDialog == null) {

            shareDialog = new ShareOtherDialog(this);
            shareDialog.setTitleRes(R.string.recommend_share_title);
        }

        ShareInfo info = new ShareInfo();
        info.thumbData = BitmapUtils.toByteArray(
                BitmapFactory.decodeResource(getResources(), R.drawable.app_icon));
        info.shareTitle = "易办公，一种新的工作方式";
        info.shareContent = smsContent;
        info.shareType = 3;
        info.shareStatisticsType = 1;
        info.shareStatisticsTraceTag = "recommend_sendmessage";
        // The shared link is downloadUrl, independent of the "shareUrl" config value that the QR
        // code encodes.
        info.shareUrl = downloadUrl;
        shareDialog.showShareContent(info);
    }
    /**
     * Draws bmp onto a new ARGB_8888 copy, then draws the drawable's bitmap at its own size. The
     * top-left corner is offset by one fifth of bmp's size. For example, a 500x500 bmp gives
     * logoWidth 100, so left = top = 200. The resource must be a BitmapDrawable for the cast to
     * succeed.
     */
    private Bitmap overlayDrawable(Bitmap bmp, int resId) {
        Bitmap newBmp = null;
        if (bmp == null)
            return null;


        newBmp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
                Bitmap.Config.ARGB_8888);
        Bitmap logoBmp = ((BitmapDrawable) getResources().getDrawable(resId)).getBitmap();
        int logoRatio = 5;
        int logoWidth = bmp.getWidth() / logoRatio;
        int logoHeight = bmp.getHeight() / logoRatio;
        int left = (bmp.getWidth() - logoWidth) / 2;
        int top = (bmp.getHeight() - logoHeight) / 2;
        Canvas canvas = new Canvas(newBmp);

        canvas.drawBitmap(bmp, 0, 0, null);
        canvas.drawBitmap(logoBmp, left, top, null);

        canvas.save(Canvas.ALL_SAVE_FLAG);

        canvas.restore();

        return newBmp;

    }

    /**
     * Encodes content into a qrWidth by qrHeight black-on-transparent bitmap, then crops the quiet
     * zone. It returns null for empty content or when encoding throws WriterException.
     */
    public Bitmap createQrBitmap(String content) {

        Bitmap bitmap = null;

        try {


            if (content == null || "".equals(content) || content.length() < 1) {

                return null;

            }

            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();

            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is the highest QR error correction level. It lets the code still scan when
            // part of it is covered, as the logo variant below does.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, qrWidth, qrHeight, hst);

            // Java zero-fills the array, and 0 is fully transparent ARGB, so light modules come
            // out transparent rather than white.
            int[] pixels = new int[qrWidth * qrHeight];

            // position of the first dark module, used to crop the white margin
            int rec_x = 0, rec_y = 0;
            boolean has_rec = true;



            // A row-major scan finds the first dark module in the top row of the top-left finder
            // pattern, which gives the margin width on the left and top.
            for (int y = 0; y < qrHeight; y++) {

                for (int x = 0; x < qrWidth; x++) {

                    if (matrix.get(x, y)) {
                        if (has_rec == true) {
                            rec_x = x;
                            rec_y = y;
                            has_rec = false;
                        }

                        pixels[y * qrWidth + x] = 0xff000000;

                    }

                }

            }


            bitmap = Bitmap
                    .createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);

            // The same margin is assumed on the right and bottom. For example, with 600x600 and
            // the first dark module at (40, 40), the crop starts at (40, 40) and is 520x520. If
            // either coordinate is 0, no crop is made.
            if (rec_x > 0 && rec_y > 0) {
                bitmap = Bitmap.createBitmap(bitmap, rec_x, rec_y, qrWidth
                        - rec_x * 2, qrHeight - rec_y * 2);
            }

        } catch (WriterException e) {

            e.printStackTrace();
            bitmap = null;

        }

        return bitmap;

    }


    /**
     * Works like createQrBitmap, but pixels inside a centred square of the logo's width are copied
     * from logoBitmap instead of the code.
     */
    public Bitmap createQrBitmapWithLogo(String content, Bitmap logoBitmap) {

        Bitmap bitmap = null;

        try {


            if (content == null || "".equals(content) || content.length() < 1) {

                return null;

            }

            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();

            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, qrWidth, qrHeight, hst);

            int[] pixels = new int[qrWidth * qrHeight];

            // position of the first dark module, used to crop the white margin
            int rec_x = 0, rec_y = 0;
            boolean has_rec = true;

            int logoCenter_x = qrWidth / 2;
            int logoCenter_y = qrHeight / 2;
            // Half the logo width sets both the horizontal and vertical half-size of the square,
            // so the logo must be at least as tall as it is wide.
            int logo_r = logoBitmap.getWidth() / 2;



            for (int y = 0; y < qrHeight; y++) {

                for (int x = 0; x < qrWidth; x++) {

                    // the logo replaces the code in a square around the center
                    if (x > (logoCenter_x - logo_r) && x < (logoCenter_x + logo_r)
                            && y > (logoCenter_y - logo_r) && y < (logoCenter_y + logo_r)) {
                        // The strict comparisons keep the offsets between 1 and 2*logo_r-1. For
                        // example, with qrWidth 600 and a logo width of 120, logo_r is 60 and x
                        // runs from 241 to 359, reading logo columns 1 to 119. Dark modules under
                        // the logo are skipped, so they never set rec_x or rec_y.
                        int pixel_color = logoBitmap.getPixel(x - logoCenter_x + logo_r, y - logoCenter_y + logo_r);
                        pixels[y * qrWidth + x] = pixel_color;
                    } else if (matrix.get(x, y)) {
                        if (has_rec == true) {
                            rec_x = x;
                            rec_y = y;
                            has_rec = false;
                        }

                        pixels[y * qrWidth + x] = 0xff000000;

                    }
                }

            }


            bitmap = Bitmap
                    .createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);

            // The crop is symmetric, so a logo centred in the full bitmap stays centred after the
            // margin is removed.
            if (rec_x > 0 && rec_y > 0) {
                bitmap = Bitmap.createBitmap(bitmap, rec_x, rec_y, qrWidth
                        - rec_x * 2, qrHeight - rec_y * 2);
            }

        } catch (WriterException e) {

            e.printStackTrace();
            bitmap = null;

        }

        return bitmap;

    }

}
