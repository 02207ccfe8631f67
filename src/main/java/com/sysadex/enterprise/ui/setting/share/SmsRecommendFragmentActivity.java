/*
 * Shows a QR code for a fixed address with the scaled launcher icon drawn into its centre, and
 * opens a ShareDialog with a preset recommendation when shareRecommend is called. onCreate runs
 * findViews, setupTitleBar and setListeners in that order, because setupTitleBar uses the title
 * bar and QR image view that findViews fetched. setupTitleBar sizes the code at 200dp square,
 * builds it with createQrCodeWithLogo, and falls back to the plain createQrCode if that throws.
 * Both builders encode with ZXing at error correction level H, paint set modules opaque black over
 * transparent pixels, and crop the quiet margin.
 */
package com.sysadex.enterprise.ui.setting.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.config.ApiUrls;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;

import java.util.Hashtable;

public class SmsRecommendFragmentActivity extends BaseActivity {
	
	private TitleBar titleBar;
	
	private ImageView qrImageView;
	
	private ImageView logoImageView;
	
	private RelativeLayout smsRecommendLayout;
	
	/**
	 * Also serves as the fallback QR content and as the shareUrl of the recommendation.
	 */
	public final String logoUrl = ApiUrls.getBaseUrl() + "/images/common/logo.png";
	private final String defaultShareText = "用账无忧记账，轻松又简单~推荐你用一下";
	private String qrContent = "";
	private int qrWidth = 0;
	private int qrHeight = 0;
	private String shareText = "";
	private Bitmap mIcon;
	private ShareDialog shareDialog = null;
	
	/**
	 * The dialog is created once and reused, and setTitleRes already shows it. Each call builds a
	 * fresh ShareInfo, so a target chosen in an earlier share does not carry over.
	 */
	final void shareRecommend() {
		if (shareDialog == null) {
			shareDialog = new ShareDialog(SmsRecommendFragmentActivity.this);
			shareDialog.setTitleRes(R.string.recommend_share_title);

		}
		
		//设置share的内容
		ShareInfo info = new ShareInfo();
		info.shareIconUrl = "http://im.example/xuntong/images/app/XT-10000.png";
		info.shareTitle = "推荐" + getString(R.string.app_name);
		info.shareContent = defaultShareText;
		info.shareType = ShareInfo.SHARE_TYPE_MEDIA;
		info.shareStatisticsType = 1;
		info.shareStatisticsTraceTag = "recommend_sendmessage";
		info.shareMode = 1;
		info.shareUrl = logoUrl;
		shareDialog.showShare(info);		
	}
	
	/**
	 * Draws the logo over a copy of the bitmap at its own size; the fifth-size values only set its
	 * offset. For example, a 500x500 bitmap puts the logo's top-left corner at (200, 200). Returns
	 * null for a null bitmap, and the resource must be a BitmapDrawable for the cast to work.
	 */
	private Bitmap addLogoToBitmap(Bitmap myBitmap, int logoId) {   
        if (myBitmap == null) {   
            return null; 
        }    
        Bitmap newmap = Bitmap.createBitmap(myBitmap.getWidth(), myBitmap.getHeight(),   
                Bitmap.Config.ARGB_8888);   
        Bitmap logoBitmap = ((BitmapDrawable) getResources().getDrawable(logoId)).getBitmap();    
        int widthBG = myBitmap.getWidth();   
        int heightBG = myBitmap.getHeight();   
        int widthLogo = widthBG / 5;   
        int heightLogo = heightBG / 5;   
        Canvas canvas = new Canvas(newmap);   
        canvas.drawBitmap(myBitmap, 0, 0, null);   
        canvas.drawBitmap(logoBitmap, (widthBG - widthLogo) / 2,  
                (heightBG - heightLogo) / 2, null);   
        canvas.save(Canvas.ALL_SAVE_FLAG);   
        canvas.restore();   
        return newmap;
    }
	

	@Override
	public void setupTitleBar() {
		titleBar.setTopNameStatus(View.VISIBLE);
		titleBar.setTopTitle("推荐好友");			
		titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
			
		titleBar.setTopLeftClickListener(new FinishClickListener(this));	
		
		// Both sides are converted from 200dp, so the code is square in pixels on any screen
		// density.
		qrWidth = CommonUtils.dpToPx(SmsRecommendFragmentActivity.this, 200.0f);
		qrHeight = CommonUtils.dpToPx(SmsRecommendFragmentActivity.this, 200.0f);
		shareText = "用账无忧记账，轻松又简单~推荐你用一下";
		if (!StringUtils.isNotEmpty(shareText)) {
			shareText = "用账无忧记账，轻松又简单~推荐你用一下";
		}
		
		qrContent  = "http://qrapi.cli.im/qr?data=http%253A%252F%252F203.0.113.10%252Ffc%252Fapp%252Fandriod_zwy.apk&level=H&transparent=false&bgcolor=%23ffffff&forecolor=%23000000&blockpixel=12&marginblock=1&logourl=&size=280&kid=cliim&key=YOUR_API_KEY";
		// An empty QR content falls back to logoUrl.
		if (!StringUtils.isNotEmpty(qrContent)) {
			qrContent = logoUrl;
		}
		
		Bitmap qrBitmap = null;
		try {
			
	        mIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
	        // The icon is scaled by 0.3 before use; its width then sets the size of the logo
	        // square in createQrCodeWithLogo.
	        mIcon = ImageUtils.scaleBitmap(this.getApplicationContext(), mIcon, 0.3f);
	        
	        qrBitmap = createQrCodeWithLogo(qrContent, mIcon);			
		}
		catch (Exception e) {
			e.printStackTrace();		
			qrBitmap = createQrCode(qrContent);
		}

		qrImageView.setImageBitmap(qrBitmap);	
	}
	
	@Override
	public void setListeners() {
		smsRecommendLayout.setOnClickListener(new InviteClickListener(this));
	}
	
	public Bitmap createQrCode(String url) {
		
		Bitmap qrBitmap = null;
		
		try {
			// A null or empty URL returns a null bitmap, which leaves the image view empty.
			if (url == null || "".equals(url) || url.length() < 1) {
				return qrBitmap;
			}
			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
	    	hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
	    	
	    	// The matrix is scaled to the requested pixel size and includes the library's own
	    	// margin around the modules.
	    	BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);
	    	
	    	int method = 0;
	    	int startX = 0;
	    	int startY = 0;
	    	// Unset entries stay 0, which is fully transparent, so only modules are painted.
	    	int[] pixels = new int[qrWidth * qrHeight];
	    	
	    	// The scan is row-major, so the first set pixel found is the top-left corner of the
	    	// code, and its x and y equal the margin widths.
	    	for(int y = 0; y < qrHeight; y++){
	    		for(int x = 0; x < qrWidth; x++){	    			
	    			if(matrix.get(x, y)){
	    				if (method == 0) {
	    					startX = x;
	    					startY = y;
	    					method = 1;
	    				}
	    				pixels[y * qrWidth + x] = 0xff000000;
	    			}	    			
	    		}
	    	}
	    	
	    	qrBitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
	    	qrBitmap.setPixels(pixels,0,qrWidth,0,0,qrWidth, qrHeight);
	    	
	    	//裁掉二维码四周的空白边
	    	if (startX > 0 && startY > 0) {
	    		qrBitmap = Bitmap.createBitmap(qrBitmap,startX, startY, qrWidth-2*startX, qrHeight-2*startY);
	    	}    	
	    	
		} catch (WriterException e) {
			e.printStackTrace();
		}
	    
	    return qrBitmap;
	}
	
	
	public Bitmap createQrCodeWithLogo(String url, Bitmap bmLogo) {
		
		Bitmap qrBitmap = null;
		
		try {
			if (url == null || "".equals(url) || url.length() < 1) {
				return qrBitmap;
			}
			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
	    	// Level H lets a QR reader recover about 30% of the codewords, which leaves room for
	    	// the logo covering the centre.
	    	hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
	    	
	    	BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);
	    	
	    	int method = 0;
	    	int startX = 0;
	    	int startY = 0;
	    	int[] pixels = new int[qrWidth * qrHeight];
	    	
	    	//logo贴图处理
	    	int iLogoHalfWidth = qrWidth/2;
	    	int iLogoHalfHeight = qrHeight/2;
	    	int iLogoSquareHalf = bmLogo.getWidth()/2;
	    	
	    	for(int y = 0; y < qrHeight; y++){
	    		for(int x = 0; x < qrWidth; x++){	    			
	    				if (x > (iLogoHalfWidth - iLogoSquareHalf) && 
	    					x < (iLogoHalfWidth + iLogoSquareHalf) &&
	    					y > (iLogoHalfHeight - iLogoSquareHalf) &&
	    					y < (iLogoHalfHeight + iLogoSquareHalf)) {
	    					pixels[qrWidth * y + x] = bmLogo.getPixel((x - iLogoHalfWidth + iLogoSquareHalf), (y - iLogoHalfHeight + iLogoSquareHalf));
	    				}	    				
	    				else if (matrix.get(x, y)) {
		    				if (method == 0) {
		    					startX = x;
		    					startY = y;
		    					method = 1;
		    				}
		    				pixels[qrWidth * y + x] = 0xff000000;
	    				}	    				
	    			
	    		}
	    	}
	    	
	    	qrBitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
	    	qrBitmap.setPixels(pixels,0,qrWidth,0,0,qrWidth, qrHeight);
	    	
	    	//裁掉二维码四周的空白边
	    	if (startX > 0 && startY > 0) {
	    		qrBitmap = Bitmap.createBitmap(qrBitmap,startX, startY, qrWidth-2*startX, qrHeight-2*startY);
	    	}    	
	    	
		} catch (WriterException e) {
			e.printStackTrace();
		}
	    
	    return qrBitmap;
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fag_sms_recommend);
		findViews();
		setupTitleBar();
		setListeners();
	}

	@Override
	public void findViews() {
		// These lookups must happen before setupTitleBar and setListeners, which dereference these
		// views.
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		qrImageView = (ImageView) findViewById(R.id.QR_image);
		logoImageView = (ImageView) findViewById(R.id.logo_image);
		smsRecommendLayout = (RelativeLayout) findViewById(R.id.sms_recommend_layout);
	}

}
