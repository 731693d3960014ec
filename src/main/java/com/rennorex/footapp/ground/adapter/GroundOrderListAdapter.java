/*
 * Lists ground orders, one row per order, showing a status label and colour, details of the
 * order's first goods entry, and an amount split into yuan and cents. setOrders swaps the whole
 * list and refreshes every row. A tap on a row reports its order id to the order listener. A tap
 * on the pay block, visible only for unpaid orders, reports the amount, the id and a fixed status
 * of 1 to the pay listener.
 */
package com.rennorex.footapp.ground.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.ground.bean.GroundOrderListResponse;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class GroundOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<GroundOrderListResponse.DataBean> orders ;
	private Context context ;
	public OnPayClickListener payListener ;
	private OnOrderClickListener orderClickListener ;
	
	public interface OnPayClickListener{
		public void onPayClick(double pay , long orderId , int pay_status) ;
	}
	
	public interface OnOrderClickListener{
		public void onOrderClick(long orderId) ;
	}
	
	public GroundOrderListAdapter(Context context) {
		this.context = context ;
	}
	
	public void setPayListener(OnPayClickListener listener) {
		this.payListener = listener ;
	}
	
	public void setOrderClickListener(OnOrderClickListener listener) {
	    this.orderClickListener = listener ;
	}
	
	public void setOrders(List<GroundOrderListResponse.DataBean> orders) {
		this.orders = orders;
		// The list is kept by reference and every row is rebound, with no per-item notification.
		this.notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// Zero until setOrders has supplied a list.
		return orders!=null ? orders.size() : 0;
	}
	
	@Override
	public long getItemId(int position) {
	    // Ids are plain positions, so an order's id changes when the orders before it shift.
	    return position ;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_ground_order_list, parent,false);
		return new ViewHolder(view) ;
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if(holder instanceof ViewHolder) {
			// Binding is skipped when the list is missing or empty.
			if(orders != null && orders.size() > 0) {
				final GroundOrderListResponse.DataBean order = orders.get(position) ;
				
				// A null entry leaves the row's content as an earlier bind left it, though the
				// click handlers below are still replaced.
				if(order!=null) {
				
				// Status codes: 0 is unpaid with the pay block shown, 1 is paid, 2 awaits use, 3
				// or 4 is refunding, -2 is cancelled and 9 is finished in green. Any other code
				// sets none of these views, so a recycled row keeps the previous order's status.
				if(order.buyer_status==0) { //订单待付款
					((ViewHolder)holder).orderStatus.setText(context.getString(R.string.ORDER_STATUS_WAITPAY)) ;
					((ViewHolder)holder).goBuyLayout.setVisibility(View.VISIBLE) ;
					((ViewHolder)holder).priceType.setText(context.getString(R.string.should_rmb));
					((ViewHolder)holder).orderStatus.setTextColor(context.getResources().getColor(R.color.cF14B4B)) ;
				} else if(order.buyer_status==1) { //订单已付款
					((ViewHolder)holder).orderStatus.setText(context.getString(R.string.ORDER_STATUS_PAY)) ;
					((ViewHolder)holder).goBuyLayout.setVisibility(View.GONE) ;
					((ViewHolder)holder).priceType.setText(context.getString(R.string.pay_rmb));
					((ViewHolder)holder).orderStatus.setTextColor(context.getResources().getColor(R.color.cF14B4B)) ;
				} else if(order.buyer_status==2) { //订单待使用
					((ViewHolder)holder).orderStatus.setText(context.getString(R.string.ORDER_STATUS_WAITUSE)) ;
					((ViewHolder)holder).goBuyLayout.setVisibility(View.GONE) ;
					((ViewHolder)holder).priceType.setText(context.getString(R.string.pay_rmb));
					((ViewHolder)holder).orderStatus.setTextColor(context.getResources().getColor(R.color.cF14B4B)) ;
				} else if(order.buyer_status==4 || order.buyer_status==3) { //订单退款中
					// Refunding rows label the amount as a refund only when refundAmount is
					// present, matching which amount the price below shows.
					if(!TextUtils.isEmpty(order.refundAmount)) {
						((ViewHolder)holder).priceType.setText(context.getString(R.string.back_rmb));
					} else {
						((ViewHolder)holder).priceType.setText(context.getString(R.string.pay_rmb));
					}
					((ViewHolder)holder).orderStatus.setText(context.getString(R.string.ORDER_STATUS_REFUNDS)) ;
					((ViewHolder)holder).goBuyLayout.setVisibility(View.GONE) ;
					((ViewHolder)holder).orderStatus.setTextColor(context.getResources().getColor(R.color.cF14B4B)) ;
				} else if(order.buyer_status==-2) { //订单已取消
					if(!TextUtils.isEmpty(order.refundAmount)) {
						((ViewHolder)holder).priceType.setText(context.getString(R.string.back_rmb));
					} else {
						((ViewHolder)holder).priceType.setText(context.getString(R.string.pay_rmb));
					}
					((ViewHolder)holder).orderStatus.setText(context.getString(R.string.ORDER_STATUS_CANCEL)) ;
					((ViewHolder)holder).goBuyLayout.setVisibility(View.GONE) ;
					((ViewHolder)holder).orderStatus.setTextColor(context.getResources().getColor(R.color.cF14B4B)) ;
				} else if(order.buyer_status==9) { //订单已完成
					((ViewHolder)holder).orderStatus.setText(context.getString(R.string.ORDER_STATUS_FINISH)) ;
					((ViewHolder)holder).orderStatus.setTextColor(context.getResources().getColor(R.color.c009F5C)) ;
					((ViewHolder)holder).goBuyLayout.setVisibility(View.GONE) ;
					((ViewHolder)holder).priceType.setText(context.getString(R.string.pay_rmb));
				}
					
				// Only the first goods entry is shown, however many the order has.
				if(order.goods_data!=null && order.goods_data.size()>0){
					GroundOrderListResponse.DataBean.GoodsDataBean item = order.goods_data.get(0) ;
					((ViewHolder)holder).groundName.setText(item.groundname==null ? "" : item.groundname) ;
					if(item.img!=null && item.img.size()>0) {
						// The icon is loaded only when this entry has at least one image.
						Glide.with(context).load(item.img.get(0)+"?imageView2/1/w/180/h/144").into(((ViewHolder)holder).groundIcon);
					} else {
						// Loading a null model still replaces any earlier request for this view,
						// so a recycled row does not keep another order's picture.
						Glide.with(context).load((String) null).into(((ViewHolder)holder).groundIcon);
					}
					((ViewHolder)holder).gameType.setText(item.placename+" "+item.matchtype+context.getString(R.string.match_type_str)) ;
					((ViewHolder)holder).gameTime.setText(item.date+" "+item.starttime+"-"+item.endtime) ;
					// refundAmount is parsed as a double. If it is not numeric, the exception is
					// caught and the price views are cleared. For example, pay 88
					// gives "88.00", shown as "￥88" and ".00".
					try {
						String s ;
						// US symbols keep the dot separator that the split relies on, whatever the
						// device locale.
						DecimalFormat dd = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
						if(!TextUtils.isEmpty(order.refundAmount)) {
							// A refund amount, when present, is shown instead of the paid amount.
							s = dd.format(Double.parseDouble(order.refundAmount));
						} else {
							s = dd.format(order.pay);
						}
	                    String[] ss = s.split("\\.") ;
	                    ((ViewHolder)holder).price.setText("￥" +ss[0]);
	                    ((ViewHolder)holder).price2.setText("."+ss[1]) ;
	                } catch (Exception e) {
	                    // A malformed refund amount leaves both price views empty instead of
	                    // failing the bind.
	                    e.printStackTrace();
	                    ((ViewHolder)holder).price.setText("");
	                    ((ViewHolder)holder).price2.setText("");
	                }
				}
				}
				
				/** 详情页*/
				((ViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
				    @Override
				    public void onClick(View v) {
				        if(orderClickListener!=null) {
				            // Reports the id of the order bound to this row.
				            orderClickListener.onOrderClick(order.order_id) ;
				        }
				    }
				}) ;
				
				/** 马上去付款 */ 
				((ViewHolder)holder).goBuyLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the order's pay amount and id with a fixed status of 1;
						// payListener must be set before the pay block can be tapped.
						payListener.onPayClick(order.pay, order.order_id,1); 
					}
				}) ;
			}
		}
	}
	
	/**
	 * Caches the row's views; goBuyLayout is the block whose visibility follows the unpaid status.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder{
		public ImageView groundIcon ;
		public TextView groundName ;
		public TextView orderStatus ;
		public TextView gameTime ;
		public TextView gameType ;
		public TextView priceType ;
		public TextView price ;
		public TextView price2 ;
		public TextView goBuyButton ;
		public RelativeLayout goBuyLayout ;
		public ViewHolder(View itemView) {
			super(itemView);
			groundIcon = (ImageView) itemView.findViewById(R.id.ground_icon) ;
			groundName = (TextView) itemView.findViewById(R.id.ground_name) ;
			orderStatus = (TextView) itemView.findViewById(R.id.ground_order_status) ;
			gameTime = (TextView) itemView.findViewById(R.id.game_time) ;
			gameType = (TextView) itemView.findViewById(R.id.game_type) ;
			priceType = (TextView) itemView.findViewById(R.id.ground_price_type) ;
			price = (TextView) itemView.findViewById(R.id.ground_price) ;
			price2 = (TextView) itemView.findViewById(R.id.ground_price2) ;
			goBuyButton = (TextView) itemView.findViewById(R.id.go_buy) ;
			goBuyLayout = (RelativeLayout) itemView.findViewById(R.id.go_buy_lay) ;
		}
	}
}
