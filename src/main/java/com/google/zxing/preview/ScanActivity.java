package com.google.zxing.preview;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sysadex.enterprise.R;

/**
 * 扫码登录确认页：显示扫到的地址，确认后把登录凭据提交到该地址。
 * 带有手机号（extra "mobileNo"）和 "token" 时按手机号确认，否则按当前账号确认。
 */
public class ScanActivity extends Activity {

    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_MOBILE_NO = "mobileNo";
    public static final String EXTRA_TOKEN = "token";
    /** 提交完成 */
    static final int MSG_SUBMITTED = 17;

    /** 扫到的地址，确认结果提交到这里 */
    String result;
    String mobileNo;
    String token;

    final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SUBMITTED) {
                Toast.makeText(getApplicationContext(), "已确认登录", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_confirm);
        result = getIntent().getStringExtra(EXTRA_RESULT);
        mobileNo = getIntent().getStringExtra(EXTRA_MOBILE_NO);
        token = getIntent().getStringExtra(EXTRA_TOKEN);
        ((TextView) findViewById(R.id.scan_result_text)).setText(result);
        ((Button) findViewById(R.id.scan_confirm_btn)).setOnClickListener(new SubmitClickListener(this));
        ((Button) findViewById(R.id.scan_cancel_btn)).setOnClickListener(new FinishOnClickListener(this));
    }
}
