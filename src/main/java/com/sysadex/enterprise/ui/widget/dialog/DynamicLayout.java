package com.sysadex.enterprise.ui.widget.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysadex.enterprise.R;

/**
 * Frame layout that switches between progress, error, empty-data and content views. The
 * constructor inflates progress_layout and adds the progress, error and empty views;
 * ProgressLayout attributes can override their layouts, the empty image and the tip text. init
 * then picks the children by position and wires the retry button. Each show method sets
 * visibilities at once, and on HONEYCOMB_MR2 and later it also fades alpha. Its end listeners set
 * the final visibility again.
 */
public class DynamicLayout extends FrameLayout {
    View progressView;
    View contentView;
    View errorView;
    View mEmptyView;
    private ImageView noDataImage;
    private TextView emptyTipText;

    /**
     * Read by RetryClickListener when the error view's retry button is tapped.
     */
    OnRetryListener retryListener;

    public DynamicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // progress_layout is attached directly, so whatever it inflates is added before the three
        // views below.
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.progress_layout, this, true);
        // Attributes are read by position in ProgressLayout. Each missing one falls back to the
        // default layout, drawable or string named in its call.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressLayout);

        // The progress view is added before the error view, and init relies on this order.
        addView(layoutInflater.inflate(a.getResourceId(0, R.layout.progress_default), this, false));
        addView(layoutInflater.inflate(a.getResourceId(1, R.layout.error_default), this, false));

        //no_data
        View emptyView = layoutInflater.inflate(a.getResourceId(2, R.layout.exception_no_data), this, false);
        noDataImage = (ImageView) emptyView.findViewById(R.id.no_data_pic);
        emptyTipText = (TextView) emptyView.findViewById(R.id.no_data_tip);
        int noDataImageId = a.getResourceId(3, R.drawable.no_data);
        int noDataTipId = a.getResourceId(4, R.string.empty_tips);
        // The empty image is applied as a background, not as the ImageView's drawable.
        noDataImage.setBackgroundResource(noDataImageId);
        emptyTipText.setText(getResources().getString(noDataTipId));
        addView(emptyView);

        // Recycled only after every attribute has been read.
        a.recycle();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void showError() {
        // Older versions take the else branch and only switch visibility, without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {

            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Visibility changes immediately and the fades run afterwards. As a result, only the
            // error view, going to alpha 1, visibly fades in.
            contentView.setVisibility(View.GONE);
            contentView.animate().setDuration(shortAnimTime).alpha(0).setListener(new HideContentAfterErrorListener(this));

            progressView.setVisibility(View.GONE);
            progressView.animate().setDuration(shortAnimTime).alpha(0).setListener(new HideProgressAfterErrorListener(this));

            errorView.setVisibility(View.VISIBLE);
            errorView.animate().setDuration(shortAnimTime).alpha(1).setListener(new ShowErrorListener(this));

            mEmptyView.setVisibility(View.GONE);
            mEmptyView.animate().setDuration(shortAnimTime).alpha(0).setListener(new HideEmptyAfterErrorListener(this));
        } else {
            progressView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void showEmpty() {
        // Same pattern as showError, but the empty view goes to alpha 1 and the other three are
        // hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
            contentView.setVisibility(View.GONE);
            contentView.animate().setDuration(shortAnimTime).alpha(0).setListener(new HideContentListener(this));
            progressView.setVisibility(View.GONE);
            progressView.animate().setDuration(shortAnimTime).alpha(0).setListener(new HideProgressListener(this));
            errorView.setVisibility(View.GONE);
            errorView.animate().setDuration(shortAnimTime).alpha(0).setListener(new HideErrorListener(this));
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.animate().setDuration(shortAnimTime).alpha(1).setListener(new ShowEmptyListener(this));
        } else {
            progressView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void showProgress(final boolean show) {
        // When show is true, progress becomes visible at alpha 1 and content is hidden; when
        // false, the reverse. Error and empty are hidden in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {

            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
            contentView.setVisibility(show ? View.GONE : View.VISIBLE);
            // The listener receives show, so its end callback hides content while loading and
            // shows it otherwise.
            contentView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1).setListener(new ContentVisibilityListener(this, show));
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            progressView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new ProgressVisibilityListener(this, show));
            errorView.setVisibility(View.GONE);
            errorView.animate().setDuration(shortAnimTime).alpha(0).setListener(new HideErrorViewListener(this));
            mEmptyView.setVisibility(View.GONE);
            mEmptyView.animate().setDuration(shortAnimTime).alpha(0).setListener(new HideEmptyViewListener(this));

        } else {
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            contentView.setVisibility(show ? View.GONE : View.VISIBLE);
            errorView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载状态：true 显示加载，false 显示内容
     */
    public void setLoading(boolean loading) {
        showProgress(loading);
    }

    /**
     * 同 setLoading：true 显示加载，false 显示内容
     */
    public void showLoading(boolean loading) {
        showProgress(loading);
    }

    /**
     * 显示内容，隐藏加载、异常和空数据视图；animate 为 false 时直接切换，不做淡入淡出
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void showContent(boolean animate) {
        // The animated path is showProgress(false), which also hides the error and empty views.
        if (animate) {
            showProgress(false);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // Listeners are cleared before cancel because a cancelled animator still reports its
            // end. Without this, the end callbacks could undo the visibilities set below.
            progressView.animate().setListener(null).cancel();
            errorView.animate().setListener(null).cancel();
            mEmptyView.animate().setListener(null).cancel();
            contentView.animate().setListener(null).cancel();
        }
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        // An earlier fade may have left the content at alpha 0, so alpha is restored before
        // showing it.
        contentView.setAlpha(1);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化控件
     */
    public void init() {
        // Children are taken by position: the first three must be the progress, error and empty
        // views, and the fourth is used as content. Until this runs, these fields are null, so the
        // show methods and setProgressViewBackground throw NullPointerException.
        progressView = getChildAt(0);
        errorView = getChildAt(1);
        mEmptyView = getChildAt(2);
        contentView = getChildAt(3);
        // The error layout must contain a view with id exception_button; otherwise findViewById
        // returns null and this line throws.
        errorView.findViewById(R.id.exception_button).setOnClickListener(new RetryClickListener(this));//添加重试按钮监听事件
    }

    /**
     * 文字设置
     *
     * @param emptyTip 文字
     */
    public void setEmptyTip(String emptyTip) {
        // emptyTipText is set in the constructor, so the empty-tip setters work even before init.
        emptyTipText.setText(emptyTip);
    }

    /**
     * 提示文字背景设置
     *
     * @param backgroundColorId 背景资源
     */
    public void setEmptyTipBackGround(int backgroundColorId) {
        emptyTipText.setBackgroundResource(backgroundColorId);
    }

    /**
     * 默认字体点击事件回调
     */
    public void setEmptyTipOnClickListener(OnClickListener listener) {
        emptyTipText.setOnClickListener(listener);
    }

    /**
     * TextView textColor
     */
    public void setEmptyTipTextColorStyle(int textColorId) {
        emptyTipText.setTextColor(textColorId);
    }

    /**
     * Stored for RetryClickListener. With no listener set, retry taps do nothing.
     */
    public void setFailureListener(OnRetryListener listener) {
        retryListener = listener;
    }

    /**
     * 设置加载的背景
     */
    public void setProgressViewBackground(int backgroundId) {
        // progressView is set only by init, so init must be called first.
        progressView.setBackgroundResource(backgroundId);
    }

    public interface OnRetryListener {
        void refresh();
    }
}
