/*
 * Panel of three type buttons inflated from a layout into this LinearLayout, with one button
 * highlighted as current. setWorkType stores the type and recolours the buttons, and clicks go to
 * three listener objects that each receive this view. expand runs a SlideAnimation that reports to
 * a separate AnimationEndCallback.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melvenix.android.util.SlideAnimation;
import com.sysadex.enterprise.R;

public class WorkTypesView extends LinearLayout {

    /**
     * Set through either setCallback(WorkTypeListener) or setVisibilityListener; expand calls it.
     */
    WorkTypeListener listener = null;

    private TimelineTypeButton todoButton;
    private TimelineTypeButton doneButton;
    private TimelineTypeButton ignoreButton;

    /**
     * Passed to each SlideAnimation that expand builds; null unless set.
     */
    private SlideAnimation.AnimationEndCallback callback = null;
    private Handler mHandler;

    public static final int ANIMATION_DURATION = 200;

    public static interface WorkTypeListener {
        public void onTodoSelected();

        public void onDoneSelected();

        public void onIgnoreSelected();

        public void onSettingsSelected();
    }

    public static final int TYPE_TODO = 0;
    public static final int TYPE_DONE = 1;
    public static final int TYPE_IGNORE = 2;

    /**
     * Current type; it may hold a value outside the three constants, see setWorkType.
     */
    int workType = TYPE_TODO;

    private Context mContext;

    /**
     * Used when inflated from XML, so layout params come from the parent layout.
     */
    public WorkTypesView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        // Inflating with this as root attaches the layout's children directly to this view.
        LayoutInflater.from(mContext).inflate(R.layout.dialog_work_type, this);

        initViews();
    }

    /**
     * For instances built in code: the view fills its parent in both directions, since no XML
     * supplies params.
     */
    public WorkTypesView(Context context) {
        super(context);

        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.dialog_work_type, this);
        setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        initViews();
    }

    private void initViews() {
        mHandler = new Handler();

        todoButton = (TimelineTypeButton) findViewById(R.id.dialog_work_type_todo);
        doneButton = (TimelineTypeButton) findViewById(R.id.dialog_work_type_done);
        ignoreButton = (TimelineTypeButton) findViewById(R.id.dialog_work_type_ignore);

        todoButton.setText(R.string.work_type_todo);
        doneButton.setText(R.string.work_type_done);
        ignoreButton.setText(R.string.work_type_ignore);

        // Starts with the first button highlighted.
        setWorkType(TYPE_TODO);

        bindClickListeners();
    }

    private void bindClickListeners() {
        todoButton.setOnClickListener(new WorkTypesUnhandledClickListener(
                this));

        doneButton.setOnClickListener(new WorkTypesHandledClickListener(this));

        ignoreButton.setOnClickListener(new WorkTypesIgnoredClickListener(this));
    }

    /**
     * Each highlight method sets all three colours, so the previous selection is cleared without
     * being tracked.
     */
    private void highlightTodo() {
        todoButton.setTextColor(mContext.getResources().getColor(
                R.color.timeline_types_text_selected));
        doneButton.setTextColor(mContext.getResources().getColor(
                R.color.timeline_types_text_normal));
        ignoreButton.setTextColor(mContext.getResources().getColor(
                R.color.timeline_types_text_normal));
    }

    private void highlightDone() {
        todoButton.setTextColor(mContext.getResources().getColor(
                R.color.timeline_types_text_normal));
        doneButton.setTextColor(mContext.getResources().getColor(
                R.color.timeline_types_text_selected));
        ignoreButton.setTextColor(mContext.getResources().getColor(
                R.color.timeline_types_text_normal));
    }

    private void highlightIgnore() {
        todoButton.setTextColor(mContext.getResources().getColor(
                R.color.timeline_types_text_normal));
        doneButton.setTextColor(mContext.getResources().getColor(
                R.color.timeline_types_text_normal));
        ignoreButton.setTextColor(mContext.getResources().getColor(
                R.color.timeline_types_text_selected));
    }

    /**
     * Slides the panel open or shut; the listener's onTodoSelected is told first, so it can show or
     * hide what lies behind the panel.
     */
    public void expand(int duration) {
        if (listener != null) {
            listener.onTodoSelected();
        }
        // The animation is built with whatever end callback is set at this moment.
        startAnimation(new SlideAnimation(this, duration, callback));
    }

    public void setCallback(SlideAnimation.AnimationEndCallback callback) {
        this.callback = callback;
    }

    /**
     * Overloads the AnimationEndCallback setter, so passing a bare null needs a cast to pick one.
     */
    public void setCallback(WorkTypeListener callback) {
        this.listener = callback;
    }

    public void setWorkType(int type) {
        workType = type;

        switch (workType) {
            case TYPE_TODO:
                highlightTodo();
                break;
            case TYPE_DONE:
                highlightDone();
                break;
            case TYPE_IGNORE:
                highlightIgnore();
                break;
            default:
                highlightTodo();
                break;
        }
    }

    /**
     * Told which type the user picks, after which the types panel closes.
     */
    public void setVisibilityListener(WorkTypeListener listener) {
        // Replaces only the listener; the animation end callback is left as it was.
        setCallback(listener);
    }
}
