/*
 * Screen that shows a company's registration details and lets each one be edited. onCreate binds
 * the views, sets up the title bar and routes every row to onClick. On each resume, refreshView
 * re-reads the CompanyInfo from the application object and fills the rows. Text rows open
 * CompanyPropertyModifyActivity with a title, key and current value, the founding-date row opens a
 * date picker, and commitFoundDate sends a date through CompanyApi.updateCompany. The
 * licence-picture row opens a camera/gallery dialog; the image comes back through
 * onActivityResult, is resolved to a file path and is uploaded with CompanyApi.uploadCompanyFile
 * under a progress dialog.
 */
package com.sysadex.enterprise.ui.company;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melvenix.android.config.MelvenixApplication;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.CompanyApi;
import com.sysadex.enterprise.api.upload.ImagePart;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.company.CompanyInfo;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.sysadex.enterprise.ui.widget.dialog.ImagePickDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册信息
 */
public class RegisterInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Re-read from the application object in onCreate and on every resume; uploadPhoto and
     * commitFoundDate take the company ID from it.
     */
    CompanyInfo companyInfo;
    private TitleBar titleBar;

    private RelativeLayout busLicenceNoRow;
    private RelativeLayout corpRepresentRow;
    private RelativeLayout orgCodeRow;
    private RelativeLayout foundDateRow;
    private RelativeLayout regCapitalRow;
    private RelativeLayout bankNameRow;
    private RelativeLayout busLicencePicRow;

    private TextView busLicenceNoView;
    private TextView corpRepresentView;
    private TextView orgCodeView;
    TextView foundDateView;
    private TextView regCapitalView;
    private TextView bankNameView;
    ImageView busLicencePicView;
    ImageView addLicensePicView;

    /**
     * Fixed name of the camera output file in external storage. onActivityResult rebuilds this
     * same path to find the photo, so the camera must have been told to write to this name.
     */
    private static final String TEMP_PHOTO_NAME = "tmp_bus_photo.jpg";
    /**
     * Request codes matched in onActivityResult: 100 for a camera capture, 101 for a gallery pick.
     */
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;

    MelvenixApplication app;

    private File tempPhotoFile;

    /**
     * Starts the generic edit screen, where key names the CompanyInfo property and value pre-fills
     * the field. No result is awaited, so any change only shows when refreshView runs on the next
     * onResume.
     */
    private void openPropertyModify(String title, String key, String value){
        Intent intent = new Intent(this, CompanyPropertyModifyActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("key", key);
        intent.putExtra("value", value);
        startActivity(intent);
    }

    private void refreshView() {
        // Reassigned on every refresh so that values changed while another screen was on top are
        // picked up.
        companyInfo = app.getChatHelper();
        busLicenceNoView.setText(app.getChatHelper().getBusLicenceNo());
        corpRepresentView.setText(app.getChatHelper().getCorpRepresent());
        orgCodeView.setText(app.getChatHelper().getOrgCode());
        foundDateView.setText(app.getChatHelper().getFoundDate());
        regCapitalView.setText(app.getChatHelper().getRegCapital());
        bankNameView.setText(app.getChatHelper().getBankName());

        // With no picture URL, only the add icon shows. Otherwise the icon is hidden and Glide
        // loads the URL into the licence view, showing default_error if loading fails.
        if(TextUtils.isEmpty(companyInfo.getBusLicencePic())) {
            addLicensePicView.setVisibility(View.VISIBLE);
        } else {
            addLicensePicView.setVisibility(View.GONE);
            Glide.with(RegisterInfoActivity.this).load(companyInfo.getBusLicencePic()).error(R.drawable.default_error).dontAnimate().into(busLicencePicView);
        }


    }

    /**
     * True only when external storage is mounted read-write; both the camera output path and the
     * capture result handling depend on it.
     */
    final boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private void showFoundDatePicker() {
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so today's fields
        // pass straight through; for example, 5 March gives month 2.
        Calendar currentTime = Calendar.getInstance(Locale.CHINA);
        DatePickerDialog dialog = new RegisterInfoDatePickerDialog(this, this, new RegisterInfoDateSetListener(this),
                currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH), currentTime.get(Calendar.DAY_OF_MONTH));
        // Back or a touch outside closes the picker without setting a date.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Turns a picked or captured image into an upload. It resolves the Uri to a path, wraps that
     * file as the single ImagePart under form name newfile, and posts it with companyId and typeId
     * 1. An empty path stops here with a toast, and nothing is sent.
     */
    private void uploadPhoto(Uri photoUri) {
        String[] projection = {MediaStore.Images.ImageColumns.DATA};
        String filePath = getImagePath(photoUri);
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.showToastResId(this, R.string.image_processing_failed, Toast.LENGTH_LONG);
            return;
        }

        List<ImagePart> fileList = new ArrayList<>();
        ImagePart part = new ImagePart();
        File file = new File(filePath);
        part.setFromBitmap(false);
        part.setFormName("newfile");
        part.setFile(file);
        fileList.add(part);

        Map<String, String> params = new HashMap<>();
        String companyIdStr = String.valueOf(companyInfo.getCompanyID());
        params.put("companyId", companyIdStr);
        String typeId = "1";
        params.put("typeId", typeId);

        // The user cannot dismiss this dialog; it is handed to both result listeners together with
        // this activity.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.is_commiting_data));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        CompanyApi.uploadCompanyFile(fileList, params, new RegisterInfoUploadListener(this, dialog), new RegisterInfoUploadErrorListener(this, dialog));
    }

    /**
     * Resolves a Uri to a file path. If the content resolver gives no cursor, the Uri's own path
     * is used; for example, a file Uri for /a/b.jpg yields /a/b.jpg. Otherwise the DATA column of
     * the first row is read. Any exception leaves the empty string, which uploadPhoto treats as
     * failure.
     */
    private String getImagePath(Uri uri) {
        String filePath = "";
        try {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                filePath = uri.getPath();
            } else {
                try {
                    cursor.moveToFirst();
                    int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    filePath = cursor.getString(idx);
                } finally {
                    // Closed in finally so the cursor is released even when the read throws.
                    cursor.close();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return filePath;
    }

    /**
     * Builds the update body from the new foundDate and companyID, shows a progress dialog and
     * sends the body through CompanyApi.updateCompany. The save listener receives the date string
     * as well as the dialog. Unlike the upload dialog, this one keeps the default cancelable
     * setting.
     */
    final void commitFoundDate(String foundDate) {
        JSONObject data = new JSONObject();
        try {
            data.put("foundDate", foundDate);
            data.put("companyID", companyInfo.getCompanyID());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.is_commiting_data));
        dialog.show();

        CompanyApi.updateCompany(data, new RegisterInfoFoundDateSaveListener(this, dialog, foundDate), new RegisterInfoSaveErrorListener(this, dialog));
    }

    /**
     * Offers camera or gallery; RegisterInfoPhotoPickerListener receives the user's choice.
     */
    public void showPicSourceDialog() {
        ImagePickDialog dialog = new ImagePickDialog(this);
        dialog.setOnPickListener(new RegisterInfoPhotoPickerListener(this));
        dialog.show();
    }

    @Override
    protected void setupTitleBar() {
        // Base setup runs first; titleBar must already have been assigned by findViews.
        super.setupTitleBar();

        titleBar.setTopTitle("注册信息");
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new RegisterInfoBackClickListener(this));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        busLicenceNoRow.setOnClickListener(this);
        corpRepresentRow.setOnClickListener(this);
        orgCodeRow.setOnClickListener(this);
        foundDateRow.setOnClickListener(this);
        regCapitalRow.setOnClickListener(this);
        bankNameRow.setOnClickListener(this);
        busLicencePicRow.setOnClickListener(this);
        addLicensePicView.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A gallery result is uploaded whenever a data Intent came back. A capture needs
        // RESULT_OK, because the image is read from the fixed temp file rather than from the
        // Intent.
        if (requestCode == REQUEST_PICK) {
            if (intent != null) {
                uploadPhoto(intent.getData());
            }
        } else if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            // Without mounted storage the temp path cannot be used, so the user gets a toast and
            // nothing is uploaded.
            if (isSdCardMounted()) {
                tempPhotoFile = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_NAME);
                uploadPhoto(Uri.fromFile(tempPhotoFile));
            } else {
                ToastUtils.showToastWithDuration(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Text rows pass their property key and the current value, read fresh from the application
        // object. The date row opens the picker, and the picture row and the add icon share one
        // upload path.
        switch (v.getId()) {
        case R.id.busLicenceNo_rel:
            openPropertyModify("营业执照号", "busLicenceNo", app.getChatHelper().getBusLicenceNo());
            break;
        case R.id.corpRepresent_rel:
            openPropertyModify("法人代表", "corpRepresent", app.getChatHelper().getCorpRepresent());
            break;
        case R.id.orgCode_rel:
            openPropertyModify("组织机构代码", "orgCode", app.getChatHelper().getOrgCode());
            break;
        case R.id.foundDate_rel:
            showFoundDatePicker();
            break;
        case R.id.regCapital_rel:
            openPropertyModify("注册资金", "regCapital", app.getChatHelper().getRegCapital());
            break;
        case R.id.bankName_rel:
            openPropertyModify("开户银行", "bankName", app.getChatHelper().getBankName());
            break;
        case R.id.busLicencePic_rel:
        case R.id.ivAddLicensePic:
            showPicSourceDialog();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run before setupTitleBar and initListeners, because both dereference the
        // fields it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_info);
        app = (MelvenixApplication) getApplication();
        companyInfo = app.getChatHelper();
        findViews();
        setupTitleBar();
        initListeners();
    }

    @Override
    protected void onResume() {
        // Runs each time the screen comes to the front, including right after onCreate, so the
        // rows always reflect the application object.
        super.onResume();
        refreshView();
    }

    @Override
    protected void findViews() {
        super.findViews();
        titleBar = (TitleBar) findViewById(R.id.titlebar);

        busLicenceNoRow = (RelativeLayout) findViewById(R.id.busLicenceNo_rel);
        corpRepresentRow = (RelativeLayout) findViewById(R.id.corpRepresent_rel);
        orgCodeRow = (RelativeLayout) findViewById(R.id.orgCode_rel);
        foundDateRow= (RelativeLayout) findViewById(R.id.foundDate_rel);
        regCapitalRow = (RelativeLayout) findViewById(R.id.regCapital_rel);
        bankNameRow = (RelativeLayout) findViewById(R.id.bankName_rel);
        busLicencePicRow = (RelativeLayout) findViewById(R.id.busLicencePic_rel);

        busLicenceNoView = (TextView) findViewById(R.id.busLicenceNo);
        corpRepresentView = (TextView) findViewById(R.id.corpRepresent);
        orgCodeView = (TextView) findViewById(R.id.orgCode);
        foundDateView = (TextView) findViewById(R.id.foundDate);
        regCapitalView = (TextView) findViewById(R.id.regCapital);
        bankNameView = (TextView) findViewById(R.id.bankName);
        busLicencePicView = (ImageView) findViewById(R.id.busLicencePic);
        addLicensePicView = (ImageView) findViewById(R.id.ivAddLicensePic);
    }

}
