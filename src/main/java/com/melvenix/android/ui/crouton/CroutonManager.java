package com.melvenix.android.ui.crouton;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Queues Croutons and shows them one after another on the main thread: adds the view, starts its
 * in animation (InAnimationStarter), and removes it when its duration is over.
 */
final class CroutonManager extends android.os.Handler {

    private static final int DISPLAY_CROUTON = 0xc2007;
    private static final int ADD_CROUTON_TO_VIEW = 0xc20074dd;
    /**
     * Also sent by InAnimationStarter once the in animation and the duration have passed.
     */
    private static final int REMOVE_CROUTON = 0xc2007de1;

    private static CroutonManager INSTANCE;

    private final Queue<Crouton> croutonQueue;

    private CroutonManager() {
        super(Looper.getMainLooper());
        croutonQueue = new LinkedList<Crouton>();
    }

    static synchronized CroutonManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CroutonManager();
        }
        return INSTANCE;
    }

    void add(Crouton crouton) {
        croutonQueue.add(crouton);
        displayCrouton();
    }

    /**
     * Shows the head of the queue unless it is already showing.
     */
    private void displayCrouton() {
        if (croutonQueue.isEmpty()) {
            return;
        }
        final Crouton currentCrouton = croutonQueue.peek();
        if (currentCrouton.getActivity() == null) {
            // Its activity is gone: drop it and go on with the next one.
            croutonQueue.poll();
            displayCrouton();
            return;
        }
        if (!currentCrouton.isShowing()) {
            sendMessage(currentCrouton, ADD_CROUTON_TO_VIEW);
        } else {
            sendMessageDelayed(currentCrouton, DISPLAY_CROUTON, calculateCroutonDuration(currentCrouton));
        }
    }

    private long calculateCroutonDuration(Crouton crouton) {
        long duration = crouton.getConfiguration().durationInMilliseconds;
        if (crouton.getInAnimation() != null) {
            duration += crouton.getInAnimation().getDuration();
        }
        if (crouton.getOutAnimation() != null) {
            duration += crouton.getOutAnimation().getDuration();
        }
        return duration;
    }

    private void sendMessage(Crouton crouton, final int messageId) {
        Message message = obtainMessage(messageId);
        message.obj = crouton;
        sendMessage(message);
    }

    void sendMessageDelayed(Crouton crouton, final int messageId, final long delay) {
        Message message = obtainMessage(messageId);
        message.obj = crouton;
        sendMessageDelayed(message, delay);
    }

    @Override
    public void handleMessage(Message message) {
        final Crouton crouton = (Crouton) message.obj;
        if (crouton == null) {
            return;
        }
        switch (message.what) {
            case DISPLAY_CROUTON:
                displayCrouton();
                break;
            case ADD_CROUTON_TO_VIEW:
                addCroutonToView(crouton);
                break;
            case REMOVE_CROUTON:
                removeCrouton(crouton);
                break;
            default:
                super.handleMessage(message);
                break;
        }
    }

    private void addCroutonToView(final Crouton crouton) {
        if (crouton.isShowing() || crouton.getActivity() == null) {
            return;
        }
        final View croutonView = crouton.getView();
        if (croutonView.getParent() == null) {
            ViewGroup.LayoutParams params = croutonView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (crouton.getViewGroup() != null) {
                final ViewGroup croutonViewGroup = crouton.getViewGroup();
                if (croutonViewGroup instanceof FrameLayout) {
                    croutonViewGroup.addView(croutonView, params);
                } else {
                    croutonViewGroup.addView(croutonView, 0, params);
                }
            } else {
                Activity activity = crouton.getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.addContentView(croutonView, params);
            }
        }
        croutonView.requestLayout();
        ViewTreeObserver observer = croutonView.getViewTreeObserver();
        if (observer != null) {
            observer.addOnGlobalLayoutListener(new InAnimationStarter(this, croutonView, crouton));
        }
    }

    /**
     * Animates the Crouton out, takes its view off the layout and moves on to the next one.
     */
    void removeCrouton(Crouton crouton) {
        removeAllMessagesForCrouton(crouton);
        View croutonView = crouton.getView();
        ViewGroup croutonParentView = (ViewGroup) croutonView.getParent();
        if (croutonParentView != null) {
            if (crouton.getOutAnimation() != null) {
                croutonView.startAnimation(crouton.getOutAnimation());
            }
            Crouton removed = croutonQueue.poll();
            croutonParentView.removeView(croutonView);
            if (removed != null) {
                removed.detachActivity();
            }
            sendMessageDelayed(crouton, DISPLAY_CROUTON,
                    crouton.getOutAnimation() != null ? crouton.getOutAnimation().getDuration() : 0);
        } else {
            croutonQueue.remove(crouton);
        }
    }

    void removeCroutonImmediately(Crouton crouton) {
        View view = crouton.getView();
        if (crouton.getActivity() != null && view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            removeAllMessagesForCrouton(crouton);
        }
        Iterator<Crouton> it = croutonQueue.iterator();
        while (it.hasNext()) {
            Crouton c = it.next();
            if (c.equals(crouton) && c.getActivity() != null) {
                removeCroutonFromViewParent(crouton);
                removeAllMessagesForCrouton(c);
                boolean wasHead = c == croutonQueue.peek();
                it.remove();
                if (wasHead) {
                    displayCrouton();
                }
                break;
            }
        }
    }

    void clearCroutonQueue() {
        removeAllMessages();
        for (Crouton crouton : croutonQueue) {
            removeCroutonFromViewParent(crouton);
        }
        croutonQueue.clear();
    }

    void clearCroutonsForActivity(Activity activity) {
        Iterator<Crouton> it = croutonQueue.iterator();
        while (it.hasNext()) {
            Crouton crouton = it.next();
            if (crouton.getActivity() != null && crouton.getActivity().equals(activity)) {
                removeCroutonFromViewParent(crouton);
                removeAllMessagesForCrouton(crouton);
                it.remove();
            }
        }
    }

    private void removeCroutonFromViewParent(Crouton crouton) {
        if (crouton.isShowing()) {
            ViewGroup parent = (ViewGroup) crouton.getView().getParent();
            if (parent != null) {
                parent.removeView(crouton.getView());
            }
        }
    }

    private void removeAllMessages() {
        removeMessages(ADD_CROUTON_TO_VIEW);
        removeMessages(DISPLAY_CROUTON);
        removeMessages(REMOVE_CROUTON);
    }

    private void removeAllMessagesForCrouton(Crouton crouton) {
        removeMessages(ADD_CROUTON_TO_VIEW, crouton);
        removeMessages(DISPLAY_CROUTON, crouton);
        removeMessages(REMOVE_CROUTON, crouton);
    }

    /**
     * Reads the text out through accessibility, for users of a screen reader.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    static void announceText(Activity activity, CharSequence text) {
        if (activity == null || text == null) {
            return;
        }
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager == null || !accessibilityManager.isEnabled()) {
            return;
        }
        final int eventType = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ? AccessibilityEvent.TYPE_VIEW_FOCUSED
                : AccessibilityEvent.TYPE_ANNOUNCEMENT;
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.getText().add(text);
        event.setClassName(CroutonManager.class.getName());
        event.setPackageName(activity.getPackageName());
        accessibilityManager.sendAccessibilityEvent(event);
    }

    @Override
    public String toString() {
        return "CroutonManager{" + "croutonQueue=" + croutonQueue + '}';
    }
}
