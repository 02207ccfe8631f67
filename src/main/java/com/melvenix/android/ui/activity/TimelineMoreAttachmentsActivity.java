/*
 * Lists the attachments of a timeline item, passed in the intent as a Parcelable list, and marks
 * which ones are already in FileUtils2.attachmentDir. For each row the adapter looks for a file
 * named by the file id plus the extension of the file name, tags the row 1 if found or 0 if not,
 * and saves found attachments through DocumentDao. onItemClick reads that tag: rows not yet
 * downloaded open DownloadAttachmentActivity with the same extras, and downloaded rows open the
 * local file through FileDownloader. onCreate sets mContext and the list view before
 * loadIntentData builds the adapter, and onResume reloads the extras and refreshes the list.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.dao.DocumentDao;
import com.melvenix.android.domain.Attachment;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.FileDownloader;
import com.melvenix.android.util.FileUtils2;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.StringUtils2;
import com.sysadex.enterprise.R;

import java.io.File;
import java.util.List;

public class TimelineMoreAttachmentsActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {
    /**
     * Value of the comefrom extra; it selects the title and is forwarded to
     * DownloadAttachmentActivity.
     */
    private String comeFrom;
    /**
     * Created in onCreate with an empty string; the adapter uses it to save attachments it finds
     * on disk.
     */
    DocumentDao attachmentDao;
    private ListView attachmentList;
    /**
     * Current list from the intent, shared with the adapter; it stays null if the extra is absent.
     */
    private List<Attachment> attachments;
    List<Attachment> cachedAttachments;
    private AttachmentAdapter adapter;
    Context mContext;
    private String statusId;

    private void initListView() {
        this.attachmentList = ((ListView) findViewById(R.id.list_timeline_annex));
    }

    private void bindListeners() {
        // Also re-run from onResume; setting the listener again just replaces the previous one.
        this.attachmentList.setOnItemClickListener(this);
    }

    private void loadIntentData() {
        Intent i = getIntent();
        if (i != null) {
            this.statusId = i.getStringExtra("timeline_id");

            this.attachments = i.getParcelableArrayListExtra("attachment");

            this.comeFrom = i.getStringExtra("comefrom");
            // An empty or null comefrom gives the first title, and any other value gives the
            // second.
            if (!StringUtils.isNotEmpty(this.comeFrom))
                getTitleBar().setTopTitle("任务文档");
            else {
                getTitleBar().setTopTitle("短邮文档");
            }
        }
        // Runs even without an intent; the adapter then gets a null list and shows zero rows.
        notifyDataSetChanged();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        // The right button opens the downloaded list through DownloadedAttachmentsClickListener.
        getTitleBar().setRightBtnText("已下载");
        getTitleBar().setTopRightClickListener(new DownloadedAttachmentsClickListener(this));
    }

    /**
     * Forwards comefrom, timeline_id and the chosen Attachment under the same extra keys this
     * screen read.
     */
    private void openAttachment(int position) {
        Intent intent = new Intent();
        intent.putExtra("comefrom", this.comeFrom);
        intent.putExtra("attachment", (Parcelable) this.attachments.get(position));
        intent.putExtra("timeline_id", this.statusId);
        intent.setClass(this, DownloadAttachmentActivity.class);
        startActivity(intent);
    }

    /**
     * Returns the suffix from the last dot, dot included, or "" when there is none. Example:
     * "report.final.PDF" gives ".PDF", and "README" gives "".
     */
    private static String extensionOf(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    private void notifyDataSetChanged() {
        // The first call creates the adapter and attaches it, so onCreate must set mContext and
        // attachmentList before this runs. Later calls from onResume pass the reloaded list to the
        // adapter and redraw.
        if (this.adapter == null) {
            this.adapter = new AttachmentAdapter(this.mContext, this.attachments, this.statusId);
            this.attachmentList.setAdapter(this.adapter);
        } else {
            this.adapter.setAttachments(this.attachments);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_timeline_more_attachments);
        initTitleBar(this);
        this.mContext = this;
        this.attachmentDao = new DocumentDao("");
        initListView();
        loadIntentData();
        bindListeners();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        File attachmentFile = null;
        // Tag 0: not downloaded yet, 1: already in the local attachment folder
        if (view.getTag() == null || ((Integer) view.getTag()).intValue() == 0)
            openAttachment(position);
        else {
            // A null or empty local path falls back to the path the adapter checked: attachmentDir
            // + file id + extension. Example: id "a1b2" with name "Plan.docx" gives attachmentDir
            // + "a1b2.docx".
            if ((this.attachments.get(position)).getLocalPath() == null || (this.attachments.get(position)).getLocalPath().equals(""))
                attachmentFile = new File(new StringBuffer(FileUtils2.attachmentDir).append(this.attachments.get(position).getFileId()).append(extensionOf(this.attachments.get(position).getFileName())).toString());
            else {
                attachmentFile = new File((this.attachments.get(position)).getLocalPath());
            }

            // openFile receives the display name and the resolved file.
            FileDownloader downloader = new FileDownloader();
            downloader.openFile(this.attachments.get(position).getFileName(), attachmentFile, this);
        }
    }

    @Override
    protected void onResume() {
        // The first onResume right after onCreate repeats this load; the adapter already exists by
        // then, so it is only updated.
        loadIntentData();
        bindListeners();
        super.onResume();
    }

    /**
     * Adapter over the attachment list. The row widget fields and downloadState are overwritten on
     * every getView call and hold only the row being bound.
     */
    public class AttachmentAdapter extends BaseAdapter {
        private ImageView iconView;
        private ImageView downloadedIcon;
        private TextView nameView;
        private TextView sizeView;
        private int downloadState = 0;
        private List<Attachment> attachmentItems;
        private LayoutInflater mInflater;

        public AttachmentAdapter(Context context, List<Attachment> attachmentItems, String timelineId) {
            this.attachmentItems = attachmentItems;
            this.mInflater = LayoutInflater.from(context);
        }

        public void setAttachments(List<Attachment> attachments) {
            this.attachmentItems = attachments;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so getView is never asked for one.
            return this.attachmentItems != null ? this.attachmentItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return this.attachmentItems != null ? this.attachmentItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The list position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // New rows are inflated without a parent; recycled views are reused as they come.
                convertView = this.mInflater.inflate(R.layout.more_download_attachments_item, null);
            }

            // Only rows with a real file name are bound. A name that is empty or the text "null"
            // returns the view unchanged, with any tag it already had.
            if (StringUtils.isNotEmpty(this.attachmentItems.get(position).getFileName()) && !this.attachmentItems.get(position).getFileName().equals("null")) {
                this.iconView = ((ImageView) convertView.findViewById(R.id.attach_icon));
                this.downloadedIcon = ((ImageView) convertView.findViewById(R.id.downloaded_icon));
                this.nameView = ((TextView) convertView.findViewById(R.id.name));
                this.sizeView = ((TextView) convertView.findViewById(R.id.size));

                this.sizeView.setText(StringUtils.formatSize(this.attachmentItems.get(position).getFileSize()));

                // A name without a '.' gives an empty extension.
                String fileName = this.attachmentItems.get(position).getFileId() + extensionOf(this.attachmentItems.get(position).getFileName());

                // This is the same attachmentDir + fileId + extension path that onItemClick falls
                // back to. A file found there is recorded through saveIfAbsent.
                if (new File(FileUtils2.attachmentDir + fileName).exists()) {
                    this.downloadedIcon.setVisibility(View.VISIBLE);
                    // A focusable child in a ListView row can stop onItemClick from firing, so the
                    // icon is made non-focusable.
                    this.downloadedIcon.setFocusable(false);
                    TimelineMoreAttachmentsActivity.this.attachmentDao.saveIfAbsent(this.attachmentItems.get(position));
                    this.downloadState = 1;
                } else {
                    this.downloadedIcon.setVisibility(View.GONE);
                    this.downloadState = 0;
                }
                // onItemClick reads this tag to choose between download and open.
                convertView.setTag(Integer.valueOf(this.downloadState));

                String sName = this.attachmentItems.get(position).getFileName();
                this.nameView.setText(sName);
                // Lowercasing makes ".PDF" and ".pdf" pick the same icon. Only the last suffix
                // counts: "logs.tar.gz" yields ".gz", which falls to the blank icon like any type
                // not listed.
                String type = extensionOf(sName).toLowerCase();
                if (StringUtils2.isEmpty(type)) {
                    this.iconView.setImageResource(R.drawable.file_img_blank_normal);
                } else if (type.equals(".doc") || type.equals(".docx"))
                    this.iconView.setImageResource(R.drawable.file_img_doc_normal);
                else if (type.equals(".pdf"))
                    this.iconView.setImageResource(R.drawable.file_icon_pdf_small);
                else if (type.equals(".ppt") || type.equals(".pptx"))
                    this.iconView.setImageResource(R.drawable.file_icon_ppt_small);
                else if (type.equals(".xls") || type.equals(".xlsx"))
                    this.iconView.setImageResource(R.drawable.file_icon_xls_small);
                else if (type.equals(".txt"))
                    this.iconView.setImageResource(R.drawable.file_icon_txt_small);
                else if ((type.equals(".rar")) || (type.equals(".zip")))
                    this.iconView.setImageResource(R.drawable.file_icon_zip_small);
                else {
                    this.iconView.setImageResource(R.drawable.file_img_blank_normal);
                }
            }
            return convertView;
        }
    }
}
