/*
 * Account-and-security screen: shows the stored user's nickname, phone, email and avatar, and
 * opens screens for phone and email binding, renaming, password change, gesture password and
 * logout. setupTitleBar refills the user fields from LoginStorage. It runs in onCreate and again
 * on every onResume, so changes made on child screens appear on return. Avatar changes run as a
 * chain of activity results: camera (1) or gallery (2) results go to the crop activity (3). The
 * crop result is then uploaded through UserApi, with a progress dialog handed to the upload
 * listeners.
 */
package com.sysadex.enterprise.ui.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.UserApi;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.api.upload.ImagePart;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.UserInfo;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.company.ChangeUserNameActivity;
import com.sysadex.enterprise.ui.setting.unlockgesture.CreateGesturePasswordActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.sysadex.enterprise.ui.widget.dialog.ImagePickDialog;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {


    /**
     * onActivityResult dispatches on these codes; startCrop always uses REQUEST_CROP, so every
     * crop result arrives in the third branch.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_CROP = 3;

    private TitleBar titleBar;
    private RelativeLayout headPhotoLayout;
    private RelativeLayout cellPhoneLayout;
    private RelativeLayout modifyPasswordLayout;
    private RelativeLayout userNameLayout;
    private RelativeLayout emailLayout;
    private RelativeLayout gestureLayout;
    
    private ImageView userPhotoView;
    private TextView usernameView;
    private TextView phoneView;
    private TextView emailView;
    private TextView wechatView;
    private TextView exitButton;
    private File tmpPhotoFile;
    private static final String TMP_PHOTO_FILE_NAME = "tmp_head_photo.jpg";
    /**
     * Held in a field so onDestroy can recycle the last cropped avatar.
     */
    private Bitmap croppedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);

        findViews();
        setupTitleBar();
        initData();
        setListeners();
    }

    @Override
    protected void findViews() {
        super.findViews();
        // The title bar is configured here, inside findViews, before onCreate calls setupTitleBar.
        titleBar = getTitleBar();
        titleBar.setTopNameStatus(View.VISIBLE);
        titleBar.setTopTitle("\u8d26\u53f7\u4e0e\u5b89\u5168");
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new AccountInfoCloseListener(this));
        cellPhoneLayout = (RelativeLayout)findViewById(R.id.rl_setting_cellphone);
        headPhotoLayout = (RelativeLayout)findViewById(R.id.rl_setting_headphoto);
        userNameLayout = (RelativeLayout)findViewById(R.id.rl_setting_username);
        userPhotoView = (ImageView)findViewById(R.id.user_photo);
        emailLayout = (RelativeLayout)findViewById(R.id.bind_email);
        usernameView  = (TextView)findViewById(R.id.username);
        phoneView = (TextView)findViewById(R.id.tv_accountandsafe_phone);
        emailView = (TextView)findViewById(R.id.email);
        wechatView = (TextView)findViewById(R.id.wechat);
        modifyPasswordLayout = (RelativeLayout)findViewById(R.id.rl_modifypass);
        gestureLayout = (RelativeLayout)findViewById(R.id.rl_gesture);
        exitButton = (TextView)findViewById(R.id.exit_btn);
    }

    final boolean isSdCardMounted() {
        // True only for a writable mount; a read-only mount reports a different state string and
        // counts as not mounted.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    class BitmapLoadTask extends AsyncTask<String, Void, Bitmap>{

        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];
            return null;
        }

        /**
         * 读取输入流的全部字节
         * */
        public byte[] readStream(InputStream inStream) throws Exception {
            // Reads until read() returns -1, copying up to 1024 bytes per pass. Both streams are
            // closed on success, so the caller must not reuse inStream.
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.close();
            inStream.close();
            return outStream.toByteArray();
        }
        
        @Override
        protected void onPostExecute(Bitmap result) {
        }
    }


    /**
     * 退出登录
     */
    private void logout(){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("\u786e\u5b9a\u9000\u51fa\u767b\u5f55\uff1f");
        builder.setTitle("\u63d0\u793a");
        // Logout happens only through the positive button's listener; the dialog itself changes
        // nothing.
        builder.setPositiveButton("\u786e\u5b9a",new LogoutClickListener(this));
        builder.setNegativeButton("\u53d6\u6d88",new LogoutCancelListener2(this));
        builder.show();
    }
    
    private void startCrop(Uri uri) {
        // Requests a square 1:1 crop scaled to 250x250 JPEG. return-data true makes the result
        // come back as a Bitmap in the "data" extra, which the REQUEST_CROP branch reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.name());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP); // 剪切
    }

    final void loadAvatar(String avatar) {
        Picasso.with(AccountInfoActivity.this).load(avatar).placeholder(R.drawable.default_head_icon).into(userPhotoView);
    }

    public void openActivity(Class<?> pClass){
        startActivity(new Intent(this,pClass));
    }

    public void showAvatarPicker(){
        ImagePickDialog imagePickDialog = new ImagePickDialog(this);
        imagePickDialog.setOnPickListener(new AccountInfoPhotoPickerListener(this));
        imagePickDialog.show();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        // Assumes loadUser returns a user; every field shown below comes from that stored copy.
        UserInfo userInfo = LoginStorage.loadUser();
        usernameView.setText(userInfo.getNickname());
        phoneView.setText(userInfo.getPhone());
        // An empty email string shows the unbound placeholder; the same test in onClick picks
        // between the bind and view screens.
        emailView.setText("".equals(userInfo.getEmail()) ? "\u672a\u7ed1\u5b9a" : userInfo.getEmail());
        Picasso.with(this).load(userInfo.getAvatar()).placeholder(R.drawable.default_head_icon).into(userPhotoView);//设置用户头像
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        cellPhoneLayout.setOnClickListener(this);
        headPhotoLayout.setOnClickListener(this);
        userNameLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        modifyPasswordLayout.setOnClickListener(this);
        gestureLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The gallery branch ignores resultCode and relies on a cancelled pick returning null
        // data.
        if (requestCode == REQUEST_GALLERY) {
            if (data != null) {
                startCrop(data.getData());
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            if (isSdCardMounted()) { // 是否有SD卡
                // Rebuilds the fixed temp file path in the external storage root and crops
                // whatever the camera wrote there.
                tmpPhotoFile = new File(Environment.getExternalStorageDirectory(), TMP_PHOTO_FILE_NAME);
                startCrop(Uri.fromFile(tmpPhotoFile));
            } else {
                ToastUtils.showToastWithDuration(this, "\u672a\u627e\u5230\u5b58\u50a8\u5361\uff0c\u65e0\u6cd5\u5b58\u50a8\u7167\u7247\uff01", Toast.LENGTH_LONG);
            }
        } else if (requestCode == REQUEST_CROP) {
            try {
                // If the crop was cancelled and data is null, the NullPointerException is caught
                // below and no upload starts.
                croppedBitmap = data.getParcelableExtra("data");
                List<ImagePart> parts = new ArrayList<ImagePart>();
                ImagePart part = new ImagePart();
                // The part carries the bitmap itself with fromBitmap set, under form field "photo"
                // and file name "photo.jpg".
                part.setBitmap(croppedBitmap);
                part.setFromBitmap(true);
                part.setFileName("photo.jpg");
                part.setFormName("photo");
                parts.add(part);
                // The dialog is passed to both the success and the error listener, so either
                // result path can end it.
                ProgressDialog dialog = new ProgressDialog(this);
                dialog.setMessage("\u6b63\u5728\u4fee\u6539...");
                dialog.show();
                UserApi.uploadAvatar(parts, new AvatarUploadListener(this, dialog), new AvatarUploadErrorListener(this, dialog));
                // Deleting the temp file right after starting the upload works because the part
                // holds the bitmap, not the file.
                boolean result = tmpPhotoFile.delete();
                System.out.println("delete = " + result );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_setting_headphoto:
                showAvatarPicker();//设置用户头像
                break;
            case R.id.rl_setting_username:
                startActivity(new Intent(this,ChangeUserNameActivity.class));
                break;
            case R.id.rl_setting_cellphone:
                openActivity(BindCellPhoneActivity.class);//手机绑定
                break;
            case R.id.bind_email:
                // An empty stored email means none is bound, so the bind screen opens; otherwise
                // the existing-email screen opens.
                if("".equals(LoginStorage.loadUser().getEmail())) {
                    startActivity(new Intent(this,BindEmailActivity.class));
                }else{
                    startActivity(new Intent(this,MyEmailActivity.class));
                }
                break;
            case R.id.rl_modifypass:
                openActivity(ModifyPasswordActivity.class);//修改密码
                break;
            case R.id.rl_gesture:
                openActivity(CreateGesturePasswordActivity.class);//手势密码
                break;
            case R.id.exit_btn:
                logout();//注销登录
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if(croppedBitmap != null){
            // Frees the pixel memory; the field is cleared so nothing draws the recycled bitmap.
            croppedBitmap.recycle();
            croppedBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes name, phone, email and avatar after returning from any child screen.
        setupTitleBar();
    }

    /*
     * 根据原图添加圆角,获取圆角图片
     *
     * @param source
     */
    public Bitmap toRoundBitmap(Bitmap source) {
        // Crops to a centered square from the shorter side and masks it to a rounded rectangle.
        // Example: 200x300 gives radius 95, source (0,0,200,200) and a 200x200 output. For
        // 300x200, clip is 50, giving source (50,0,250,200).
        int width = source.getWidth();
        int height = source.getHeight();
        float xLeft;
        float xRight;
        float yLeft;
        float yRight;
        float roundPx;
        if(width<= height) {
            roundPx = (width / 2 - 5);
            xLeft = 0;
            xRight = width;
            yLeft = 0;
            yRight = width;
            height = width;
        }  else {
            roundPx = (height / 2 - 5);
            // The subtraction and division are done in int before the float conversion, so an odd
            // difference drops the half pixel.
            float clip = (width - height) / 2;
            xLeft = clip;
            xRight = width - clip;
            yLeft = 0;
            yRight = height;
            width = height;
        }
        float padding = 15;
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        int color = 0xff424242;
        Paint paint = new Paint();
        Rect src = new Rect((int) xLeft, (int) yLeft, (int) xRight, (int) yRight);
        Rect dst = new Rect(0, 0, width, height);
        // The mask is inset 15 px at left and top but 20 px at right and bottom. For a 200x200
        // output, the visible area is (15,15)-(180,180).
        RectF rectF = new RectF(dst.left + padding, dst.top + padding,dst.right - 20, dst.bottom - 20);
        paint.setAntiAlias(true);
        // Clears the canvas to transparent, so every pixel outside the rounded rectangle stays
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps source pixels only where the rounded rectangle was painted. The grey color
        // matters only for its full alpha, not its hue.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, src, dst, paint);
        return output;
    }


}
