/*
 * Backs the order list view: each row shows one order's company, number, date, price, service,
 * status, up to three service properties and the action buttons that the order's operate codes ask
 * for. The adapter keeps the OrderList and a Context, and the row listeners in this package read
 * both directly. Each button gets a listener holding the adapter and the row position, and that
 * listener looks the order up again when tapped. Cancelling goes through a dialog and a delete
 * request, and on success the response listener removes the order from this same list and
 * refreshes the adapter.
 */
package com.sysadex.enterprise.ui.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.NumberUtils;
import com.sysadex.enterprise.order.OrderList;

public class OrderListAdapter extends BaseAdapter{

	/**
	 * Shared with the click listeners, which use it to start activities and read resources.
	 */
	Context context;
	/**
	 * Changed in place by CancelResponseListener after a successful delete; a null list is treated
	 * as empty by getCount.
	 */
	OrderList orderList;
	
	public OrderListAdapter(OrderList orderList, Context context){
		this.orderList = orderList;
		this.context = context;
	}
	
	/**
	 * Replaces the whole list and redraws; passing null shows zero rows.
	 */
	public void setOrderList(OrderList orderList) {
		this.orderList = orderList;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orderList == null ? 0 : orderList.getOrders().size();
	}

	@Override
	public Object getItem(int position) {
		return orderList.getOrders().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so an id follows the position, not the order, when
		// the list changes.
		return position;
	}
	
	/**
	 * Caches one row's child views so they are looked up once per inflated row.
	 */
	private class ViewHolder
	{
		private TextView serviceNameText;
		private TextView orderNoText;
		private TextView orderDateText;
		private TextView priceText;
		private TextView companyNameText;
		private TextView statusText;
		private RelativeLayout propsLayout;
		private RelativeLayout invoiceTipLayout;
		private ImageView serviceIcon;
		private TextView invoiceButton;
		private TextView actionButton;
		private TextView payButton;
		
		public ViewHolder(View convertView) {
			 companyNameText = (TextView) convertView.findViewById(R.id.tv_item_company_name);
			 orderNoText = (TextView) convertView.findViewById(R.id.tv_item_orderlist_number);
			 statusText = (TextView) convertView.findViewById(R.id.tv_item_orderlist_status);
			 orderDateText = (TextView) convertView.findViewById(R.id.tv_item_orderlist_date);
			 priceText = (TextView) convertView.findViewById(R.id.tv_item_orderlist_price);
			 serviceIcon = (ImageView) convertView.findViewById(R.id.tv_item_orderlist_icon);
			 serviceNameText = (TextView) convertView.findViewById(R.id.tv_item_orderlist_typename);
			 propsLayout = (RelativeLayout)convertView.findViewById(R.id.ll_item_orderlist_somedesc);
			 // btn1 carries the invoice actions, btn2 carries cancel, buy-again and renew, and
			 // btn3 carries pay and after-sales.
			 invoiceButton = (TextView) convertView.findViewById(R.id.tv_item_orderlist_btn1);
			 actionButton = (TextView) convertView.findViewById(R.id.tv_item_orderlist_btn2);
			 invoiceTipLayout = (RelativeLayout) convertView.findViewById(R.id.rl_invoice_tip);
			this.payButton = (TextView) convertView.findViewById(R.id.tv_item_orderlist_btn3);
		}

	}

	/**
	 * Binds one row: text fields, status colour, property slots, then buttons; each of these is
	 * set on every call because the row may have shown a different order before.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A view is only reused when it carries a tag; otherwise a new row is inflated and its
		// views are looked up.
		if(convertView == null || convertView.getTag() == null)
	  	{
	  		convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_orderlist, parent, false);
	  		holder = new ViewHolder(convertView);
	  	}
	  	else
	  	{
	  		holder = (ViewHolder) convertView.getTag();
	  	}
		holder.companyNameText.setText("企业名称：" + orderList.getOrders().get(position).getCompanyName());
		holder.orderNoText.setText(orderList.getOrders().get(position).getOrderNo());
		holder.orderDateText.setText(orderList.getOrders().get(position).getOrderDate());
		// The price is the currency symbol string followed by the formatted total.
		holder.priceText.setText(parent.getContext().getResources().getString(R.string.currency_symbol) + NumberUtils.formatAmount(orderList.getOrders().get(position).getTotalAmount()));
		holder.serviceNameText.setText(orderList.getOrders().get(position).getServiceName());
		
		holder.statusText.setText(orderList.getOrders().get(position).getOrderStatusName());
		setServiceIcon(holder.serviceIcon,orderList.getOrders().get(position).getServiceId());
		// Default status colour; statuses "1", "2" and "3" each override it below, and any other
		// status keeps it.
		holder.statusText.setTextColor(context.getResources().getColor(R.color.order_item_serving));
		if("1".equals(orderList.getOrders().get(position).getOrderStatus())){
			holder.statusText.setTextColor(context.getResources().getColor(R.color.myorder_cancel));
		}
		if("2".equals(orderList.getOrders().get(position).getOrderStatus())){
			holder.statusText.setTextColor(context.getResources().getColor(R.color.common_primary_color));
		}
		if("3".equals(orderList.getOrders().get(position).getOrderStatus())){
			holder.statusText.setTextColor(context.getResources().getColor(R.color.order_item_completed));
		}
		String servicePropName = orderList.getOrders().get(position).getServicePropsName();
		// Full-width semicolons become ASCII ones so both separators split the same way, e.g.
		// "a:1；b:2" becomes ["a:1", "b:2"].
		servicePropName = servicePropName.replace("；", ";");
		String[] props = servicePropName.split(";");
		// Every property slot is hidden first, so a reused row shows no text left from an earlier
		// order.
		for(int i=0;i<holder.propsLayout.getChildCount();i++){
			holder.propsLayout.getChildAt(i).setVisibility(View.INVISIBLE);
		}
		
		// At most three properties are shown, and only as many as there are slots; extra ones are
		// dropped, and ASCII colons become full-width ones, so "a:1" shows as "a：1".
		for(int i=0; i< props.length && i<3;i++){
			if(holder.propsLayout.getChildCount() > i){
				TextView textView = (TextView)holder.propsLayout.getChildAt(i);
				if(textView != null){
					textView.setText(props[i].replace(":", "："));
					textView.setVisibility(View.VISIBLE);
				}
			}
		}
		
		
		// All three buttons start hidden on each bind, so a button shows only for a code in the
		// operate array; a null or empty array leaves the row with no buttons.
		holder.invoiceButton.setVisibility(View.GONE);
		holder.actionButton.setVisibility(View.GONE);
		holder.payButton.setVisibility(View.GONE);
		if(orderList.getOrders().get(position).getOperate()!=null && orderList.getOrders().get(position).getOperate().length > 0){
			// Several codes share one button: if two land on the same button, such as 3 then 4 on
			// the action button, the later code's text, style and listener win.
			for (int i = 0; i < orderList.getOrders().get(position).getOperate().length; i++) {
		        switch (orderList.getOrders().get(position).getOperate()[i]) {
		            case 0: //去支付
		            	holder.payButton.setText(parent.getContext().getResources().getString(R.string.go_to_pay));
		            	holder.payButton.setBackgroundResource(R.drawable.btn_line_orange_selector);
						holder.payButton.setTextColor(convertView.getResources().getColorStateList(R.color.btn_line_orange_text_style));
						holder.payButton.setTextSize(12);
		            	holder.payButton.setVisibility(View.VISIBLE);
		            	// Each listener keeps this adapter and the row position, not the order
		            	// itself.
		            	holder.payButton.setOnClickListener(new PayClickListener(this,position));
		            	break;
		            case 1: //取消
		            	holder.actionButton.setText(parent.getContext().getResources().getString(R.string.order_cancel));
		            	holder.actionButton.setBackgroundResource(R.drawable.btn_line_red_selector);
						holder.actionButton.setTextColor(context.getResources().getColorStateList(R.color.btn_line_red_text_style));
		            	holder.actionButton.setVisibility(View.VISIBLE);
		            	holder.actionButton.setOnClickListener(new CancelOrderClickListener(this, position));
		            	break;
		            case 2: //去开票
		            	holder.invoiceButton.setText(parent.getContext().getResources().getString(R.string.order_invoice));
		            	holder.invoiceButton.setBackgroundResource(R.drawable.btn_line_red_selector);
						holder.invoiceButton.setTextColor(context.getResources().getColorStateList(R.color.btn_line_red_text_style));
			            holder.invoiceButton.setVisibility(View.VISIBLE);
			            // The invoice tip is shown together with the set-invoice button.
			            holder.invoiceTipLayout.setVisibility(View.VISIBLE);
			            holder.invoiceButton.setOnClickListener(new ReceiptSetClickListener(this, position));
		            	break;
		            case 3: //重新购买
		            	holder.actionButton.setText(parent.getContext().getResources().getString(R.string.buy_again));
		            	holder.actionButton.setBackgroundResource(R.drawable.btn_line_orange_selector);
						holder.actionButton.setTextColor(convertView.getResources().getColorStateList(R.color.btn_line_orange_text_style));
		            	holder.actionButton.setVisibility(View.VISIBLE);
		            	holder.actionButton.setOnClickListener(new BuyAgainClickListener(this, position));
		            	break;
		            case 4: //续期
		            	holder.actionButton.setText(parent.getContext().getResources().getString(R.string.order_renew));
		            	holder.actionButton.setBackgroundResource(R.drawable.btn_line_orange_selector);
						holder.actionButton.setTextColor(convertView.getResources().getColorStateList(R.color.btn_line_orange_text_style));
		            	holder.actionButton.setVisibility(View.VISIBLE);
		            	holder.actionButton.setOnClickListener(new RenewClickListener(this, position));
		            	break;
		            case 5: //查看发票
		            	holder.invoiceButton.setText(context.getResources().getString(R.string.invoice_info));
		            	holder.invoiceButton.setBackgroundResource(R.drawable.btn_line_red_selector);
		            	holder.invoiceButton.setTextColor(convertView.getResources().getColorStateList(R.color.btn_line_red_text_style));
		            	holder.invoiceButton.setVisibility(View.VISIBLE);
		            	holder.invoiceButton.setOnClickListener(new ReceiptViewClickListener(this, position));
		            	break;
		            case 6: //售后
		            	holder.payButton.setText(context.getResources().getString(R.string.after_sales));
		            	holder.payButton.setBackgroundResource(R.drawable.btn_line_red_selector);
		            	holder.payButton.setTextColor(convertView.getResources().getColorStateList(R.color.btn_line_red_text_style));
		            	holder.payButton.setVisibility(View.VISIBLE);
		            	holder.payButton.setOnClickListener(new AfterSalesClickListener(this, position));
		            	break;
		         }
		     }
		}
		
		
		return convertView;
	}
	
	/**
	 * Picks the row icon from the service id: ids 1 and 3 share one drawable, and id 5 shares its
	 * drawable with any id not listed.
	 */
	private void setServiceIcon(ImageView imageView, int serviceId) {
		switch (serviceId) {
		//注册
		case 1:
			imageView.setImageResource(R.drawable.zwy_service_icon_zhuce);
			break;
		// 变更
		case 2:
			imageView.setImageResource(R.drawable.zwy_service_icon_biangeng);
			break;
		case 3:
			imageView.setImageResource(R.drawable.zwy_service_icon_zhuce);
			break;
		// 注销
		case 4:
			imageView.setImageResource(R.drawable.zwy_service_icon_zhuxiao);
			break;
		case 5:
			imageView.setImageResource(R.drawable.zwy_service_icon_daili);
			break;
		// 组合
		case 6:
			imageView.setImageResource(R.drawable.zwy_service_icon_zuhe);
			break;
		default:
			imageView.setImageResource(R.drawable.zwy_service_icon_daili);
			break;
		}
	}
}
