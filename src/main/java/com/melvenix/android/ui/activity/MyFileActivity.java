package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.melvenix.android.auth.api.ApiRequests;
import com.melvenix.android.dao.RecentFileDao;
import com.melvenix.android.domain.DocEntry;
import com.melvenix.android.domain.DocInfo;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.melvenix.android.ui.adapter.FileShareAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.AsyncTaskUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.ui.FilePreviewActivity;
import com.dornemex.eas.eclite.ui.FileShareActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * My files: recent documents, with entries to the uploaded, favourite and downloaded lists and
 * the transfer screen. Under the title 选择文件 the user picks files to send; under 选择文件播放
 * one local file is returned to the caller.
 */
public class MyFileActivity extends MelveNixFragmentActivity {

	private static final int REQUEST_CODE_SHARE = 1;
	private static final int REQUEST_CODE_PREVIEW = 2;

	String titleName;
	boolean fromApplication;
	boolean isPreviewMode;

	List<DocEntry> dirOrFiles = new ArrayList<DocEntry>();
	List<DocInfo> recentFiles = new ArrayList<DocInfo>();
	List<DocInfo> selectedFiles = new ArrayList<DocInfo>();

	RecentFileDao fileDao;
	FileShareAdapter fileAdapter;
	LoadingFooter loadingFooter;
	ListView fileListView;
	View noRecentLayout;
	View sendLayout;
	private Button sendButton;

	/**
	 * The path of the entry's downloaded copy, or null when the file is not stored on this device.
	 */
	public static String getLocalPath(DocEntry entry) {
		if (entry == null || entry.fileInfo == null) {
			return null;
		}
		String path = ApiRequests.filePath(entry.fileInfo);
		if (path != null && new File(path).exists()) {
			return path;
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_myfile);
		initTitleBar(this);
		fileDao = new RecentFileDao("");
		loadingFooter = new LoadingFooter(this);
		initViews();
		loadingFooter.setState(LoadingFooter.FooterState.Loading);
		TaskRunner.execute(null, new RecentFilesLoader(this));
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleName = getIntent().getStringExtra("titleName");
		if (titleName == null) {
			titleName = "";
		}
		fromApplication = getIntent().getBooleanExtra("fromApplication", false);
		titleBar.setTopTitle(titleName);
		if ("选择文件".equals(titleName)) {
			// The button names the mode it switches to.
			titleBar.setRightBtnText("预览模式");
			titleBar.setTopRightClickListener(new MyFileModeToggleListener(this));
		} else {
			titleBar.setRightBtnStatus(View.INVISIBLE);
		}
	}

	private void initViews() {
		fileListView = (ListView) findViewById(R.id.myfile_listview);
		sendLayout = findViewById(R.id.myfile_send_layout);
		sendButton = (Button) findViewById(R.id.myfile_send_btn);
		sendButton.setOnClickListener(new MyFileActionClickListener(this));
		boolean selectable = "选择文件".equals(titleName);
		sendLayout.setVisibility(selectable ? View.VISIBLE : View.GONE);

		View header = LayoutInflater.from(this).inflate(R.layout.myfile_header, null);
		header.findViewById(R.id.myfile_upload).setOnClickListener(new MyFileUploadClickListener(this));
		header.findViewById(R.id.myfile_favorite).setOnClickListener(new MyFileFavoriteClickListener(this));
		header.findViewById(R.id.myfile_download).setOnClickListener(new MyFileDownloadClickListener(this));
		header.findViewById(R.id.myfile_extrans).setOnClickListener(new MyFileExtransClickListener(this));
		noRecentLayout = header.findViewById(R.id.myfile_no_recent);
		noRecentLayout.setVisibility(View.GONE);

		// The header is list position 0, so list position n is dirOrFiles index n - 1.
		fileListView.addHeaderView(header, null, false);
		fileListView.addFooterView(loadingFooter.getView(), null, false);
		fileAdapter = new FileShareAdapter(this, dirOrFiles, selectable);
		fileListView.setAdapter(fileAdapter);
		fileListView.setOnItemClickListener(new MyFileItemClickListener(this));
	}

	/**
	 * Falls back to the recent files stored on this device.
	 */
	final void loadRecentFiles() {
		TaskRunner.execute(null, new RecentFilesCallback(this));
	}

	/**
	 * Stores the files under the given type in the background.
	 */
	final void processFiles(List<DocInfo> files, String type) {
		AsyncTaskUtils.executeTask(new SaveFilesTask(this, new ArrayList<DocInfo>(files), type), new Void[]{});
	}

	/**
	 * Opens one of the uploaded, favourite or downloaded lists. In the pick modes its result is
	 * handed on to this screen's caller.
	 */
	final void openShare(String name) {
		Intent intent = new Intent(this, FileShareActivity.class);
		intent.putExtra("titleName", name);
		intent.putExtra("top_title", titleName);
		intent.putExtra("isShowSendBtn", "选择文件".equals(titleName));
		startActivityForResult(intent, REQUEST_CODE_SHARE);
	}

	final void toggleSelection(int position) {
		List<String> selected = fileAdapter.getSelectedPositions();
		if (!selected.contains(String.valueOf(position))) {
			selected.add(String.valueOf(position));
		} else {
			selected.remove(String.valueOf(position));
		}
		fileAdapter.notifyDataSetChanged();
	}

	final void sendSelectedFiles() {
		List<String> selected = fileAdapter.getSelectedPositions();
		if (selected.isEmpty()) {
			return;
		}
		List<DocEntry> output = new ArrayList<DocEntry>();
		for (String position : selected) {
			output.add(dirOrFiles.get(Integer.parseInt(position)));
		}
		Intent intent = new Intent();
		intent.putExtra("fileList", (Serializable) output);
		setResult(RESULT_OK, intent);
		finish();
	}

	final void onFileClick(DocEntry entry) {
		if (entry == null || entry.fileInfo == null) {
			return;
		}
		Intent intent = new Intent(this, FilePreviewActivity.class);
		intent.putExtra("previewfile", entry.fileInfo);
		if ("选择文件播放".equals(titleName)) {
			// A file already on this device is returned at once; otherwise the preview downloads
			// it and its result is handed on.
			String localPath = getLocalPath(entry);
			if (localPath != null) {
				Intent result = new Intent();
				result.putExtra("extra_share_file", localPath);
				setResult(RESULT_OK, result);
				finish();
				return;
			}
			intent.putExtra("titleName", titleName);
			intent.putExtra("startDownload", true);
			startActivityForResult(intent, REQUEST_CODE_PREVIEW);
		} else {
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null
				&& (requestCode == REQUEST_CODE_SHARE || requestCode == REQUEST_CODE_PREVIEW)) {
			setResult(RESULT_OK, data);
			finish();
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
