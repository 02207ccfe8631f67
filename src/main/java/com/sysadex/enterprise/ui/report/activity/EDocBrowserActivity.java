/*
 * Shows one period's report as a landscape, swipeable set of full-screen images, with top and
 * bottom bars for title, page progress, attachment toggle and moving to the previous or next
 * period. loadSampleData builds a fixed list of three period groups, picks one from the
 * "yearMonth" intent extra and hands its page list to PageAdapter; showPage then refreshes the
 * bars for the page at a given position. Each page node's title holds the previous period's name
 * and its code the next one's, and the prev/next clicks look up the group by that name. Expanding
 * a page inserts hidden attachment pages into the shared page list right after it, and collapsing
 * removes them.
 */
package com.sysadex.enterprise.ui.report.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.ScreenUtils;
import com.sysadex.enterprise.ui.report.model.ReportGroup;
import com.sysadex.enterprise.ui.report.model.ReportLeaf;
import com.sysadex.enterprise.ui.report.model.ReportNode;
import com.sysadex.enterprise.ui.widget.photoview.PhotoView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

public class EDocBrowserActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;
    /**
     * Starts false, so the first toggleBars call takes the hiding branch; the branch taken when
     * this is true slides the bars back in.
     */
    private boolean barsVisible = false;
    private TextView backButton;
    private TextView titleView;
    private TextView attachButton;
    private TextView progressText;
    private TextView prevButton;
    private TextView nextButton;
    private ViewPager pager;
    private PageAdapter adapter;
    private ArrayList<String> pageNames;
    PointF downPoint = new PointF();
    PointF upPoint = new PointF();
    /**
     * Every period group, searched by exact name in findPagesByPeriod.
     */
    private LinkedList<ReportGroup> periods = new LinkedList<>();
    /**
     * The page list now shown; it is the same list object the adapter holds, so pages added or
     * removed here in onClick appear in the pager after notifyDataSetChanged.
     */
    private LinkedList<ReportNode> currentPages = null;


    /**
     * Builds three groups. Each group has a hidden cover page and a hidden digest page (both index
     * 0), then visible pages numbered from 1. A page whose number is in that group's euids array
     * gets one attachment leaf. The views must already be bound, because titleView, pager and the
     * adapter are used at the end.
     */
    private void loadSampleData() {
        // Must stay sorted ascending, since Arrays.binarySearch below only gives a correct answer
        // on a sorted array.
        int euids[] = {3, 4, 8, 9, 10, 12, 13, 14, 15, 19};
        ReportNode faceNode = new ReportNode();
        faceNode.setVisible(false);
        // An empty title disables the previous button in showPage; the code names the group that
        // the next button opens.
        faceNode.setTitle("");
        faceNode.setCode("2015年10期");
        faceNode.setIndex(0);
        faceNode.setExpanded(false);
        faceNode.setRemark(9 + "/face.jpg");

        ReportNode digestNode = new ReportNode();
        digestNode.setVisible(false);
        digestNode.setTitle("");
        digestNode.setCode("2015年10期");
        digestNode.setIndex(0);
        digestNode.setExpanded(false);
        digestNode.setRemark(9 + "/digest.jpg");

        LinkedList<ReportNode> pages = new LinkedList<>();
        pages.add(faceNode);
        pages.add(digestNode);
        for (int i = 1; i <= 25; i++) {
            ReportNode node = new ReportNode();
            node.setVisible(true);
            node.setTitle("");
            node.setCode("2015年10期");
            node.setIndex(i);
            node.setExpanded(false);
            node.setRemark("9/" + i + ".jpg");
            LinkedList<ReportLeaf> leaves = new LinkedList<>();
            // A non-negative result means i is listed, e.g. i = 8 is found while i = 7 is not, so
            // only page 8 of the two gets a leaf.
            int euid = Arrays.binarySearch(euids, i);
            if (euid >= 0) {
                ReportLeaf child = new ReportLeaf();
                child.setIndex(1);
                child.setRemark("9/recepit/" + i + ".jpg");
                leaves.add(child);
                node.setChildren(leaves);
            }
            pages.add(node);
        }
        ReportGroup period09 = new ReportGroup();
        period09.setChildren(pages);
        // Built with a literal "0" so the name matches, character for character, the title text
        // set below for the "09" extra; findPagesByPeriod needs an exact match.
        period09.setName("2015年0" + 9 + "期");
        int euids10[] = {1, 2, 3, 4, 5};
        ReportNode faceNode10 = new ReportNode();
        faceNode10.setVisible(false);
        faceNode10.setTitle("2015年09期");
        faceNode10.setCode("2015年11期");
        faceNode10.setIndex(0);
        faceNode10.setExpanded(false);
        faceNode10.setRemark(10 + "/face.jpg");

        ReportNode digestNode10 = new ReportNode();
        digestNode10.setVisible(false);
        digestNode10.setTitle("2015年09期");
        digestNode10.setCode("2015年11期");
        digestNode10.setIndex(0);
        digestNode10.setExpanded(false);
        digestNode10.setRemark(10 + "/digest.jpg");

        LinkedList<ReportNode> pages10 = new LinkedList<>();
        pages10.add(faceNode10);
        pages10.add(digestNode10);
        for (int i = 1; i <= 14; i++) {
            ReportNode node = new ReportNode();
            node.setVisible(true);
            node.setTitle("2015年09期");
            node.setCode("2015年11期");
            node.setIndex(i);
            node.setExpanded(false);
            node.setRemark("10/" + i + ".jpg");
            LinkedList<ReportLeaf> leaves = new LinkedList<>();
            int euid = Arrays.binarySearch(euids10, i);
            if (euid >= 0) {
                ReportLeaf child = new ReportLeaf();
                child.setIndex(1);
                child.setRemark("10/recepit/" + i + ".jpg");
                leaves.add(child);
                node.setChildren(leaves);
            }
            pages10.add(node);
        }
        ReportGroup period10 = new ReportGroup();
        period10.setChildren(pages10);
        period10.setName("2015年" + 10 + "期");
        int euids11[] = {1, 2, 3, 4, 5, 6, 7, 8};
        ReportNode faceNode11 = new ReportNode();
        faceNode11.setVisible(false);
        faceNode11.setTitle("2015年10期");
        // An empty code disables the next button on every page of this last group.
        faceNode11.setCode("");
        faceNode11.setIndex(0);
        faceNode11.setExpanded(false);
        faceNode11.setRemark(11 + "/face.jpg");

        ReportNode digestNode11 = new ReportNode();
        digestNode11.setVisible(false);
        digestNode11.setTitle("2015年10期");
        digestNode11.setCode("");
        digestNode11.setIndex(0);
        digestNode11.setExpanded(false);
        digestNode11.setRemark(11 + "/digest.jpg");

        LinkedList<ReportNode> pages11 = new LinkedList<>();
        pages11.add(faceNode11);
        pages11.add(digestNode11);
        for (int i = 1; i <= 18; i++) {
            ReportNode node = new ReportNode();
            node.setVisible(true);
            node.setTitle("2015年10期");
            node.setCode("");
            node.setIndex(i);
            node.setExpanded(false);
            node.setRemark("11/" + i + ".jpg");
            LinkedList<ReportLeaf> leaves = new LinkedList<>();
            int euid = Arrays.binarySearch(euids11, i);
            if (euid >= 0) {
                ReportLeaf child = new ReportLeaf();
                child.setIndex(1);
                child.setRemark("11/recepit/" + i + ".jpg");
                leaves.add(child);
                node.setChildren(leaves);
            }
            pages11.add(node);
        }
        ReportGroup period11 = new ReportGroup();
        period11.setChildren(pages11);
        period11.setName("2015年" + 11 + "期");
        periods.add(period09);
        periods.add(period10);
        periods.add(period11);
        // The extra "09" picks the first group and "10" the second; any other value picks the
        // third.
        Intent intent = getIntent();
        if (intent != null) {
            String yearMonth = intent.getStringExtra("yearMonth");
            if (yearMonth.equals("09")) {
                titleView.setText("2015年09期");
            } else if (yearMonth.equals("10")) {
                titleView.setText("2015年10期");
            } else {
                titleView.setText("2015年11期");
            }
            // Looks up the chosen group by the title text just set, so that text must equal a
            // group name.
            currentPages = findPagesByPeriod(titleView.getText().toString());
            // 新建适配器
            adapter = new PageAdapter();
            // 为适配器设置页面数据
            adapter.setPages(currentPages);
            // 给ViewPager设置适配器
            pager.setAdapter(adapter);
            // Fills the bars for the first page when the pager is first shown.
            showPage(0);
        }
    }


    /**
     * 切换上下栏显示状态
     */
    final void toggleBars() {
        if (barsVisible) {// 当前上下栏已隐藏，需要显示上下栏
            // Slides the top bar from 50 dp above its place down to its place, in absolute pixels,
            // over 300 ms.
            TranslateAnimation topSlide = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, ScreenUtils.dpToPxInt(-50), Animation.ABSOLUTE, 0);
            topSlide.setRepeatCount(0);
            topSlide.setDuration(300);
            topLayout.startAnimation(topSlide);
            topLayout.setVisibility(View.VISIBLE);

            TranslateAnimation bottomSlide = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, ScreenUtils.dpToPxInt(50), Animation.ABSOLUTE, 0);
            bottomSlide.setRepeatCount(0);
            bottomSlide.setDuration(300);
            bottomLayout.startAnimation(bottomSlide);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {// 当前上下栏可见，需要隐藏上下栏
            TranslateAnimation topSlide = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, ScreenUtils.dpToPxInt(-50));
            topSlide.setRepeatCount(0);
            topSlide.setDuration(300);
            topLayout.startAnimation(topSlide);
            // INVISIBLE keeps the bar's layout space, so the pager does not resize; the slide
            // animation still plays because it started just before.
            topLayout.setVisibility(View.INVISIBLE);

            TranslateAnimation bottomSlide = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, ScreenUtils.dpToPxInt(50));
            bottomSlide.setRepeatCount(0);
            bottomSlide.setDuration(300);
            bottomLayout.startAnimation(bottomSlide);
            bottomLayout.setVisibility(View.INVISIBLE);
        }
        // Flipping after either branch keeps the next call on the opposite branch.
        barsVisible = !barsVisible;
    }

    /**
     * 显示指定页面的信息
     *
     * @param index 页面索引
     */
    final void showPage(int index) {
        ReportNode node = adapter.getPage(index);
        if (node != null) {
            // The attachment button appears only on a visible numbered page that has children; its
            // icon shows the page's current expanded state.
            if (node.isVisible() && node.getChildren() != null && node.getChildren().size() > 0) {
                attachButton.setVisibility(View.VISIBLE);
                int resId = node.isExpanded() ? R.drawable.zwy_edoc_check_p : R.drawable.zwy_edoc_check_n;
                Drawable drawable = getResources().getDrawable(resId);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                attachButton.setCompoundDrawables(null, null, drawable, null);
            } else {
                attachButton.setVisibility(View.INVISIBLE);
            }
            // Counts only visible pages, so the cover, digest and inserted attachment pages are
            // left out of the total; 25 numbered pages give 25 whatever is expanded.
            int visibleCount = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getPage(i).isVisible()) {
                    visibleCount++;
                }
            }
            // A visible page shows "index/total", e.g. "3/25"; a cover or digest page has index 0
            // and shows "0/25".
            String text="";
            if(node.isVisible()){
                text=node.getIndex()+"/"+visibleCount;
            }else{
                if(node.getIndex()==0){
                    text=node.getIndex()+"/"+visibleCount;
                }else{
                    // An inserted attachment page keeps its parent's index and adds its leaf
                    // index, e.g. "3-1/25".
                    text=node.getIndex()+"-"+node.getChildIndex()+"/"+visibleCount;
                }
            }
            progressText.setText(text);
            // Inserted attachment pages copy their parent's title and code, so the buttons stay
            // the same while viewing them.
            if (!TextUtils.isEmpty(node.getTitle())) {
                prevButton.setTextColor(getResources().getColor(R.color.white));
                prevButton.setEnabled(true);
            } else {
                prevButton.setTextColor(getResources().getColor(R.color.common_textcolor_thirdary));
                prevButton.setEnabled(false);
            }
            if (!TextUtils.isEmpty(node.getCode())) {
                nextButton.setTextColor(getResources().getColor(R.color.white));
                nextButton.setEnabled(true);
            } else {
                nextButton.setTextColor(getResources().getColor(R.color.common_textcolor_thirdary));
                nextButton.setEnabled(false);
            }
        }
    }

    /**
     * 根据期数查找该期的页面
     *
     * @param period 某期数
     * @return 该期数对应的页面
     */
    private LinkedList<ReportNode> findPagesByPeriod(String period) {
        // Returns null for an empty list or an unknown name.
        if (periods == null || periods.size() == 0) {
            return null;
        }
        for (int i = 0; i < periods.size(); i++) {
            // Plain equals, so the name must match character for character.
            if (periods.get(i).getName().equals(period)) {
                return periods.get(i).getChildren();
            }
        }
        return null;
    }

    /**
     * 读取Asset目录下的位图资源
     *
     * @param path 相对于Asset目录的文件路径
     * @return 读取到的位图，读取失败时为null
     */
    private Bitmap loadAssetBitmap(String path) {
        // Returns null when the asset cannot be opened or BitmapFactory cannot decode it;
        // createPageView then shows a bundled drawable instead.
        AssetManager manager = getResources().getAssets();
        InputStream stream = null;
        Bitmap bitmap = null;
        try {
            stream = manager.open(path);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 页面适配器类
     */
    class PageAdapter extends PagerAdapter {

        final EDocBrowserActivity browser = EDocBrowserActivity.this;

        /**
         * Set by setPages; the list is kept as passed, not copied.
         */
        private LinkedList<ReportNode> pages = null;

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            return this.createPageView(container, position);
        }

        /**
         * 创建页面
         *
         * @param container 容器
         * @param position  当前页面的索引
         * @return 创建的页面
         */
        public View createPageView(ViewGroup container, final int position) {
            PhotoView page = null;
            // Position comes from the pager and must lie within 0 to getCount() - 1.
            ReportNode info = this.pages.get(position);
            if (info == null) {
                return null;
            } else {
                page = new PhotoView(container.getContext());
                try {
                    // The node's remark holds the image path under the "edoc/" asset folder, e.g.
                    // "9/3.jpg" becomes "edoc/9/3.jpg".
                    Bitmap bitmap = loadAssetBitmap("edoc/" + info.getRemark());
                    if (bitmap == null) {
                        page.setImageResource(R.drawable.zwy_demo_edoc_10_1);
                    } else {
                        page.setImageBitmap(bitmap);
                    }
                    // FIT_XY stretches the image to fill the page and may change its aspect ratio.
                    page.setScaleType(ImageView.ScaleType.FIT_XY);
                    page.setOnViewTapListener(new PhotoTapListener(this));
                    container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Tags the view with the position it was built for.
                page.setTag(position);
            }
            return page;
        }


        /**
         * 设置所有的页面
         *
         * @param pages 所有页面
         */
        public void setPages(LinkedList<ReportNode> pages) {
            this.pages = pages;
            // getItemPosition returns POSITION_NONE for every item, so this and later
            // notifyDataSetChanged calls make the pager drop and rebuild all its page views; pages
            // inserted or removed in onClick need that, since their positions shift.
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }

        // 返回适配器管理的页面数量
        @Override
        public int getCount() {
            return this.pages.size();
        }

        /**
         * 返回指定位置的页面数据
         *
         * @param index 在View分页中的位置（范围0~count-1）
         * @return 页面数据，未设置页面时为null
         */
        public ReportNode getPage(int index) {
            // Returns null only before any list is set; an index out of range still throws from
            // LinkedList.get.
            return (null == this.pages) ? null : this.pages.get(index);
        }

        // 判断obj对应的视图是否页view本身
        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Holds because instantiateItem returns the page view itself as its key.
            return view == obj;
        }

        // 获取指定项目的真实位置
        @Override
        public int getItemPosition(Object object) {
            // 相当于直接移除和刷新缓存
            return POSITION_NONE;
        }
    }

    @Override
    public void onClick(View v) {
        // Every button acts on the page the pager currently shows.
        ReportNode node = adapter.getPage(pager.getCurrentItem());
        if (node == null) return;
        switch (v.getId()) {
            case R.id.tvShowAttach:
                // Flips the flag first so the icon and the branch below follow the new state.
                node.setExpanded(!node.isExpanded());
                int resId = node.isExpanded() ? R.drawable.zwy_edoc_check_p : R.drawable.zwy_edoc_check_n;
                Drawable drawable = getResources().getDrawable(resId);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                attachButton.setCompoundDrawables(null, null, drawable, null);
                if (node.isExpanded()) {
                    // Makes one hidden page per leaf, copying the parent's index, title and code
                    // so showPage, collapse and the prev/next buttons treat it as part of the
                    // parent.
                    for (int i = 0; i < node.getChildren().size(); i++) {
                        ReportNode child = new ReportNode();
                        child.setRemark(node.getChildren().get(i).getRemark());
                        child.setChildIndex(node.getChildren().get(i).getIndex());
                        child.setExpanded(false);
                        child.setCode(node.getCode());
                        child.setTitle(node.getTitle());
                        child.setVisible(false);
                        child.setIndex(node.getIndex());
                        child.setChildren(null);
                        // Each copy goes straight after the current page, so with more than one
                        // leaf the last leaf ends up nearest the parent, in reverse order.
                        currentPages.add(pager.getCurrentItem() + 1, child);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Collapsing removes every hidden page with the same index as this node; this
                    // relies on numbered pages having distinct indexes.
                    for (int i = 0; i < currentPages.size(); i++) {
                        ReportNode n = currentPages.get(i);
                        if (!n.isVisible() && n.getIndex() == node.getIndex()) {
                            currentPages.remove(n);
                            // Steps back because removal shifts the next element into position i.
                            i--;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case R.id.tvPre:
                // The current page's title names the previous period; setPages swaps the adapter's
                // list and rebuilds the pages.
                currentPages = findPagesByPeriod(node.getTitle());
                adapter.setPages(currentPages);
                adapter.notifyDataSetChanged();
                titleView.setText(node.getTitle());
                // Always moves to the new period's first page; showPage(0) is then called directly
                // to refresh the progress text and buttons for the new list.
                pager.setCurrentItem(0);
                if(pager.getCurrentItem()==0){
                    showPage(0);
                }
                break;
            case R.id.tvNext:
                // The current page's code names the next period.
                currentPages = findPagesByPeriod(node.getCode());
                adapter.setPages(currentPages);
                adapter.notifyDataSetChanged();
                titleView.setText(node.getCode());
                pager.setCurrentItem(0);
                if(pager.getCurrentItem()==0){
                    showPage(0);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edoc_browser);
        // Fixes the screen in landscape orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 设置activity为横屏显示
        // Order matters: the listeners and loadSampleData both use the view fields bound here.
        initViews();
        setListeners();
        loadSampleData();

    }

    /**
     * Binds the bar, button and pager views from the layout; any missing id leaves its field null.
     */
    protected void initViews() {
        topLayout = (RelativeLayout) findViewById(R.id.rlTop);
        bottomLayout = (RelativeLayout) findViewById(R.id.rlBottom);
        backButton = (TextView) findViewById(R.id.tvBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        attachButton = (TextView) findViewById(R.id.tvShowAttach);
        prevButton = (TextView) findViewById(R.id.tvPre);
        progressText = (TextView) findViewById(R.id.tvProgress);
        nextButton = (TextView) findViewById(R.id.tvNext);
        pager = (ViewPager) findViewById(R.id.photo_preview);
    }

    /**
     * The three bar buttons share onClick, which tells them apart by view id.
     */
    protected void setListeners() {
        attachButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(new BrowserCloseListener(this));
        pager.addOnPageChangeListener(new PageChangeListener(this));
    }
}
