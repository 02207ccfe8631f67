/*
 * Screen that shows a company's tax details and lets each one be edited. onCreate binds the views,
 * sets up the title bar and routes clicks to onClick, and refreshView re-reads the values from the
 * application object on every resume. Text rows open CompanyPropertyModifyActivity, and the tax
 * nature row opens CompanyPropertySelectActivity. The state and local tax pictures share one
 * upload path: the type field is set when a picture row is clicked, survives through the image
 * dialog and onActivityResult, and finally chooses the typeId that uploadPhoto sends to
 * CompanyApi.uploadCompanyFile.
 */
package com.sysadex.enterprise.ui.company;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 税务信息
 */
public class TaxInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set once in onCreate. refreshView checks its picture URLs and uploadPhoto reads its company
     * ID, while the text rows read the application object directly.
     */
    CompanyInfo companyInfo;
    private TitleBar titleBar;

    private RelativeLayout taxNatureRow;
    private RelativeLayout stateTaxRegNoRow;
    private RelativeLayout stateTaxCompNoRow;
    private RelativeLayout stateTaxOfficeRow;
    private RelativeLayout localTaxRegNoRow;
    private RelativeLayout localTaxCompNoRow;
    private RelativeLayout localTaxOfficeRow;
    private RelativeLayout stateTaxPicRow;
    private RelativeLayout localTaxPicRow;

    private TextView taxNatureView;
    private TextView stateTaxRegNoView;
    private TextView stateTaxCompNoView;
    private TextView stateTaxOfficeView;
    private TextView localTaxRegNoView;
    private TextView localTaxCompNoView;
    private TextView localTaxOfficeView;
    ImageView stateTaxPicView;
    ImageView localTaxPicView;
    ImageView addStateTaxPicView;
    ImageView addLocalTaxPicView;

    /**
     * Fixed camera output file name in external storage, shared by both tax pictures;
     * onActivityResult rebuilds this path to find the photo.
     */
    private static final String TEMP_PHOTO_NAME = "tmp_bus_photo.jpg";
    /**
     * Request codes matched in onActivityResult: 100 for a capture, 101 for a gallery pick.
     */
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;

    MelvenixApplication app;

    private File tempPhotoFile;
    /** 1-国税税务登记证图片 2-地税税务登记证图片*/
    int type;
    /**
     * These are the values onClick stores in type. uploadPhoto maps the state value to typeId 2
     * and anything else, including the default 0, to 3.
     */
    private static final int TYPE_STATE_TAX_PIC = 1;
    private static final int TYPE_LOCAL_TAX_PIC = 2;


    /**
     * Starts the generic edit screen with the property key and current value. No result is
     * awaited, so the new value appears when onResume calls refreshView.
     */
    private void openPropertyModify(String title, String key, String value){
        Intent intent = new Intent(this, CompanyPropertyModifyActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("key", key);
        intent.putExtra("value", value);
        startActivity(intent);
    }

    private void refreshView() {
        // Shows the tax nature's display name; the select screen is given both the taxNature and
        // taxNatureName keys.
        taxNatureView.setText(app.getChatHelper().getTaxNatureName());
        stateTaxRegNoView.setText(app.getChatHelper().getStateTaxRegNo());
        stateTaxCompNoView.setText(app.getChatHelper().getStateTaxCompNo());
        stateTaxOfficeView.setText(app.getChatHelper().getStateTaxOffice());
        localTaxRegNoView.setText(app.getChatHelper().getLocalTaxRegNo());
        localTaxCompNoView.setText(app.getChatHelper().getLocalTaxCompNo());
        localTaxOfficeView.setText(app.getChatHelper().getLocalTaxOffice());

        // Each picture is handled on its own. With no URL only its add icon shows; otherwise the
        // icon is hidden and Glide loads the URL, showing default_error if loading fails.
        if(TextUtils.isEmpty(companyInfo.getStateTaxPic())) {
            addStateTaxPicView.setVisibility(View.VISIBLE);
        } else {
            addStateTaxPicView.setVisibility(View.GONE);
            Glide.with(TaxInfoActivity.this).load(companyInfo.getStateTaxPic()).error(R.drawable.default_error).dontAnimate().into(stateTaxPicView);
        }

        if(TextUtils.isEmpty(companyInfo.getLocalTaxPic())) {
            addLocalTaxPicView.setVisibility(View.VISIBLE);
        } else {
            addLocalTaxPicView.setVisibility(View.GONE);
            Glide.with(TaxInfoActivity.this).load(companyInfo.getLocalTaxPic()).error(R.drawable.default_error).dontAnimate().into(localTaxPicView);
        }
    }

    /**
     * True only when external storage is mounted read-write; the capture result handling depends
     * on it.
     */
    final boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Resolves the Uri to a path, wraps the file as one ImagePart under form name newfile, and
     * posts it with companyId and a typeId derived from type. An empty path shows a toast, and
     * nothing is sent.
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
        // For example, after a tap on ivAddLocalTaxPic, type is 2, so typeId becomes 3.
        String typeId = (type == TYPE_STATE_TAX_PIC ? "2" : "3");// 2-国税税务登记证 3-地税税务登记证
        params.put("typeId", typeId);

        // The user cannot dismiss this dialog; it is passed to both upload listeners along with
        // this activity.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.is_commiting_data));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        CompanyApi.uploadCompanyFile(fileList, params, new TaxPicUploadSuccessListener(this, dialog), new TaxPicUploadErrorListener(this, dialog));
    }

    /**
     * Uses the Uri's own path when the resolver returns no cursor, and otherwise the DATA column
     * of the first row. Any exception yields the empty string, which uploadPhoto turns into a
     * failure toast.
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
                    // Released in finally so a failed read still closes the cursor.
                    cursor.close();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return filePath;
    }

    /**
     * Callers set type before this runs, so the chosen image is later uploaded as the right
     * picture.
     */
    public void showPicSourceDialog() {
        ImagePickDialog dialog = new ImagePickDialog(this);
        dialog.setOnPickListener(new TaxPicSourceDialogCallback(this));
        dialog.show();
    }

    @Override
    protected void setupTitleBar() {
        // Base setup runs first; titleBar must already be assigned by findViews.
        super.setupTitleBar();

        titleBar.setTopTitle("税务信息");
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new TaxInfoBackClickListener(this));
    }

    @Override
    protected void initListeners() {
        // Every row and both add-picture icons are routed to this activity's onClick.
        super.initListeners();

        taxNatureRow.setOnClickListener(this);
        stateTaxRegNoRow.setOnClickListener(this);
        stateTaxCompNoRow.setOnClickListener(this);
        stateTaxOfficeRow.setOnClickListener(this);
        localTaxRegNoRow.setOnClickListener(this);
        localTaxCompNoRow.setOnClickListener(this);
        localTaxOfficeView.setOnClickListener(this);
        localTaxOfficeRow.setOnClickListener(this);
        stateTaxPicRow.setOnClickListener(this);
        localTaxPicRow.setOnClickListener(this);
        addStateTaxPicView.setOnClickListener(this);
        addLocalTaxPicView.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A gallery result is uploaded whenever a data Intent came back. A capture needs
        // RESULT_OK, because the photo is read from the fixed temp file, not from the Intent.
        if (requestCode == REQUEST_PICK) {
            if (intent != null) {
                uploadPhoto(intent.getData());
            }
        } else if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            // Without mounted storage the temp file cannot be reached, so a toast is shown and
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
        // Text rows open the edit screen with a fresh value from the application object, the tax
        // nature row opens a selection list, and each picture row or its add icon records which
        // picture is meant before opening the source dialog.
        switch (v.getId()) {
        case R.id.taxNature_rel:
            // Tax nature is chosen from a list with PropertyType 4, and the keys taxNature and
            // taxNatureName are passed along. No result is awaited; the new name appears through
            // refreshView on resume.
            Intent taxNatureIntent = new Intent(this, CompanyPropertySelectActivity.class);
            taxNatureIntent.putExtra("PropertyType", 4);
            taxNatureIntent.putExtra("key", "taxNature");
            taxNatureIntent.putExtra("keyname", "taxNatureName");
            startActivity(taxNatureIntent);
            break;
        case R.id.stateTaxRegNo_rel:
            openPropertyModify("国税税务登记号", "stateTaxRegNo", app.getChatHelper().getStateTaxRegNo());
            break;
        case R.id.stateTaxCompNo_rel:
            openPropertyModify("电脑编号", "stateTaxCompNo", app.getChatHelper().getStateTaxCompNo());
            break;
        case R.id.stateTaxOffice_rel:
            openPropertyModify("国税主管税务分局（科)", "stateTaxOffice", app.getChatHelper().getStateTaxOffice());
            break;
        case R.id.localTaxRegNo_rel:
            openPropertyModify("地税税务登记号", "localTaxRegNo", app.getChatHelper().getLocalTaxRegNo());
            break;
        case R.id.localTaxCompNo_rel:
            openPropertyModify("电脑编号", "localTaxCompNo", app.getChatHelper().getLocalTaxCompNo());
            break;
        case R.id.localTaxOffice_rel:
            openPropertyModify("地税主管税务分局（科)", "localTaxOffice", app.getChatHelper().getLocalTaxOffice());
            break;
        case R.id.stateTaxPic_rel:
        case R.id.ivAddStateTaxPic:
            // type must be set before the dialog opens, because uploadPhoto reads it only after
            // the chosen image returns.
            type = TYPE_STATE_TAX_PIC;
            showPicSourceDialog();
            break;
        case R.id.localTaxPic_rel:
        case R.id.ivAddLocalTaxPic:
            type = TYPE_LOCAL_TAX_PIC;
            showPicSourceDialog();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run before setupTitleBar and initListeners, which use the fields it
        // assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_info);
        app = (MelvenixApplication) getApplication();
        companyInfo = app.getChatHelper();
        findViews();
        setupTitleBar();
        initListeners();
    }

    @Override
    protected void onResume() {
        // Refreshes whenever the screen returns to the front, so edits made on the edit or select
        // screens show here.
        super.onResume();
        refreshView();
    }

    @Override
    protected void findViews() {
        super.findViews();
        titleBar = (TitleBar) findViewById(R.id.titlebar);

        taxNatureRow = (RelativeLayout) findViewById(R.id.taxNature_rel);
        stateTaxRegNoRow= (RelativeLayout) findViewById(R.id.stateTaxRegNo_rel);
        stateTaxCompNoRow = (RelativeLayout) findViewById(R.id.stateTaxCompNo_rel);
        stateTaxOfficeRow = (RelativeLayout) findViewById(R.id.stateTaxOffice_rel);
        localTaxRegNoRow = (RelativeLayout) findViewById(R.id.localTaxRegNo_rel);
        localTaxCompNoRow = (RelativeLayout) findViewById(R.id.localTaxCompNo_rel);
        localTaxOfficeRow = (RelativeLayout) findViewById(R.id.localTaxOffice_rel);
        stateTaxPicRow = (RelativeLayout) findViewById(R.id.stateTaxPic_rel);
        localTaxPicRow = (RelativeLayout) findViewById(R.id.localTaxPic_rel);

        taxNatureView = (TextView) findViewById(R.id.taxNature);
        stateTaxRegNoView = (TextView) findViewById(R.id.stateTaxRegNo);
        stateTaxCompNoView = (TextView) findViewById(R.id.stateTaxCompNo);
        stateTaxOfficeView = (TextView) findViewById(R.id.stateTaxOffice);
        localTaxRegNoView = (TextView) findViewById(R.id.localTaxRegNo);
        localTaxCompNoView = (TextView) findViewById(R.id.localTaxCompNo);
        localTaxOfficeView = (TextView) findViewById(R.id.localTaxOffice);
        stateTaxPicView = (ImageView) findViewById(R.id.stateTaxPic);
        localTaxPicView = (ImageView) findViewById(R.id.localTaxPic);
        addStateTaxPicView = (ImageView) findViewById(R.id.ivAddStateTaxPic);
        addLocalTaxPicView = (ImageView) findViewById(R.id.ivAddLocalTaxPic);
    }

}
