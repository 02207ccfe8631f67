/*
 * Lists downloaded attachments and lets the user open or delete each one. loadAttachments reads
 * every record from DocumentDao and keeps only entries that are not .mp4 or .amr and whose local
 * file fileId+suffix exists. The list is refilled in place and shared by reference with
 * AnnexAdapter. The adapter draws rows, expands the row at selectedPosition, and runs open and
 * delete through its own methods. A delete removes the local file first; only then are both
 * records removed by background tasks and the row dropped.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.dao.AttachmentDao;
import com.melvenix.android.dao.DocumentDao;
import com.melvenix.android.domain.Attachment;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.FileDownloader;
import com.melvenix.android.util.FileUtils2;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DownloadedAnnexActivity extends SwipeBackActivity {
	/**
	 * The same list object is handed to the adapter, so it is cleared and refilled in place rather
	 * than replaced.
	 */
	private List<Attachment> attachments;
	AttachmentDao cacheDao;
	DocumentDao attachmentDao;
	private ListView annexListView;
	DownloadedAnnexActivity.AnnexAdapter adapter;
	/**
	 * Index of the expanded row; -1 means every row is collapsed. getView compares each position
	 * against it.
	 */
	int selectedPosition = -1;

	/**
	 * 查找界面组件
	 */
	private void findViews() {
		annexListView = (ListView) this.findViewById(R.id.list_annex);
	}

	/**
	 * Runs in the background with the file id and timeline id; deleteAttachment passes an empty
	 * timeline id.
	 */
	private void removeServerRecord(String fileId, String timelineId) {
		AsyncTaskUtils.executeTask(new DownloadedAnnexRenameTask(this, fileId, timelineId), new Void[]{});
	}

	/**
	 * 绑定事件监听器
	 */
	private void bindListeners() {
		// Called from onCreate and again on every onResume, replacing the click listener each
		// time.
		annexListView.setFocusable(true);
		annexListView
				.setOnItemClickListener(new DownloadedAnnexItemClickListener(this));
	}

	/**
	 * Rebuilds the list on each call, so rows for files deleted since the last load disappear.
	 */
	private void loadAttachments() {
		if (attachments != null && attachments.size() > 0) {
			attachments.clear();
		}
		List<Attachment> results = attachmentDao.queryAll();
		if (null == attachments) {
			attachments = new ArrayList<Attachment>();
		}
		for (Attachment attachment : results) {
			String suffix = "";
			if (attachment.getFileName() != null
					&& attachment.getFileName().lastIndexOf(".") != -1) {
				suffix = attachment.getFileName().substring(
						attachment.getFileName().lastIndexOf("."));
			}
			// A record is kept only when its suffix is neither .mp4 nor .amr (case-insensitive)
			// and fileId plus suffix exists. The suffix is checked in its original case, so fileId
			// "7" with name "A.PDF" checks "7.PDF"; a name with no dot checks "7" alone.
			if (!(suffix.toLowerCase().equals(".mp4")
					|| suffix.toLowerCase().equals(".amr") || !FileUtils2
					.isAttachmentExist(attachment.getFileId() + suffix))) {
				attachments.add(attachment);
			}
		}
		// A non-empty result goes through notifyDataSetChanged, which hides the empty-state image.
		// An empty result refreshes any existing adapter and shows that image.
		adjustListHeight();
		if (attachments != null && attachments.size() > 0)
			notifyDataSetChanged();
		else {
			if (adapter != null)
				adapter.notifyDataSetChanged();
			findViewById(R.id.containerBody_backPic)
					.setVisibility(View.VISIBLE);
		}
	}

	private void adjustListHeight() {
		ViewGroup.LayoutParams params = annexListView.getLayoutParams();
		// Stretches the list to fill its parent.
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		annexListView.setLayoutParams(params);
	}

	private void removeRecord(String fileId) {
		AsyncTaskUtils.executeTask(new DownloadedAnnexDeleteTask(this, fileId), new Void[]{});
	}

	/**
	 * The adapter is created lazily on the first non-empty load. Later calls only pass the list
	 * again and refresh it.
	 */
	private void notifyDataSetChanged() {
		if (adapter == null) {
			findViewById(R.id.containerBody_backPic).setVisibility(View.GONE);
			adapter = new DownloadedAnnexActivity.AnnexAdapter(this);
			adapter.setData(attachments);
			annexListView.setAdapter(adapter);
		} else {
			adapter.setData(attachments);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_downloaded_annex);
		initTitleBar(this);
		attachmentDao = new DocumentDao("");
		cacheDao = new AttachmentDao("");
		findViews();
		loadAttachments();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// onCreate also loads, so the first start queries the DAO twice.
		loadAttachments();
		bindListeners();
		super.onResume();
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		getTitleBar().setTopTitle("已下载");
		getTitleBar().setRightBtnStatus(View.INVISIBLE);
	}


	/**
	 * The row view fields hold only the views of the row bound last, because getView overwrites
	 * them on every call.
	 */
	class AnnexAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<Attachment> attachments;
		private TextView sizeText = null;
		private TextView timeText = null;
		private TextView nameText = null;
		private ImageView styleIcon = null;
		private LinearLayout documentOperationLayout = null;
		private ImageView operateIcon = null;
		private RelativeLayout openOperationLayout;
		private RelativeLayout deleteOperationLayout;

		public AnnexAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * 设置数据源
		 * 
		 * @param attachments
		 */
		public void setData(List<Attachment> attachments) {
			this.attachments = attachments;
		}

		/**
		 * The path is built the same way the filter in loadAttachments checks it: attachmentDir,
		 * then fileId, then the original-case suffix.
		 */
		public void openAttachment(int position) {
			List<Attachment> attachments = DownloadedAnnexActivity.this.attachments;
			StringBuffer fileBuffer = new StringBuffer(
					FileUtils2.attachmentDir);
			fileBuffer.append(attachments.get(position).getFileId());
			if (attachments.get(position).getFileName().lastIndexOf('.') != -1) {
				fileBuffer.append(attachments.get(position).getFileName()
						.substring(
								attachments.get(position).getFileName()
										.lastIndexOf('.')));
			}
			File file = new File(fileBuffer.toString());
			final FileDownloader downloader = new FileDownloader();
			downloader.download(attachments.get(position).getFileName(), file,
					DownloadedAnnexActivity.this);
		}

		/**
		 * The records and the row are removed only if the local file existed and File.delete
		 * returned true. Otherwise only the failure toast is shown and the list is unchanged.
		 */
		public void deleteAttachment(int position) {
			List<Attachment> attachments = DownloadedAnnexActivity.this.attachments;
			StringBuffer fileBuffer = new StringBuffer(
					FileUtils2.attachmentDir);
			fileBuffer.append(attachments.get(position).getFileId());
			if (attachments.get(position).getFileName().lastIndexOf('.') != -1) {
				fileBuffer.append(attachments.get(position).getFileName()
						.substring(
								attachments.get(position).getFileName()
										.lastIndexOf('.')));
			}
			File file = new File(fileBuffer.toString());
			boolean flag = false;
			if (file != null && file.exists()) {
				flag = file.delete();
			}
			if (flag) {
				removeServerRecord(attachments.get(position).getFileId(), "");
				removeRecord(attachments.get(position).getFileId());
				// Removing the item shifts later positions down; the refresh that follows rebinds
				// each row with listeners for its new position.
				attachments.remove(position);
				notifyDataSetChanged();
				ToastUtil
						.showToastWithDuration(getBaseContext(), "删除文档成功", Toast.LENGTH_SHORT);
			} else {
				ToastUtil
						.showToastWithDuration(getBaseContext(), "删除文档失败", Toast.LENGTH_SHORT);
			}
		}

		/**
		 * 获取条目数
		 */
		@Override
		public int getCount() {
			return attachments.size();
		}

		/**
		 * 获取条目对象
		 */
		@Override
		public Object getItem(int position) {
			return attachments.get(position);
		}

		/**
		 * 获取ID
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 获取视图
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled row views are reused; only a null convertView is inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.downloaded_annex_item,
						null);
			}
			documentOperationLayout = (LinearLayout) convertView
					.findViewById(R.id.document_operation_layout);
			operateIcon = (ImageView) convertView
					.findViewById(R.id.annex_item_operate_iv);
			styleIcon = (ImageView) convertView
					.findViewById(R.id.annex_style_icon);
			openOperationLayout = (RelativeLayout) convertView
					.findViewById(R.id.open_operation_layout);
			deleteOperationLayout = (RelativeLayout) convertView
					.findViewById(R.id.delete_operation_layout);

			timeText = (TextView) convertView
					.findViewById(com.melvenix.lib.R.id.time);
			nameText = (TextView) convertView.findViewById(R.id.name);
			sizeText = (TextView) convertView.findViewById(R.id.size);
			sizeText.setText(StringUtils.formatSize(attachments.get(position)
					.getFileSize()));

			// The download time is a millisecond count held as a string. Null or empty becomes
			// "0", the epoch, and a non-numeric value makes Long.parseLong throw
			// NumberFormatException.
			String downloadTime = attachments.get(position).getDownloadTime();
			if (!StringUtils.isNotEmpty(downloadTime)) {
				downloadTime = "0";
			}
			long time = Long.parseLong(downloadTime);
			Date date = new Date(time);
			timeText.setText(CommonUtils
					.formatFeedTime(date));
			String fileName = attachments.get(position).getFileName();

			nameText.setText(fileName);
			// The selected row shows its open and delete controls and a different arrow icon.
			if (position == selectedPosition) {
				documentOperationLayout.setVisibility(View.VISIBLE);
				operateIcon.setImageResource(R.drawable.login_btn_droplist_normal);
			} else {
				operateIcon
						.setImageResource(R.drawable.common_tip_arrow_right);
				documentOperationLayout.setVisibility(View.GONE);
			}
			// New listeners are created on every bind so each one captures the current position.
			openOperationLayout
					.setOnClickListener(new DownloadedAnnexClickListener(this, position));
			deleteOperationLayout
					.setOnClickListener(new DownloadedAnnexDeleteClickListener(this, position));

			// The same suffix-to-icon mapping as the download screen, except .mp4, which falls
			// through to the blank icon here.
			String suffix = "";
			if (fileName.lastIndexOf('.') != -1) {
				suffix = fileName.substring(fileName.lastIndexOf('.'))
						.toLowerCase();
			}
			if (StringUtils2.isEmpty(suffix)) {
				styleIcon
						.setImageResource(R.drawable.file_img_blank_normal);
			} else {
				if (suffix.equals(".doc") || suffix.equals(".docx")) {
					styleIcon.setImageResource(R.drawable.file_img_doc_normal);
				} else if (suffix.equals(".pdf")) {
					styleIcon.setImageResource(R.drawable.file_icon_pdf_small);
				} else if (suffix.equals(".ppt") || suffix.equals(".pptx")) {
					styleIcon.setImageResource(R.drawable.file_icon_ppt_small);
				} else if (suffix.equals(".xls") || suffix.equals(".xlsx")) {
					styleIcon.setImageResource(R.drawable.file_icon_xls_small);
				} else if (suffix.equals(".txt")) {
					styleIcon.setImageResource(R.drawable.file_icon_txt_small);
				} else if (suffix.equals(".rar") || suffix.equals(".zip")) {
					styleIcon.setImageResource(R.drawable.file_icon_zip_small);
				} else {
					styleIcon
							.setImageResource(R.drawable.file_img_blank_normal);
				}
			}
			return convertView;
		}
	}
}
