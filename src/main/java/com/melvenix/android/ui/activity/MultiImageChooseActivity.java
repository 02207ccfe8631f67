/*
 * An Android screen lets the user pick up to max images from the device's MediaStore, browsing
 * them by folder in a grid whose first cell opens the camera. loadFolders groups every external
 * image by bucket into folderList, and loadFolderImages fills the static galleryItems list with
 * one bucket's images, newest first, for ImageFolderAdapter to show. The static selectedImages
 * list holds the current picks and is read by the adapters, the preview builder and the returned
 * result. onCreate must run initViews before loadSelectedImages, because that method updates the
 * preview and send buttons and then starts LoadAllImagesTask on a background thread. The preview
 * screen and camera results come back through onActivityResult, which either refreshes the grid or
 * finishes with EXTRA_RESULT and EXTRA_RESULT_ORIGINAL.
 */
package com.melvenix.android.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.domain.ImageMessage;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.Logger;
import com.sysadex.enterprise.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import ru.truba.touchgallery.a.ImageGalleryItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片文件夹浏览
 */
@SuppressLint("NewApi")
public class MultiImageChooseActivity extends SwipeBackActivity implements View.OnClickListener {

	/**
	 * Serves as the request code for the preview screen, and also as the result code expected back
	 * on request code PREVIEW + 39, which is 41.
	 */
	public static final int	PREVIEW			= 2;

	/**
	 * Incoming selection, read by loadSelectedImages as a serialized ArrayList of ImageMessage; a
	 * missing extra gives an empty selection.
	 */
	public static final String EXTRA_SOURCE = "source";
    /**
     * Keys of the intent returned through setResult: the selected ImageMessage list and the
     * resultOriginal flag.
     */
    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_RESULT_ORIGINAL = "result_original";
    /**
     * Selection limit read in onCreate, 9 when absent; it is shown in the send button text and
     * passed to the preview screen.
     */
    public static final String EXTRA_MAX = "max";
    public static final String EXTRA_BOTTOM_BAR_HIDE = "bottombarhide";
    public static final String EXTRA_TITLE_BAR_HIDE  = "titlebarhide";
	
	public static final String ALL = "所有图片";
	
	public static final int CODE_ZERO = 0;
	public static final int CODE_ONE = 1;
	public static final int CODE_THREE = 3;    

	TextView					scrollTip;
	GridView					gridView;
	ImageFolderAdapter			imageAdapter;
	private TextView previewText;
	PopupWindow				folderPopup;
	TextView					showFolderButton;
	ProgressDialog				progressDialog;
	File						cameraFile;
	/**
	 * Static, so it is shared with other classes; onCreate reuses an existing list, and
	 * loadFolderImages clears and refills it in place.
	 */
	public static ArrayList<ImageGalleryItem> galleryItems = null;
	/**
	 * Static current selection, replaced from the intent in loadSelectedImages and from the
	 * preview result on request 41.
	 */
	public static ArrayList<ImageMessage> selectedImages = null;
	/**
	 * Reset to false on every onCreate, after the incoming selection has been loaded.
	 */
	public static boolean resultOriginal = false;
	int							max;
	Context						context;
	
	/**
	 * -9999 matches no bucket, so the first loadFolderImages call always queries; -1 stands for
	 * all images.
	 */
	private long currentBucketId = -9999;

	/**
	 * Folders in the order found by loadFolders, with the DCIM Camera folder moved to index 0; it
	 * is nulled in onDestroy.
	 */
	ArrayList<FolderItem> folderList = new ArrayList<FolderItem>();
	
	final Handler handler = new ImageChooseHandler(this);

	/**
	 * 加载相册
	 */
	final void loadFolderImages(long bucketId) {

		// Asking again for the bucket already shown does nothing, which keeps the grid's list and
		// its loaded images as they are.
		if(bucketId != currentBucketId){
		currentBucketId = bucketId;
		// The shared list is cleared before querying, so a bucket with no images leaves the grid
		// empty instead of showing the previous folder.
		galleryItems.clear();
		// The numeric id is written straight into the WHERE clause; bucket -1 drops the clause so
		// every external image matches.
		String selection = "bucket_id = '" + bucketId + "'";
		if(bucketId == -1){
		    selection = null;
		}
		
		// Newest images come first because of the date_modified desc order, and the grid shows
		// them in that order.
		Cursor cursor = getContentResolver().query(
				Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { ImageColumns._ID, ImageColumns.DATA,
						ImageColumns.DATE_MODIFIED, ImageColumns.ORIENTATION,
						ImageColumns.MIME_TYPE,ImageColumns.DISPLAY_NAME,ImageColumns.SIZE}, selection, null,
				" date_modified desc");
		// No cursor or no rows: currentBucketId has already been updated and the list is already
		// empty, so only the cursor needs closing.
		if (cursor == null || cursor.getCount() == 0) {
			// 未找到图片
			if (cursor != null)
				cursor.close();
		    return;
		}
		// Each item's date is reduced to year and month, for example "yyyy/MM" gives the form
		// 2-digit month after a 4-digit year with a slash.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM");// 设置日期格式
		if (cursor.moveToFirst()) {
			do {
				long id = cursor.getLong(cursor
						.getColumnIndex(ImageColumns._ID));
				String path = cursor.getString(cursor
						.getColumnIndex(ImageColumns.DATA));
				int orientation = cursor.getInt(cursor
						.getColumnIndex(ImageColumns.ORIENTATION));
				long dateModify = cursor.getLong(cursor
						.getColumnIndex(ImageColumns.DATE_MODIFIED));
				String mimeType = cursor.getString(cursor.getColumnIndex(ImageColumns.MIME_TYPE));
                String displayName = cursor.getString(cursor.getColumnIndex(ImageColumns.DISPLAY_NAME));
                int size = cursor.getInt(cursor.getColumnIndex(ImageColumns.SIZE));
				Calendar dateData = Calendar.getInstance();
				// DATE_MODIFIED is in seconds, while Calendar needs milliseconds, so for example
				// 1000 s becomes 1000000 ms.
				dateData.setTimeInMillis(dateModify * 1000);// convert second
															// to millisecond
				ImageGalleryItem item = new ImageGalleryItem();
				
				item.setImageId(id);
				item.setImagePath(path);
				item.setRotateDegree(orientation);
				item.setDateModify(format.format(dateData.getTime()));
				item.mContentType=mimeType;
				item.mName=displayName;
				item.mSize=size;
				galleryItems.add(item);
				
			} while (cursor.moveToNext());

		}
		cursor.close();
		
		}

	}
	
	final void showFolderPopup(){
		final View view = LayoutInflater.from(context).inflate(
                R.layout.multi_image_folder_popupwindow, null);
		
		// The popup is focusable and touchable outside, so a tap elsewhere closes it.
		folderPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        folderPopup.setFocusable(true);  
        folderPopup.setTouchable(true);
        folderPopup.setOutsideTouchable(true);
        folderPopup.setAnimationStyle(R.style.folder_dialog_bottom);
        
        
        DisplayMetrics dm = getResources().getDisplayMetrics();
		folderPopup.setWidth(dm.widthPixels);
		// The size is replaced by full screen width and two thirds of the height, for example 1920
		// px tall gives 1280 px.
		folderPopup.setHeight(dm.heightPixels * 2 / 3);
        
        // A background drawable is set because PopupWindow relies on one to close on outside
        // touches on older platforms.
        ColorDrawable color = new ColorDrawable(0xfffafafa);  
        folderPopup.setBackgroundDrawable(color);
        
        
        folderPopup.update();
		
        // This local ListView hides the folderList field; the adapter still reads the field.
        final ListView folderList = (ListView) view.findViewById(R.id.folder_list);
        final FolderAdapter adapter = new FolderAdapter(this);
        folderList.setAdapter(adapter);
        
        // Folder taps are handled with the adapter, so the listener can read the bucket id and
        // move the selection mark.
        folderList.setOnItemClickListener(new AlbumSelectListener(this, adapter));
        
        
	}
	

	
	/**
	 * 加载已选择
	 */
	private void loadSelectedImages() {
		    // An absent extra gives null, which is replaced by an empty list so later size() and
		    // contains() calls are never made on null.
		    selectedImages = (ArrayList<ImageMessage>) this.getIntent().getSerializableExtra(EXTRA_SOURCE);
            if(selectedImages == null){
                selectedImages = new ArrayList<ImageMessage>();
            }
            this.updateSendState(selectedImages.size());
		
    	// The dialog only exists after initViews has run, so the order in onCreate matters here.
    	if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();
			
    	
        // A new single-thread executor per call; shutdown lets the queued LoadAllImagesTask finish
        // and then ends the thread.
        ExecutorService single = Executors.newSingleThreadExecutor();
        single.execute(new LoadAllImagesTask(this));
        single.shutdown();
    	
	}
	
	/**
	 * Turns the selection into gallery items for the preview screen, using each image's thumbnail
	 * URL; null entries are skipped, so positions shift past them.
	 */
	private ArrayList<ImageGalleryItem> buildPreviewItems() {
		ArrayList<ImageGalleryItem> removed = new ArrayList<ImageGalleryItem>();
		for(int j = 0; j < selectedImages.size(); j++){
			ImageMessage item = selectedImages.get(j);
			if(item != null)
			{
			    ImageGalleryItem galleryItem = new ImageGalleryItem();
			    galleryItem.mUrl = item.getThumbUrl();
			    galleryItem.mContentType =item.mContentType;
			    galleryItem.mSize = item.getSize();
			    removed.add(galleryItem);
			}
		}
		return removed;
	}
	
	/**
	 * 加载相册集合
	 */
	final void loadFolders() {
		// Maps bucket id to its FolderItem so repeated rows can bump that folder's count without
		// searching the list.
		Map<Long, FolderItem> table = new HashMap<Long, FolderItem>();
		String[] columns = { ImageColumns.BUCKET_ID, Images.ImageColumns._ID,
				ImageColumns.BUCKET_DISPLAY_NAME, ImageColumns.DATA,
				ImageColumns.ORIENTATION, Images.ImageColumns.DATE_MODIFIED };
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, Images.Media.DATE_MODIFIED + " DESC");
			
			// With no rows the method returns at once; the finally block still closes any cursor.
			if (cursor == null || !cursor.moveToFirst()) return;
			int nameIndex = cursor.getColumnIndex(ImageColumns.BUCKET_DISPLAY_NAME);
			int dataIndex = cursor.getColumnIndex(ImageColumns.DATA);
			int bucketIndex = cursor.getColumnIndex(ImageColumns.BUCKET_ID);
			int orientationIndex = cursor.getColumnIndex(ImageColumns.ORIENTATION);
			do {
				String name = cursor.getString(nameIndex);
				String data = cursor.getString(dataIndex);
				long bucketId = cursor.getLong(bucketIndex);
				int orientation = cursor.getInt(orientationIndex);
				// contains matches on bucketId alone through FolderItem.equals; because rows are
				// sorted newest first, the first row of each bucket supplies its cover image in
				// data.
				if (folderList.contains(new FolderItem(bucketId))) {
					table.get(bucketId).increaseCount();
				} else {
					FolderItem item = new FolderItem(bucketId);
					item.name = name;
					item.dirPath = getDirectory(data);
					item.data = data;
					item.orientation = orientation;
					// 将“camera”文件夹置顶
					if("Camera".equals(name) && item.dirPath.startsWith(Environment.getExternalStorageDirectory().getPath() + "/DCIM")){
						folderList.add(0, item);
					} else {
						folderList.add(item);
					}
					table.put(bucketId, item);
					Log.i("ListingImages", " bucket=" + name);
				}
			} while (cursor.moveToNext());
		} catch (Exception e) {
            Logger.d("MultiImageChooseActivity",e.getMessage());
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * Zero disables preview and send; otherwise for count 3 and max 9 the texts become "预览(3)" and
	 * "发送(3/9)".
	 */
	final void updateSendState(int count){
		if(count == 0){
			previewText.setText("预览");
			previewText.setEnabled(false);
			titleBar.setRightBtnEnable(false);
			titleBar.setRightBtnText("发送");
		} else {
			previewText.setText("预览(" + count + ")");
			if(!previewText.isEnabled())
				previewText.setEnabled(true);
			if(!titleBar.getTopRightBtn().isEnabled()){
				titleBar.setRightBtnEnable(true);
			}
			titleBar.setRightBtnText("发送(" + count + "/" + max + ")");
		}
	}
	
	private String getDirectory(String path) {
		// For "/sdcard/DCIM/Camera/a.jpg" this returns "/sdcard/DCIM/Camera"; a path with no
		// slash, or only a leading one, gives "".
		int index = path.lastIndexOf("/");
		if(index > 0) 
			return path.substring(0, index);
		return "";
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		gridView = (GridView) this.findViewById(R.id.gallery_grid);
		scrollTip = (TextView) this.findViewById(R.id.scroll_tip);
		previewText = (TextView) this.findViewById(R.id.preview_text);
		previewText.setOnClickListener(this);
		showFolderButton = (TextView) this.findViewById(R.id.show_folder);
		showFolderButton.setOnClickListener(this);
		// Needs context, which onCreate sets before calling this method.
		progressDialog = new ProgressDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		gridView.setOnItemClickListener(new ImageChooseItemClickListener(this));
		gridView.setOnScrollListener(new ImageChooseScrollListener(this));
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 39 is the camera capture; cameraFile must name the file the picture was
        // written to, or nothing happens.
        if (requestCode == 39) {
            if (resultCode == RESULT_OK) {
                if (cameraFile != null) {
                   
                    // 把图片广播到相册
                    Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(cameraFile);
                    media.setData(contentUri);
                    context.sendBroadcast(media);

                    String camearaImgPath = cameraFile.getAbsolutePath();
                    int rotateDegree = ImageCompressor.getImageRotateDegree(camearaImgPath);
                    
                    ImageMessage momentImg = new ImageMessage(camearaImgPath);
                    momentImg.setRotateDegree(rotateDegree);
                    // The photo is appended to the selection, so it is the last entry and the
                    // preview opens at size() - 1.
                    if(selectedImages != null){
                        selectedImages.add(momentImg);
                    }
                    
                    try {
                        // The photo goes to the top of the visible grid only when all images (-1)
                        // or the bucket at folderList index 1 is shown; any exception, such as a
                        // list shorter than two, is printed and the preview still opens.
                        if (currentBucketId == -1 || currentBucketId == folderList.get(1).bucketId ) {
                            ImageGalleryItem cameraItem = new ImageGalleryItem();
                            cameraItem.mUrl = camearaImgPath;
                            galleryItems.add(0, cameraItem);
                        }
                        folderList.get(0).data = camearaImgPath;
                        folderList.get(1).data = camearaImgPath;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    Intent i = new Intent(context, MultiImageChoosePreviewActivity.class);
                    i.putExtra("datas", buildPreviewItems());
                    if(selectedImages != null)
                        i.putExtra("position",selectedImages.size()-1);
                    i.putExtra("max", max);
                    // Starts the preview with request code 2, which is PREVIEW, so its result
                    // comes back to the branch further down.
                    startActivityForResult(i, 2);
                   
                }
            }
        } else if(requestCode == PREVIEW + 39){
        	// On request 41 the result code has to equal PREVIEW instead of RESULT_OK; the
        	// preview's list then becomes the result and the screen finishes.
        	if(resultCode == PREVIEW){
        		selectedImages = (ArrayList<ImageMessage>)data.getSerializableExtra("choosedImagePaths");
        		
        		Intent intent = new Intent();
        		intent.putExtra(EXTRA_RESULT, selectedImages);
        		intent.putExtra(EXTRA_RESULT_ORIGINAL, resultOriginal);
				setResult(RESULT_OK, intent);
				finish();
			}
        }else if(requestCode == PREVIEW){
        	//directly send
        	if(resultCode == RESULT_OK){
        		Intent intent = new Intent();
        		intent.putExtra(EXTRA_RESULT, selectedImages);
        		intent.putExtra(EXTRA_RESULT_ORIGINAL, resultOriginal);
				setResult(RESULT_OK, intent);
				finish();
        	} else {
        		imageAdapter.notifyDataSetChanged();
        		if(selectedImages != null)
                    updateSendState(selectedImages.size());
        	}
        }
    }

	@Override
	public void onClick(View view) {
		if(view.getId() != R.id.show_folder){
			
		}
		switch (view.getId()) {
		case R.id.show_folder:

			// The button does nothing until showFolderPopup has created the popup; after that each
			// tap toggles it.
			if (folderPopup != null) {
				if (folderPopup.isShowing()) {
					folderPopup.dismiss();
				} else {
					final View mPopView = findViewById(R.id.bottom_bar);
					int[] location = new int[2];
					mPopView.getLocationOnScreen(location);
					// The popup's top sits above the bottom bar by its own height: a bar at y 1800
					// with a 1280 px popup gives y 520.
					folderPopup.showAtLocation(mPopView, Gravity.NO_GRAVITY, location[0], location[1] - folderPopup.getHeight());
				}
			}
			
			break;
        case R.id.preview_text:
        	{
                Intent i = new Intent(context, MultiImageChoosePreviewActivity.class);
                i.putExtra("datas", buildPreviewItems());
                // Preview of the current selection always starts at its first image.
                i.putExtra("position", 0);
                i.putExtra("max", max);
                startActivityForResult(i, 2);
            }
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locked to portrait; the grid cell width is computed once from the screen width.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.act_multi_image_choose);
		this.initTitleBar(this);
		context = this;
		// Reuses a static list left by another instance, since onDestroy only nulls a list that is
		// not empty.
		if(galleryItems == null) 
			galleryItems = new ArrayList<ImageGalleryItem>();
		max = this.getIntent().getIntExtra(EXTRA_MAX, 9);
		initViews();
		loadSelectedImages();
		// Reset after loadSelectedImages, which does not read this flag.
		resultOriginal = false;
	}

	@Override
	protected void onDestroy() {
		// Only a non-empty list is cleared and nulled; an empty one stays, and onCreate will reuse
		// it.
		if (galleryItems != null && !galleryItems.isEmpty()) {
			galleryItems.clear();
			galleryItems = null;
		}
		// FolderAdapter.getCount treats a null list as empty, so a late redraw after this returns
		// no rows.
		if (folderList != null && !folderList.isEmpty()) {
			folderList.clear();
			folderList = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back closes the screen without setting a result; other keys return false and are not
		// handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			result = true;
		}
		return result;
	}
	
	/**
	 * Cached in each folder row's tag so recycled rows skip findViewById.
	 */
	class FolderViewHolder{
		ImageView folderImage;
		ImageView selectedMark;
		TextView nameText;
		TextView countText;
	}
	
	/**
	 * Cached in each grid cell's tag; the image view's own tag holds the ImageMessage last bound
	 * to it.
	 */
	class GridViewHolder{
		ImageView image;
		CheckBox check;
		View selectLayout;
	}
	
	public class FolderItem {

		public long bucketId;
		public String name;
		public String dirPath;
		public String data;
		public int orientation;
		/**
		 * Starts at 1 because each item is created for the first image found in its bucket.
		 */
		public int count = 1;		
		
		public FolderItem() {
		}
		
		public FolderItem(long bucketId){
			this.bucketId = bucketId;
		}
		
		public void increaseCount() {
			count++;
		}

		/**
		 * Equality uses bucketId alone, so a FolderItem built with only an id finds the stored one
		 * through list contains.
		 */
		@Override
		public boolean equals(Object o) {
			if (o == null)
				return false;
			if (this == o)
				return true;
			if ((o instanceof FolderItem)
					&& ((FolderItem) o).bucketId == this.bucketId)
				return true;
			return false;
		}

	}
	
	public class FolderAdapter extends BaseAdapter {

		private Context context;
		
		/**
		 * Index of the folder whose row shows the selected mark; 0 until setSelection changes it.
		 */
		private int selectedIndex = 0;

		public FolderAdapter(Context context) {
			this.context = context;
		}

		public int getSelection() {
			return selectedIndex;
		}
		
		public void setSelection(int i) {
			selectedIndex = i;
		}
		
		public Long getFolderId(int i){
			return folderList.get(i).bucketId;
		}

		@Override
		public int getCount() {
			return folderList != null ? folderList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the folder's bucket id as a Long, not the FolderItem.
			return getFolderId(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			FolderViewHolder holder;
			if(view == null){
				view = ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.multi_image_list_item, parent, false);
				holder = new FolderViewHolder();
				holder.folderImage = (ImageView) view.findViewById(R.id.item_folder_image);
				holder.selectedMark = (ImageView) view.findViewById(R.id.item_selected);
				holder.nameText = (TextView) view.findViewById(R.id.item_text);
				holder.countText = (TextView) view.findViewById(R.id.item_count);
				view.setTag(holder);
			} else {
				holder = (FolderViewHolder) view.getTag();
			}
			
			ImageLoaderUtils.displayImageWithOptions("file://"+folderList.get(position).data, holder.folderImage, 
					new DisplayImageOptions.Builder().resetViewBeforeLoading(true).showImageForEmptyUri(R.drawable.dm_img_forpic_normal).showImageOnFail(R.drawable.dm_img_forpic_normal).bitmapConfig(Bitmap.Config.ALPHA_8).build());
			holder.nameText.setText(folderList.get(position).name);
			// Shows the folder's image count followed by 张, for example "12张".
			holder.countText.setText(folderList.get(position).count + "张");
			if (selectedIndex == position)
				holder.selectedMark.setVisibility(View.VISIBLE);
			else {
				holder.selectedMark.setVisibility(View.GONE);
			}
	
			return view;
		}
		
	}
	
	public class ImageFolderAdapter extends BaseAdapter {
		final MultiImageChooseActivity activity = MultiImageChooseActivity.this;

		private List<ImageGalleryItem> items;
		Context context;
		private int width;
		boolean[] checkedStates;

		public ImageFolderAdapter(Context context) {
			this.context = context;
			Resources res = context.getResources();
			int widowWidth = res.getDisplayMetrics().widthPixels;
			// Cell side is the screen width minus CommonUtils.dpToPx for 32, split over three
			// columns: 1080 px minus 96 gives 328 px.
			width = (widowWidth - CommonUtils
					.dpToPx(MultiImageChooseActivity.this, 32)) / 3;
		}

		public ImageGalleryItem getItemAt(int position) {
			return items.get(position);
		}

		public int getCount() {
			// 第一格为相机
		    return items != null ? items.size() + 1 : 1;
		}

		public Object getItem(int i) {
			return getItemAt(i);
		}

		public long getItemId(int i) {
			return 0;
		}

		public View getView(final int position, View view, ViewGroup parent) {

			// Grid position minus one gives the item index, because cell 0 is the camera.
			final int checkedPos = position - 1;
			GridViewHolder holder;
			if (view == null) {
				view = ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.multi_image_grid_layout, null);
				holder = new GridViewHolder();
				holder.image = (ImageView) view.findViewById(R.id.item_image);
				holder.check = (CheckBox) view.findViewById(R.id.item_check);
				holder.selectLayout = view.findViewById(R.id.select_layout);
				view.setTag(holder);
			} else {
				holder = (GridViewHolder) view.getTag();
			}
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, width);
			holder.image.setLayoutParams(params);

			if (position == 0) {// 第一个是相机
				holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				holder.check.setVisibility(View.INVISIBLE);
				holder.image.setBackgroundColor(0xffffffff);
				holder.image.setImageResource(R.drawable.dm_img_camera_normal);
				// Clearing the tag means that when this recycled view is next bound to a picture,
				// the match test below fails and the picture is loaded.
				holder.image.setTag(null);
				
				// The icon just set stays while the load runs; a reset would blank it at each layout.
				ImageLoaderUtils.displayImageWithOptionsListener("drawable://" + R.drawable.dm_img_camera_normal, holder.image,
						new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).build(),
						new CameraIconLoadListener(this));
			} else if (checkedPos < items.size()) {
				final String imagePath = items.get(checkedPos).getImagePath();
				int rotateDegree = items.get(checkedPos).getRotateDegree();
				final ImageMessage item = new ImageMessage(imagePath);
				item.setRotateDegree(rotateDegree);
				item.mContentType=items.get(checkedPos).mContentType;
				item.setSize(items.get(checkedPos).mSize);
				// A cell bound again to the picture it shows (each layout that resizes the grid binds
				// its cells again) keeps it instead of going back to the loading placeholder.
				boolean shown = item.equals(holder.image.getTag());
				holder.image.setTag(item);
				holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.check.setVisibility(View.VISIBLE);
				
				if (!shown)
				ImageLoaderUtils.displayImageWithOptions("file://" + imagePath, holder.image,
						new DisplayImageOptions.Builder().resetViewBeforeLoading(true).showImageOnLoading(R.drawable.image_default_pic).showImageForEmptyUri(R.drawable.dm_img_forpic_normal).showImageOnFail(R.drawable.dm_img_forpic_normal).bitmapConfig(Bitmap.Config.RGB_565).build());

				// The check state is rebuilt from selectedImages on every bind, so a recycled cell
				// never keeps another picture's tick.
				if(selectedImages != null && selectedImages.contains(item)){
				    checkedStates[checkedPos] = true;
				}else{
				    checkedStates[checkedPos] = false;
				}
				holder.check.setChecked(checkedStates[checkedPos]);
				
				holder.selectLayout
						.setLayoutParams(params);
				
				// A new listener on each bind carries this cell's item and index, so a recycled
				// checkbox acts on the picture it now shows.
				holder.check.setOnClickListener(new ImageCheckClickListener(this, item, checkedPos));

			}
			return view;
		}
		
		@Override
		public void notifyDataSetChanged() {
			// items is the shared list, which may have grown or shrunk; the array is resized so
			// getView's index into it stays in range, and all states are cleared until the next
			// bind.
			checkedStates = new boolean[items.size()];
			super.notifyDataSetChanged();
		}

		public void setItems(List<ImageGalleryItem> items) {
			this.items = items;
			// items must not be null; the check states start all false at the list's size.
			checkedStates = new boolean[items.size()];
		}

	}
	
	
	@Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        
        // The send button starts disabled and becomes enabled through updateSendState once
        // something is selected.
        titleBar.setTopTitle("图片");
        titleBar.setRightBtnStatus(View.VISIBLE);
		titleBar.setRightBtnText("发送");
        titleBar.setTitleClickListener(new ImageChooseScrollTopListener(this));
        titleBar.setRightBtnEnable(false);
        titleBar.setTopRightClickListener(new ImageChooseDoneListener(this));
        titleBar.getTopRightBtn().setOnLongClickListener(new ImageChooseLongClickListener(this));
    }
}
