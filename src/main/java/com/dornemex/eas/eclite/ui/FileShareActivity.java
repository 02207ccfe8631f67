/*
 * Lists documents from the document service so the user can browse folders, open images and
 * previews, or pick files and return them to the caller. onCreate reads intent extras, builds the
 * views and asks TaskRunner for the root folder through a ShareListCallback. The query methods
 * store the service response in fetchResult, and the handle methods read it afterwards, so a query
 * must run before its handler. Handlers append each page to dirOrFiles, which is the adapter's
 * backing list, and set the footer state. Folder navigation keeps parallel id and name stacks: the
 * back key loads the top entry and handleDirResult then pops it.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.dao.RecentFileDao;
import com.melvenix.android.domain.DocBox;
import com.melvenix.android.domain.DocEntry;
import com.melvenix.android.domain.DocInfo;
import com.melvenix.android.domain.DocListResult;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.activity.MyFileActivity;
import com.melvenix.android.ui.adapter.FileShareAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.ui.view.LoadingFooter.FooterState;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AsyncTaskUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.openaccess.DirOrFilesResponse;
import com.dornemex.eas.eclite.openaccess.DocumentQuery;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public class FileShareActivity extends MelveNixFragmentActivity {
	
	/**
	 * Added to the list as a non-selectable footer; its state (Loading, Idle, TheEnd) shows
	 * whether another page may follow.
	 */
	LoadingFooter footerView;
	
	public static final String PERSON_SHARE_ICON_KEY = "filepersonshareiconkey";
	public static final String PERSON_SHARE_ICON_INFO_KEY = "filepersonshareiconinfokey";
	public static final String PERSON_DEVOTE_USER_ID_KEY = "filepersondevoteuserid";
	
	private TextView noFileHintText;
	String titleName;
	String topTitle;
	boolean personShareFlag;
	/**
	 * Request code for the downloading preview opened while picking; onActivityResult forwards its
	 * OK result to this activity's caller.
	 */
	private static final int REQUEST_CODE_PREVIEW = 4;
	public static final String EXTRA_WBUSERID_KEY = "extra_wbuserid_key";
	/**
	 * Folder id "0" is the root; reload pages through whichever folder is current.
	 */
	String currentDirId = "0";
	String currentDirName = "0";
	/**
	 * Parallel stacks of parent folders: handleDirResult pops both together, so index i of each
	 * must describe the same folder.
	 */
	ArrayList<String> dirIdStack = new ArrayList<String>();
	ArrayList<String> dirNameStack = new ArrayList<String>();
	
	private LinearLayout contentLayout;
	private LinearLayout sendFileLayout;
	private ImageView myFileImage;
	boolean showSendButton;
	private Button sendFileButton;
	/**
	 * While true, handleDirResult does not pop the folder stacks; onKeyDown clears it before
	 * loading a parent folder.
	 */
	boolean refreshing = true;
	/**
	 * Set by reload while a next-page load is pending; handlers use it to choose between the end
	 * footer (more pages were wanted) and the empty view (first load found nothing).
	 */
	private boolean loadingFlag;
	/**
	 * Passed to the adapter in initViews, so every change must be followed by
	 * notifyDataSetChanged; selected positions index into it.
	 */
	List<DocEntry> dirOrFiles = new ArrayList<DocEntry>();
	private List<DocInfo> fileInfos = new ArrayList<DocInfo>();

	private DocInfo fileInfo;
	private Person person;
	List<DocInfo> collectedFileInfos = new ArrayList<DocInfo>();
	List<DocInfo> downloadedFileInfos = new ArrayList<DocInfo>();

	List<DocInfo> uploadFileInfos = new ArrayList<DocInfo>();

	
	/**
	 * A page shorter than this marks the last page; the queries hard-code 20 as well, so both must
	 * change together.
	 */
	int pageSize = 20;

	private DocListResult dirResult;

	private DirOrFilesResponse fetchResult;

	RecentFileDao docDao;
	
	ListView fileListView;
	FileShareAdapter fileAdapter;
	/**
	 * Id of the last folder request; onKeyDown cancels it before loading the parent folder.
	 */
	int requestId = -1;

    private void initDao() {
        docDao = new RecentFileDao("");
    }

	
	/**
	 * Derives the next page from how many entries are loaded, using integer division: 40 entries
	 * give page 40/20+1 = 3, and so do 45. The handler appends the page to dirOrFiles.
	 */
	final void reload() {
		loadingFlag = true;
		refreshing = true;
		footerView.setState(LoadingFooter.FooterState.Loading);
		loadDirectory(currentDirId, dirOrFiles.size() / pageSize + 1);
	}

	final void loadDirectory(String dirId, int page) {
		// reload has already shown the Loading footer, so it is set here only for loads that did
		// not come from reload.
		if (!loadingFlag)
			footerView.setState(LoadingFooter.FooterState.Loading);
		requestId = TaskRunner.sendForResult(dirId, new ShareListCallback(this, page));
	}

	
	/**
	 * Queries the user's own documents in one folder, sorted by sort mode 1 in descending order;
	 * the ppt-picking title limits results to ppt files.
	 */
	final void loadMyDocs(String dirId, int page) throws JSONException {
		DocumentQuery docq = new DocumentQuery(EnvironmentConfig.docHost, 
				"/docrest/doc/user/myDocs");
		docq.setPageIndex(page);
		docq.setPageSize(20);
		docq.setDocBoxId(dirId);
		docq.setFilter(null);
		docq.setNetworkId(UserPrefs.getNetworkId());
		docq.setSort(1);
		docq.setDesc(true);
		if("\u9009\u62e9\u6587\u4ef6\u64ad\u653e".equals(titleName)){
			docq.setFileExt("ppt");
		}
		
		fetchResult = ActivityNavigator.queryDocuments(this, docq);
	}
	
	
	/**
	 * In ppt-picking mode a file already on the device is returned by local path at once;
	 * otherwise a downloading preview opens for a result. In any other mode, images open in the
	 * gallery and other files in the preview. A null entry is ignored.
	 */
	final void onFileSelected(DocEntry entry) {
		if (entry != null){
			if("\u9009\u62e9\u6587\u4ef6\u64ad\u653e".equals(topTitle)){
				String localPath = MyFileActivity.getLocalPath(entry);
				if(localPath != null){
					Intent it = new Intent();
					it.putExtra("extra_share_file", localPath);
					setResult(RESULT_OK,it);
					finish();
				}else{
					openPreview(entry,REQUEST_CODE_PREVIEW);
				}
			}else{
				// The icon resource decides what counts as an image, so the gallery sees exactly
				// the files shown with an image icon.
				int resource = ImageUtils.getFileIconRes(entry.fileInfo.fileExt, false, entry.fileInfo.encrypted);
				if(resource == R.drawable.file_icon_img_big || resource == R.drawable.file_icon_img_small){
					openImageGallery(entry);
				}else{
					openPreviewActivity(entry);
				}
			}
		}
	}
	
	private void openPreview(DocEntry entry,int requesetCode){
		Intent it = new Intent(this,FilePreviewActivity.class);
		it.putExtra("previewfile", entry.fileInfo);
		it.putExtra("titleName", topTitle);
		it.putExtra("startDownload", true);
		startActivityForResult(it,requesetCode);
	}
	
	/**
	 * Runs only when a user id extra is present. A person passed in the intent wins, because the
	 * cache is consulted only while person is null; the person's name fills the title only if no
	 * title was given.
	 */
	private void loadPersonFromIntent() {
		final String wbUserId = getIntent().getStringExtra(EXTRA_WBUSERID_KEY);
		if (!TextUtils.isEmpty(wbUserId)) {
			if (null == person) {
				person = Cache.getPersonByWbUserId(wbUserId);
			}
			if (TextUtils.isEmpty(titleName) && null != person) {
				titleName = person.name;
				titleBar.setTopTitle(titleName);
			}
		}
	}
	
	/**
	 * On a non-empty page the entries are appended, and every file in the whole list is tagged
	 * with a type taken from the title and saved through FileShareTask, except in ppt-picking
	 * mode. On failure the same list is requested again through ShareFileListLoadTask, but only
	 * for the collect and download titles.
	 */
	final void handleCollectOrDownloadResult() {
		if (fetchResult.isSuccess()) {
			if (fetchResult.dirOrFiles != null 
					&& !fetchResult.dirOrFiles.isEmpty()) {
				if (fetchResult.dirOrFiles.size() < pageSize)
					footerView.setState(FooterState.TheEnd);
				else
					footerView.setState(FooterState.Idle);
				contentLayout.setVisibility(View.VISIBLE);
				noFileHintText.setVisibility(View.GONE);
				myFileImage.setVisibility(View.GONE);
				dirOrFiles.addAll(fetchResult.dirOrFiles);
				fileAdapter.notifyDataSetChanged();
				loadingFlag = false;
				
					// Rebuilt from all of dirOrFiles, not just the new page, so loading page 2
					// saves page 1's files again.
					fileInfos = new ArrayList<DocInfo>();
					DocInfo fileInfo;
					DocEntry docEntry;
					// Stays "" when the title matches neither constant, and files are then tagged
					// with an empty type.
					String type = "";
					for (int i = 0; i < dirOrFiles.size(); i++) {
						docEntry = dirOrFiles.get(i);
						fileInfo = docEntry.fileInfo;
						if (fileInfo != null){
							if("\u6211\u6536\u85cf\u7684".equals(titleName)){
								type = "collect";
							}else if("\u6211\u4e0b\u8f7d\u7684".equals(titleName)){
								type = "download";
							}
							fileInfo.setFileType(type);
							fileInfos.add(fileInfo);
						}
					}
					if(!"\u9009\u62e9\u6587\u4ef6\u64ad\u653e".equals(titleName)){
						saveFileInfos(fileInfos,type);
					}
				}else {
					if (!loadingFlag) {
						showEmptyView();
					} else {
						footerView.setState(FooterState.TheEnd);
						loadingFlag = false;
					}
					footerView.setState(FooterState.TheEnd);
				}

		}else{
			if (!loadingFlag){
				footerView.setState(FooterState.TheEnd);
			} else {
				footerView.setState(FooterState.TheEnd);
				loadingFlag = false;
			}
			footerView.setState(FooterState.TheEnd);
			if("\u6211\u6536\u85cf\u7684".equals(titleName)){
				loadDocsByType("collect");
			}else if("\u6211\u4e0b\u8f7d\u7684".equals(titleName)){
				loadDocsByType("download");
			}
		}
	}
	/**
	 * Parses the raw response into a DocListResult and appends its entries. At the root, unless in
	 * ppt-picking mode, all loaded entries are also saved with the "upload" type. After a
	 * successful or empty page, a parent-folder load pops the stacks. A parse error counts as an
	 * empty result.
	 */
	final void handleDirResult() throws JSONException {
		if (fetchResult.isSuccess()) {
			if (fetchResult.getData() != null) {
				try {
					dirResult = new DocListResult(fetchResult.getData());
					if (dirResult.dirOrFiles != null
							&& dirResult.dirOrFiles.size() > 0) {
						if (dirResult.dirOrFiles.size() < pageSize)
							footerView.setState(FooterState.TheEnd);
						else
							footerView.setState(FooterState.Idle);
						dirOrFiles.addAll(dirResult.dirOrFiles);
						if(dirIdStack.size() == 0){
							if(!"\u9009\u62e9\u6587\u4ef6\u64ad\u653e".equals(titleName)){
								uploadFiles(dirOrFiles,"upload");
							}
						}
						loadingFlag = false;
						contentLayout.setVisibility(View.VISIBLE);
						noFileHintText.setVisibility(View.GONE);
						myFileImage.setVisibility(View.GONE);
						fileAdapter.notifyDataSetChanged();
					}
					else {
						if (!loadingFlag) {
							showEmptyView();
						} else {
							footerView.setState(FooterState.TheEnd);
							loadingFlag = false;
						}
						footerView.setState(FooterState.TheEnd);
					}
					// after going back, the parent folder is popped off the navigation stack
					if (dirIdStack.size() == 0 || refreshing)
						return;
					currentDirId = dirIdStack.get(dirIdStack.size() - 1);
					currentDirName = dirNameStack.get(dirNameStack.size() - 1);
					dirIdStack.remove(dirIdStack.size() - 1);
					dirNameStack.remove(dirNameStack.size() - 1);
					// An empty stack means the root is shown again, so the title goes back to the
					// fixed root title instead of a folder name.
					if (dirIdStack.size() == 0)
						titleBar.setTopTitle("\u6211\u4e0a\u4f20\u7684");
					else
						titleBar.setTopTitle(currentDirName);
				} catch (WeiboException e) {
					e.printStackTrace();
					if (!loadingFlag) {
						showEmptyView();
					}
					loadingFlag = false;
					footerView.setState(FooterState.TheEnd);
				}
			} else {
				if (!loadingFlag) {
					showEmptyView();
				} else {
					footerView.setState(FooterState.TheEnd);
					loadingFlag = false;
				}
				footerView.setState(FooterState.TheEnd);
			}

		} else {
			// A failed first load at the root falls back to FileListLoadCallback with the "upload"
			// type; inside a subfolder it shows the empty view instead.
			if (!loadingFlag){
				if(dirIdStack.size() == 0){
					loadUploadsByType("upload");
				}else{
					showEmptyView();
				}
				footerView.setState(FooterState.TheEnd);
			} else {
				loadingFlag = false;
			}
			footerView.setState(FooterState.TheEnd);
		}
	}

	/**
	 * Same paging and visibility handling as the collect and download handler, but with no type
	 * tagging, no saving and no fallback on failure.
	 */
	final void handleUploadResult() throws JSONException {
		if (fetchResult.isSuccess()) {
			if (fetchResult.dirOrFiles != null 
					&& !fetchResult.dirOrFiles.isEmpty()) {
				if (fetchResult.dirOrFiles.size() < pageSize)
					footerView.setState(FooterState.TheEnd);
				else
					footerView.setState(FooterState.Idle);
				contentLayout.setVisibility(View.VISIBLE);
				noFileHintText.setVisibility(View.GONE);
				myFileImage.setVisibility(View.GONE);
				dirOrFiles.addAll(fetchResult.dirOrFiles);
				fileAdapter.notifyDataSetChanged();
				loadingFlag = false;
			}else {
				if (!loadingFlag) {
					showEmptyView();
				} else {
					footerView.setState(FooterState.TheEnd);
					loadingFlag = false;
				}
				footerView.setState(FooterState.TheEnd);
			}
		}else {
			if (!loadingFlag){
				footerView.setState(FooterState.TheEnd);
			} else {
				footerView.setState(FooterState.TheEnd);
				loadingFlag = false;
			}
			footerView.setState(FooterState.TheEnd);
		}
	}
	
	
	/**
	 * Hides the list and shows the hint. Person sharing wins over the title, and any title other
	 * than the upload and download constants gets the collection message.
	 */
	final void showEmptyView() {
		contentLayout.setVisibility(View.GONE);
		myFileImage.setVisibility(View.VISIBLE);
		noFileHintText.setVisibility(View.VISIBLE);
		
		String msg;
		if(personShareFlag){
			msg = getResources().getString(R.string.file_no_persons);
		}else{
			if("\u6211\u4e0a\u4f20\u7684".equals(titleName)){
				msg = getResources().getString(R.string.file_no_upload);
			}else if("\u6211\u4e0b\u8f7d\u7684".equals(titleName)){
				msg = getResources().getString(R.string.file_no_download);
			}else{
				msg = getResources().getString(R.string.file_no_collection);
			}
		}
		noFileHintText.setText(msg);
	}

	/**
	 * Collects image file ids in list order, with one gif flag (1 for gif) and one enable flag per
	 * id. position is the 1-based count at the match, so 0 means not found and nothing opens: if
	 * the tapped file is the third image, position is 3 and the gallery starts at index 2.
	 */
	private void openImageGallery(DocEntry entry) {
		List<String> fileIds = new LinkedList<String>();
		ArrayList<Integer> isFileOfType = new ArrayList<Integer>();
		ArrayList<Integer> isFileOfEnable = new ArrayList<Integer>();
		int position = -1;
		if(dirOrFiles == null || dirOrFiles.isEmpty()){
			return;
		}
		DocEntry docEntry;
		DocInfo fileInfo;
		for (int i = 0; i < dirOrFiles.size(); i++) {
			docEntry = dirOrFiles.get(i);
			fileInfo = docEntry.fileInfo;
			if (fileInfo != null){
				int resource = ImageUtils.getFileIconRes(fileInfo.fileExt, false, fileInfo.encrypted);
				if(resource == R.drawable.file_icon_img_big || resource == R.drawable.file_icon_img_small){
					fileIds.add(fileInfo.fileID);
					if (fileInfo.fileExt != null && fileInfo.fileExt.toLowerCase().endsWith("gif")) {
						isFileOfType.add(1);
					}else{
						isFileOfType.add(0);
					}
					isFileOfEnable.add(1);
					if (entry.fileInfo.fileID.equals(fileInfo.fileID)) {
						position = fileIds.size();
					}
				}
			}			
		}
		if (position > 0) {
			String[] ids = fileIds.toArray(new String[fileIds.size()]);
			position--;
			MultiImagesFrameActivity.start(this, "", ids, isFileOfType, isFileOfEnable, 
					position);
		}
	}
	
	/**
	 * Opens a preview without waiting for a result, unlike the picking preview.
	 */
	private void openPreviewActivity(DocEntry entry) {
        Intent intent = new Intent(this,
                FilePreviewActivity.class);
        intent.putExtra("previewfile", entry.fileInfo);
        startActivity(intent);
        
	}

	/**
	 * The adapter keeps selected positions as strings, so one tap adds the position and a second
	 * tap removes it.
	 */
	final void toggleSelection(int position) {
		List<String> selected = fileAdapter.getSelectedPositions();
		if (!selected.contains(String.valueOf(position))) {
			selected.add(String.valueOf(position));
		} else {
			selected.remove(String.valueOf(position));
		}
		fileAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Any title except the collect constant queries the "download" type, and the ppt-picking title
	 * also limits results to ppt files.
	 */
	final void loadCollectOrDownloads(int page) throws JSONException {
		DocumentQuery docq = new DocumentQuery(EnvironmentConfig.docHost, 
				"/docrest/doc/user/showmydoc");
		docq.setPageIndex(page);
		docq.setPageSize(20);
		docq.setNetworkId(UserPrefs.getNetworkId());
		if("\u6211\u6536\u85cf\u7684".equals(titleName)){
			docq.setType("stow");
		}else{
			docq.setType("download");
		}
		docq.setDesc(true);
		
		if("\u9009\u62e9\u6587\u4ef6\u64ad\u653e".equals(titleName)){
			docq.setFileExt("ppt");
		}
		
		fetchResult = ActivityNavigator.queryDocuments(this, docq);
	}
	
	/**
	 * Reads groupId from the fileInfo passed in the intent, so that extra must be present; the
	 * dedicator filter is added only when a person is known.
	 */
	final void loadUploadedFiles(int page) throws JSONException {
		DocumentQuery docq = new DocumentQuery(EnvironmentConfig.docHost, 
				"/docrest/doc/user/showalluploadfile");
		docq.setPageIndex(page);
		docq.setPageSize(20);
		docq.setDesc(true);
		docq.setNetworkId(UserPrefs.getNetworkId());
		docq.setThreadId(fileInfo.groupId);
		if(null != person) {
			docq.setDedicatorId(person.wbUserId);
		}
		fetchResult = ActivityNavigator.queryDocuments(this, docq);
	}
	
	/**
	 * Saves the tagged list on a background task so the UI thread does not wait for it.
	 */
	private void saveFileInfos(List<DocInfo> savedFileInfos,String type) {
		FileShareTask fileTask = new FileShareTask(this, savedFileInfos, type);
		AsyncTaskUtils.executeTask(fileTask, new Void[]{});
	}
	
	/**
	 * Tags each entry's DocInfo in place, so the objects inside dirOrFiles change too; folders are
	 * first converted to DocInfo. ShareSaveTask gets only the activity and the type, not this
	 * list.
	 */
	private void uploadFiles(List<DocEntry> savedFileInfos,String filetype){
		DocInfo fileInfo;
		DocEntry docEntry;
		uploadFileInfos = new ArrayList<DocInfo>();
		for (int i = 0; i < savedFileInfos.size(); i++) {
			docEntry = savedFileInfos.get(i);
			if(docEntry != null){
				if(docEntry.fileInfo != null){
					fileInfo = docEntry.fileInfo;
					fileInfo.filetype = filetype;
					uploadFileInfos.add(fileInfo);
				}else if(docEntry.dirInfo != null){
					fileInfo = DocBox.getKdDocInfo(docEntry.dirInfo);
					fileInfo.filetype = filetype;
					uploadFileInfos.add(fileInfo);
				}
			}
		}
		ShareSaveTask fileTask = new ShareSaveTask(this, filetype);
		AsyncTaskUtils.executeTask(fileTask, new Void[]{});
	}

	/**
	 * Sent with a null folder id and its request id is not kept, so the back key cannot cancel it.
	 */
	private void loadDocsByType(String type) {
		ShareFileListLoadTask fileTask = new ShareFileListLoadTask(this, type);
		TaskRunner.sendForResult(null, fileTask);
	}
	
	/**
	 * Like loadDocsByType, its request id is not kept, so onKeyDown cannot cancel it.
	 */
	private void loadUploadsByType(String type) {
		FileListLoadCallback fileTask = new FileListLoadCallback(this, type);
		TaskRunner.sendForResult(null, fileTask);
	}

	/**
	 * footerView, showSendButton and dirOrFiles must be ready before this runs. The footer is
	 * added before setAdapter and is not selectable, so taps on it reach no entry.
	 */
	private void initViews() {

		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		noFileHintText = (TextView) findViewById(R.id.no_file_hint_text);
		sendFileLayout = (LinearLayout) findViewById(R.id.linear_sendfile);
		myFileImage = (ImageView) findViewById(R.id.myfile_image);
		sendFileButton = (Button) findViewById(R.id.sendFileBtn);
		sendFileButton.setOnClickListener(new ShareReturnClickListener(this));
		if(!showSendButton){
			sendFileLayout.setVisibility(View.GONE);
		}
		fileListView = (ListView) findViewById(R.id.fileListView);
		fileListView.addFooterView(footerView.getView(),null,false);
		fileAdapter = new FileShareAdapter(FileShareActivity.this, dirOrFiles, showSendButton);
		fileListView.setAdapter(fileAdapter);
		fileListView.setOnItemClickListener(new ShareItemClickListener(this));
		fileListView.setOnScrollListener(new ShareScrollListener(this));
	}

	/**
	 * Converts the stored position strings back into dirOrFiles indices, in the order they were
	 * selected, and returns the entries as a serializable list.
	 */
	public void returnSelectedFiles() {
		Intent it = new Intent();
		List<String> selected = fileAdapter.getSelectedPositions();
		List<DocEntry> output = new ArrayList<DocEntry>();
		int len = selected.size();
		for (int i = 0; i < len; i++) {
			output.add(dirOrFiles.get(Integer.parseInt(selected.get(i))));
		}
		it.putExtra("fileList", (Serializable) output);
		setResult(RESULT_OK,it);
		finish();
	}

	/**
	 * A non-OK result goes to the superclass. An OK preview result is passed on unchanged and the
	 * activity closes; an OK result for any other request code is dropped.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode != RESULT_OK){
			super.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == REQUEST_CODE_PREVIEW) {
			setResult(RESULT_OK,data);
			finish();
		}
	}

	/**
	 * The order matters: showSendButton and footerView must exist before initViews, and the intent
	 * must carry extras or getExtras() returns null. The first load asks for the root folder with
	 * page 0.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fag_xtfile_share);
		initTitleBar(this);
		showSendButton = getIntent().getExtras().getBoolean(
				"isShowSendBtn");
		footerView = new LoadingFooter(this);
		initDao();	
		initViews();
		fileInfo = (DocInfo) getIntent().getSerializableExtra(PERSON_SHARE_ICON_INFO_KEY);
		person = (Person) getIntent().getSerializableExtra(PERSON_DEVOTE_USER_ID_KEY);
		
		loadPersonFromIntent();
		
		loadDirectory("0",0);
	}

	/**
	 * Back is handled here only inside a subfolder. It cancels the pending request, clears the
	 * list, re-adds the footer so exactly one remains, resets the adapter and loads the top
	 * stacked folder with refreshing false, so handleDirResult pops the stacks once the load
	 * finishes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (dirIdStack.size() != 0 && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			TaskRunner.getInstance().getPrimaryQueue().cancelTask(requestId, true);
			dirOrFiles.clear();
			if(fileListView.getFooterViewsCount() > 0)
			{
				fileListView.removeFooterView(footerView.getView());
			}
			fileListView.addFooterView(footerView.getView(),null,false);
			fileListView.setAdapter(fileAdapter);
			refreshing = false;
			loadDirectory(dirIdStack.get(dirIdStack.size() - 1), 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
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

	/**
	 * titleName defaults to "" so the title comparisons elsewhere always have a non-null value.
	 * Person sharing hides the right button, which otherwise closes the activity; the left button
	 * goes back.
	 */
	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		
		titleName = getIntent().getExtras().getString(
				"titleName");
		personShareFlag = getIntent().getBooleanExtra(PERSON_SHARE_ICON_KEY, false);
		topTitle = getIntent().getStringExtra("top_title");
		if (titleName == null) {
			titleName = "";
		}
		if(personShareFlag){
			titleBar.setRightBtnStatus(View.INVISIBLE);
		}
		titleBar.setTopTitle(titleName);
	
		titleBar.setRightBtnText("\u5173\u95ed");
		
		titleBar.setTopRightClickListener(new ShareActivityCloseListener(this));
		titleBar.setTopLeftClickListener(new ShareBackClickListener(this));
	}

	


}
