/*
 * Drives an order-confirmation screen of exactly three rows: the chosen ground slots, the extra
 * services, and a final row with usage-type buttons, a remark field, coupon entry, member-rank
 * info, rules and an optional event price block. Data set through setOrderConfirm and setService
 * is read only when rows bind, so setting it has no visible effect until the rows are bound again.
 * On every bind the first two rows each get a newly built nested adapter. User actions leave
 * through the listener interfaces, while updatePrice, updateCoupon and removeItem push later
 * changes into the stored OtherHolder and ground adapter, which exist only after those rows are
 * created and bound.
 */
package com.rennorex.footapp.ground.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.ground.bean.GroundOrderConfirm;
import com.rennorex.footapp.ground.bean.GroundService;
import com.rennorex.footapp.util.common.ActivityNavigator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class GroundOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public GroundOrderConfirm orderConfirm ;
	public GroundService service ;
	public Context context ;
	public OnGroundSelectListener groundSelectListener ;
	private OnServiceChangeListener serviceChangeListener ;
	private OnMemoChangeListener memoListener ;
	private OnCouponClickListener couponListener ;
	/**
	 * Last holder created for the third row; updatePrice and updateCoupon write into it and skip
	 * their view updates while it is still null.
	 */
	private OtherHolder otherHolder ;
	/**
	 * Replaced on each bind of row 0; removeItem notifies this instance, so that row must have
	 * been bound before removeItem is called.
	 */
	private GroundOrderSelectAdapter groundSelectAdapter ;
	private int layoutMode ; //布局显示形式 1 活动模式（显示活动布局），其他为正常模式
	
	/**
	 * View types for rows 0, 1 and 2; getItemViewType and onCreateViewHolder compare against these
	 * values.
	 */
	public int viewTypeGround = 0 ;
	public int viewTypeService = 1 ;
	public int viewTypeOther = 2 ;
	/**
	 * 预订标记
	 */
	private String bookMark ;
	/**
	 * 选中的类型标记（"1"、"2"、"3"，未选中为空）. Starts as "1", the use an order carries until a
	 * type is tapped.
	 */
	public String selectedType = "1" ;
	
	/**
	 * layoutMode 1 makes the third row show its event block; any other value hides it.
	 */
	public GroundOrderAdapter(Context context , int layoutMode) {
		this.context = context ;
		this.layoutMode = layoutMode ;
	}
	
	public int getResourceId(String type ,String name) {
		// Looks a resource up by its name and type in this app's package; Android returns 0 when
		// no such resource exists.
		return context.getResources().getIdentifier(name, type, context.getPackageName()) ;
	}
	
	public String getBookMark() {
		return bookMark ;
	}
	
	/**
	 * A zero or negative amount shows the exchange entry and a fixed ￥0.00. Otherwise the entry is
	 * hidden and the formatted amount is split at the decimal point, e.g. 123.456 becomes
	 * "123.46", shown as " ￥123" and ".46".
	 */
	public void updatePrice(double amount) {
		if(amount<=0) {
			if (otherHolder != null) {
			    
				otherHolder.exchangeLayout.setVisibility(View.VISIBLE);
	            otherHolder.eventPrice.setText(" ￥0");
	            otherHolder.eventPrice2.setText(".00");
			}
		} else {
            if(otherHolder!=null) otherHolder.exchangeLayout.setVisibility(View.GONE);
			
			// US symbols keep the separator a dot so the split below finds it whatever the device
			// locale; the 0.00 pattern always yields exactly two parts.
			DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
	        String s = format.format(amount);
	        
	        String[] prices = s.split("\\.");
			if(otherHolder!=null) {
	            otherHolder.eventPrice.setText(" ￥" + prices[0]);
	            otherHolder.eventPrice2.setText("." + prices[1]);
			}
		}
	}
	
	/** 
	 * 删除场地订单
	 */
	public void removeItem(int position) {
		// position must be a valid index into orderConfirm.data; a missing or empty list is
		// ignored.
		if(orderConfirm.data == null || orderConfirm.data.size() == 0) {
			return ;
		}
		if(serviceChangeListener != null) {
			// The removed slot's price is reported as a negative amount before removal, with 0 for
			// the other two arguments, so the listener can subtract it from its total.
			serviceChangeListener.onServiceChange(0, 0, - orderConfirm.data.get(position).groundSchedule.price) ;
		}
		orderConfirm.data.remove(position) ;
		// Only the nested slot list is refreshed; the three outer rows are not rebound.
		groundSelectAdapter.notifyDataSetChanged();
	}
	
	/** 更新优惠券 ， 
	 * @param couponCount  可用优惠券数量
	 * @param total	优惠券总数
	 * @param pref	选定优惠券的优惠金额
	 */
	public void updateCoupon(int couponCount , int total ,int pref) {
		// Both counts zero shows "无". Any usable coupons show the count and either the discount,
		// e.g. pref 5 as "- ¥ 5.00", or the unused label. Otherwise, as with no usable coupons out
		// of a nonzero total, the count is hidden and the none-usable label is shown.
		if(otherHolder!=null) {
			if(couponCount == 0 && total== 0) {
				otherHolder.favorableSum.setText("无") ;
			} else if(couponCount > 0){
				otherHolder.canUseCouponCount.setVisibility(View.VISIBLE);
				otherHolder.canUseCouponCount.setText(couponCount+"张可用") ;
				if(pref > 0) {
					// Without explicit symbols this format uses the device locale's decimal
					// separator, unlike updatePrice.
					DecimalFormat df = new DecimalFormat("0.00");
				    otherHolder.favorableSum.setText("- ¥ "+df.format(pref)) ;
			      } else {
			    	otherHolder.favorableSum.setText(R.string.unused) ;
			      }
			} else {
				otherHolder.canUseCouponCount.setVisibility(View.GONE);
				otherHolder.favorableSum.setText(R.string.no_canuse) ;
			}
		}
	}
	/** 场地选择器接口*/
	public interface OnGroundSelectListener{
		/**
		 * Fired with the slot's index and time when a slot is deleted in the nested ground list.
		 */
		public void onGroundSelect(int position ,long time);
	}
	
	public interface OnMemoChangeListener{
		public void onMemoChange(String type);
	}
	
	public interface OnCouponClickListener{
		public void onCouponClick() ;
	}
	
	public interface OnServiceChangeListener{
		public void onServiceChange(int position , int type ,double price);
	}
	
	public void setGroundSelectListener(OnGroundSelectListener listener) {
		this.groundSelectListener = listener ;
	}
	
	public void setCouponListener(OnCouponClickListener listener) {
		this.couponListener = listener ;
	}
	
	public void setServiceChangeListener(OnServiceChangeListener listener) {
		this.serviceChangeListener = listener ;
	}
	
	public void setMemoListener(OnMemoChangeListener listener) {
		this.memoListener = listener ;
	}
	
	public void setOrderConfirm(GroundOrderConfirm orderConfirm) {
		this.orderConfirm = orderConfirm ;
	}
	
	public void setService(GroundService service) {
		this.service = service ;
	}

	@Override
	public int getItemCount() {
		// Always three rows, whatever data has been set.
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Position 0 is ground, 1 is service, and every later position falls to the third type.
		return position == 0 ? viewTypeGround : position == 1 ? viewTypeService : viewTypeOther ;
	}
	
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		if(holder instanceof GroundHolder) {
			// A new nested adapter is built on every bind and replaces the field, so removeItem
			// acts on the one currently shown.
			groundSelectAdapter = new GroundOrderSelectAdapter(context) ;
			LinearLayoutManager layoutManager = new LinearLayoutManager(context) ;
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL) ;
			((GroundHolder)holder).selectRecyclerView.setLayoutManager(layoutManager) ;
			((GroundHolder)holder).selectRecyclerView.setAdapter(groundSelectAdapter);
			// Without order data the nested list stays empty and no delete callback is attached.
			if(orderConfirm!=null&&orderConfirm.data!=null) {
				groundSelectAdapter.setItems(orderConfirm.data) ;
				groundSelectAdapter.notifyDataSetChanged();
				// A delete only reports the slot to groundSelectListener; the entry is not removed
				// here, and removeItem is what removes it when called.
				groundSelectAdapter.setDeleteListener(new GroundOrderSelectAdapter.DeleteListener() {
					@Override
					public void onDelete(int position, long time) {
						if(groundSelectListener != null) {
							groundSelectListener.onGroundSelect(position, time) ;
						}
					}
				});
			}
		}
		
		else if(holder instanceof ServiceHolder) {
			final GroundOrderServiceAdapter serviceAdapter = new GroundOrderServiceAdapter(context) ;
			LinearLayoutManager layoutManager2 = new LinearLayoutManager(context) ;
			layoutManager2.setOrientation(LinearLayoutManager.VERTICAL) ;
			((ServiceHolder)holder).serviceRecyclerView.setLayoutManager(layoutManager2) ;
			((ServiceHolder)holder).serviceRecyclerView.setAdapter(serviceAdapter);
			if(service!=null) {
				// The service list is handed over as is; count changes come back through the
				// callback below.
				serviceAdapter.setItems(service.auxiliaryServiceList) ;
				serviceAdapter.notifyDataSetChanged() ;
				serviceAdapter.setListener(new GroundOrderServiceAdapter.ServiceCountListener() {
					@Override
					public void onCountChanged(int type ,int position, double price) {
						if(serviceChangeListener != null) {
							// Count changes are forwarded unchanged when a service listener is
							// set.
							serviceChangeListener.onServiceChange(type, position, price);
						}
					}
				}) ;
			}
		} 
		
		else if(holder instanceof OtherHolder) {
			((OtherHolder)holder).type1Button.setBackgroundResource("1".equals(selectedType) ? R.drawable.green_3round : R.drawable.green_border_3round) ;
			((OtherHolder)holder).type1Button.setTextColor(context.getResources().getColor("1".equals(selectedType) ? R.color.cffffff : R.color.c009F5C)) ;
			((OtherHolder)holder).type2Button.setBackgroundResource("2".equals(selectedType) ? R.drawable.green_3round : R.drawable.green_border_3round) ;
			((OtherHolder)holder).type2Button.setTextColor(context.getResources().getColor("2".equals(selectedType) ? R.color.cffffff : R.color.c009F5C)) ;
			((OtherHolder)holder).type3Button.setBackgroundResource("3".equals(selectedType) ? R.drawable.green_3round : R.drawable.green_border_3round) ;
			((OtherHolder)holder).type3Button.setTextColor(context.getResources().getColor("3".equals(selectedType) ? R.color.cffffff : R.color.c009F5C)) ;
			
			((OtherHolder)holder).type1Button.setOnClickListener(new View.OnClickListener() {
				// Selection state lives in the button text colour. Every bind draws the button
				// matching selectedType as selected.
				@Override
				public void onClick(View v) {
					selectTypeOne((OtherHolder)holder) ;
				}
			});
			((OtherHolder)holder).type2Button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTypeTwo((OtherHolder)holder) ;
				}
			});
			((OtherHolder)holder).type3Button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTypeThree((OtherHolder)holder) ;
				}
			});
			
			((OtherHolder)holder).bookMarkInput.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence text, int start, int before,int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence text, int start, int count,int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable editable) {
					// Empty input resets bookMark to its unset value.
					if(editable.length() > 0) {
						// The latest remark text is kept in bookMark for getBookMark to read.
						bookMark = editable.toString() ;
					} else {
						bookMark = null ;
					}
				}
			}) ;
			
			((OtherHolder)holder).couponLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Coupon taps are dropped while no coupon listener is set.
					if(couponListener != null) {
						couponListener.onCouponClick();
					}
				}
			}) ;
			
			// Member-rank views are filled only when rank data is present; otherwise they keep
			// what the layout or an earlier bind put there. The level icon is looked up by name,
			// so rank 0 uses vip_level_1.
			if(service!=null&&service.memberRank!=null) {
				((OtherHolder)holder).levelName.setText(service.memberRank.name) ;
				// An empty gift list hides the gift icon and clears its text.
				if(!TextUtils.isEmpty(service.memberRank.giftlist)) {
					((OtherHolder)holder).giveIcon.setVisibility(View.VISIBLE) ;
					((OtherHolder)holder).giveText.setText(service.memberRank.giftlist) ;
				} else {
					((OtherHolder)holder).giveIcon.setVisibility(View.GONE) ;
					((OtherHolder)holder).giveText.setText("") ;
				}
				((OtherHolder)holder).vipLevelIcon.setImageResource(getResourceId("drawable", "vip_level_"+(service.memberRank.rank+1))) ;
			}
			
			// The rules adapter is created with only the context; no items are passed to it here.
			GroundOrderRuleAdapter ruleAdapter = new GroundOrderRuleAdapter(context) ;
			LinearLayoutManager layoutManager3 = new LinearLayoutManager(context) ;
			layoutManager3.setOrientation(LinearLayoutManager.VERTICAL) ;
			((OtherHolder)holder).ruleRecyclerView.setLayoutManager(layoutManager3) ;
			((OtherHolder)holder).ruleRecyclerView.setAdapter(ruleAdapter);
			ruleAdapter.notifyDataSetChanged();
			
			if(layoutMode == 1) {  // 是否显示场租活动布局
				((OtherHolder)holder).eventLayout.setVisibility(View.VISIBLE) ;
				((OtherHolder)holder).lineEvent.setVisibility(View.VISIBLE) ;
			} else {
				((OtherHolder)holder).eventLayout.setVisibility(View.GONE) ;
				((OtherHolder)holder).lineEvent.setVisibility(View.GONE) ;
			}
			//点击兑换入口
			otherHolder.exchangeLayout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // context is cast to Activity, so the adapter must be built with an Activity
                    // context for this tap to work.
                    ActivityNavigator.getInstance().openMyAccount((Activity) context, 1) ;
                }
            }) ;
			
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder ;
		// Creating the third row's holder also stores it in otherHolder for the update methods.
		if(viewType == viewTypeGround) {
			View groundView = LayoutInflater.from(context).inflate(R.layout.item_ground_order_ground,parent,false);
			holder = new GroundHolder(groundView) ;
		} else if(viewType == viewTypeService) {
			View serviceView = LayoutInflater.from(context).inflate(R.layout.item_ground_order_service,parent,false);
			holder = new ServiceHolder(serviceView) ;
		} else {
			View otherView = LayoutInflater.from(context).inflate(R.layout.item_ground_order_other,parent,false);
			otherHolder = new OtherHolder(otherView);
			holder = otherHolder ;
		}
		return holder ;
	}
	
	/**
	 * Holds the nested list of chosen ground slots.
	 */
	public static class GroundHolder extends RecyclerView.ViewHolder{		
		public RecyclerView selectRecyclerView ;
		public GroundHolder(View itemView) {
			super(itemView);
			selectRecyclerView = (RecyclerView) itemView.findViewById(R.id.select_recylerview) ;
		}
	}
	
	/**
	 * Holds the nested list of extra services.
	 */
	public static class ServiceHolder extends RecyclerView.ViewHolder{
		public RecyclerView serviceRecyclerView ;
		public ServiceHolder(View itemView) {
			super(itemView);
			serviceRecyclerView = (RecyclerView) itemView.findViewById(R.id.service_recylerview) ;
		}
	}
	
	/**
	 * Looks up every view of the third row once, so binding and the update methods can reach them
	 * directly.
	 */
	public static class OtherHolder extends RecyclerView.ViewHolder{
		public EditText bookMarkInput ;
		public TextView couponText ;
		public TextView canUseCouponCount;
		public TextView favorableSum ;
		public TextView type1Button ;
		public TextView type2Button ;
		public TextView type3Button ;
		public TextView levelName ;
		public TextView giveIcon ;
		public TextView giveText ;
		public ImageView vipLevelIcon ;
		public RecyclerView ruleRecyclerView ;
		public RelativeLayout couponLayout ;
		public RelativeLayout eventLayout ;
		public TextView eventText , eventPrice ,eventPrice2 ;
		public LinearLayout exchangeLayout;
		public View lineEvent ;
		public OtherHolder(View itemView) {
			super(itemView);
			lineEvent = itemView.findViewById(R.id.line_event) ;
			giveIcon = (TextView) itemView.findViewById(R.id.give_icon) ;
			exchangeLayout = (LinearLayout) itemView.findViewById(R.id.exchange_lay);
			eventLayout = (RelativeLayout) itemView.findViewById(R.id.event_layout) ;
			vipLevelIcon = (ImageView) itemView.findViewById(R.id.vip_level) ;
			levelName = (TextView) itemView.findViewById(R.id.level_name) ;
			giveText = (TextView) itemView.findViewById(R.id.give_text) ;
			couponText = (TextView) itemView.findViewById(R.id.coupon_text) ;
			canUseCouponCount = (TextView) itemView.findViewById(R.id.can_use_coupon_count) ;
			favorableSum = (TextView) itemView.findViewById(R.id.favorable_sum) ;
			eventText = (TextView) itemView.findViewById(R.id.event_text) ;
			eventPrice = (TextView) itemView.findViewById(R.id.event_price) ;
			eventPrice2 = (TextView) itemView.findViewById(R.id.event_price2) ;
			type1Button = (TextView) itemView.findViewById(R.id.type_1) ;
			type2Button = (TextView) itemView.findViewById(R.id.type_2) ;
			type3Button = (TextView) itemView.findViewById(R.id.type_3) ;
			bookMarkInput = (EditText) itemView.findViewById(R.id.book_mark) ;
			couponLayout = (RelativeLayout) itemView.findViewById(R.id.coupon_layout) ;
			ruleRecyclerView = (RecyclerView) itemView.findViewById(R.id.rule_recylerview) ;
		}
	}
	
	/**
	 * A white text colour means type 1 is selected, so a tap clears selectedType to "" and
	 * restyles only this button. Otherwise type 1 becomes selected and the other two buttons are
	 * drawn unselected. memoListener is called either way, so it must be set before any type
	 * button is tapped.
	 */
	public void selectTypeOne(OtherHolder holder) {
		if(holder.type1Button.getCurrentTextColor() == context.getResources().getColor(R.color.cffffff)) {
			selectedType = "" ;
			memoListener.onMemoChange(selectedType);
			holder.type1Button.setBackgroundResource(R.drawable.green_border_3round) ;
			holder.type1Button.setTextColor(context.getResources().getColor(R.color.c009F5C)) ;
		} else {
			selectedType = "1" ;
			memoListener.onMemoChange(selectedType); 
			holder.type1Button.setBackgroundResource(R.drawable.green_3round) ;
			holder.type1Button.setTextColor(context.getResources().getColor(R.color.cffffff)) ;
			holder.type2Button.setBackgroundResource(R.drawable.green_border_3round) ;
			holder.type2Button.setTextColor(context.getResources().getColor(R.color.c009F5C)) ;
			holder.type3Button.setBackgroundResource(R.drawable.green_border_3round) ;
			holder.type3Button.setTextColor(context.getResources().getColor(R.color.c009F5C)) ;
		}
	}
	
	/**
	 * Same toggle as selectTypeOne for type 2: tapping it while selected clears the choice,
	 * otherwise "2" is selected and buttons 1 and 3 are drawn unselected.
	 */
	public void selectTypeTwo(OtherHolder holder) {
		if(holder.type2Button.getCurrentTextColor() == context.getResources().getColor(R.color.cffffff)) {
			selectedType = "" ;
			memoListener.onMemoChange(selectedType);
			holder.type2Button.setBackgroundResource(R.drawable.green_border_3round) ;
			holder.type2Button.setTextColor(context.getResources().getColor(R.color.c009F5C)) ;
		} else {
			selectedType = "2" ;
			memoListener.onMemoChange(selectedType); 
			holder.type2Button.setBackgroundResource(R.drawable.green_3round) ;
			holder.type2Button.setTextColor(context.getResources().getColor(R.color.cffffff)) ;
			holder.type1Button.setBackgroundResource(R.drawable.green_border_3round) ;
			holder.type1Button.setTextColor(context.getResources().getColor(R.color.c009F5C)) ;
			holder.type3Button.setBackgroundResource(R.drawable.green_border_3round) ;
			holder.type3Button.setTextColor(context.getResources().getColor(R.color.c009F5C)) ;
		}
	}
	
	/**
	 * Same toggle for type 3, drawing buttons 1 and 2 unselected when it becomes selected.
	 */
	public void selectTypeThree(OtherHolder holder) {
		if(holder.type3Button.getCurrentTextColor() == context.getResources().getColor(R.color.cffffff)) {
			selectedType = "" ;
			memoListener.onMemoChange(selectedType);
			holder.type3Button.setBackgroundResource(R.drawable.green_border_3round) ;
			holder.type3Button.setTextColor(context.getResources().getColor(R.color.c009F5C)) ;
		} else {
			selectedType = "3" ;
			memoListener.onMemoChange(selectedType); 
			holder.type3Button.setBackgroundResource(R.drawable.green_3round) ;
			holder.type3Button.setTextColor(context.getResources().getColor(R.color.cffffff)) ;
			holder.type1Button.setBackgroundResource(R.drawable.green_border_3round) ;
			holder.type1Button.setTextColor(context.getResources().getColor(R.color.c009F5C)) ;
			holder.type2Button.setBackgroundResource(R.drawable.green_border_3round) ;
			holder.type2Button.setTextColor(context.getResources().getColor(R.color.c009F5C)) ;
		}
	}

}
