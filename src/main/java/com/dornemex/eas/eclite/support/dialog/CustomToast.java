/*
 * Shows a contact-style card with a title, name, department, job and image, in one of two modes
 * that share the same static view fields. init() inflates the card as a floating window overlay
 * 80dp from the top. DragTouchListener drags that overlay and swipes it away using the static
 * touch fields here, and the card's cancel button removes it. setup() instead wraps the same
 * layout in a long Toast, and in handler mode show() keeps re-posting it until cancel(). The
 * setters write to whichever views init() or setup() built last, so one of those must run first.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.ui.utils.MiscUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

public class CustomToast {

    private static TextView titleView;
    private static TextView nameView;
    private static TextView departmentView;
    private static TextView jobView;
    private static Button cancelButton;
    public static Toast toast = null;

    /**
     * mHandler and repeatTask are used only in handler mode, where repeatTask shows the toast and
     * re-posts itself every 3 seconds.
     */
    static Handler mHandler = null;
    private static boolean useHandler = false;
    static Runnable repeatTask = new ToastRepeater();

    public static ImageView image;

    static WindowManager windowManager;
    static WindowManager.LayoutParams layoutParams;
    static View toastView;

    /**
     * Touch state written by DragTouchListener: touch-down values come from view-relative
     * coordinates, and the drag offset is captured on the first move and then kept.
     */
    static int touchDownX;
    static int touchDownY;
    static int dragOffsetX;
    static int dragOffsetY;
    static boolean offsetInitialized = false;
    static boolean moved = false;
    /**
     * Set when a swipe removes the overlay, so the lift handler skips updating a view that is
     * gone.
     */
    static boolean dismissed = false;

    static int moveStartX = 0;
    static int moveStartY = 0;

    public static void setImage(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }

    /**
     * Turns the finger's screen position into the window origin by subtracting where the finger
     * hit inside the view and the first-move offset. For example, raw x 300, touch-down 40, offset
     * 5 and left 0 give x 255. The 80dp matches the top offset set in init().
     */
    public static void updatePosition(int x, int y, Context context) {
        if (toastView != null) {
            layoutParams.alpha = 0.86F;
            layoutParams.x = x - touchDownX - dragOffsetX + toastView.getLeft();
            layoutParams.y = y - touchDownY - dragOffsetY + toastView.getTop() + MiscUtils.dpToPx(context, 80.0F);
            windowManager.updateViewLayout(toastView, layoutParams);
        }
    }

    public static void updateAlphaAndPosition(int x, int y, Context context, int percent) {
        if (toastView != null) {
            // A percent of 30 gives alpha 0.7, while a percent of 100 wraps to 0 and gives 1.0.
            float alpha = 1.0F - (float) ((double) (percent % 100) * 0.01);
            layoutParams.alpha = alpha;
            layoutParams.x = x - touchDownX - dragOffsetX + toastView.getLeft();
            layoutParams.y = y - touchDownY - dragOffsetY + toastView.getTop() + MiscUtils.dpToPx(context, 80.0F);
            windowManager.updateViewLayout(toastView, layoutParams);
        }
    }

    /**
     * Needs init() first, and does nothing once removeFromWindow() has cleared the view.
     */
    public static void addToWindow() {
        if (toastView != null) {
            windowManager.addView(toastView, layoutParams);
        }
    }

    public static void removeFromWindow() {
        if (windowManager != null && toastView != null) {
            // Removal errors are ignored, and finally clears both fields, so repeat calls do
            // nothing and addToWindow() needs a fresh init().
            try {
                windowManager.removeView(toastView);
            } catch (Exception exception) {
            } finally {
                toastView = null;
                windowManager = null;
            }
        }
    }

    public static void init(Context context) {
        dismissed = false;
        moved = false;
        windowManager = (WindowManager) context.getSystemService("window");
        layoutParams = new WindowManager.LayoutParams();
        // Not focusable and not touch modal, so touches outside the card and key input still go to
        // the window beneath.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP;
        layoutParams.y = MiscUtils.dpToPx(context, 80.0F);
        layoutParams.alpha = 0.86F;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

        toastView = LayoutInflater.from(context).inflate(R.layout.xt_custom_toast, null);
        toastView.setOnTouchListener(new DragTouchListener(context));

        titleView = (TextView) toastView.findViewById(R.id.tvTitleToast);
        nameView = (TextView) toastView.findViewById(R.id.tvTextToast_name);
        departmentView = (TextView) toastView.findViewById(R.id.tvTextToast_department);
        jobView = (TextView) toastView.findViewById(R.id.tvTextToast_job);
        image = (ImageView) toastView.findViewById(R.id.tvImageToast);
        cancelButton = (Button) toastView.findViewById(R.id.ring_call_cancel);
        cancelButton.setOnClickListener(new CancelClickListener());
    }

    public static void cancel() {
        // In plain toast mode this does nothing, and the toast is left to expire on its own.
        if (useHandler) {
            mHandler.removeCallbacks(repeatTask);
            toast.cancel();
        }
    }

    public static void setup(Context context, boolean useHandler) {
        CustomToast.useHandler = useHandler;
        if (CustomToast.useHandler) {
            mHandler = new Handler(context.getMainLooper());
        }
        toast = new Toast(context);
        // 1 is Toast.LENGTH_LONG.
        toast.setDuration(1);
        toast.setGravity(Gravity.CENTER, 0, 0);

        View view = LayoutInflater.from(context).inflate(R.layout.xt_custom_toast, null);
        toast.setView(view);
        titleView = (TextView) toast.getView().findViewById(R.id.tvTitleToast);
        nameView = (TextView) toast.getView().findViewById(R.id.tvTextToast_name);
        departmentView = (TextView) toast.getView().findViewById(R.id.tvTextToast_department);
        jobView = (TextView) toast.getView().findViewById(R.id.tvTextToast_job);
        cancelButton = (Button) toast.getView().findViewById(R.id.ring_call_cancel);
        image = (ImageView) toast.getView().findViewById(R.id.tvImageToast);
    }

    public static void setTitle(String title) {
        titleView.setText(title);
    }

    public static void setName(String name) {
        nameView.setText(name);
        // Empty or null text hides the row, so the card closes up around it.
        nameView.setVisibility(!StrUtils.isEmptyOrNullString(name) ? View.VISIBLE : View.GONE);
    }

    public static void setDepartment(String department) {
        departmentView.setText(department);
        departmentView.setVisibility(!StrUtils.isEmptyOrNullString(department) ? View.VISIBLE : View.GONE);
    }

    public static void setJob(String job) {
        jobView.setText(job);
        jobView.setVisibility(!StrUtils.isEmptyOrNullString(job) ? View.VISIBLE : View.GONE);
    }

    public static void setImageResource(int resId) {
        image.setImageResource(resId);
    }

    public static void show() {
        if (useHandler) {
            mHandler.post(repeatTask);
        } else {
            toast.show();
        }
    }


    /**
     * This is an instance method, but it writes to the shared static title view, with the title
     * and message on separate lines.
     */
    public void setTitleAndMessage(String title, String message) {
        titleView.setText(title + "\n" + message);
    }
}
