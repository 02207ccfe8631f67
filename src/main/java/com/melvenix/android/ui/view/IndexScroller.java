/*
 * Draws a section index strip along the right edge of a ListView and turns touches on it into list
 * jumps. Section labels come from the adapter when it implements SectionIndexer. onSizeChanged
 * places the strip, and draw paints the labels plus a bubble for the touched section. onTouchEvent
 * maps a touch's y to a section and calls setSelection. Visibility is a four-state machine whose
 * timed steps run in IndexScrollerHandler through scheduleStateUpdate, fading alpha in or out and
 * invalidating the list.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class IndexScroller {

    private float density;

    private float scaledDensity;

    private float indexPadding;

    private float indexWidth;

    private float bubblePadding;

    /**
     * Label opacity from 0 to 1, stepped by IndexScrollerHandler during fades and applied in draw.
     */
    float alpha = 1;

    /**
     * Starts visible with no timer pending, so the strip stays shown until hide is called.
     */
    int mState = STATE_VISIBLE;

    private static final int STATE_HIDDEN = 0;

    private static final int STATE_SHOWING = 1;
    private static final int STATE_VISIBLE = 2;

    private static final int STATE_HIDING = 3;
    /**
     * A Handler built with no Looper argument binds to the constructing thread's Looper, so the
     * scroller must be created on a thread that has one, normally the UI thread.
     */
    private Handler mHandler = new IndexScrollerHandler(this);

    ListView mListView = null;

    /**
     * Index of the section under the finger, or -1 when nothing is touched; draw shows the bubble
     * only when it is 0 or more.
     */
    private int currentSection = -1;

    public IndexScroller(Context context, ListView lv) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

        this.mListView = lv;

        // Sections are read from the list's adapter at this moment; an adapter set on the list
        // later must be passed to setAdapter again.
        setAdapter(mListView.getAdapter());

        // Sizes are dp converted to pixels; for example, density 2 gives a 50 px strip and 10 px
        // paddings.
        indexWidth = 25f * density;

        indexPadding = 5f * density;

        bubblePadding = 5f * density;
    }

    final void scheduleStateUpdate(long delay) {
        // At most one update is pending at a time: any earlier message is dropped before the new
        // one is queued for now plus delay on the uptime clock.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
    }

    private boolean touching = false;

    private int getSectionIndex(float touch) {
        // Without sections, every touch maps to section 0.
        if (sections == null || sections.length == 0) {
            return 0;
        }

        // Touches above or below the padded label area clamp to the first or last section.
        if (touch < indexRect.top + indexPadding) {
            return 0;
        }
        if (touch >= indexRect.top + indexRect.height() - indexPadding) {
            return sections.length - 1;
        }
        // Splits the padded height evenly: with a 490 px strip at top 5, padding 5 and 26
        // sections, each band is 480 / 26 ≈ 18.46 px, so y = 100 gives 90 / 18.46 ≈ 4.9, truncated
        // to section 4.
        return (int) ((touch - indexRect.top - indexPadding) / ((indexRect.height() - 2 * indexPadding) / sections.length));
    }

    private boolean contains(float x, float y) {
        // Tests x only against the strip's left edge and y against its full height including
        // padding; indexRect must already be set by onSizeChanged.
        return x >= indexRect.left && y >= indexRect.top && y <= indexRect.top + indexRect.height();
    }

    final void setState(int state) {
        // Values outside 0 to 3 are ignored and leave the state unchanged.
        if (state >= STATE_HIDDEN && state <= STATE_HIDING) {
            this.mState = state;
            switch (this.mState) {
                // Entering hidden or visible here drops any queued step.
                case STATE_HIDDEN:
                    mHandler.removeMessages(0);
                    break;
                case STATE_SHOWING:
                    // Showing restarts the fade from fully transparent and lets the handler take
                    // its first step at once.
                    alpha = 0;
                    scheduleStateUpdate(0);
                    break;
                case STATE_VISIBLE:
                    mHandler.removeMessages(0);
                    break;
                case STATE_HIDING:
                    // Hiding first waits 3000 ms at full opacity before the handler starts fading
                    // out.
                    alpha = 1;
                    scheduleStateUpdate(3000);
                    break;
            }
        }
    }

    public void draw(Canvas canvas) {
        // A hidden scroller draws nothing; every other state draws with the current alpha.
        if (mState == STATE_HIDDEN) {
            return;
        }
        Paint indexBg = new Paint();
        indexBg.setColor(Color.TRANSPARENT);
        indexBg.setAntiAlias(true);
        canvas.drawRect(indexRect, indexBg);

        if (sections != null && sections.length > 0) {
            // bubble showing the section currently touched, centered in the view
            if (currentSection >= 0) {
                Paint indexBubble = new Paint();
                indexBubble.setColor(Color.BLACK);
                indexBubble.setAlpha(96);
                indexBubble.setAntiAlias(true);
                indexBubble.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));

                Paint indexBubbleTextPaint = new Paint();
                indexBubbleTextPaint.setColor(Color.WHITE);
                indexBubbleTextPaint.setAntiAlias(true);
                indexBubbleTextPaint.setTextSize(50 * scaledDensity);
                float bubbleTextWidth = indexBubbleTextPaint.measureText(sections[currentSection]);

                // The bubble is a square whose side is the 50 sp text line height plus padding on
                // both sides.
                float bubbleSquare = bubblePadding * 2 + indexBubbleTextPaint.descent()
                        - indexBubbleTextPaint.ascent();
                RectF bubbleRect = new RectF((viewWidth - bubbleSquare) / 2, (viewHeight - bubbleSquare) / 2,
                        (viewWidth - bubbleSquare) / 2 + bubbleSquare, (viewHeight - bubbleSquare) / 2 + bubbleSquare);

                canvas.drawRoundRect(bubbleRect, 5 * density, 5 * density, indexBubble);

                // Centres the label horizontally in the square and puts its baseline one padding
                // below the top, since ascent is negative; the 1 px offsets nudge the text left
                // and down.
                canvas.drawText(sections[currentSection], bubbleRect.left + (bubbleSquare - bubbleTextWidth) / 2 - 1,
                        bubbleRect.top + bubblePadding - indexBubbleTextPaint.ascent() + 1, indexBubbleTextPaint);
            }


            Paint indexPaint = new Paint();
            indexPaint.setColor(Color.BLACK);
            indexPaint.setAlpha((int) (255 * alpha));
            indexPaint.setAntiAlias(true);
            indexPaint.setTextSize(12 * scaledDensity);

            // Each label gets an equal row of the padded strip height, and its text line is
            // centred in that row; for example, an 18.46 px row with a 14 px text line leaves
            // about 2.23 px above the text.
            float eachSectionHeight = (indexRect.height() - 2 * indexPadding) / sections.length;
            float indexTextPaddingHeight = (eachSectionHeight - (indexPaint.descent() - indexPaint.ascent())) / 2;
            for (int i = 0; i < sections.length; i++) {
                // Centres each label horizontally within the strip width.
                float xPos = (indexWidth - indexPaint.measureText(sections[i])) / 2;

                canvas.drawText(sections[i], xPos + indexRect.left, indexRect.top + indexPadding + eachSectionHeight * i
                        + indexTextPaddingHeight - indexPaint.ascent(), indexPaint);
            }
        }
    }

    public void hide() {
        // Only a fully visible strip starts hiding; calls in any other state do nothing.
        if (mState == STATE_VISIBLE) {
            setState(STATE_HIDING);
        }
    }

    private RectF indexRect;

    private int viewWidth;

    private int viewHeight;

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;

        // The strip is indexWidth wide and inset by indexPadding from the right, top and bottom;
        // for example, w = 480 at density 1 gives left 450 and right 475.
        indexRect = new RectF(w - indexPadding - indexWidth, indexPadding, w - indexPadding, h - indexPadding);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A press starts tracking only when the strip is not hidden and the press lands inside
            // it; the header count is added because ListView positions include header rows.
            if (mState != STATE_HIDDEN && contains(ev.getX(), ev.getY())) {
                touching = true;

                currentSection = getSectionIndex(ev.getY());

                mListView.setSelection(sectionIndexer.getPositionForSection(currentSection) + mListView.getHeaderViewsCount());
                return true;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (touching) {
                if (contains(ev.getX(), ev.getY())) {
                    currentSection = getSectionIndex(ev.getY());

                    // A position of -1 is skipped, but the move is still consumed while tracking.
                    int position = sectionIndexer.getPositionForSection(currentSection);
                    Log.d("IndexScroller", String.valueOf(position));
                    if (position > -1) {
                        mListView.setSelection(position + mListView.getHeaderViewsCount());
                        return true;
                    }
                }
                // Moves outside the strip are also reported as handled, so the caller sees the
                // whole drag as belonging to the index.
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
            if (touching) {
                touching = false;
                // Releasing clears currentSection, so the next draw shows no bubble.
                currentSection = -1;
                return true;
            }
            break;
        }
        return false;
    }

    private SectionIndexer sectionIndexer = null;
    private String[] sections = null;

    public void setAdapter(Adapter adapter) {
        // An adapter that is not a SectionIndexer leaves the previous sectionIndexer and sections
        // in place.
        if (adapter instanceof SectionIndexer) {
            sectionIndexer = (SectionIndexer) adapter;
            // The sections array is cast to String[], so the indexer must return one.
            sections = (String[]) sectionIndexer.getSections();
        }
    }

    public void show() {
        // From hidden the strip fades in; while hiding, setState resets it to full opacity and
        // restarts the 3000 ms wait; showing or visible are left alone.
        if (mState == STATE_HIDDEN) {
            setState(STATE_SHOWING);
        } else if (mState == STATE_HIDING) {
            setState(STATE_HIDING);
        }
    }
}
