package com.melvenix.android.ui.crouton;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A notice shown inside an activity, at the top of its content or of a given view group, for
 * a while (CroutonConfig) and then animated away. Croutons are queued by CroutonManager and show
 * one at a time.
 */
public final class Crouton {

    private static final int IMAGE_ID = 0x100;
    private static final int TEXT_ID = 0x101;

    private final CharSequence text;
    private final Style style;
    private CroutonConfig configuration = null;
    private final View customView;
    private Activity activity;
    private ViewGroup viewGroup;
    private FrameLayout croutonView;
    private Animation inAnimation;
    private Animation outAnimation;

    private Crouton(Activity activity, CharSequence text, Style style, ViewGroup viewGroup) {
        if (activity == null || text == null || style == null) {
            throw new IllegalArgumentException("Null parameters are not accepted");
        }
        this.activity = activity;
        this.text = text;
        this.style = style;
        this.viewGroup = viewGroup;
        this.customView = null;
    }

    private Crouton(Activity activity, View customView, ViewGroup viewGroup, CroutonConfig configuration) {
        if (activity == null || customView == null) {
            throw new IllegalArgumentException("Null parameters are not accepted");
        }
        this.activity = activity;
        this.customView = customView;
        this.viewGroup = viewGroup;
        this.style = new Style.StyleBuilder().build();
        this.text = null;
        this.configuration = configuration;
    }

    /**
     * A text Crouton shown at the top of the view group with the given id (in the activity's
     * layout).
     */
    public static Crouton create(Activity activity, CharSequence text, Style style, int viewGroupResId) {
        return new Crouton(activity, text, style, (ViewGroup) activity.findViewById(viewGroupResId));
    }

    /**
     * A text Crouton shown at the top of the activity's content.
     */
    public static Crouton create(Activity activity, CharSequence text, Style style) {
        return new Crouton(activity, text, style, null);
    }

    /**
     * A Crouton that shows a view of the caller's, in the view group with the given id.
     */
    public static Crouton create(Activity activity, View customView, int viewGroupResId) {
        return new Crouton(activity, customView, (ViewGroup) activity.findViewById(viewGroupResId),
                CroutonConfig.DEFAULT);
    }

    public static Crouton makeText(Activity activity, CharSequence text, Style style) {
        return create(activity, text, style);
    }

    public static void showText(Activity activity, CharSequence text, Style style) {
        makeText(activity, text, style).show();
    }

    /**
     * Takes the Crouton off the screen or out of the queue.
     */
    public static void hide(Crouton crouton) {
        if (crouton != null) {
            CroutonManager.getInstance().removeCrouton(crouton);
        }
    }

    /**
     * Drops every Crouton queued or shown for the activity; call it when the activity is
     * destroyed.
     */
    public static void clearForActivity(Activity activity) {
        CroutonManager.getInstance().clearCroutonsForActivity(activity);
    }

    public static void cancelAllCroutons() {
        CroutonManager.getInstance().clearCroutonQueue();
    }

    public void show() {
        CroutonManager.getInstance().add(this);
    }

    public void cancel() {
        CroutonManager.getInstance().removeCroutonImmediately(this);
    }

    public Crouton setConfiguration(CroutonConfig configuration) {
        this.configuration = configuration;
        return this;
    }

    public Crouton setConfig(CroutonConfig configuration) {
        return setConfiguration(configuration);
    }

    public CroutonConfig getConfiguration() {
        if (configuration == null) {
            configuration = style.configuration;
        }
        return configuration;
    }

    public Animation getInAnimation() {
        if (inAnimation == null && activity != null) {
            if (getConfiguration().inAnimationResId > 0) {
                inAnimation = AnimationUtils.loadAnimation(activity, getConfiguration().inAnimationResId);
            } else {
                measureCroutonView();
                inAnimation = buildSlide(true, getView().getMeasuredHeight());
            }
        }
        return inAnimation;
    }

    public Animation getOutAnimation() {
        if (outAnimation == null && activity != null) {
            if (getConfiguration().outAnimationResId > 0) {
                outAnimation = AnimationUtils.loadAnimation(activity, getConfiguration().outAnimationResId);
            } else {
                outAnimation = buildSlide(false, getView().getMeasuredHeight());
            }
        }
        return outAnimation;
    }

    private static Animation buildSlide(boolean in, int height) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(in ? new TranslateAnimation(0, 0, -height, 0) : new TranslateAnimation(0, 0, 0, -height));
        set.addAnimation(in ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f));
        set.setDuration(400);
        return set;
    }

    private void measureCroutonView() {
        View view = getView();
        int widthSpec;
        if (viewGroup != null) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(viewGroup.getMeasuredWidth(), View.MeasureSpec.AT_MOST);
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(activity.getWindow().getDecorView().getMeasuredWidth(),
                    View.MeasureSpec.AT_MOST);
        }
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    public Activity getActivity() {
        return activity;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public CharSequence getText() {
        return text;
    }

    public Style getStyle() {
        return style;
    }

    boolean isShowing() {
        View shown = customView != null ? customView : croutonView;
        return activity != null && shown != null && shown.getParent() != null;
    }

    /**
     * Frees the references to the activity and its views once the Crouton is gone.
     */
    void detachActivity() {
        activity = null;
        viewGroup = null;
    }

    /**
     * The view that is added to the layout: the caller's view, or one built from the Style.
     */
    View getView() {
        if (customView != null) {
            return customView;
        }
        if (croutonView == null) {
            initializeCroutonView();
        }
        return croutonView;
    }

    private void initializeCroutonView() {
        Resources resources = activity.getResources();
        croutonView = new FrameLayout(activity);

        int height = style.heightInPixels;
        if (style.heightDimensionResId > 0) {
            height = resources.getDimensionPixelSize(style.heightDimensionResId);
        }
        int width = style.widthInPixels;
        if (style.widthDimensionResId > 0) {
            width = resources.getDimensionPixelSize(style.widthDimensionResId);
        }
        croutonView.setLayoutParams(new FrameLayout.LayoutParams(width != 0 ? width : FrameLayout.LayoutParams.MATCH_PARENT, height));

        int backgroundColor = getConfiguration().backgroundColor != Style.NO_COLOR
                ? getConfiguration().backgroundColor
                : style.backgroundColorValue != Style.NO_COLOR ? style.backgroundColorValue
                : resources.getColor(style.backgroundColorResourceId);
        croutonView.setBackgroundColor(backgroundColor);

        if (style.backgroundDrawableResourceId != 0) {
            BitmapDrawable background = new BitmapDrawable(resources,
                    BitmapFactory.decodeResource(resources, style.backgroundDrawableResourceId));
            if (style.isTileEnabled) {
                background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            croutonView.setBackgroundDrawable(background);
        }

        RelativeLayout contentView = new RelativeLayout(activity);
        contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        int padding = style.paddingInPixels;
        if (style.paddingDimensionResId > 0) {
            padding = resources.getDimensionPixelSize(style.paddingDimensionResId);
        }
        contentView.setPadding(padding, padding, padding, padding);

        ImageView image = null;
        if (style.imageDrawable != null || style.imageResId != 0) {
            image = new ImageView(activity);
            image.setId(IMAGE_ID);
            image.setAdjustViewBounds(true);
            image.setScaleType(style.imageScaleType);
            if (style.imageDrawable != null) {
                image.setImageDrawable(style.imageDrawable);
            } else {
                image.setImageResource(style.imageResId);
            }
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            imageParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            contentView.addView(image, imageParams);
        }

        TextView textView = initializeTextView(resources);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (image != null) {
            textParams.addRule(RelativeLayout.RIGHT_OF, image.getId());
        }
        textParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        contentView.addView(textView, textParams);
        croutonView.addView(contentView);
    }

    private TextView initializeTextView(Resources resources) {
        TextView textView = new TextView(activity);
        textView.setId(TEXT_ID);
        if (style.fontName != null) {
            setTextWithCustomFont(textView, style.fontName);
        } else if (style.fontNameResId != 0) {
            setTextWithCustomFont(textView, resources.getString(style.fontNameResId));
        } else {
            textView.setText(text);
        }
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setGravity(style.gravity);

        if (style.textColorValue != Style.NO_COLOR) {
            textView.setTextColor(style.textColorValue);
        } else if (style.textColorResourceId != 0) {
            textView.setTextColor(resources.getColor(style.textColorResourceId));
        }
        if (style.textSize != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);
        }
        if (style.textShadowColorResId != 0) {
            textView.setShadowLayer(style.textShadowRadius, style.textShadowDx, style.textShadowDy,
                    resources.getColor(style.textShadowColorResId));
        }
        if (style.textAppearanceResId != 0) {
            textView.setTextAppearance(activity, style.textAppearanceResId);
        }
        return textView;
    }

    private void setTextWithCustomFont(TextView textView, String fontName) {
        if (!TextUtils.isEmpty(text)) {
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new TypefaceSpan(textView.getContext(), fontName), 0, spannable.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
        }
    }

    @Override
    public String toString() {
        return "Crouton{" + "text=" + text + ", style=" + style + ", configuration=" + configuration
                + ", customView=" + customView + ", activity=" + activity + ", viewGroup=" + viewGroup
                + ", croutonView=" + croutonView + '}';
    }
}
