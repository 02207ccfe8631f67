/*
 * Shows a single intro image for the service passed in the arguments under the key "service".
 * onCreateView binds the image view first and loads data last, so the view already exists when
 * initData picks the picture.
 */
package com.sysadex.enterprise.ui.serv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.model.order.ServiceItem;
import com.sysadex.enterprise.ui.base.BaseFragment;

public class ServiceDetailIntroFragment extends BaseFragment {

	private ImageView introImage;
	private ServiceItem serviceInfo;

	@Override
	protected void findViews(View view) {
		super.findViews(view);
		introImage=(ImageView) view.findViewById(R.id.ivServiceIntro);
	}

	@Override
	public void setupTitleBar() {
		super.setupTitleBar();

	}

	@Override
	protected void initData() {
		super.initData();
		// Arguments must be set. A missing "service" entry leaves the image as laid out. Each
		// service id from "1" to "6" maps to its own drawable, and any other id also leaves the
		// image unchanged.
		serviceInfo=(ServiceItem) getArguments().getSerializable("service");
		
		if(serviceInfo!=null){
			switch (serviceInfo.getServiceId()) {
			case "1":
				introImage.setImageResource(R.drawable.service_intro_zhuce);
				break;
			case "2":
				introImage.setImageResource(R.drawable.service_intro_biangeng);
				break;
			case "3":
				introImage.setImageResource(R.drawable.service_intro_nianshen);
				break;
			case "4":
				introImage.setImageResource(R.drawable.service_intro_zhuxiao);
				break;
			case "5":
				introImage.setImageResource(R.drawable.service_intro_jizhang);
				break;
			case "6":
				introImage.setImageResource(R.drawable.service_intro_zuhebao);
				break;

			default:
				break;
			}
		}

	}

	@Override
	protected void setListeners() {
		super.setListeners();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_service_detail_intro,
				container, false);

		// 1、从父类装入视图
		findViews(rootView);

		// 2、从父类设置标题
		setupTitleBar();

		// 3、绑定本类视图事件
		setListeners();

		// 4、载入数据
		initData();
		return rootView;
	}

}
