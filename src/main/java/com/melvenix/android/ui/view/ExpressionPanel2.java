/*
 * Builds and controls an emoji panel tied to an EditText and an anchor view. The constructor sizes
 * a ViewPager of 7-column, 3-row GridViews filled from EmojiUtils.emojiIcons, each page ending in
 * a delete icon, and adds one indicator dot per page. Visibility is kept in step with the soft
 * keyboard through PanelLayoutListener2, which shares panelHeight, pendingShow, skipNextLayout and
 * changeListener with this class. show() reveals the panel at once only when anchorView's measured
 * height equals panelHeight; otherwise the listener shows it after a later layout pass. recycle()
 * detaches that listener.
 */
package com.melvenix.android.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvenix.android.ui.adapter.SmileGridAdapter;
import com.melvenix.android.ui.adapter.ViewPagerAdapter;
import com.melvenix.android.util.EmojiManager;
import com.melvenix.android.util.EmojiUtils;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpressionPanel2 {

    private final int COLUMN_COUNT = 7;
    private final int HORIZONTAL_SPACING = 0;
    private final int VERTICAL_SPACING = 0;
    /**
     * Three rows of COLUMN_COUNT give 21 cells per page. The last cell always holds the delete
     * icon, so a page carries at most 20 emojis.
     */
    private final int PAGE_SIZE_WITH_DELETE = COLUMN_COUNT * 3; // 含有删除图标的每页数量
    private final int PAGE_SIZE = PAGE_SIZE_WITH_DELETE - 1; // 不含删除图标的每页数量
    /**
     * Zero until initLayout computes the cell size; initLayout builds the pages only while this is
     * still zero.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;
    private ViewPager mPager;
    private int pageCount = 0;// 页数
    /**
     * Reference height of anchorView, set by PanelLayoutListener2 on the first layout pass while
     * it is still 0. The constructor's panelHeight argument only sizes panelLayout and never lands
     * here.
     */
    int panelHeight = 0;
    /**
     * Set by show() when the heights differ; PanelLayoutListener2 clears it and posts
     * PanelShowRunnable2.
     */
    boolean pendingShow = false;
    /**
     * Set by PanelShowRunnable2 so that the layout pass caused by revealing the panel is not
     * reported as a keyboard change.
     */
    boolean skipNextLayout = false;

    View.OnClickListener clickListener;

    Activity activity;
    private EditText editText;
    View anchorView;
    LinearLayout panelLayout;

    public interface ExpressionPanelListener {
        public void onChange(boolean show);

        public void onKeyboardVisibilityChanged(boolean show);
    }

    ExpressionPanelListener changeListener;

    public ExpressionPanel2(Activity activity, EditText editText, View anchorView) {
        this(activity, editText, anchorView, 0);
    }

    public ExpressionPanel2(Activity activity, EditText editText, View anchorView, int panelHeight) {
        this.activity = activity;
        // Both views must already exist in the activity's content, because initLayout reads
        // mPager's padding and sizes the layouts right away.
        this.panelLayout = (LinearLayout) activity.findViewById(R.id.status_new_expression_item_layout);
        this.mPager = (ViewPager) activity.findViewById(R.id.status_new_expression_item_vPager);
        this.editText = editText;

        initLayout(panelHeight);

        this.anchorView = anchorView;
        panelLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * True when anchorView's measured height is within 100 pixels of panelHeight. With panelHeight
     * 1200, an anchor of 1150 gives true and one of 700 gives false.
     */
    final boolean isKeyboardVisible() {
        return Math.abs((panelHeight - anchorView.getMeasuredHeight())) < 100;
    }

    /**
     * 创建每一页的表情
     */
    private ArrayList<View> createPages() {
        ArrayList<View> viewList = new ArrayList<View>();
        // The page count rounds up, so 45 icons give ceil(45 / 20.0) = 3 pages. pageCount must be
        // set here before createDots sizes its array.
        pageCount = (int) Math.ceil(getEmojiData().size() / (double) PAGE_SIZE);
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = createPage(i, this.editText);
            gridView.setHorizontalSpacing(HORIZONTAL_SPACING);
            gridView.setVerticalSpacing(VERTICAL_SPACING);
            gridView.setNumColumns(COLUMN_COUNT);
            viewList.add(gridView);
        }
        return viewList;
    }

    /**
     * 创建表情底部的小点
     */
    private void createDots() {
        LinearLayout imageDotLayout = (LinearLayout) activity.findViewById(R.id.status_new_expression_item_imageDot);
        imageDotLayout.removeAllViews();
        int dotSize = activity.getResources().getDrawable(R.drawable.message_btn_display_press).getIntrinsicWidth();
        ImageView[] images = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            images[i] = new ImageView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            // Half a dot of margin on each side leaves one dot width between neighbouring dots.
            layoutParams.setMargins(dotSize / 2, 0, dotSize / 2, 0);
            images[i].setLayoutParams(layoutParams);
            imageDotLayout.addView(images[i]);
        }
    }

    /**
     * 获取表情数据
     */
    public static List<Map<String, Object>> getEmojiData() {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        Map<String, Object> map;
        for (int i = 0; i < EmojiUtils.emojiIcons.length; i++) {
            map = new HashMap<String, Object>();
            map.put("image", EmojiUtils.emojiIcons[i]);
            data.add(map);
        }
        return data;
    }
    /**
     * 获取自定义表情数据
     */
    public static List<Map<String, Object>> getCustomEmojiData() {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        Map<String, Object> map;
        // An item whose handling throws either caught exception is printed and skipped, so the
        // list can be shorter than itemNames.
        for(int i = 0; i < EmojiManager.itemNames.size(); i++) {
            try {
                String name = EmojiManager.itemNames.get(i);
                map = new HashMap<String, Object>();
                map.put("image", name);
                data.add(map);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 根据表情数据源创建GrideView
     */
    private GridView createPage(int page, EditText et) {
        GridView gridView = new GridView(activity);
        int columnCount = page + 1;
        // Only the last, partial page takes the remainder. With 45 icons, page 2 gives 3 * 20 = 60
        // > 45, so it holds 45 % 20 = 5 emojis. When the count divides evenly, every page is full.
        int pageSize = (columnCount * PAGE_SIZE >  EmojiUtils.emojiIcons.length) ? (EmojiUtils.emojiIcons.length % PAGE_SIZE) : PAGE_SIZE;
        int[] items = new int[pageSize + 1];
        for (int i = 0; i < pageSize; i++) {
            items[i] = EmojiUtils.emojiIcons[page * PAGE_SIZE + i];
        }
        items[pageSize] = R.drawable.status_btn_delete_normal;
        SmileGridAdapter adapter = new SmileGridAdapter(activity, items);
        adapter.setItemSize(itemWidth, itemHeight);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new EmotionItemClickListener(this, page, et));
        return gridView;
    }

    private void initLayout(int panelHeight) {
        if (itemWidth == 0) {
            int width = activity.getResources().getDisplayMetrics().widthPixels;

            // A non-positive height leaves panelLayout's existing layout params untouched.
            if (panelHeight > 0) {
                LinearLayout.LayoutParams panelLayoutParams = new LinearLayout.LayoutParams(width, panelHeight);
                panelLayout.setLayoutParams(panelLayoutParams);
            }

            // Cells are square, one seventh of the usable width, using integer division. A
            // 1080-pixel screen with 12 pixels of padding on each side gives (1080 - 24 + 0) / 7 =
            // 150.
            itemWidth = (width - mPager.getPaddingLeft() - mPager.getPaddingRight() + HORIZONTAL_SPACING) / COLUMN_COUNT;
            itemHeight = itemWidth;
            int height = itemHeight * 3 + mPager.getPaddingTop() + mPager.getPaddingBottom();
            LinearLayout.LayoutParams pager_lp = new LinearLayout.LayoutParams(width, height);
            mPager.setLayoutParams(pager_lp);
            ArrayList<View> views = createPages();
            setupPager(views);
            // Dots are created after createPages because pageCount is set there; selectDot(0)
            // matches setCurrentItem(0).
            createDots();
            selectDot(0);
        }
    }

    private void setupPager(ArrayList<View> views) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(activity, views);
        mPager.setAdapter(adapter);
        mPager.setOnPageChangeListener(new ExpressionPageChangeListener(this));
        mPager.setCurrentItem(0);
    }

    public boolean isShowing() {
        return panelLayout.getVisibility() == View.VISIBLE;
    }

    // set OnChangeListener
    public void setOnChangeListener(ExpressionPanelListener l) {
        this.changeListener = l;
    }

    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    public void selectDot(int page) {
        LinearLayout imageDotLayout = (LinearLayout) activity.findViewById(R.id.status_new_expression_item_imageDot);
        for (int i = 0; i < imageDotLayout.getChildCount(); i++) {
            if (i == page) {
                ((ImageView) imageDotLayout.getChildAt(i)).setImageResource(R.drawable.message_btn_display_press);
            } else {
                ((ImageView) imageDotLayout.getChildAt(i)).setImageResource(R.drawable.message_btn_display_normal);
            }
        }
    }

    /**
     * Notifies onChange(false) even when the panel was already hidden.
     */
    public void hide() {
        panelLayout.setVisibility(View.GONE);
        if (changeListener != null) {
            changeListener.onChange(false);
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new PanelLayoutListener2(this);

    @SuppressLint("NewApi")
    public void recycle() {
        // Only SDK level JELLY_BEAN takes the first branch. Every other level removes the same
        // listener through removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            panelLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        } else {
            panelLayout.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        }
    }

    /**
     * Does nothing while the panel is visible. Otherwise it either reveals the panel now or defers
     * through pendingShow until a layout pass finds the heights within 100 pixels.
     */
    public void show() {
        if (!isShowing()) {
            if (panelHeight == anchorView.getMeasuredHeight()) {
                panelLayout.setVisibility(View.VISIBLE);
                if (changeListener != null) {
                    changeListener.onChange(true);
                }
            } else {
                pendingShow = true;
            }
        }
    }
}
