/*
 * Full-screen dialog showing tip images one at a time. showImages stores a copy of the images,
 * shows the dialog and sets the image at tipIndex while advancing it; ShareTipsButtonListener
 * either calls showImages again with the stored array or dismisses once every image has been
 * shown.
 */
package com.melvenix.android.dailog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.sysadex.enterprise.R;

public class ShareTipsDialog extends BaseDialog2 {
    private ImageView tipsImageView;
    private Button tipsButton;
    /**
     * Null until the first showImages call; the button listener reads its length.
     */
    Integer[] tipImages;
    /**
     * Index of the next image to show. Only showImages advances it, and starts it again at 0
     * once every image has been shown.
     */
    int tipIndex = 0;

    public ShareTipsDialog(Context context) {
        super(context);
    }

    public ShareTipsDialog(Context context, int theme) {
        super(context, theme);
    }

    public ShareTipsDialog(Context context, boolean cancelable,
                           DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void initViews() {
        super.initViews();

        tipsImageView = (ImageView) findViewById(R.id.xt_chat_share_tips_iv);
        tipsButton = (Button) findViewById(R.id.xt_chat_share_tips_btn);
        tipsButton.setOnClickListener(new ShareTipsButtonListener(ShareTipsDialog.this));
    }

    /**
     * At least one image is needed, or the index throws ArrayIndexOutOfBoundsException. Example
     * with {a, b}: the first call shows a and sets tipIndex to 1, a tap shows b and sets it to 2,
     * and the next tap dismisses because 2 equals the length; a later call starts again at a.
     */
    public void showImages(Integer ...images) {
        // The copy keeps later changes to the caller's array out of the dialog.
        tipImages = images.clone();
        if (tipIndex >= tipImages.length) {
            tipIndex = 0;
        }

        // show() comes first because tipsImageView is only found in initViews, which onCreate runs
        // on the first show.
        show();

        tipsImageView.setImageResource(tipImages[tipIndex++]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        android.view.WindowManager m = window.getWindowManager();
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        p.height= m.getDefaultDisplay().getHeight();
        p.width= m.getDefaultDisplay().getWidth();
        window.setAttributes(p);

        setContentView(R.layout.fag_xt_chat_share_tips);

        // initViews must follow setContentView so findViewById can reach the inflated views.
        initViews();
    }

}
