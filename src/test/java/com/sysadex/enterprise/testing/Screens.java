package com.sysadex.enterprise.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config2.AppSettings;
import com.sysadex.enterprise.local.storage.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.AppServer;

/** What the job tests do on the app's screens: wait for the app, type, click, find views; and point the app at the server stand-in. */
public final class Screens {

    private Screens() {
    }

    /** The device has free internal and external storage, as the start checks ask. */
    public static void deviceHasStorage() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    /** Points the app's three servers at the stand-in: the dornemex base URL, the melvenix environment and the Sysadex host; the customer-service chat too. */
    public static void pointAppAt(AppServer server) throws Exception {
        // the app's task queues outlive a test in this JVM: a task whose finish an earlier test's
        // end dropped would hold one of their three places for good
        java.lang.reflect.Field queues = com.melvenix.android.network.TaskRunner.class.getDeclaredField("instance");
        queues.setAccessible(true);
        queues.set(null, null);
        // and so do their request queues: an earlier test's request answered now, with that test's
        // token, would be refused by this stand-in and log the app out
        com.sysadex.enterprise.common.util.HttpUtils.requestQueue.cancelAll(request -> true);
        com.sysadex.enterprise.local.storage.LoginStorage.clearAccessToken();
        com.melvenix.android.network.NetworkHub.getInstance().getPrimaryEngine().cancelAll();
        // and so does the message list's poll: due now, it would sync this test's contacts while it signs in
        com.dornemex.eas.eclite.cacheservice.CacheService.resetCompanySwitch();
        // and so does the settings store: a colleague tab that an earlier test opened would leave
        // its time of the newest colleague seen, and this test's colleagues would all count as new
        java.lang.reflect.Field settings = AppSettings.class.getDeclaredField("prefStore");
        settings.setAccessible(true);
        settings.set(null, null);
        // and so does the customer-service chat's set-up: kept, it would hold an earlier test's
        // visitor cookie, and this test's visitor details would go under another one
        java.lang.reflect.Field chat = com.belralio.mechatlibrary.MechatManager.class.getDeclaredField("instance");
        chat.setAccessible(true);
        chat.set(null, null);
        HttpRemoter.setBaseUrl(server.url() + "/");
        AppPreferences.setServerHost(server.url());
        AppSettings.savePrivateServerInfo("127.0.0.1", "", false, server.port(), "", "");
        EnvironmentConfig.applyEnvironment(RuntimeEnvironment.getApplication(), EnvironmentConfig.ENV_CUSTOM);
        com.belralio.mechatlibrary.util.HttpClient.setServer(server.url());
    }

    /** Runs the main looper until done holds (10 s at most: a loaded machine is slow) and asserts that it does. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.call());
    }

    /** Lets the app's background work and the main looper run a while. */
    public static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A user's tap at the middle of where this view shows on the screen, scrolled to as a user's swipe would. */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper();
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(shown));
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10 * action, action, shown.centerX(), shown.centerY(), 0));
        }
        ShadowLooper.idleMainLooper();
    }

    /** Whether the latest toast says this text. */
    public static Callable<Boolean> toast(final String text) {
        return () -> text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The first shown view under root whose text is this text, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root of this type, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the TextView of this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** How many rows a list shows, headers and footers left out; 0 before it has an adapter. */
    public static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The view of a list's row at this position, headers left out. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    /** The class name of the screen that from started last (taken from its queue), or null. */
    public static String opened(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Starts the screen that from opened last, which must be of this type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Calls the stand-in as another client would (a colleague's phone), with this token in the
     * x-auth-token and openToken headers and as the OAuth token; body may be null. Returns the reply's text.
     */
    public static String request(AppServer server, String token, String method, String path, String contentType,
            String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("x-auth-token", token);
            connection.setRequestProperty("openToken", token);
            connection.setRequestProperty("Authorization", "OAuth oauth_token=\"" + token + "\"");
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        if (in != null) {
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                text.write(chunk, 0, n);
            }
            in.close();
        }
        return new String(text.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Prints the activity's visible texts and draws its window as a 480x800 PNG (the test class needs native graphics). */
    public static void picture(Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        List<String> texts = new ArrayList<String>();
        collectTexts(root, texts);
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(png);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("Picture: " + png);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
