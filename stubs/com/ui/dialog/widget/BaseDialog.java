// Stands in for the base class of the dialog library's styled alert dialogs (title, content, rounded card, animations).
package com.ui.dialog.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.anim.BaseAnimator;

/**
 * A card with an optional title and a content text above a row of buttons that subclasses add.
 * The setters return the dialog itself, so they chain.
 */
@SuppressWarnings("unchecked")
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected final Context context;
    protected LinearLayout root;
    protected TextView titleView;
    protected TextView contentView;
    protected LinearLayout buttonRow;

    protected String title = "";
    protected boolean showTitle = true;
    protected float titleTextSize = 17f;
    protected String content = "";
    protected float contentTextSize = 14f;
    protected int contentGravity = Gravity.CENTER_VERTICAL;
    protected float cornerRadius = 3f;
    protected float widthScale = 0.88f;
    protected BaseAnimator showAnimation;
    protected BaseAnimator dismissAnimation;
    private boolean dismissing;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public T title(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
        return (T) this;
    }

    public T showTitle(boolean showTitle) {
        this.showTitle = showTitle;
        if (titleView != null) {
            titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }
        return (T) this;
    }

    public T titleTextSize(float sizeSp) {
        this.titleTextSize = sizeSp;
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
        return (T) this;
    }

    public T content(String content) {
        this.content = content;
        if (contentView != null) {
            contentView.setText(content);
        }
        return (T) this;
    }

    public T contentTextSize(float sizeSp) {
        this.contentTextSize = sizeSp;
        if (contentView != null) {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
        return (T) this;
    }

    public T contentGravity(int gravity) {
        this.contentGravity = gravity;
        if (contentView != null) {
            contentView.setGravity(gravity);
        }
        return (T) this;
    }

    public void setContentGravity(int gravity) {
        contentGravity(gravity);
    }

    /** Corner radius of the card in dp. */
    public T cornerRadius(float radiusDp) {
        this.cornerRadius = radiusDp;
        if (root != null) {
            root.setBackground(cardBackground());
        }
        return (T) this;
    }

    /** Width of the dialog as a share of the screen width. */
    public T widthScale(float widthScale) {
        this.widthScale = widthScale;
        return (T) this;
    }

    public T showAnimation(BaseAnimator animation) {
        this.showAnimation = animation;
        return (T) this;
    }

    public T dismissAnimation(BaseAnimator animation) {
        this.dismissAnimation = animation;
        return (T) this;
    }

    /** Adds the buttons of the dialog to {@link #buttonRow}. */
    protected abstract void addButtons(LinearLayout buttonRow);

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private GradientDrawable cardBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(cornerRadius));
        return background;
    }

    protected TextView newButton(String text, float textSizeSp) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        button.setTextColor(Color.parseColor("#4A90E2"));
        button.setPadding(dp(8), dp(12), dp(8), dp(12));
        button.setClickable(true);
        return button;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(cardBackground());

        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        titleView.setPadding(dp(15), dp(15), dp(15), 0);
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextColor(Color.parseColor("#666666"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        contentView.setGravity(contentGravity);
        contentView.setMinHeight(dp(60));
        contentView.setPadding(dp(15), dp(15), dp(15), dp(15));
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        addButtons(buttonRow);
        root.addView(buttonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        setContentView(root, new ViewGroup.LayoutParams((int) (metrics.widthPixels * widthScale),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (metrics.widthPixels * widthScale), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (showAnimation != null && root != null) {
            showAnimation.playOn(root);
        }
    }

    @Override
    public void dismiss() {
        if (dismissAnimation == null || root == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        dismissAnimation.playOn(root, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismissing = false;
                BaseDialog.super.dismiss();
            }
        });
    }
}
