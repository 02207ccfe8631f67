/*
 * Shows a QR image for recommending the app and opens a share dialog with fixed text and a link.
 * initData loads the QR image with Glide from the API base URL. shareApp fills a ShareInfo and
 * hands it to a ShareDialog that is created on first use and reused afterwards. findViews
 * configures the title bar and finds the views that initData and initListeners then use.
 */
package com.sysadex.enterprise.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.config.ApiUrls;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.setting.share.ShareDialog;
import com.sysadex.enterprise.ui.setting.share.ShareInfo;
import com.sysadex.enterprise.ui.widget.TitleBar;

/**
 * @名称：RecommandFriendActivity
 * @描述：推荐给好友页面
 */
public class RecommandFriendActivity extends BaseActivity {

    private Button shareButton;
    private ImageView qrImage;
    private TitleBar titleBar;
    private String shareText = "";
    private final String shareMessage = "示例应用,前所未有的财税服务体验,推荐你一起使用";
    /**
     * Built once per instance from ApiUrls.getBaseUrl() when the activity object is constructed,
     * so a later base-URL change does not reach this field.
     */
    public final String shareUrl = ApiUrls.getBaseUrl()
            + "/html/appShare/index.html";
    private ShareDialog shareHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommand_friend);
        findViews();
        setupTitleBar();
        initData();
        initListeners();
    }

    @Override
    protected void findViews() {
        super.findViews();
        titleBar = getTitleBar();
        titleBar.setTopNameStatus(View.VISIBLE);
        titleBar.setTopTitle("推荐给好友");
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new RecommandFriendCloseListener(this));
        shareButton = (Button) findViewById(R.id.shareButton);
        qrImage = (ImageView) findViewById(R.id.QR_image);
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();

        shareText = "示例应用,前所未有的财税服务体验,推荐你一起使用";
        if (!StringUtils.isNotEmpty(shareText)) {
            shareText = "示例应用,前所未有的财税服务体验,推荐你一起使用";
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Glide loads asynchronously and ties the request to this activity's lifecycle; qrImage
        // must already be found, which onCreate ensures by calling findViews first.
        Glide.with(this).load(ApiUrls.getBaseUrl() + "/bs/user/recommendQR").into(
                qrImage);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        shareButton.setOnClickListener(new RecommandFriendShareClickListener(this));
    }

    final void shareApp() {
        // Created lazily on the first tap; later taps reuse the same dialog and only rebuild the
        // content.
        if (shareHelper == null) {
            shareHelper = new ShareDialog(this);
            shareHelper.setTitle(R.string.recommend_share_title);// 设置分享对话框提示文字
        }
        ShareInfo shareContent = new ShareInfo();

        // 设置分享内容与连接
        shareContent.shareIconUrl = ApiUrls.getBaseUrl() + "/images/common/logo.png";
        shareContent.shareTitle = getString(R.string.app_name) + ",账税一键无忧";
        shareContent.shareContent = shareMessage;
        // The numeric type, statistics and mode values are passed to ShareDialog unchanged.
        shareContent.shareType = 3;
        shareContent.shareStatisticsType = 1;
        shareContent.shareStatisticsTraceTag = "recommend_sendmessage";
        shareContent.shareMode = 1;
        shareContent.shareUrl = shareUrl;
        shareHelper.showShare(shareContent);// 显示分享对话框
    }
}
