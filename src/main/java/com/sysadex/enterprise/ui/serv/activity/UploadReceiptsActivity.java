/*
 * Screen for adding receipt images, picked from a gallery or taken with the camera, and listing
 * them in a swipe list with an edit mode for checking and bulk deleting. onActivityResult gathers
 * the returned paths in imagePaths, queues a multipart upload on HttpUtils.requestQueue, then
 * rebuilds receiptItems from the paths and attaches a new ReceiptListAdapter. The adapter binds
 * each item and hands delete and check events to listener objects given the adapter and the row
 * position. editMode is read by the adapter on each bind to show or hide the checkboxes, and the
 * slide helpers animate containers vertically.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysadex.enterprise.config.ApiUrls;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.upload.ImagePart;
import com.sysadex.enterprise.api.upload.MultipartRequest;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.model.ReceiptItem;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.sysadex.enterprise.ui.widget.swipelistview.BaseSwipeCallback;
import com.sysadex.enterprise.ui.widget.swipelistview.SwipeListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传单据页
 */
public class UploadReceiptsActivity extends BaseActivity {
    private SwipeListView receiptListView;     //单据列表
    private TextView noDataView;    //暂无单据提示文本
    ReceiptListAdapter adapter;     //单据列表适配器
    /**
     * Replaced, not appended to, on each accepted result, and the current adapter holds this same
     * list.
     */
    List<ReceiptItem> receiptItems;     //单据列表数据
    TitleBar titleBar;      //顶部标题栏
    private Button addPicButton;        //添加图片按钮
    private static final int REQUEST_SELECT_PHOTOS = 2;     //选择图片的activity
    private static final int REQUEST_TAKE_PHOTO = 100;      //拍照的activity
    /**
     * A gallery pick replaces the whole list with the "select_result" extra, while each photo is
     * appended. So picking a and b and then taking photo c gives [a, b, c] and three rows; a later
     * pick replaces all three.
     */
    ArrayList<String> imagePaths;       //用户选择的图片路径
    /**
     * Public, and read in getView on every bind to decide each row's checkbox visibility.
     */
    public boolean editMode = false;        //是否处于编辑状态
    RelativeLayout editBar,addBar;      //编辑状态下底部工具条和未编辑状态下的底部工具条
    private Button checkAllButton;      //底部全选按钮
    private Button bulkDeleteButton;    //批量删除按钮
    boolean selectAll = false;          //是否全选
    /**
     * Camera output file: its path is added on a successful capture, and the file is deleted when
     * the capture is not accepted.
     */
    File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_receipts);
        findViews();
        setupTitleBar();
        setListeners();
        initData();
    }

    @Override
    protected void findViews() {
        super.findViews();
        addPicButton = (Button)findViewById(R.id.addPic);
        receiptListView = (SwipeListView)findViewById(R.id.id_swipelistview);
        noDataView = (TextView)findViewById(R.id.nodata);
        titleBar = (TitleBar)findViewById(R.id.titlebar);
        editBar = (RelativeLayout)findViewById(R.id.editbar);
        addBar = (RelativeLayout)findViewById(R.id.addBar);
        checkAllButton = (Button)findViewById(R.id.checkAll);
        bulkDeleteButton = (Button)findViewById(R.id.bulkDelete);
    }

    /**
     * 对容器执行纵向平移动画
     * @param viewGroup 需动画的容器
     * @param start
     * @param end
     */
    final void startSlideAnimation(final ViewGroup viewGroup,float start,float end){
        // start and end are fractions of the container's own height, so 0 to 1 moves it down by
        // its full height. initialize takes the width and height of the object and of its parent.
        Animation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, start,
                Animation.RELATIVE_TO_SELF, end);
        // Runs for one second. Fill-after is not set, so the view returns to its place when the
        // animation ends.
        mHiddenAction.setDuration(1000);
        mHiddenAction.initialize(2, 2, 30, 30);

        //启动动画
        viewGroup.startAnimation(mHiddenAction);
    }

    /**
     * 容器可见时播放滑出动画
     * @param viewGroup
     */
    final void hideWithAnimation(ViewGroup viewGroup){

        // Only a visible container slides; the animation itself does not change its visibility.
        if(viewGroup.getVisibility()==View.VISIBLE){
            startSlideAnimation(viewGroup,0.0f,1.0f);
        }
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();

        titleBar.setTopTitle("上传单据");
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);

        //返回按钮
        titleBar.setTopLeftClickListener(new UploadReceiptsCloseListener(UploadReceiptsActivity.this));
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        //选择图片按钮
        addPicButton.setOnClickListener(new UploadReceiptsAddClickListener(UploadReceiptsActivity.this));
        //批量删除
        bulkDeleteButton.setOnClickListener(new ReceiptDeleteClickListener2(UploadReceiptsActivity.this));
        //全选处理
        checkAllButton.setOnClickListener(new SelectAllClickListener(UploadReceiptsActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick replaces imagePaths with the returned list.
        if(requestCode==REQUEST_SELECT_PHOTOS && resultCode==RESULT_OK){
            imagePaths = data.getStringArrayListExtra("select_result");
        }

        // A successful capture appends photoFile's path, creating the list if needed. Any other
        // result deletes the file photoFile points to, if it exists.
        if(requestCode==REQUEST_TAKE_PHOTO){
            if(resultCode==RESULT_OK){
                if(photoFile!=null){
                    String filePath = photoFile.getAbsolutePath();
                    if(imagePaths==null){
                        imagePaths = new ArrayList<String>();
                    }
                    imagePaths.add(filePath);
                }
            }else{
                if(photoFile!=null && photoFile.exists()){
                    photoFile.delete();
                }
            }
        }

        // Other request codes and non-OK results stop here, so a cancelled pick or capture starts
        // no upload and no list rebuild.
        if(resultCode!=RESULT_OK || (requestCode!=REQUEST_SELECT_PHOTOS && requestCode!=REQUEST_TAKE_PHOTO)){
            return;
        }

        //上传图片
        ArrayList<ImagePart> imageParts = new ArrayList<ImagePart>();
        if(imagePaths!=null && imagePaths.size()>0){
            for(String imageItem : imagePaths){
            }
        }
        // The request goes on the shared HttpUtils queue, and its outcome is handled
        // asynchronously by the success and error listeners given this activity.
        MultipartRequest request = new MultipartRequest(ApiUrls.getBaseUrl() + "/tests/upload.php",null,imageParts,new UploadReceiptsSuccessListener(this),new UploadReceiptsErrorListener(this),null);
        HttpUtils.requestQueue.add(request);
        // Every current path becomes an unchecked item, so three paths give three rows. An empty
        // or null imagePaths leaves the previous list and adapter in place.
        if(imagePaths!=null && imagePaths.size()>0){
            receiptItems = new ArrayList<ReceiptItem>();
            for(String imageItem : imagePaths){

                ReceiptItem item = new ReceiptItem();
                item.setTitle("文件名称：23525");
                item.setTime("上传时间：2015年07月23日");
                item.setImage(imageItem);
                item.setIsChecked(false);
                receiptItems.add(item);
            }

            try {
                //初始化滑动删除的单据列表
                adapter = new ReceiptListAdapter(this,receiptListView,receiptItems);
                receiptListView.setAdapter(adapter);

                WindowManager wm = (WindowManager) this
                        .getSystemService(Context.WINDOW_SERVICE);

                int width = wm.getDefaultDisplay().getWidth();
                // The offset is four fifths of the screen width, e.g. 1080 * 4 / 5 = 864 px on a
                // display 1080 px wide.
                receiptListView.setOffsetLeft(width * 4 / 5);
                receiptListView.setVisibility(View.VISIBLE);
            }catch (Exception e){
                e.printStackTrace();
                Log.d("TT",e.toString());
            }
            noDataView.setVisibility(View.INVISIBLE);
            // Once rows exist, the title bar shows an edit button whose taps go to
            // EditModeToggleListener with this activity.
            titleBar.setPopUpBtnText("编辑");
            titleBar.setPopUpBtnStatus(View.VISIBLE);
            titleBar.setTopPopClickListener(new EditModeToggleListener(UploadReceiptsActivity.this));
        }
    }


    /**
     * Binds ReceiptItem rows from the list it is given, and reads the activity's editMode on each
     * bind.
     */
    class ReceiptListAdapter extends BaseAdapter{
        final UploadReceiptsActivity activity = UploadReceiptsActivity.this;
        private LayoutInflater mInflater;
        Context context;
        SwipeListView swipeListView;
        List<ReceiptItem> data;
        public ReceiptListAdapter(Context context, SwipeListView swipeListView,List<ReceiptItem> data){
            this.context = context;
            this.swipeListView = swipeListView;
            this.data = data;
            mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder ;
            // A new row is inflated once and its child views are cached in a ViewHolder tag, and a
            // recycled row reuses that holder.
            if(view==null){
                view = mInflater.inflate(R.layout.upload_receipts_list_item,viewGroup,false);
                holder = new ViewHolder();
                ImageView  image  = (ImageView)view.findViewById(R.id.image);
                TextView  title = (TextView)view.findViewById(R.id.title);
                TextView  time = (TextView)view.findViewById(R.id.time);
                Button  delete = (Button)view.findViewById(R.id.delete);
                CheckBox checkBox = (CheckBox)view.findViewById(R.id.checked);
                holder.imageView = image;
                holder.timeView = time;
                holder.title = title;
                holder.checkBox = checkBox;
                holder.deleteButton = delete;
                holder.checkBox = checkBox;
                view.setTag(holder);
            }else{
                holder = (ViewHolder)view.getTag();
            }

            holder.title.setText(data.get(i).getTitle());
            holder.timeView.setText(data.get(i).getTime());

            // Glide loads the item's image file from its path into the row's image view.
            com.bumptech.glide.Glide.with(context).load(new File(data.get(i).getImage())).into(holder.imageView);
            if(editMode){
                holder.checkBox.setVisibility(View.VISIBLE);
            }else{
                holder.checkBox.setVisibility(View.INVISIBLE);
            }
            // The checked state comes from the item, so a recycled row shows its new item's state.
            // The delete and check listeners set below are new objects carrying the current
            // position i.
            holder.checkBox.setChecked(data.get(i).isChecked());
            //删除按钮点击处理
            holder.deleteButton.setOnClickListener(new DeleteReceiptClickListener(this,i));

            //checkBox点击处理
            holder.checkBox.setOnCheckedChangeListener(new ReceiptCheckChangeListener(this,i));
            return view;
        }

        /**
         * Caches a row's child views so that findViewById runs only when the row is inflated.
         */
        class ViewHolder{
            private ImageView imageView;
            private TextView title,timeView;
            private Button deleteButton;
            private CheckBox checkBox;
        }
    }

    /**
     * 滑动列表回调
     */
    class SwipeActionHandler extends BaseSwipeCallback{

        @Override
        public void onSwiped(int[] reverseSortedPositions) {
            super.onSwiped(reverseSortedPositions);
        }
    }
}
