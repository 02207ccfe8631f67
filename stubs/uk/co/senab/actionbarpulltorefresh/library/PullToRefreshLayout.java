// Stands in for ActionBar-PullToRefresh's layout: pulling its content down from the top starts a refresh.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PullToRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private Options options = Options.create().build();
    private OnRefreshListener listener;
    private HeaderTransformer headerTransformer = new DefaultHeaderTransformer();
    private View headerView;
    private boolean refreshing;
    private boolean pulling;
    private boolean readyToRefresh;
    private float downY;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setup(Activity activity, Options options, OnRefreshListener listener) {
        this.options = options;
        this.listener = listener;
        if (options.headerTransformer != null) {
            headerTransformer = options.headerTransformer;
        }
        if (headerView != null) {
            removeView(headerView);
        }
        if (options.headerLayout != 0) {
            headerView = LayoutInflater.from(activity).inflate(options.headerLayout, this, false);
        } else {
            ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                    getResources().getDisplayMetrics());
            bar.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            headerView = bar;
        }
        addView(headerView);
        headerTransformer.onViewCreated(headerView);
    }

    public HeaderTransformer getHeaderTransformer() {
        return headerTransformer;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows or hides the refreshing state; does not call the listener. */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            headerTransformer.onRefreshStarted();
        } else {
            headerTransformer.reset();
        }
    }

    public void setRefreshComplete() {
        setRefreshing(false);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                return child;
            }
        }
        return null;
    }

    private boolean contentAtTop() {
        View content = content();
        return content == null || !content.canScrollVertically(-1);
    }

    private float refreshDistance() {
        return Math.max(getHeight() * options.refreshScrollDistance, touchSlop * 4f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || listener == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && ev.getY() - downY > touchSlop && contentAtTop()) {
                    pulling = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float percent = (ev.getY() - downY) / refreshDistance();
                headerTransformer.onPulled(percent);
                readyToRefresh = percent >= 1f;
                if (readyToRefresh && !options.refreshOnUp) {
                    startRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (readyToRefresh) {
                    startRefresh();
                } else {
                    headerTransformer.reset();
                }
                pulling = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                headerTransformer.reset();
                pulling = false;
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        pulling = false;
        readyToRefresh = false;
        setRefreshing(true);
        if (listener != null) {
            listener.onRefreshStarted(this);
        }
    }
}
