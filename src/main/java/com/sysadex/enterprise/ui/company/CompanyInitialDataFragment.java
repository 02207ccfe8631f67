/*
 * Tax-data tab of CompanyDetailActivity that reads and writes the static
 * CompanyDetailActivity.company directly. fillFields copies stored values into the inputs for an
 * existing company, and validate copies the six text inputs back and always returns true. The
 * activity calls validate before a submit, and onPause calls it too, so leaving the tab keeps the
 * company current. The picture views open ImagePickDialog, and the path of the chosen gallery or
 * camera image is stored in CompanyDetailActivity.map under pendingKey for a later upload. The tax
 * nature comes back from another screen under REQUEST_TAX_NATURE.
 */
package com.sysadex.enterprise.ui.company;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.ui.base.BaseFragment;
import com.sysadex.enterprise.ui.widget.dialog.ImagePickDialog;

import java.io.File;

public class CompanyInitialDataFragment extends BaseFragment implements CompanyDetailActivity.Validatable  {
    @Override
    public void onPause() {
        // validate runs on every pause to copy the current input into the shared company; its
        // return value is ignored here.
        super.onPause();
        Log.d("TT", "CompanyInitialDataFragment onPause");
        validate();
    }

    /**
     * Fixed name in the external storage root that is read back after a camera result, so each new
     * photo reuses the same path.
     */
    private static final String TAX_PHOTO_FILE_NAME = "tmp_state_tax_pic_photo.jpg";
    private static final int REQUEST_CAMERA = 103;
    private static final int REQUEST_GALLERY = 104;

    /**
     * Matched in onActivityResult; the result supplies PropertyName for display and PropertyValue
     * as the numeric tax nature.
     */
    public static final int REQUEST_TAX_NATURE = 4;

    private EditText stateTaxRegNoInput; //国税登记号
    private EditText stateTaxCompNoInput; //国税纳税人识别号
    private TextView statePicView; //国地税分离税务登记证书照片
    private EditText stateTaxOfficeInput;

    private EditText localTaxRegNoInput; //地税登记号
    private EditText localTaxCompNoInput; //地税纳税人识别号
    private TextView localPicView; //地税分离税务登记证书照片
    private EditText localTaxOfficeInput;

    private TextView taxNatureText;

    /**
     * The key under which savePicturePath stores the next image path; picking again with the same
     * key overwrites the earlier path in the shared map.
     */
    String pendingKey = "";

    private File   taxPhotoFile;

    /**
     * Requires the shared company to be non-null; a null tax nature name shows the prompt text
     * instead.
     */
    private void fillFields() {
        stateTaxRegNoInput.setText(CompanyDetailActivity.company.getStateTaxRegNo());
        stateTaxCompNoInput.setText(CompanyDetailActivity.company.getStateTaxCompNo());
        localTaxRegNoInput.setText(CompanyDetailActivity.company.getLocalTaxRegNo());
        localTaxCompNoInput.setText(CompanyDetailActivity.company.getLocalTaxCompNo());
        stateTaxOfficeInput.setText(CompanyDetailActivity.company.getStateTaxOffice());
        localTaxOfficeInput.setText(CompanyDetailActivity.company.getLocalTaxOffice());
        taxNatureText.setText(CompanyDetailActivity.company.getTaxNatureName() == null ? "请选择纳税性质" : CompanyDetailActivity.company.getTaxNatureName());
    }

    final boolean isSdCardMounted() {
        // Only the MEDIA_MOUNTED state counts, so read-only or absent storage returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * The picture views and the tax nature text are enabled together with the inputs, because
     * their click listeners fire only while they are enabled.
     */
    private void enableFields() {
        taxNatureText.setEnabled(true);

        stateTaxRegNoInput.setEnabled(true);
        stateTaxCompNoInput.setEnabled(true);
        localTaxRegNoInput.setEnabled(true);
        localTaxCompNoInput.setEnabled(true);
        stateTaxOfficeInput.setEnabled(true);
        localTaxOfficeInput.setEnabled(true);
        statePicView.setEnabled(true);
        localPicView.setEnabled(true);
    }

    private void disableFields() {
        taxNatureText.setEnabled(false);

        stateTaxRegNoInput.setEnabled(false);
        stateTaxCompNoInput.setEnabled(false);
        localTaxRegNoInput.setEnabled(false);
        localTaxCompNoInput.setEnabled(false);
        stateTaxOfficeInput.setEnabled(false);
        localTaxOfficeInput.setEnabled(false);
        statePicView.setEnabled(false);
        localPicView.setEnabled(false);
    }

    @Override
    protected void findViews(View parent) {
        super.findViews(parent);
        taxNatureText = (TextView)parent.findViewById(R.id.tax_nature);

        stateTaxRegNoInput = (EditText)parent.findViewById(R.id.stateTaxRegNo);
        stateTaxCompNoInput = (EditText)parent.findViewById(R.id.stateTaxCompNo);
        localTaxRegNoInput = (EditText)parent.findViewById(R.id.localTaxRegNo);
        localTaxCompNoInput = (EditText)parent.findViewById(R.id.localTaxCompNo);

        statePicView = (TextView)parent.findViewById(R.id.stateTaxPic);
        localPicView = (TextView)parent.findViewById(R.id.localTaxPic);

        stateTaxOfficeInput = (EditText)parent.findViewById(R.id.stateTaxOffice);
        localTaxOfficeInput = (EditText)parent.findViewById(R.id.localTaxOffice);

        // A new company gets blank, editable fields; an existing one is filled and stays locked
        // until reset enables the inputs. This runs on every view creation.
        if (CompanyDetailActivity.isNew) {
            enableFields();
        }
        else {
            fillFields();
            disableFields();
        }
    }

    /**
     * For a file Uri, such as the camera photo, the path is stored directly. Any other Uri is
     * resolved through the MediaStore DATA column, and an empty cursor stores an empty path.
     */
    private void savePicturePath(Uri uri) {
        String img_path = "";
        String[] proj = { MediaStore.Images.Media.DATA };
        if ("file".equals(uri.getScheme())) {
            CompanyDetailActivity.map.put(pendingKey, uri.getPath());
            return;
        }
        Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
        if(cursor.moveToFirst()){
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            img_path = cursor.getString(column_index);
        }
        cursor.close();

        CompanyDetailActivity.map.put(pendingKey, img_path);
    }

    public void showPictureDialog() {
        ImagePickDialog dialog = new ImagePickDialog(getActivity());
        dialog.setOnPickListener(new FragmentPicSourceCallback(this));
        dialog.show();
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        statePicView.setOnClickListener(new StateTaxPicClickListener(this));
        localPicView.setOnClickListener(new LocalTaxPicClickListener(this));
        taxNatureText.setOnClickListener(new TaxNatureClickListener(this));
    }

    @Override
    public boolean validate() {
        CompanyDetailActivity.company.setStateTaxRegNo(stateTaxRegNoInput.getText().toString());
        CompanyDetailActivity.company.setStateTaxCompNo(stateTaxCompNoInput.getText().toString());
        CompanyDetailActivity.company.setLocalTaxRegNo(localTaxRegNoInput.getText().toString());
        CompanyDetailActivity.company.setLocalTaxCompNo(localTaxCompNoInput.getText().toString());
        CompanyDetailActivity.company.setStateTaxOffice(stateTaxOfficeInput.getText().toString());
        CompanyDetailActivity.company.setLocalTaxOffice(localTaxOfficeInput.getText().toString());
        return true;
    }

    @Override
    public void reset() {
        enableFields();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is checked only for the camera. Any other result carrying data is applied.
        if (requestCode == REQUEST_TAX_NATURE) {
            if (data != null) {
                taxNatureText.setText(data.getStringExtra("PropertyName"));
                String value = data.getStringExtra("PropertyValue");
                // An empty value maps to -1 and anything else is parsed, so "3" becomes 3 and ""
                // becomes -1.
                CompanyDetailActivity.company.setTaxNature(
                        value.equals("") ? -1 : Integer.parseInt((value)));
            }
        } else if (requestCode == REQUEST_GALLERY) {
            if (null != data) {
                // The gallery Uri comes from data.getData and is resolved in savePicturePath.
                savePicturePath(data.getData());
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // The camera result data is ignored. The photo is assumed to be at the fixed file on
            // external storage, and its path is recorded only when the camera reports success.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (isSdCardMounted()) {
                taxPhotoFile = new File(Environment.getExternalStorageDirectory(), TAX_PHOTO_FILE_NAME);
                savePicturePath(Uri.fromFile(taxPhotoFile));
            } else {
                // Without mounted storage no path is recorded, so the photo is not queued for
                // upload.
                ToastUtils.showToastWithDuration(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_company_initial_data, container, false);
        // findViews must run before setupListeners, because the listeners attach to the views it
        // looks up.
        findViews(parent);
        setupListeners();
        return parent;
    }
}
