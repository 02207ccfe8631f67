/*
 * Runs a panel that switches between two areas. One is a pager that holds either emoji pages or
 * the pages of a chosen sticker group; the other is a pager of function cells built from the
 * supplied map. The constructor looks up the views, sizes them in layoutPanel and, unless
 * isSettingsFunc is set, adds one tab per sticker group. selectedTab records what the emoji pager
 * holds (0 for emoji, i + 1 for sticker group i), while currentTab records which area is visible.
 * A global layout listener compares the anchor view's measured height with a baseline, which lets
 * it hide the panel or finish a deferred show.
 */
package com.melvenix.android.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.adapter.ExpressionGridAdapter;
import com.melvenix.android.ui.adapter.SessionFuncAdapter;
import com.melvenix.android.ui.adapter.SmileGridAdapter;
import com.melvenix.android.ui.adapter.ViewPagerAdapter;
import com.melvenix.android.util.EmojiManager;
import com.melvenix.android.util.EmojiUtils;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表情面板
 */
public class ExpressionPanel implements View.OnClickListener {
    /**
     * 表情选中回调
     */
    public interface PickCallback {
        /**
         * 点击表情
         * 
         * @param itemUri
         *            表情uri
         * @param itemFileId
         *            表情文件id
         * @param itemInfo
         *            表情info
         */
        void onItemPicked(String itemUri, String itemFileId, String itemInfo);


        /**
         * 点击预览图片
         */
        void onImagePicked(Uri uri, String url);
    }

    /**
     * Supplies every view lookup, resource and adapter context, and listeners such as
     * EmoticonItemClickListener read it too.
     */
    Activity activity;

    private LinearLayout padLayout;

    private LinearLayout expressionLayout;

    /**
     * Outer container; its visibility decides whether the panel counts as shown, and
     * PanelLayoutListener posts its delayed show on it.
     */
    FrameLayout panelLayout;

    private ViewPager expressionPager;

    private ViewPager sessionPager;

    /**
     * Receives the clicks routed through onClick; while it is null those clicks are dropped.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * 表情删除键点击监听
     */
    View.OnClickListener clickListener;

    /**
     * Told when the panel appears or hides and when PanelLayoutListener infers a keyboard change;
     * every use checks it for null.
     */
    ExpressionPanel2.ExpressionPanelListener visibilityListener;

    /**
     * 发送表情回调
     */
    PickCallback callback;

    /**
     * 动画贴图组数
     */
    private int stickerCount = 0;

    /**
     * Vertical gap between rows of the function grid, also added once to the function pager's
     * height.
     */
    private final int gridSpacing;

    /**
     * 动画贴图每页的item数
     */
    private int pageSize = 8;

    /**
     * Set each time a sticker group loads; buildExpressionDots adds one dot per page.
     */
    private int expressionPageCount = 0;

    private final int expressionColumns = 4;

    private final int expressionRows = 2;

    /**
     * Sticker cell size; it stays 0 until the first loadStickerPage computes it, and later groups
     * reuse it.
     */
    private int tabCellWidth = 0;

    private int tabCellHeight = 0;

    private ImageView defaultExpressionView;

    private HorizontalScrollView tabScrollView;

    private LinearLayout tabContainer;

    private final int defaultTab = 0;

    /**
     * Page that each pager returns to after its adapter is replaced.
     */
    private final int defaultPage = 0;

    /**
     * True only until the end of the first layoutPanel call, which is the only call that sizes
     * both pagers and builds the function pages.
     */
    private boolean firstLayout = true;

    private boolean layoutPending = true;

    /**
     * Value of selectedTab while emoji are shown, and of currentTab while the emoji area is
     * visible.
     */
    public static final int TAB_FACE = 0;

    /**
     * currentTab value that makes showTab display the function area.
     */
    public static final int TAB_SESSION = 1;

    /**
     * Area that showTab displays; any value other than TAB_FACE or TAB_SESSION falls back to the
     * emoji area.
     */
    int currentTab = TAB_FACE;

    /**
     * Contents of the emoji pager: TAB_FACE for emoji, or position + 1 for a sticker group, as set
     * by the tab listeners.
     */
    int selectedTab = TAB_FACE;

    // 扩展
    private LinkedHashMap sessionMap;

    /**
     * Columns in the function grid; the screen width is divided by it to get a function cell's
     * width.
     */
    private final int tabColumns = 4;

    private final int tabPadding = 0;

    /**
     * Function entries per page; buildSessionGrids slices the map into runs of this many.
     */
    private final int stickerPageSize = 8;

    private int sessionCellWidth = 0;

    /**
     * Cell size used for the function pager's height; it can be 8 px larger than sessionCellWidth.
     */
    private int sessionCellSize = 0;

    private int sessionPageCount = 0;

    // 表情
    private final int faceColumns = 7;

    private final int extraTopPadding = 0;

    private final int extraBottomPadding = 0;

    private final int emojiPageSize = 7 * 3;

    /**
     * Emoji per face page. The delete button adds a 21st cell, which fills the 7 by 3 grid the
     * pager is sized for.
     */
    private final int emojiPageLimit = 20;

    /**
     * Screen width minus pager padding, divided over 7 columns; 0 means layoutPanel has not sized
     * anything yet.
     */
    private int cellWidth = 0;

    private int cellHeight = 0;

    private int facePageCount = 0;

    /**
     * Explicit panel height from the constructor; 0 keeps the layout's own height.
     */
    int height;

    /**
     * Baseline anchor height, captured by PanelLayoutListener on the first layout that sees one;
     * keyboard checks measure against it.
     */
    int lastMeasuredHeight = 0;

    private EditText inputEditText;

    /**
     * View whose measured height signals keyboard changes.
     */
    View anchorView;

    /**
     * Set by show when the anchor height differs from the baseline; the next layout that comes
     * within 100 px of the baseline clears it and schedules the show.
     */
    boolean pendingShow = false;

    /**
     * Set just before a delayed show, so that the next global layout is ignored once.
     */
    boolean skipNextLayout = false;

    /**
     * Holds a reference to this panel; recycle unregisters it from panelLayout.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new PanelLayoutListener(this);


    /**
     * Builds no sticker tabs and keeps the layout's own panel height.
     */
    public ExpressionPanel(Activity act, EditText inputEditText, View anchorView, LinkedHashMap<Integer, Integer> map) {
        this(act, inputEditText, anchorView, map, true);
    }


    /**
     * Keeps the layout's own panel height.
     */
    public ExpressionPanel(Activity act, EditText inputEditText, View anchorView,
            LinkedHashMap<Integer, Integer> map, boolean isSettingsFunc) {
        this(act, inputEditText, anchorView, 0, map, isSettingsFunc);
    }


    public ExpressionPanel(Activity act, EditText inputEditText, View anchorView, int height,
            LinkedHashMap<Integer, Integer> map, boolean isSettingsFunc) {
        activity = act;
        padLayout = (LinearLayout) activity.findViewById(R.id.session_function_item_padlayout);
        expressionLayout = (LinearLayout) activity.findViewById(R.id.status_new_expression_item_layout);
        panelLayout = (FrameLayout) activity.findViewById(R.id.session_function_item_layout);
        expressionPager = (ViewPager) activity.findViewById(R.id.status_new_expression_item_vPager);
        sessionPager = (ViewPager) activity.findViewById(R.id.session_function_item_vPager);
        gridSpacing = (int) activity.getResources().getDimension(R.dimen.common_margin_dz3);
        defaultExpressionView = (ImageView) activity
                .findViewById(R.id.status_new_expression_item_expression_default_imageview);
        tabScrollView = (HorizontalScrollView) activity.findViewById(R.id.status_new_expression_item_hScrollView);
        tabContainer = (LinearLayout) activity.findViewById(R.id.status_new_expression_item_expressionTabLayout);

        this.height = height;
        this.inputEditText = inputEditText;
        sessionMap = map;
        // layoutPanel builds the function and emoji grids from sessionMap and inputEditText, so
        // both must be assigned above this call.
        layoutPanel(this.height);
        if (!isSettingsFunc) {
            buildStickerTabs();
        }
        this.anchorView = anchorView;
        // Registered after anchorView is assigned, because the listener reads it.
        panelLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }


    /**
     * Adds one logo tab per sticker group to tabContainer, each preceded by a 1 px divider, and
     * then a trailing divider. Clicking a tab loads that group through TabClickListener.
     */
    private void buildStickerTabs() {
        stickerCount = EmojiManager.getLogoList().size();
        int logoID = R.drawable.smile_logo;
        String logoUri = null;
        // read logo and layout tabs
        ImageView[] categories = new ImageView[stickerCount];
        for (int i = 0; i < stickerCount; i++) {
            try {
                // If either exception is caught, logoUri keeps the previous group's value, or null
                // for the first group.
                logoUri = EmojiManager.emojiGroups.get(i).getUri() + EmojiManager.getLogoList().get(i);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            categories[i] = new ImageView(activity);
            // Each tab fills the strip's height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) activity.getResources().getDimension(
                    R.dimen.message_bottom_height), LinearLayout.LayoutParams.MATCH_PARENT);

            // The local logo is shown at once and is also passed to the loader as its default
            // image.
            categories[i].setImageResource(logoID);
            ImageLoaderUtils.displayImage(logoUri, categories[i], logoID);

            categories[i].setBackgroundColor(activity.getResources().getColor(R.color.list_item_normal));
            // A click on position i makes selectedTab i + 1.
            categories[i].setOnClickListener(new TabClickListener(this, i));

            View dividingLine1 = new View(activity);
            dividingLine1.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
            dividingLine1.setBackgroundColor(activity.getResources().getColor(R.color.dividing_line));
            tabContainer.addView(dividingLine1);
            tabContainer.addView(categories[i], lp);

        }
        // The trailing divider uses the pressed colour instead of the divider colour.
        View dividingLine = new View(activity);
        dividingLine.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        dividingLine.setBackgroundColor(activity.getResources().getColor(R.color.list_item_pressed));
        tabContainer.addView(dividingLine);

    }


    /**
     * Only hides the container; hide() also notifies visibilityListener.
     */
    final void hidePanel() {
        panelLayout.setVisibility(View.GONE);
    }


    private ArrayList<View> buildFaceGrids() {
        // The page count is the emoji count divided by 20 and rounded up, so 105 entries give 6
        // pages; every call rebuilds all pages.
        facePageCount = (int) Math.ceil(ExpressionPanel2.getEmojiData().size() / (float) emojiPageLimit);
        ArrayList<View> grids = new ArrayList<View>();

        for (int i = 0; i < facePageCount; i++) {
            GridView grid = buildFaceGrid(i, inputEditText);
            grid.setHorizontalSpacing(0);
            grid.setVerticalSpacing(0);
            grid.setNumColumns(faceColumns);
            grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            grids.add(grid);
        }
        return grids;
    }


    private ArrayList<View> buildExpressionGrids() {
        // With 8 stickers per page, 19 stickers give 3 pages of 8, 8 and 3 cells.
        expressionPageCount = (int) Math.ceil((float) ExpressionPanel2.getCustomEmojiData().size() / pageSize);
        ArrayList<View> grids = new ArrayList<View>();

        for (int i = 0; i < expressionPageCount; i++) {
            GridView grid = buildStickerGrid(i);
            grid.setHorizontalSpacing(0);
            grid.setVerticalSpacing(0);
            grid.setNumColumns(expressionColumns);
            grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            grids.add(grid);
        }
        return grids;
    }


    private ArrayList<View> buildSessionGrids() {
        // For example, 10 entries at 8 per page give 2 pages.
        sessionPageCount = (int) Math.ceil(sessionMap.size() / (float) stickerPageSize);

        ArrayList<View> grids = new ArrayList<View>();
        for (int i = 0; i < sessionPageCount; i++) {
            GridView grid_session_function_item = new GridView(activity);
            grid_session_function_item.setHorizontalSpacing(0);
            grid_session_function_item.setVerticalSpacing(gridSpacing);
            grid_session_function_item.setNumColumns(tabColumns);
            grid_session_function_item.setSelector(activity.getResources().getDrawable(R.drawable.transparent_background));
            LinkedHashMap pageMap = new LinkedHashMap();
            int entryIndex = 0;
            // Walks the whole map for each page and keeps the entries whose index falls in [i*8,
            // i*8+8), so page 1 gets the 9th and 10th entries in insertion order.
            for (Object entryObj : sessionMap.entrySet()) {
                if (entryIndex >= i * stickerPageSize && entryIndex < (i + 1) * stickerPageSize) {
                    Map.Entry entry = (Map.Entry) entryObj;
                    pageMap.put(entry.getKey(), entry.getValue());
                }
                entryIndex++;
            }
            SessionFuncAdapter adapter = new SessionFuncAdapter(activity, pageMap, this);
            grid_session_function_item.setAdapter(adapter);
            grids.add(grid_session_function_item);
        }
        return grids;
    }


    private void buildSessionDots() {
        LinearLayout imageDot_Layout = (LinearLayout) activity.findViewById(R.id.session_function_item_imageDot);
        // Clearing first stops old dots from piling up across rebuilds, and leaves no dots when
        // there is a single page.
        imageDot_Layout.removeAllViews();
        int logoWidth = 0;

        if (sessionPageCount < 2) { // 少于2页时, 不显示指示点
            return;
        }
        Drawable dotImg = activity.getResources().getDrawable(R.drawable.message_btn_display_press);
        // Each dot is a square as wide as the pressed dot image, with half that width as margin on
        // each side.
        logoWidth = dotImg.getIntrinsicWidth();
        ImageView[] logoImgs = new ImageView[sessionPageCount];
        for (int i = 0; i < sessionPageCount; i++) {
            logoImgs[i] = new ImageView(activity);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(logoWidth, logoWidth);
            lParams.setMargins(logoWidth / 2, 0, logoWidth / 2, 0);
            logoImgs[i].setLayoutParams(lParams);
            imageDot_Layout.addView(logoImgs[i]);
        }
    }


    final boolean isKeyboardShown() {
        // True when the anchor's current height is within 100 px of the baseline, for example 1750
        // against 1800; a drop to 1000 gives false, which PanelLayoutListener treats as a keyboard
        // change.
        int heightDiff = Math.abs(lastMeasuredHeight - anchorView.getMeasuredHeight());
        if (heightDiff < 100) {
            return true;
        }
        return false;
    }


    /**
     * Face pages and sticker pages share this dot container, so each builder clears it before
     * adding its own dots.
     */
    private void buildFaceDots() {
        LinearLayout logoLayout = (LinearLayout) activity.findViewById(R.id.status_new_expression_item_imageDot);
        logoLayout.removeAllViews();
        ImageView[] logoImgs = new ImageView[facePageCount];

        Drawable dotImg = activity.getResources().getDrawable(R.drawable.message_btn_display_press);
        int logoWidth = dotImg.getIntrinsicWidth();
        for (int i = 0; i < facePageCount; i++) {

            logoImgs[i] = new ImageView(activity);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(logoWidth, logoWidth);
            lParams.setMargins(logoWidth / 2, 0, logoWidth / 2, 0);
            logoImgs[i].setLayoutParams(lParams);
            logoLayout.addView(logoImgs[i]);
        }

    }


    /**
     * Same steps as buildFaceDots, with one dot per sticker page.
     */
    private void buildExpressionDots() {
        LinearLayout logoLayout = (LinearLayout) activity.findViewById(R.id.status_new_expression_item_imageDot);
        logoLayout.removeAllViews();
        ImageView[] logoImgs = new ImageView[expressionPageCount];

        Drawable dotImg = activity.getResources().getDrawable(R.drawable.message_btn_display_press);
        int logoWidth = dotImg.getIntrinsicWidth();
        for (int i = 0; i < expressionPageCount; i++) {

            logoImgs[i] = new ImageView(activity);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(logoWidth, logoWidth);
            lParams.setMargins(logoWidth / 2, 0, logoWidth / 2, 0);
            logoImgs[i].setLayoutParams(lParams);
            logoLayout.addView(logoImgs[i]);
        }
    }


    /**
     * Builds one emoji page of up to 20 icons from emojiIcons plus a final delete cell, each sized
     * cellWidth by cellHeight.
     */
    private GridView buildFaceGrid(int page, EditText inputText) {
        GridView grid = new GridView(activity);
        int itemNum = 0;
        // Only the last, partial page takes the remainder: with 105 icons, page 5 gets 105 % 20 =
        // 5 icons, and earlier pages get 20.
        if ((page + 1) * emojiPageLimit > EmojiUtils.emojiIcons.length) {
            itemNum = EmojiUtils.emojiIcons.length % emojiPageLimit;
        } else {
            itemNum = emojiPageLimit;
        }

        int[] data = new int[itemNum + 1];
        for (int i = 0; i < itemNum; i++) {
            data[i] = EmojiUtils.emojiIcons[page * emojiPageLimit + i];
        }
        // last item is delete button
        data[itemNum] = R.drawable.status_btn_delete_normal;

        SmileGridAdapter adapter = new SmileGridAdapter(activity, data);
        adapter.setItemSize(cellWidth, cellHeight);

        grid.setAdapter(adapter);
        // The listener maps clicks back to emojiCodes using the same page number and 20-per-page
        // layout.
        grid.setOnItemClickListener(new EmoticonItemClickListener(this, page, inputText));
        return grid;
    }


    /**
     * 动画贴图
     */
    final void loadStickerPage(int height, int tab) {
        // Computed once while still 0: width over 4 columns and the pager's inner height over 2
        // rows, so 270 and 200 end up as 200 by 200.
        if (this.tabCellWidth == 0) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            this.tabCellWidth = (dm.widthPixels - this.expressionPager.getPaddingLeft()
                    - this.expressionPager.getPaddingRight() + 0)
                    / this.expressionColumns;
            this.tabCellHeight = (this.expressionPager.getHeight() - this.expressionPager.getPaddingTop()
                    - this.expressionPager.getPaddingBottom() + 0)
                    / this.expressionRows;
            // keep the cells square
            if (this.tabCellHeight > this.tabCellWidth) {
                this.tabCellHeight = this.tabCellWidth;
            } else {
                this.tabCellWidth = this.tabCellHeight;
            }
        }
        // Runs before the grids are built, because buildStickerGrid reads
        // EmojiManager.currentGroup and itemNames for the page contents.
        EmojiManager.selectGroup(tab);

        // Replaces the emoji pages in the shared pager; the emoji pages come back only when
        // layoutPanel runs again.
        setExpressionPages(buildExpressionGrids());
        buildExpressionDots();
        updateDots(0, R.id.status_new_expression_item_imageDot);
        this.layoutPending = false;
    }


    /**
     * Sizes the panel on the first call, and on every call rebuilds the emoji pages, their dots
     * and the default-view listener; the constructor and DefaultExpressionClickListener call it.
     */
    final void layoutPanel(int height) {
        // cellWidth is 0 only before the first sizing, so this block and its firstLayout parts run
        // once.
        if (cellWidth == 0) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();

            // A height of 0 keeps the panel's layout height.
            if (height > 0) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dm.widthPixels, height);
                panelLayout.setLayoutParams(lp);
            }
            // Example: a 1080 px screen with no padding gives 154 px cells, and cellHeight equals
            // that because both extra paddings are 0.
            this.cellWidth = (dm.widthPixels - this.expressionPager.getPaddingLeft()
                    - this.expressionPager.getPaddingRight() + 0)
                    / this.faceColumns;
            cellHeight = cellWidth;
            cellHeight += this.extraTopPadding;
            cellHeight += this.extraBottomPadding;

            if (true == firstLayout) {
                // Three rows: 154 * 3 = 462 px, plus the pager's vertical padding.
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                        dm.widthPixels,
                        cellHeight * 3 + this.expressionPager.getPaddingTop() + this.expressionPager.getPaddingBottom());
                this.expressionPager.setLayoutParams(ll);
            }
            // 扩展布局
            if (true == firstLayout) {
                // A 1080 px screen gives 270 px cells across 4 columns.
                this.sessionCellWidth = (dm.widthPixels - this.sessionPager.getPaddingLeft()
                        - this.sessionPager.getPaddingRight() + 0)
                        / this.tabColumns;

                this.sessionCellSize = sessionCellWidth;

                int bigAvatarSize = (int) activity.getResources().getDimension(R.dimen.common_big_avatar_size);
                // Cells less than 35 px wider than the big avatar size get 8 px more height
                // budget.
                if (sessionCellSize - bigAvatarSize < 35) {
                    this.sessionCellSize += 8;
                }

                // Two rows plus one row gap: 270 px cells with a 10 px gap give 550 px, plus
                // padding.
                LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(
                        dm.widthPixels,
                        sessionCellSize * 2
                                + gridSpacing * 1
                                + this.sessionPager.getPaddingTop() + this.sessionPager.getPaddingBottom());
                this.sessionPager.setLayoutParams(pagerParams);

                // The function pages and their dots are built only here, on the first layout.
                setSessionPages(buildSessionGrids());
                buildSessionDots();
                updateDots(0, R.id.session_function_item_imageDot);
            }
        }

        // Runs on later calls too, replacing any sticker pages in the shared pager with emoji
        // pages.
        setFacePages(buildFaceGrids());

        buildFaceDots();
        updateDots(0, R.id.status_new_expression_item_imageDot);
        this.firstLayout = false;
        this.layoutPending = true;
        // A new listener is attached on each call and replaces the old one.
        this.defaultExpressionView.setOnClickListener(new DefaultExpressionClickListener(this));
    }


    /**
     * With -1, highlights the default emoji view and clears every tab background. Any other value
     * clears the default view, then highlights the tab-th ImageView counted from child 2 onward
     * and clears the rest.
     */
    final void highlightTab(int tab) {
        if (-1 == tab) {
            this.defaultExpressionView.setBackgroundColor(activity.getResources().getColor(R.color.list_item_pressed));

            // clear tab backgrounds
            for (int i = 1; i < tabContainer.getChildCount(); i++) {
                if (tabContainer.getChildAt(i) instanceof ImageView) {
                    tabContainer.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                }
            }
            return;
        } else {
            this.defaultExpressionView.setBackgroundColor(Color.TRANSPARENT);
        }

        // clear tab backgrounds
        for (int i = 2; i < tabContainer.getChildCount(); i++) {
            // Dividers are plain Views, so the instanceof checks skip them and index counts logo
            // images only.
            if (tabContainer.getChildAt(i) instanceof ImageView) {
                tabContainer.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
            }
        }

        // highlight the selected tab
        int index = 0;
        for (int i = 2; i < tabContainer.getChildCount(); i++) {
            if (tabContainer.getChildAt(i) instanceof ImageView) {
                // The loop stops at the match; a tab past the last image leaves every tab cleared.
                if (tab == index) {
                    tabContainer.getChildAt(i)
                            .setBackgroundColor(activity.getResources().getColor(R.color.list_item_pressed));
                    break;
                }
                index++;
            }
        }

    }


    /**
     * Makes the panel visible, then shows the area for currentTab; unknown values show the emoji
     * area.
     */
    final void showTab(int currentTab) {
        panelLayout.setVisibility(View.VISIBLE);
        switch (currentTab) {
        case TAB_FACE:
            showFaceTab();
            break;
        case TAB_SESSION:
            showSessionTab();
            break;
        default:
            showFaceTab();
            break;
        }
    }


    /**
     * 动画贴图构建
     */
    private GridView buildStickerGrid(int page) {
        // Builds one sticker page of up to 8 cells from the current group; the uri, info and file
        // id arrays are parallel and indexed by cell.
        GridView grid = new GridView(activity);
        int itemNum = this.pageSize;
        // The last page takes the remainder: 19 names give page 2 19 % 8 = 3 cells.
        if ((page + 1) * itemNum > EmojiManager.itemNames.size()) {
            itemNum = EmojiManager.itemNames.size() % itemNum;
        }
        String[] iconUris = new String[itemNum];
        String[] itemInfos = new String[itemNum];
        String[] itemFileIds = new String[itemNum];
        for (int i = 0; i < itemNum; i++) {
            // If an exception is caught, that cell's entries stay null.
            try {
                EmojiManager.EmojiItem item = EmojiManager.currentGroup.getItems()
                        .get(this.pageSize * page + i);
                iconUris[i] = EmojiManager.currentGroup.getUri() + item.getName();
                itemInfos[i] = item.getInfo();
                itemFileIds[i] = item.getFileId();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        ExpressionGridAdapter adapter = new ExpressionGridAdapter(activity, iconUris, itemInfos, itemFileIds);
        adapter.setItemSize(tabCellWidth, tabCellHeight);
        grid.setAdapter(adapter);
        // The listener gets the same arrays, so a click at position n reports the nth entry of
        // each.
        grid.setOnItemClickListener(new FileItemClickListener(this, iconUris, itemFileIds, itemInfos));
        return grid;
    }


    /**
     * The page change listener only moves the highlighted dot, and setCurrentItem returns the
     * pager to its first page.
     */
    private void setSessionPages(ArrayList<View> grids) {
        this.sessionPager.setAdapter(new ViewPagerAdapter(activity, grids));
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageSelected(int position) {
                updateDots(position, R.id.session_function_item_imageDot);
            }
        };
        this.sessionPager.setOnPageChangeListener(onPageChangeListener);
        this.sessionPager.setCurrentItem(defaultPage);
    }


    /**
     * Emoji pages and sticker pages share this pager and its dot container.
     */
    private void setFacePages(ArrayList<View> grids) {
        this.expressionPager.setAdapter(new ViewPagerAdapter(activity, grids));
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageSelected(int position) {
                updateDots(position, R.id.status_new_expression_item_imageDot);
            }
        };
        this.expressionPager.setOnPageChangeListener(onPageChangeListener);
        this.expressionPager.setCurrentItem(defaultPage);
    }


    private void setExpressionPages(ArrayList<View> grids) {
        // Removes the pager's child views before the new adapter is installed.
        this.expressionPager.removeAllViews();
        this.expressionPager.setAdapter(new ViewPagerAdapter(activity, grids));
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageSelected(int position) {
                updateDots(position, R.id.status_new_expression_item_imageDot);
            }
        };
        this.expressionPager.setOnPageChangeListener(onPageChangeListener);
        this.expressionPager.setCurrentItem(defaultPage);
    }


    /**
     * True while the expression layout is visible, which showSessionTab sets.
     */
    public boolean isSessionShown() {
        if (this.expressionLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }


    /**
     * Does not change panelLayout; showTab is the call that makes it visible.
     */
    public void showSessionTab() {
        this.currentTab = TAB_SESSION;
        this.expressionLayout.setVisibility(View.VISIBLE);
        this.padLayout.setVisibility(View.INVISIBLE);
    }


    public void showFaceTab() {
        this.currentTab = TAB_FACE;
        this.expressionLayout.setVisibility(View.INVISIBLE);
        this.padLayout.setVisibility(View.VISIBLE);
    }


    /**
     * For the function area the expression layout must also be visible; otherwise panelLayout's
     * visibility alone decides.
     */
    public boolean isPanelShown() {
        if (this.currentTab == TAB_SESSION) {
            if (this.panelLayout.getVisibility() == View.VISIBLE && isSessionShown()) {
                return true;
            }
            return false;
        }
        if (this.panelLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public void setCallback(PickCallback callback) {
        this.callback = callback;
    }


    public void setVisibilityListener(ExpressionPanel2.ExpressionPanelListener listener) {
        this.visibilityListener = listener;
    }


    /**
     * Gives the pressed image to the child at position and the normal image to every other child,
     * so every child must be an ImageView; an empty container is left unchanged.
     */
    public void updateDots(int position, int dotViewId) {
        LinearLayout imageDot_Layout = (LinearLayout) activity.findViewById(dotViewId);
        for (int i = 0; i < imageDot_Layout.getChildCount(); i++) {
            if (position == i) {
                ((ImageView) imageDot_Layout.getChildAt(i)).setImageResource(R.drawable.message_btn_display_press);
            } else {
                ((ImageView) imageDot_Layout.getChildAt(i)).setImageResource(R.drawable.message_btn_display_normal);
            }
        }
    }


    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Hides the panel and reports false to visibilityListener.
     */
    public void hide() {
        hidePanel();
        if (visibilityListener != null) {
            visibilityListener.onChange(false);
        }
    }


    @Override
    public void onClick(View view) {
        // Turns a tapped view into an item click. The index comes from an Integer tag, or from the
        // tag of a View stored as the tag, which then must be an Integer. Untagged views are
        // ignored, and the parent passed on is null.
        if (itemClickListener != null) {
            Integer index = null;
            if (view.getTag() instanceof Integer) {
                index = (Integer) view.getTag();
            } else if (view.getTag() instanceof View) {
                index = (Integer) ((View) view.getTag()).getTag();
            }
            if (index != null) {
                itemClickListener.onItemClick(null, view, index, view.getId());
            }
        }
    }


    @SuppressLint("NewApi")
    public void recycle() {
        // Detaches the global layout listener. API level 16 exactly uses the newer removal call,
        // and every other level uses the older one.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            panelLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        } else {
            panelLayout.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        }
    }


    public void show() {
        // Shows the emoji area, like show(TAB_FACE).
        show(TAB_FACE);
    }


    public void show(int tab) {
        // Sets currentTab. If the panel is hidden, it shows the panel now when the anchor height
        // equals the baseline; otherwise it sets pendingShow and leaves the show to
        // PanelLayoutListener. If the panel is already shown, only currentTab changes.
        this.currentTab = tab;
        if (!isPanelShown()) {
            if (lastMeasuredHeight == anchorView.getMeasuredHeight()) {
                showTab(this.currentTab);
                if (visibilityListener != null) {
                    visibilityListener.onChange(true);
                }
            } else {
                pendingShow = true;
            }
        }
    }

    /**
     * Switches the shown panel to the face (emoji) tab.
     */
    public void showFacePanel() {
        // Switches areas without changing panelLayout's visibility or notifying the listener.
        showFaceTab();
    }
}
