package com.melvenix.android.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvenix.android.dao.MyCompanyDao;
import com.melvenix.android.domain.Network2;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.adapter.CompanyListAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.sysadex.enterprise.R;

/**
 * 我的公司列表：显示本地缓存的公司（已加入、审核中），本地为空或要求刷新时从服务端同步。
 * 点击已加入的公司切换过去，其他状态打开公司详情。
 */
public class MyCompanyFragment extends KDBaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {
	ListView listView;
	CompanyListAdapter adapter;
	LoadingFooter loadingFooter;
	MyCompanyDao companyDao;

	/**
	 * Set from the BUNDLE_MYCOMPANY_IFNEEDREFRESH argument: sync even when companies are cached.
	 */
	private boolean needRefresh;
	private boolean synced;
	private int requestId = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		needRefresh = args != null && args.getBoolean(Network2.BUNDLE_MYCOMPANY_IFNEEDREFRESH, false);
		companyDao = new MyCompanyDao(mActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fag_my_company, container, false);
		listView = (ListView) rootView.findViewById(R.id.my_company_listview);
		loadingFooter = new LoadingFooter(mActivity);
		listView.addFooterView(loadingFooter.getView(), null, false);
		adapter = new CompanyListAdapter(mActivity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyCompanyItemClickListener(this));
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getLoaderManager().initLoader(0, null, this);
		if (needRefresh) {
			loadData();
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return companyDao.createLoader();
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		adapter.changeCursor(cursor);
		// An empty cache is filled from the server once.
		if ((cursor == null || cursor.getCount() == 0) && !synced) {
			loadData();
		} else if (requestId == -1) {
			loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		adapter.changeCursor(null);
	}

	private void loadData() {
		synced = true;
		loadingFooter.setState(LoadingFooter.FooterState.Loading);
		requestId = TaskRunner.sendForResult(null, new MyCompanyLoadTask(this));
	}
}
