/*
 * Runs a camera QR code scanner in one of two modes, chosen by the qrcode_type extra. Login mode
 * accepts only a login-confirm link on the app's API host and forwards it to QrcodeLoginActivity.
 * Company mode sends the scanned text as a URL to CompanyApi.requestCompanyQr. Camera start
 * depends on the preview surface: onResume opens the camera at once when hasSurface is already
 * true, otherwise surfaceCreated does it, and initCamera then creates the CaptureActivityHandler.
 * onPause stops that handler and closes the camera; onDestroy shuts down the inactivity timer and
 * frees the beep player. handleDecode takes a decoded result, beeps, vibrates and acts by mode,
 * while decodeImageFile decodes a QR code from an image file.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.CompanyApi;
import com.sysadex.enterprise.common.util.NumberUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.config.ApiUrls;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.sysadex.enterprise.ui.widget.mining.app.zxing.camera.CameraManager;
import com.sysadex.enterprise.ui.widget.mining.app.zxing.decoding.CaptureActivityHandler;
import com.sysadex.enterprise.ui.widget.mining.app.zxing.decoding.InactivityTimer;
import com.sysadex.enterprise.ui.widget.mining.app.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.json.JSONObject;

/**
 * 扫描二维码, 用于扫码登录或扫描营业执照上的二维码
 */
public class QrcodeCompanyActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener
{

    /**
     * Created by initCamera only while null, and nulled in onPause so the next resume builds a
     * fresh one.
     */
    private CaptureActivityHandler captureHandler;

    private InactivityTimer inactivityTimer;

    private MediaPlayer beepPlayer;

    /**
     * True while the preview surface exists. surfaceCreated sets it and surfaceDestroyed clears
     * it, and onResume reads it to decide whether to open the camera at once.
     */
    private boolean hasSurface;

    /**
     * Recomputed in each onResume: true only in normal ringer mode.
     */
    private boolean playBeep;

    private static final float BEEP_VOLUME = 0.10f;

    /** 类型: 扫描用户码进行登录 */
    public static final String TYPE_LOGIN = "login";
    /** 类型: 扫描公司营业执照上的条码 */
    public static final String TYPE_COMPANY = "company";
    public static final String EXTRA_QRCODE_TYPE = "qrcode_type";
    /**
     * Stays in company mode when the activity is started without extras.
     */
    private String type = TYPE_COMPANY;

    private TitleBar titleBar;
    private RelativeLayout menuLayout;
    /** 切换到手动输入编码按钮 */
    private Button inputButton;
    /** 从图库去查找二维码 */
    private Button galleryButton;

    private ProgressDialog progressDialog;
    private String lastResult;

    private static final int REQUEST_CODE_GALLERY = 100;

    /**
     * Holds the last bitmap decoded by decodeImageFile.
     */
    private Bitmap scanBitmap;

    private ViewfinderView viewfinderView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qrcode_company);
        findViews();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            type = bundle.getString(EXTRA_QRCODE_TYPE);
        }
        setupTitleBar();
        initData();
    }

    @Override
    protected void findViews()
    {
        super.findViews();
        titleBar = getTitleBar();
        // CameraManager is initialised here, before any CameraManager.get() call in initCamera or
        // onPause.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        inputButton = (Button) findViewById(R.id.btn_input);
        galleryButton = (Button) findViewById(R.id.btn_gallery);
    }

    @Override
    protected void setupTitleBar()
    {
        super.setupTitleBar();
        titleBar.setTopNameStatus(View.VISIBLE);
        // In login mode the manual-input button is hidden.
        if (type.equals(TYPE_LOGIN))
        {
            titleBar.setTopTitle("扫描登录");
            inputButton.setVisibility(View.GONE);
        }
        else
        {
            titleBar.setTopTitle("扫描营业执照左下角二维码");
        }
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new QrcodeCompanyBackClickListener(this));
        // This runs from onCreate, before the first onResume. So the surface flag starts false,
        // and the timer exists before handleDecode or onDestroy use it.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(QrcodeCompanyActivity.this);
    }

    @Override
    protected void initData()
    {
        super.initData();
        inputButton.setOnClickListener(new InputButtonClickListener(this));
    }

    @Override
    public void onClick(View v)
    {
    }

    /**
     * Returns null while the activity is paused or if the camera failed to open.
     */
    public Handler getHandler()
    {
        return captureHandler;
    }

    /** 从图片文件解析二维码 */
    public Result decodeImageFile(String path)
    {
        // Returns null for a null path, for an image that cannot be decoded, or when no QR code is
        // found.
        if (path == null)
        {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); //设置二维码内容的编码
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 先获取原大小
        scanBitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false; // 获取新的大小
        // The bounds-only pass fills in the size, and the sample size then scales the height
        // toward about 200 pixels. For example, a 1000 px tall image gives 1000 / 200 = 5, while
        // anything under 200 px gives 0, which is raised to 1.
        int sampleSize = (int) (options.outHeight / (float) 200);
        if (sampleSize <= 0)
        {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        scanBitmap = BitmapFactory.decodeFile(path, options);
        if (scanBitmap == null)
        {
            return null;
        }
        // One ARGB int per pixel, width times height, copied row by row with the bitmap width as
        // stride.
        int[] intArray = new int[scanBitmap.getWidth() * scanBitmap.getHeight()];
        //copy pixel data from the Bitmap into the 'intArray' array
        scanBitmap.getPixels(intArray, 0, scanBitmap.getWidth(), 0, 0, scanBitmap.getWidth(),
            scanBitmap.getHeight());
        // The luminance source is built from that pixel array and binarised with HybridBinarizer
        // before QRCodeReader searches it.
        RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap.getWidth(), scanBitmap.getHeight(), intArray);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try
        {
            // Each of the three decode exceptions is only printed, and the method falls through to
            // return null.
            return reader.decode(bitmap, hints);
        }
        catch (NotFoundException e)
        {
            e.printStackTrace();
        }
        catch (ChecksumException e)
        {
            e.printStackTrace();
        }
        catch (FormatException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 扫描成功后处理结果
     * @param result 扫描结果
     * @param barcode 扫描到的图像
     */
    public void handleDecode(Result result, Bitmap barcode)
    {
        // Resets the inactivity timer, then signals the scan with a beep and a vibration before
        // the text is checked.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String code = result.getText();
        // 扫描用户二维码进入登录页面
        if (type.equals(TYPE_LOGIN))
        {
            // Only text containing the confirm path on the app's own server host is accepted, as the
            // confirm carries the user's token. The full text is passed on as the login URL, and the
            // scanner closes.
            String host = Uri.parse(code).getHost();
            // Text that does not parse to a host, such as plain words without a scheme, gives a
            // null host and is rejected.
            if (code.contains("/bs/user/loginQR/confirm?code=") && host != null
                && host.equalsIgnoreCase(Uri.parse(ApiUrls.getBaseUrl()).getHost()))
            {
                Intent intent = new Intent(QrcodeCompanyActivity.this, QrcodeLoginActivity.class);
                intent.putExtra("login_url", code);
                startActivity(intent);
                finish();
            }
            else
            {
                ToastUtils.showToastWithDuration(this, "地址无效", Toast.LENGTH_SHORT);
            }
            // Login mode stops here, so the company lookup below never runs for it.
            return;
        }
        // 扫描公司营业执照
        if (NumberUtils.isValidUrl(code))
        {
            // The request body is a one-entry JSON object mapping "url" to the scanned text.
            HashMap<String, String> params = new HashMap<String, String>();

            params.put("url", code);

            JSONObject json = new JSONObject(params);

            CompanyApi.requestCompanyQr(json, new QrcodeCompanySaveSuccessListener(this),
                new QrcodeCompanySaveErrorListener(this));
        }
        else
        {
            ToastUtils.showToastWithDuration(this, "网址无效", Toast.LENGTH_SHORT);
        }
    }

    public void drawViewfinder()
    {
        viewfinderView.drawViewfinder();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume()
    {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface)
        {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore surfaceCreated() won't be called, so init the
            // camera here.
            initCamera(surfaceHolder);
        }
        else
        {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            // SURFACE_TYPE_PUSH_BUFFERS is deprecated and ignored on newer Android versions, which
            // is why the method carries the deprecation suppression.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // These two values are passed to CaptureActivityHandler when initCamera creates it. In the
        // hasSurface branch the camera was already started before this reset.
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off, but playBeepAndVibrate still
        // vibrates.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
        {
            playBeep = false;
        }
        // Must follow the playBeep update, because initBeepSound builds a player only when
        // playBeep is true.
        initBeepSound();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (captureHandler != null)
        {
            // The handler is stopped and dropped before the camera driver is closed; nulling it
            // lets initCamera create a new one on resume.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        // 关闭相机
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy()
    {
        // Shuts down the timer created in setupTitleBar and releases the beep player; nulling the
        // player keeps the released instance from being started again.
        inactivityTimer.shutdown();
        if (beepPlayer != null)
        {
            beepPlayer.release();
            beepPlayer = null;
        }
        super.onDestroy();
    }

    private void handleResultText(String resultString, Bitmap bitmap)
    {
        if (resultString.equals(""))
        {
            Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the beep MediaPlayer in advance.
     */
    private void initBeepSound()
    {
        // The player is built at most once: later resumes keep the existing one, and no player is
        // created while playBeep is false.
        if (playBeep && beepPlayer == null)
        {
            // Volume keys then adjust the music stream that the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try
            {
                // The raw-resource descriptor is closed once the player has taken its data source.
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                beepPlayer.prepare();
            }
            catch (IOException e)
            {
                // On failure the player is dropped, so playBeepAndVibrate skips the beep.
                beepPlayer = null;
            }
        }
    }

    // When the beep has finished playing, rewind to queue up another one.
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener()
    {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer)
        {
            mediaPlayer.seekTo(0);
        }
    };
    private static final int MSG_RESTART_PREVIEW = 300;
    private static final int MSG_DECODE_SUCCEEDED = 303;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;

    /**
     * 播放提示音并振动
     */
    private void playBeepAndVibrate()
    {
        // The beep needs both playBeep and a prepared player; the 30 ms vibration runs in every
        // case.
        if (playBeep && beepPlayer != null)
        {
            beepPlayer.start();
        }
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(30);
    }

    private void initCamera(SurfaceHolder surfaceHolder)
    {
        try
        {
            // If the camera cannot be opened, the method returns without creating a handler, so no
            // scanning starts and no message is shown.
            CameraManager.get().openDriver(surfaceHolder);
        }
        catch (IOException ioe)
        {
            return;
        }
        catch (RuntimeException e)
        {
            return;
        }
        if (captureHandler == null)
        {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // The guard keeps a repeated surfaceCreated call from opening the camera twice.
        if (!hasSurface)
        {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // With the flag cleared, the next onResume waits for surfaceCreated instead of opening the
        // camera directly.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView()
    {
        return viewfinderView;
    }

}
