/*
 * Shows a chat group's files under four tabs: tab 0 is one group list of unread then read files,
 * and tabs 1 to 3 are paged lists requested by file types 0, 1 and 4. Every tab fills the single
 * shared files list behind one adapter, and after a load the list is copied into a per-tab
 * snapshot so switching back restores it without a request. setCurrentIndex drives switching and
 * cancels the pending request by its stored id; loadPage and reloadCurrentTab start paged
 * requests, while onPageLoaded and refreshGroupFiles read pageResult or groupFiles to update
 * lists, page counters, end flags and the footer.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.domain.DocInfo;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.MyFileActivity;
import com.melvenix.android.ui.adapter.ChatFileAdapter;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.EventReporter;
import com.dornemex.eas.eclite.request.DomainListResponse;
import com.dornemex.eas.eclite.request.FileStatusResponse;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.List;

public class ChatFilesActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Request code for a child screen after which the list is only redrawn.
     */
    public static final int REQUEST_REFRESH = 99;
    /**
     * Request code for the file picker; an OK result is forwarded to this activity's caller.
     */
    public static final int REQUEST_CHOOSE_FILE = 100;
    public static final String EXTRA_GROUP_ID = "extra_groupid";

    Runnable refreshTask;
    String groupId;

    /**
     * Reply read by refreshGroupFiles, holding the unread and read lists for tab 0.
     */
    FileStatusResponse groupFiles;
    /**
     * Reply read by onPageLoaded for the paged tabs.
     */
    DomainListResponse pageResult;
    /**
     * The one list the adapter shows; each tab clears and refills it instead of having its own
     * adapter.
     */
    List<DocInfo> files = new ArrayList<DocInfo>();

    private View headerContent;
    LoadingFooter footerView;
    ChatFileAdapter fileAdapter;
    ListView fileListView;
    private TextView recentTab;
    private TextView docTab;
    private TextView imgTab;
    private TextView otherTab;
    private TextView uploadButton;
    private View recentIndicator;
    private View docIndicator;
    private View imgIndicator;
    private View otherIndicator;
    private LinearLayout noFileView;
    private LinearLayout contentLayout;

    /**
     * Snapshots of each type's pages so far: docFiles serves tab 1 (type 0), imgFiles tab 2 (type
     * 1), otherFiles tab 3 (type 4). A null or empty snapshot makes its tab reload from page 1.
     */
    private List<DocInfo> docFiles;
    private List<DocInfo> imgFiles;
    private List<DocInfo> otherFiles;
    /**
     * Copy of the tab-0 group list, reused when the user returns to tab 0.
     */
    List<DocInfo> recentFiles;

    private BadgeView badgeView;
    private ImageView countImage;

    /**
     * A page shorter than this ends its type; with 20, a reply of 12 items means no further page
     * is asked for.
     */
    int pageSize = 20;
    /**
     * Starts at -1 so the first setCurrentIndex call in onCreate is never skipped, even for tab 0.
     */
    int currentIndex = -1;
    /**
     * Next page to request per file type; each rises by one after a non-empty page and is reset to
     * 1 when its tab reloads.
     */
    private int recentPage = 1;
    private int docPage = 1;
    private int otherPage = 1;
    /**
     * Unread count from the last group-list reply; it decides whether the unread marker image is
     * shown.
     */
    int firstGroupCount = 0;

    /**
     * Set once a type returns an empty or short page; on switching back they restore the end
     * footer instead of the idle one.
     */
    private boolean recentEnd;
    private boolean docEnd;
    private boolean otherEnd;

    /**
     * Id of the pending request, or -1 before the first; any positive id is cancelled on tab
     * switch and in onDestroy.
     */
    private int requestId = -1;
    Handler mHandler;


    /**
     * 加载群文件列表（未读与已读）
     */
    private void loadRecentFiles() {
        // Clears the shown list before the request so another tab's rows do not stay visible while
        // this one loads.
        files.clear();
        fileAdapter.notifyDataSetChanged();
        footerView.setState(LoadingFooter.FooterState.Loading);
        // The id is kept so a later tab switch or onDestroy can cancel this request.
        this.requestId = TaskRunner.sendForResult(null, new GroupFilesCallback(this));
    }

    /**
     * 滚动到底部时加载当前Tab的下一页
     */
    final void reloadCurrentTab() {
        // Tab 0 is not paged, so reaching its end loads nothing; tabs 1 to 3 map to file types 0,
        // 1 and 4, each with its own page counter.
        if (currentIndex != 0) {
            footerView.setState(LoadingFooter.FooterState.Loading);
            if (currentIndex == 1) {
                loadPage(0, recentPage);
            } else if (currentIndex == 2) {
                loadPage(1, docPage);
            } else if (currentIndex == 3) {
                loadPage(4, otherPage);
            }
        }
    }

    /**
     * 按文件类型分页加载
     */
    private void loadPage(final int reqFileType, final int reqPage) {
        // Only a first page clears the list; later pages are appended by onPageLoaded.
        if (reqPage <= 1) {
            files.clear();
            fileAdapter.notifyDataSetChanged();
        }
        footerView.setState(LoadingFooter.FooterState.Loading);
        this.requestId = TaskRunner.sendForResult(null, new DomainListCallback(this, reqFileType, reqPage));
    }

    final void refreshGroupFiles() {
        // Unread files come first, then read ones; with 3 unread and 5 read, rows 0 to 2 are
        // unread and firstGroupCount is 3.
        if (groupFiles.isSuccessful()) {
            files.clear();
            fileAdapter.setShowReadStatus(true);
            if (groupFiles.noReadFiles != null && !groupFiles.noReadFiles.isEmpty()) {
                files.addAll(groupFiles.noReadFiles);
                firstGroupCount = groupFiles.noReadFiles.size();
            }
            if (groupFiles.readFiles != null && !groupFiles.readFiles.isEmpty()) {
                files.addAll(groupFiles.readFiles);
            }
            if (files.isEmpty()) {
                showEmptyState("文件君太孤独，现在就上传一个吧");
            } else {
                setCountVisible(firstGroupCount);
                // A separate copy, so later clears of files do not empty the snapshot.
                recentFiles = new ArrayList<DocInfo>();
                recentFiles.addAll(files);
            }
            fileAdapter.notifyDataSetChanged();
            // The end text appears only with more than 8 rows; a shorter list shows a blank
            // footer.
            if (fileAdapter.getCount() > 8) {
                footerView.setText("已无更多文件");
            } else {
                footerView.setText("");
            }
        } else {
            showEmptyState("加载失败~");
        }
        // The group list is never paged, so the footer ends in its end state after success and
        // failure alike.
        footerView.setState(LoadingFooter.FooterState.TheEnd);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REFRESH) {
            fileAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_CHOOSE_FILE && Activity.RESULT_OK == resultCode) {
            setResult(resultCode, data);
            finish();
        }
    }

    final void openFilePicker() {
        Intent intent = new Intent(this, MyFileActivity.class);
        intent.putExtra("titleName", "选择文件");
        startActivityForResult(intent, REQUEST_CHOOSE_FILE);
        EventReporter.reportEvent(ChatFilesActivity.this, "msg_myfile");
    }

    final void setCountVisible(int count) {
        if (count > 0) {
            this.countImage.setVisibility(View.VISIBLE);
        } else {
            this.countImage.setVisibility(View.GONE);
        }
    }


    private void updateTabs(int index) {
        recentIndicator.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        docIndicator.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
        imgIndicator.setVisibility(index == 2 ? View.VISIBLE : View.INVISIBLE);
        otherIndicator.setVisibility(index == 3 ? View.VISIBLE : View.INVISIBLE);

        recentTab.setTextColor(getResources().getColor(index == 0 ? R.color.guide_fc5 : R.color.secondary_fc2));
        docTab.setTextColor(getResources().getColor(index == 1 ? R.color.guide_fc5 : R.color.secondary_fc2));
        imgTab.setTextColor(getResources().getColor(index == 2 ? R.color.guide_fc5 : R.color.secondary_fc2));
        otherTab.setTextColor(getResources().getColor(index == 3 ? R.color.guide_fc5 : R.color.secondary_fc2));

        // Tab 0 hides the list header; the paged tabs show it.
        if (index == 0) {
            headerContent.setVisibility(View.GONE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * tab is a file type (0, 1 or 4), not a tab index. For type 1 with docPage 1 and 20 items,
     * files is replaced, imgFiles copies it, docPage becomes 2 and the footer goes idle; a next
     * page of 7 items is appended, imgFiles copies all 27, docPage becomes 3 and the type is
     * marked ended.
     */
    final void onPageLoaded(int tab) {
        if (pageResult.isSuccessful()) {
            fileAdapter.setShowReadStatus(false);
            // An empty reply ends the type; passing true lets markTabEnd show the empty view when
            // this was the first page.
            if (pageResult.items == null || pageResult.items.isEmpty()) {
                markTabEnd(tab, true);
            } else {
                if (tab == 0) {
                    if (recentPage <= 1) {
                        files.clear();
                    }
                    files.addAll(pageResult.items);
                    docFiles = new ArrayList<DocInfo>();
                    this.docFiles.addAll(files);
                    recentPage++;
                } else if (tab == 1) {
                    if (docPage <= 1) {
                        files.clear();
                    }
                    files.addAll(pageResult.items);
                    imgFiles = new ArrayList<DocInfo>();
                    this.imgFiles.addAll(files);
                    docPage++;
                } else if (tab == 4) {
                    if (otherPage <= 1) {
                        files.clear();
                    }
                    files.addAll(pageResult.items);
                    otherFiles = new ArrayList<DocInfo>();
                    this.otherFiles.addAll(files);
                    otherPage++;
                }
                fileAdapter.notifyDataSetChanged();
                // A full page leaves the footer idle so the next page can still be requested.
                if (pageResult.items.size() < pageSize) {
                    markTabEnd(tab, false);
                    footerView.setState(LoadingFooter.FooterState.TheEnd);
                } else {
                    footerView.setState(LoadingFooter.FooterState.Idle);
                }
            }
        } else {
            showLoadError(tab);
        }
    }

    /**
     * Only a failed first page swaps the list for the empty view; a failure on a later page keeps
     * the rows already shown.
     */
    private void showLoadError(int tab) {
        switch (tab) {
            case 0:
                if (recentPage == 1) {
                    showEmptyState("加载失败~");
                }
                break;
            case 1:
                if (docPage == 1) {
                    showEmptyState("加载失败~");
                }
                break;
            case 4:
                if (otherPage == 1) {
                    showEmptyState("加载失败~");
                }
                break;
        }
    }

    /**
     * autoAdd is true only when the reply was empty, and the empty view then appears only if the
     * type is still on page 1, meaning nothing was ever loaded.
     */
    private void markTabEnd(int tab, boolean autoAdd) {
        if (fileAdapter.getCount() > 8) {
            footerView.setText("已无更多文件");
        } else {
            footerView.setText("");
        }
        footerView.setState(LoadingFooter.FooterState.TheEnd);
        switch (tab) {
            case 0:
                if (recentPage == 1 && autoAdd) {
                    showEmptyState("文件君太孤独，现在就上传一个吧");
                }
                recentEnd = true;
                break;
            case 1:
                if (docPage == 1 && autoAdd) {
                    showEmptyState("文件君太孤独，现在就上传一个吧");
                }
                docEnd = true;
                break;
            case 4:
                if (otherPage == 1 && autoAdd) {
                    showEmptyState("文件君太孤独，现在就上传一个吧");
                }
                otherEnd = true;
                break;
        }
    }

    /**
     * Swaps the list area for the no-file view; setCurrentIndex swaps them back on the next tab
     * switch.
     */
    final void showEmptyState(String info) {
        contentLayout.setVisibility(View.GONE);
        noFileView.setVisibility(View.VISIBLE);
    }

    /**
     * 内部调用方法,真正切换Tab的实现
     */
    private void setCurrentIndex(int index) {
        // A repeated click on the current tab does nothing.
        if (this.currentIndex == index) {
            return;
        }
        this.updateTabs(index);

        // A request still running for the previous tab must not fill this tab's list.
        if (requestId > 0) {
            TaskRunner.getInstance().getPrimaryQueue().cancelTask(requestId, true);
        }

        // Undoes any empty view left by the previous tab before this tab's rows are shown or
        // loaded.
        this.contentLayout.setVisibility(View.VISIBLE);
        this.noFileView.setVisibility(View.GONE);

        // Read markers belong only to the tab-0 group list; that branch turns them back on.
        fileAdapter.setShowReadStatus(false);

        switch (index) {
            case 0://群文件
                if (recentFiles == null || recentFiles.isEmpty()) {
                    loadRecentFiles();
                } else {
                    files.clear();
                    files.addAll(recentFiles);
                    fileAdapter.setShowReadStatus(true);
                    fileAdapter.notifyDataSetChanged();
                    if (fileAdapter.getCount() > 8) {
                        footerView.setText("已无更多文件");
                    } else {
                        footerView.setText("");
                    }
                    footerView.setState(LoadingFooter.FooterState.TheEnd);
                }
                break;
            case 1:// 文档
                // An empty snapshot counts as missing, so a tab that loaded nothing asks again
                // from page 1.
                if (docFiles == null || docFiles.isEmpty()) {
                    recentPage = 1;
                    loadPage(0, recentPage);
                } else {
                    files.clear();
                    files.addAll(this.docFiles);
                    fileAdapter.notifyDataSetChanged();
                    // The end flag restores the end footer, since no new reply will arrive to set
                    // it.
                    if (recentEnd) {
                        markTabEnd(0, false);
                    } else {
                        footerView.setState(LoadingFooter.FooterState.Idle);
                    }
                }
                break;
            case 2:// 图片
                if (imgFiles == null || imgFiles.isEmpty()) {
                    docPage = 1;
                    loadPage(1, docPage);
                } else {
                    files.clear();
                    files.addAll(this.imgFiles);
                    fileAdapter.notifyDataSetChanged();
                    if (docEnd) {
                        markTabEnd(1, false);
                    } else {
                        footerView.setState(LoadingFooter.FooterState.Idle);
                    }
                }
                break;
            case 3:// 其他
                if (otherFiles == null || otherFiles.isEmpty()) {
                    otherPage = 1;
                    loadPage(4, otherPage);
                } else {
                    files.clear();
                    files.addAll(this.otherFiles);
                    fileAdapter.notifyDataSetChanged();
                    if (otherEnd) {
                        markTabEnd(4, false);
                    } else {

                        footerView.setState(LoadingFooter.FooterState.Idle);
                    }
                }
                break;
        }
        // Set last, after any load has started, so reloadCurrentTab uses the new tab from then on.
        this.currentIndex = index;
    }

    private void initViews() {
        this.contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        this.noFileView = (LinearLayout) findViewById(R.id.fag_nofile_view);
        this.fileListView = (ListView) findViewById(R.id.fileListView);
        // Footer and header are both added before setAdapter, which ListView on older Android
        // versions requires.
        fileListView.addFooterView(footerView.getView());
        fileAdapter = new ChatFileAdapter(this, files);
        fileAdapter.setGroupId(groupId);
        fileAdapter.setFileSelectListener(new FileSelectHandler(this));

        LayoutInflater inflater = LayoutInflater.from(this);
        View headView = inflater.inflate(R.layout.act_chatfile_listview_head, null);
        headerContent = headView.findViewById(R.id.header_content);
        // Passing false makes the header row not selectable.
        fileListView.addHeaderView(headView, null, false);

        fileListView.setAdapter(fileAdapter);
        fileListView.setOnScrollListener(new FilesScrollListener(this));
        recentTab = (TextView) findViewById(R.id.search_recent);
        docTab = (TextView) findViewById(R.id.search_doc);
        imgTab = (TextView) findViewById(R.id.search_img);
        otherTab = (TextView) findViewById(R.id.search_other);
        uploadButton = (TextView) findViewById(R.id.tv_uploadfile);

        countImage = (ImageView) findViewById(R.id.im_chatfile_count);

        recentTab.setOnClickListener(this);
        docTab.setOnClickListener(this);
        imgTab.setOnClickListener(this);
        otherTab.setOnClickListener(this);
        uploadButton.setOnClickListener(this);

        recentIndicator = findViewById(R.id.choose_recent);
        docIndicator = findViewById(R.id.choose_doc);
        imgIndicator = findViewById(R.id.choose_img);
        otherIndicator = findViewById(R.id.choose_other);
    }

    @Override
    public void onClick(View v) {
        if (v == recentTab) {
            setCurrentIndex(0);
        } else if (v == docTab) {
            setCurrentIndex(1);
        } else if (v == imgTab) {
            setCurrentIndex(2);
        } else if (v == otherTab) {
            setCurrentIndex(3);
        } else if (v == uploadButton) {
            openFilePicker();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fag_xtfile_chat);
        // The starting tab comes from the intent and defaults to 0.
        int tabPos = getIntent().getIntExtra("tab_position", 0);

        initTitleBar(this);

        // The extras must be present; the group id is handed to the adapter in initViews.
        this.groupId = getIntent().getExtras().getString(EXTRA_GROUP_ID);
        // Created before initViews, which adds its view to the list.
        footerView = new LoadingFooter(this);
        footerView.setTextColor(getResources().getColor(R.color.secondary_fc2));
        initViews();
        // Starts the first load, since currentIndex is still -1 here.
        setCurrentIndex(tabPos);
        mHandler = new Handler();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending load so its reply does not update this finished screen.
        if (requestId > 0) {
            TaskRunner.getInstance().getPrimaryQueue().cancelTask(requestId, true);
        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        EContactApplication.markActivityHidden();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EContactApplication.markActivityVisible();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopTitle("群文件");
        // The title bar's right button opens the same picker as the upload button.
        titleBar.setRightBtnText("上传");
        titleBar.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilePicker();
            }
        });
        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
