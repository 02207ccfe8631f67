/*
 * Static helpers for Android UI and app state: launcher shortcuts, clipboard, compound drawables,
 * soft keyboard, foreground checks, and styled clickable text. The text helpers run a regex over a
 * copy of the text and attach a ClickableTextSpan or colour span to each match. They install
 * LinkMovementMethod only when a tappable span was added. updateShortcuts walks three steps gated
 * by flags in default SharedPreferences, and each step commits its flags before the next step
 * reads them. throttle keeps the last action id and pass time in static fields, so every caller in
 * the process shares one click window.
 */
package com.melvenix.android.util;

import android.util.Patterns;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.activity.StartActivity;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.ui.view.ClickableTextSpan;
import com.melvenix.android.ui.view.ClickableTextSpan.OnSpanClickListener;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.ui.NewsWebViewActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    public static final String NOTIFICATION_ADMIN_NAME = "通知管理员";
    public static final String EMPTY_STRING = "";
    /**
     * Minimum gap for a time-checked pass in throttle. The comparison is strict, so a call exactly
     * 1500 ms after the last pass is still rejected.
     */
    private static final long LAST_CLICK_INTERVAL_MS = 1500L;
    public static final String TIME_KEYWORDS = "今天|明天|后天|早上|上午|中午|下午|晚上|开会";
    public static final Pattern MENTION_PATTERN;
    /**
     * Last positive action id that passed throttle. Starting at 0 means the first positive id
     * always takes the new-id branch.
     */
    private static int lastEventCode;
    /**
     * Time of the last pass through the time check only. Starting at 0 lets the first such call
     * pass.
     */
    private static long lastClickTimestamp;

    /**
     * Looks up the launcher's favorites provider for a row whose title equals the trimmed name.
     * Returns false for null s, a null cursor, zero rows or any exception from the query. The
     * finally block closes the cursor on every path that opened one.
     */
    public static boolean hasLauncherShortcut(final Context context, final String s) {
        Cursor query = null;
        boolean b = false;
        if (s != null) {
            try {
                // Authority of the stock launcher's settings provider. An unknown authority yields
                // a null cursor, and so false.
                final Uri parse = Uri.parse("content://" + "com.android.launcher.settings" + "/favorites?notify=true");
                final String[] array = {"title"};
                query = context.getContentResolver().query(parse, array, "title=?", new String[]{s.trim()}, null);
                return query != null && query.getCount() > 0;
            } catch (Exception ex) {
                return false;
            } finally {
                if (query != null) {
                    query.close();
                }
            }
        }
        // Reached only when s is null.
        return b;
    }

    public static void copyText(final Context context, final String s) {
        if (s != null) {
            // Both branches fetch the same clipboard service and differ only in the cast:
            // android.content.ClipboardManager from API 11 on, the older android.text class before
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ((ClipboardManager) context.getSystemService("clipboard")).setText(s);
            } else {
                ((android.text.ClipboardManager) context.getSystemService("clipboard")).setText(s);
            }
            ToastUtil.showToast(context, R.string.toast_copy_text_success);
        }
    }

    /**
     * Steps run in order against one preferences object. The first two remove old shortcuts by
     * broadcast and the third installs the current one, so removals are requested before the
     * install. An exception is printed and stops the remaining steps.
     */
    public static void updateShortcuts(final Activity activity) {
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        try {
            // Runs at most once, because it needs isDelete_oldShortCut unset and both removal
            // steps set it to true; nothing in this method sets it back.
            if (defaultSharedPreferences.getBoolean("isCheck_shortCut", false) && !defaultSharedPreferences.getBoolean("isDelete_oldShortCut", false)) {
                removeShortcut(activity, "示例应用");
                final SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                edit.putBoolean("isDelete_oldShortCut", true);
                edit.putBoolean("isCheck_shortCut", false);
                edit.commit();
            }
            // Repeats on each call until isCheck_newShortCut is set, which only the install step
            // below does. It removes any shortcut carrying the current app name before a new one
            // is requested.
            if (!defaultSharedPreferences.getBoolean("isCheck_newShortCut", false)) {
                removeShortcut(activity, activity.getString(com.melvenix.lib.R.string.app_name));
                final SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                edit.putBoolean("isDelete_oldShortCut", true);
                edit.putBoolean("isCheck_shortCut", false);
                edit.commit();
            }
            if (!(defaultSharedPreferences.getBoolean("isCheck_shortCut", false) | defaultSharedPreferences.getBoolean("isCheck_shortCut", false))) {
                addShortcut(activity);
                final SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                edit.putBoolean("isCheck_newShortCut", true);
                edit.putBoolean("isthreeShortCut", true);
                edit.commit();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks launchers by broadcast to delete the shortcut with this name whose launch intent is
     * MAIN on the fixed component below. sendBroadcast gives no result, so a failure cannot be
     * detected here.
     */
    private static void removeShortcut(final Activity activity, final String s) {
        final Intent intent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        intent.putExtra("android.intent.extra.shortcut.NAME", s);
        final ComponentName componentName = new ComponentName("com.melvenix.client", "com.melvenix.client.activities.ACT_Start");
        intent.putExtra("android.intent.extra.shortcut.INTENT", new Intent("android.intent.action.MAIN").setComponent(componentName));
        activity.sendBroadcast(intent);
    }

    /**
     * Broadcasts an install request for a shortcut titled with the app name that opens
     * StartActivity as a MAIN/LAUNCHER entry in a new task. The duplicate=false extra asks the
     * launcher not to add a second shortcut with the same name.
     */
    public static void addShortcut(final Activity activity) {
        final Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra("android.intent.extra.shortcut.NAME", activity.getString(com.melvenix.lib.R.string.app_name));
        intent.putExtra("duplicate", false);
        final Intent launchIntent = new Intent(activity, StartActivity.class);
        launchIntent.setAction("android.intent.action.MAIN");
        launchIntent.addCategory("android.intent.category.LAUNCHER");
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
        intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(activity, R.drawable.app_icon));
        activity.sendBroadcast(intent);
    }

    /**
     * Null counts as finishing, so callers can skip work without a separate null check.
     */
    public static boolean isActivityFinishing(final Activity activity) {
        return activity == null || activity.isFinishing();
    }

    /**
     * Closes the activity through TaskRunner with FinishActivityCallback, which pauses 500 ms in
     * onRun and then finishes on both success and error. Nothing is scheduled for a null or
     * already finishing activity.
     */
    public static void requestFinishActivity(final Activity activity) {
        if (!isActivityFinishing(activity)) {
            TaskRunner.sendForResult(null, new FinishActivityCallback(activity));
        }
    }

    /**
     * Keeps one BadgeView per view in the view's keyed tag, using the view's own id as the key, so
     * repeated calls return the same badge. A null view returns null.
     */
    public static BadgeView getOrCreateBadge(final View view) {
        if (view == null) {
            return null;
        }
        BadgeView badge = (BadgeView) view.getTag(view.getId());
        if (badge == null) {
            badge = new BadgeView(view.getContext(), view);
            badge.setBadgePosition(2);
            view.setTag(view.getId(), badge);
        }
        return badge;
    }

    /**
     * Compares the installed and stored version names only on the prefix before the index
     * StringUtils.indexOfNth gives for the second '.'. If that is the second dot, going from 3.2.1
     * to 3.2.5 returns false and going from 3.2.1 to 3.3.0 returns true.
     */
    public static boolean hasVersionChanged() {
        final String versionName = DeviceUtils.getVersionName();
        final String versionName2 = AppSettings.getVersionName();
        boolean b = false;
        // Returns false without touching the stored name when the current name is empty or equals
        // the stored one.
        if (StringUtils.isNotEmpty(versionName) && !versionName2.equals(versionName)) {
            String s = "";
            String substring = "";
            if (StringUtils.isNotEmpty(versionName2)) {
                final int indexOfNth = StringUtils.indexOfNth(versionName2, ".", 2);
                if (indexOfNth != -1) {
                    substring = versionName2.substring(0, indexOfNth);
                }
            }
            final int indexOfNth2 = StringUtils.indexOfNth(versionName, ".", 2);
            if (indexOfNth2 != -1) {
                s = versionName.substring(0, indexOfNth2);
            }
            // A name with no such dot gives an empty prefix, so two such names, for example 3 and
            // 4, never count as changed.
            if (!s.equals(substring)) {
                b = true;
            }
            // Saved even when the prefixes match, so a change is reported by only the first call
            // after it.
            AppSettings.setVersionName(versionName);
        }
        return b;
    }

    /**
     * Time check only, since -1 never takes the new-id branch. true means the click may proceed.
     * It shares lastClickTimestamp with same-id calls to throttle.
     */
    public static boolean shouldThrottle() {
        return throttle(-1);
    }

    /**
     * Skipped when the launcher already reports a shortcut with this title. This method changes
     * the caller's intent: it sets the action, adds the LAUNCHER category and adds
     * FLAG_ACTIVITY_NEW_TASK. n is the icon drawable resource.
     */
    public static void addShortcutWithIntent(final Context context, final String s, final Intent intent, final int n) {
        if (!hasLauncherShortcut(context, s)) {
            final Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            installIntent.putExtra("android.intent.extra.shortcut.NAME", s);
            installIntent.putExtra("duplicate", false);
            // Replaces whatever action the caller had set on the intent with this fixed string.
            intent.setAction("com.melvenix.android.ui.activity.MobileCheckInActivity");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
            installIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(context, n));
            context.sendBroadcast(installIntent);
        }
    }

    /**
     * setCompoundDrawables, unlike setCompoundDrawablesWithIntrinsicBounds, draws with the bounds
     * already on the drawable, so they are first set to its minimum size. Without them the
     * drawable does not show. A null view is ignored.
     */
    public static void setLeftDrawable(final TextView textView, final int n) {
        if (textView != null) {
            final Drawable drawable = textView.getContext().getResources().getDrawable(n);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public static void highlightSpans(final TextView textView, final SpannableString spannableString, final String regex, final OnSpanClickListener onSpanClickListener) {
        highlightSpans(textView, spannableString, regex, onSpanClickListener, R.color.high_text_color);
    }

    /**
     * Only regex matches use patternColorRes; URL and mention spans keep the default highlight
     * colour.
     */
    public static void highlightSpans(final TextView textView, final SpannableString spannableString, final String regex, final OnSpanClickListener onSpanClickListener, final int patternColorRes) {
        highlightSpans(textView, spannableString, regex, onSpanClickListener, patternColorRes, R.color.high_text_color, R.color.high_text_color);
    }

    public static void highlightSpans(final TextView textView, final SpannableString spannableString, final String regex, final OnSpanClickListener onSpanClickListener, final int patternColorRes, final int urlColorRes, final int mentionColorRes) {
        if (textView != null && spannableString != null) {
            final Context context = textView.getContext();
            final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannableString);
            boolean hasLinks = false;
            final Matcher matcher = Pattern.compile(regex).matcher(spannableString);
            while (matcher.find()) {
                spannableStringBuilder.setSpan(new ClickableTextSpan(matcher.group(), textView.getContext().getResources().getColor(patternColorRes), onSpanClickListener, false), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasLinks = true;
            }
            // Mention spans do not set hasLinks, so mentions alone never enable link movement.
            final Matcher mentionMatcher = AppUtils.MENTION_PATTERN.matcher(spannableString);
            while (mentionMatcher.find()) {
                spannableStringBuilder.setSpan(new ClickableTextSpan(mentionMatcher.group(), textView.getContext().getResources().getColor(mentionColorRes), new NoOpLinkListener(), false), mentionMatcher.start(), mentionMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            final Matcher urlMatcher = Patterns.WEB_URL.matcher(spannableString);
            while (urlMatcher.find()) {
                final String group = urlMatcher.group();
                if (group.toUpperCase().startsWith("HTTP://") || group.toUpperCase().startsWith("HTTPS://")) {
                    spannableStringBuilder.setSpan(new ClickableTextSpan(urlMatcher.group(), textView.getContext().getResources().getColor(urlColorRes), new ContextLinkListener(context), true), urlMatcher.start(), urlMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    hasLinks = true;
                }
            }
            // LinkMovementMethod is what delivers taps to clickable spans. It is never removed
            // here, so a view that got it on an earlier call keeps it.
            if (hasLinks) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            textView.setText(spannableStringBuilder);
        }
    }

    /**
     * Makes the whole string one clickable span in the highlight colour and always sets
     * LinkMovementMethod, even for an empty string. Null view or null text does nothing.
     */
    public static void linkifyText(final TextView textView, final String s, final OnSpanClickListener onSpanClickListener) {
        if (textView != null && s != null) {
            final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(s);
            spannableStringBuilder.setSpan(new ClickableTextSpan(s, textView.getContext().getResources().getColor(R.color.high_text_color), onSpanClickListener), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableStringBuilder);
        }
    }

    /**
     * Null text clears the view, and an empty keyword shows the text plainly. Otherwise every
     * case-insensitive literal hit is coloured: quote escapes regex characters. The spans are
     * not clickable.
     */
    public static void highlightKeyword(final TextView textView, final String content, final String keyword) {
        if (content == null) {
            textView.setText("");
        } else if (TextUtils.isEmpty(keyword)) {
            textView.setText(content);
        } else {
            final int color = textView.getContext().getResources().getColor(R.color.high_text_color);
            final Matcher matcher = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(content);
            final SpannableString text = new SpannableString(content);
            // Matches do not overlap, because the search resumes after each hit. For example,
            // keyword aa in aaa colours only the first two characters.
            while (matcher.find()) {
                text.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(text);
        }
    }

    /**
     * Each match of regex becomes a clickable span in colour colorRes, with underlined passed
     * through to ClickableTextSpan.
     */
    public static void highlightPattern(final TextView textView, final String text, final String regex, final OnSpanClickListener onSpanClickListener, final int colorRes, final boolean underlined) {
        if (textView != null && text != null) {
            final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            // Set only when a match was found, so text without matches keeps whatever movement
            // method the view already had.
            boolean hasLinks = false;
            final Matcher matcher = Pattern.compile(regex).matcher(text);
            while (matcher.find()) {
                spannableStringBuilder.setSpan(new ClickableTextSpan(matcher.group(), textView.getContext().getResources().getColor(colorRes), onSpanClickListener, underlined), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasLinks = true;
            }
            if (hasLinks) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            textView.setText(spannableStringBuilder);
        }
    }

    /**
     * Same as the overload above, also passing textSize and bold through to ClickableTextSpan.
     */
    public static void highlightPattern(final TextView textView, final String text, final String regex, final OnSpanClickListener onSpanClickListener, final int colorRes, final boolean underlined, final float textSize, final boolean bold) {
        if (textView != null && text != null) {
            final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            boolean hasLinks = false;
            final Matcher matcher = Pattern.compile(regex).matcher(text);
            while (matcher.find()) {
                spannableStringBuilder.setSpan(new ClickableTextSpan(matcher.group(), textView.getContext().getResources().getColor(colorRes), onSpanClickListener, underlined, textSize, bold), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasLinks = true;
            }
            if (hasLinks) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            textView.setText(spannableStringBuilder);
        }
    }

    /**
     * Requires a non-null view.
     */
    public static void clearDrawables(final TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
    }

    public static void setRightDrawable(final TextView textView, final int n) {
        if (textView != null) {
            final Drawable drawable = textView.getContext().getResources().getDrawable(n);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Compares the package of the top activity in the most recent task with this app's package.
     */
    public static boolean isAppInForeground(final Context context) {
        final String packageName = ((ActivityManager) context.getSystemService("activity")).getRunningTasks(1).get(0).topActivity.getPackageName();
        return packageName != null && packageName.equals(context.getPackageName());
    }

    /**
     * Same comparison, but an empty task list yields false.
     */
    public static boolean isAppTopActivity(final Context context) {
        final String packageName = context.getPackageName();
        final List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService("activity")).getRunningTasks(1);
        return runningTasks.size() > 0 && packageName.equals(runningTasks.get(0).topActivity.getPackageName());
    }

    /**
     * Decides from the first listed process whose name starts with this package name, which also
     * covers processes named package:suffix. Returns true when its importance is neither
     * foreground nor visible, or when the keyguard restricts input. No matching process gives
     * false.
     */
    public static boolean isAppBackgroundOrLocked(final Context context) {
        final String packageName = context.getPackageName();
        boolean result = false;
        final ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        final KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
        if (activityManager != null) {
            for (final ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityManager.getRunningAppProcesses()) {
                if (runningAppProcessInfo.processName.startsWith(packageName)) {
                    final boolean inKeyguardRestrictedInputMode = keyguardManager.inKeyguardRestrictedInputMode();
                    // 100 = foreground, 200 = visible
                    final boolean inBackground = runningAppProcessInfo.importance != 100 && runningAppProcessInfo.importance != 200;
                    if (inBackground || inKeyguardRestrictedInputMode) {
                        result = true;
                    }
                    return result;
                }
            }
        }
        return false;
    }

    /**
     * True for null, for a non-Activity context such as the application context, or for a
     * finishing activity.
     */
    public static boolean isActivityGone(final Context context) {
        return context == null || !(context instanceof Activity) || ((Activity) context).isFinishing();
    }

    /**
     * Any failure is swallowed, such as a non-Activity context or no focused view.
     */
    public static void hideKeyboard(final Context context) {
        try {
            // isActive() without a view reports whether any view is active for the input method,
            // and only then is hiding tried with the focused view's window token. HIDE_NOT_ALWAYS
            // leaves open a keyboard shown with SHOW_FORCED.
            if (((InputMethodManager) context.getSystemService("input_method")).isActive()) {
                ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
        }
    }

    public static void setTopDrawable(final TextView textView, final int n) {
        if (textView != null) {
            final Drawable drawable = textView.getContext().getResources().getDrawable(n);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public static void setBottomDrawable(final TextView textView, final int n) {
        if (textView != null) {
            final Drawable drawable = textView.getContext().getResources().getDrawable(n);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, null, drawable);
        }
    }

    /**
     * Flag 0 is a plain show request, which the input method normally acts on only when the view
     * has focus. Any exception is swallowed.
     */
    public static void showKeyboard(final Context context, final View view) {
        try {
            ((InputMethodManager) context.getSystemService("input_method")).showSoftInput(view, 0);
        } catch (Exception ex) {
        }
    }

    /**
     * Sends the URL and title as the webviewUrl and titleName extras; title may be null. No
     * FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity.
     */
    public static void openWebPage(final Context context, final String url, final String title) {
        final Intent intent = new Intent(context, NewsWebViewActivity.class);
        intent.putExtra("webviewUrl", url);
        intent.putExtra("titleName", title);
        context.startActivity(intent);
    }

    /**
     * Runs on a new thread because Instrumentation.sendKeyDownUpSync refuses the main thread and
     * blocks until the event is handled. Returns at once.
     */
    public static void sendKeyEvent(final int n) {
        new KeyEventThread(n).start();
    }

    /**
     * Guards against rapid repeated clicks.
     *
     * @param actionId id of the action; a positive id different from the last one always passes
     * @return true if user clicks normally. false if user clicks rapidly
     */
    public static boolean throttle(int actionId) {
        boolean pass;
        // A new positive action id passes without a time check
        if (actionId > 0 && actionId != lastEventCode) {
            pass = true;
            // Recording the id sends an immediate repeat of it to the time check.
            lastEventCode = actionId;
        } else {
            // Same action id or no id: pass only after the interval has elapsed
            final long currentTime = System.currentTimeMillis();
            // The new-id branch never records the time, so a repeat of a positive id is measured
            // from the last time-checked pass. For example, after a pass at 1000, a call at 2400
            // (gap 1400) is rejected and one at 2600 passes. Math.abs means a clock moved back to
            // 5000 after a pass at 10000 reads a gap of 5000 and passes.
            if (Math.abs(currentTime - lastClickTimestamp) > LAST_CLICK_INTERVAL_MS) {
                pass = true;
                lastClickTimestamp = currentTime;
            } else {
                pass = false;
            }
        }
        return pass;
    }

    static {
        // '@' followed by one or more characters that are not whitespace, listed ASCII
        // punctuation, form feed or full-width punctuation.
        MENTION_PATTERN = Pattern.compile("@[^\\s\\$\\^\\[\\]\\?:!#%&=;@'\"<>\f$，；：“”。！、？]+", Pattern.CASE_INSENSITIVE);
        lastEventCode = 0;
        lastClickTimestamp = 0L;
    }
}
