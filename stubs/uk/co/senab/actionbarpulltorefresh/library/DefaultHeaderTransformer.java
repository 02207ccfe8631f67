// Stands in for ActionBar-PullToRefresh's default header: a bar across the top that fills while pulling and runs while refreshing.
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;

public class DefaultHeaderTransformer extends HeaderTransformer {
    /** The bar lies inside the header. */
    public static final int PROGRESS_BAR_STYLE_INSIDE = 0;
    /** The bar lies below the header. */
    public static final int PROGRESS_BAR_STYLE_OUTSIDE = 1;

    private View headerView;
    private ProgressBar progressBar;
    private int progressBarStyle = PROGRESS_BAR_STYLE_OUTSIDE;
    private int progressBarColor = Color.parseColor("#FF33B5E5");

    @Override
    public void onViewCreated(View headerView) {
        this.headerView = headerView;
        if (headerView instanceof ProgressBar) {
            progressBar = (ProgressBar) headerView;
        } else {
            progressBar = null;
        }
        applyColor();
        reset();
    }

    public void setProgressBarStyle(int style) {
        this.progressBarStyle = style;
    }

    public int getProgressBarStyle() {
        return progressBarStyle;
    }

    public void setProgressBarColor(int color) {
        this.progressBarColor = color;
        applyColor();
    }

    private void applyColor() {
        if (progressBar != null) {
            ColorStateList tint = ColorStateList.valueOf(progressBarColor);
            progressBar.setProgressTintList(tint);
            progressBar.setIndeterminateTintList(tint);
        }
    }

    @Override
    public void reset() {
        if (progressBar != null) {
            progressBar.setIndeterminate(false);
            progressBar.setProgress(0);
        }
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPulled(float percent) {
        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setIndeterminate(false);
            progressBar.setProgress(Math.round(progressBar.getMax() * Math.max(0f, Math.min(1f, percent))));
        }
    }

    @Override
    public void onRefreshStarted() {
        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setIndeterminate(true);
        }
    }

    @Override
    public void onRefreshMinimized() {
        reset();
    }
}
