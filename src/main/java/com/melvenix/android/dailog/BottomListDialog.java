/*
 * Bottom list dialog that shows either plain strings or string resources and reports which row was
 * tapped. Each show method fills the shared texts list, and ItemClickListener reads the listener
 * fields and resIds to answer a tap.
 */
package com.melvenix.android.dailog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;

import com.melvenix.android.ui.adapter.DialogItemAdapter;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部显示的列表对话框
 */
public class BottomListDialog extends BaseDialog2 {

    private ListView listView;
    private List<String> texts;

    private DialogItemAdapter adapter;

    IndexSelectListener indexListener = null;
    ResIdSelectListener resIdListener = null;
    List<Integer> resIds;

    public interface IndexSelectListener {
        void onIndexPicked(int index);
    }

    public interface ResIdSelectListener {
        void onResIdPicked(int resId);
    }

    public BottomListDialog(Context context) {
        super(context);
    }

    public BottomListDialog(Context context, int theme) {
        super(context, theme);
    }

    public BottomListDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public void showTexts(List<String> data, IndexSelectListener selectListener) {
        // Must come first, because texts, resIds and the adapter are created in onCreate, which
        // runs on the first show.
        show();

        // resIdListener is not cleared here, but the click handler tries indexListener first, so
        // this mode wins.
        indexListener = selectListener;
        texts.clear();
        if ((data != null) && (data.size() > 0))
            texts.addAll(data);

        adapter.notifyDataSetChanged();
    }

    public void showResIds(List<Integer> data, ResIdSelectListener selectListener) {
        show();

        // Cleared so the click handler falls through to resIdListener; resIds stays aligned by
        // position with texts.
        indexListener = null;
        resIdListener = selectListener;
        texts.clear();
        resIds.clear();
        if ((data != null) && (data.size() > 0))
            resIds.addAll(data);

        //把资源ID转换为文字显示出来
        for (Integer id : resIds) {
            texts.add(mContext.getString(id));
        }

        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_list);

        listView = (ListView) findViewById(R.id.dialog_lv);
        listView.setOnItemClickListener(new ItemClickListener(this));

        texts = new ArrayList<>();
        resIds = new ArrayList<>();
        // The show methods change texts in place and notify the adapter instead of replacing this
        // list.
        adapter = new DialogItemAdapter(mContext, texts);
        listView.setAdapter(adapter);
    }

}
