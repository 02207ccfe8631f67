package com.belralio.mechatlibrary.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import ru.truba.touchgallery.TouchView.TouchImageView;

/**
 * Shows one chat picture (extra "picUrl") full screen, zoomable; a tap closes it.
 */
public class ZoomImageActivity extends Activity {

    public static final String EXTRA_PIC_URL = "picUrl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TouchImageView imageView = new TouchImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView);
        String url = getIntent().getStringExtra(EXTRA_PIC_URL);
        if (url != null) {
            ImageLoader.getInstance().displayImage(url, imageView);
        }
    }
}
