package com.google.zxing.preview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.zxing.Result;
import com.sysadex.enterprise.ui.company.QrcodeCompanyActivity;

/**
 * 扫一扫：用摄像头识别二维码。由轻应用打开并要求回传结果时，把识别到的文字交回给调用方；
 * 否则扫码登录的地址交给 {@link QrcodeCompanyActivity} 打开登录确认页，其他网址进入确认页 {@link ScanActivity}，
 * 其他内容直接提示出来。
 */
public class QrCodeCameraPreviewActivity extends QrcodeCompanyActivity {

    public static final String QRCODE_STRING_DATA = "qrcode_string_data";
    public static final String FROM_TYPE_KEY = "intent_is_from_type_key";
    public static final String FROM_LIGHTAPP = "is_from_lightapp";

    private boolean returnResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        returnResult = FROM_LIGHTAPP.equals(intent.getStringExtra(FROM_TYPE_KEY));
        // 扫一扫不是扫营业执照，按扫码登录的界面显示（不显示手动输入）
        if (intent.getStringExtra(EXTRA_QRCODE_TYPE) == null) {
            intent.putExtra(EXTRA_QRCODE_TYPE, TYPE_LOGIN);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        String code = result == null ? null : result.getText();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (returnResult) {
            Intent data = new Intent();
            data.putExtra(QRCODE_STRING_DATA, code);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        String lower = code.toLowerCase();
        if (code.contains("/bs/user/loginQR/confirm?code=")) {
            super.handleDecode(result, barcode);
        } else if (lower.startsWith("http://") || lower.startsWith("https://")) {
            Intent intent = new Intent(this, ScanActivity.class);
            intent.putExtra(ScanActivity.EXTRA_RESULT, code);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, code, Toast.LENGTH_LONG).show();
        }
    }
}
