/*
 * Shows a paged list of ground orders that can be filtered by status, with pull-to-refresh and
 * load-more. The shared state is orderList, which accumulates pages, and orderStatus, which holds
 * the status code sent with every request. loadOrders appends whatever the server returns and
 * hands the whole list to the adapter. A status panel slides in over a translucent cover, and
 * picking an entry updates the title, sets orderStatus, clears the list and reloads from the first
 * page. A refresh or a HideEvent from the event bus also clears and reloads with the current
 * status, while load-more passes the make_time of the last loaded order as the cursor for the next
 * page.
 */
package com.rennorex.footapp.ground.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.HideEvent;
import com.rennorex.footapp.ground.adapter.GroundOrderListAdapter;
import com.rennorex.footapp.ground.bean.GroundOrderListResponse;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.common.NoScrollGridView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.IkickerFooterView;
import com.lcodecore.tkrefreshlayout.header.IkickerHeaderView;

import java.util.ArrayList;
import java.util.List;

public class GroundOrderListActivity extends BaseTitleBarActivity {
	@BindView(R.id.left_title_layout) LinearLayout backLayout;
	@BindView(R.id.center_title_text) TextView centerTitle;
	@BindView(R.id.center_layout) LinearLayout centerLay;
	@BindView(R.id.ground_order_listview) RecyclerView groundOrderList;
	@BindView(R.id.refresh) TwinklingRefreshLayout refreshLayout;
	@Override
	public int getLayoutId() {
		return R.layout.activity_ground_order_list;
	}

	/**
	 * Grows across pages and is cleared before any reload from the first page; this same list
	 * object is passed to the adapter after every response.
	 */
	List<GroundOrderListResponse.DataBean> orderList = new ArrayList<>();
	/**
	 * Sent with every request as the page size.
	 */
	private int pageSize = 5;
	/**
	 * makeTime is the paging cursor: an empty string asks for the first page, and a make_time
	 * taken from the last loaded order asks for the next one. orderStatus is read when the call is
	 * made, so it must be set before calling.
	 */
	public void loadOrders(String makeTime){
		showLoading();
		HttpDataManager.getHttpManager().groundOrderList(makeTime, pageSize, orderStatus, new HttpDataManager.DataCallback() {
			@Override
			public void onSuccess(Object data) {
				hideLoading();
				GroundOrderListResponse orderResponse = JsonUtils.fromJson(data.toString(),
						GroundOrderListResponse.class);
				LogUtil.log("groundOrderList","groundOrderList" , "groundOrderList: "+data.toString());
				// A non-null but empty data list means the cursor has reached the end, so the
				// toast reports that all data is loaded and nothing is added. A null data list
				// shows no toast and adds nothing.
				if(orderResponse.data != null && orderResponse.data.size() <= 0) //已经没有更多了
					ToastUtils.showToast(R.string.all_data_load);
				if(orderResponse.data != null)
					orderList.addAll(orderResponse.data);
				// Visibility follows the whole accumulated list, not the latest page, so an empty
				// final page after earlier results still shows the list.
				if(orderList.size() > 0){
					noOrderLayout.setVisibility(View.GONE);
					groundOrderList.setVisibility(View.VISIBLE);
				}
				else{
					noOrderLayout.setVisibility(View.VISIBLE);
					groundOrderList.setVisibility(View.GONE);
				}
				orderAdapter.setOrders(orderList);
			}

			@Override
			public void onFailure(String msg, long code) {
				// On failure the list and its visibility stay as they were; only the message is
				// shown.
				ToastUtils.showToast(msg);
				hideLoading();
			}
		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setUseCustomLayout(true);
		super.onCreate(savedInstanceState);
		// ButterKnife.bind fills the @BindView fields from the current content, so it must run
		// after super.onCreate; initViews and initListeners rely on those fields.
		ButterKnife.bind(this);

		// Registers for bus events such as HideEvent; the matching unregister in onDestroy stops
		// the bus from delivering to a finished activity.
		BusHelper.instance.register(this);

		initViews();
		initListeners();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusHelper.instance.unregister(this);
	}
	/**
	 * Grid adapter for the status picker that renders each label and highlights the one at
	 * selectedIndex. selectedIndex starts at 0, so the first entry is highlighted before any
	 * choice is made.
	 */
	public class StatusAdapter extends BaseAdapter {
		private Context context;
		private String[] statuses;
		public int selectedIndex;
		public StatusAdapter(Context context, String[] statuses) {
			this.context = context;
			this.statuses = statuses;
		}

		public void setSelectedIndex(int selectedIndex) {
			this.selectedIndex = selectedIndex;
		}

		@Override
		public int getCount() {
			// A null array yields zero entries, so no row is ever requested from getView.
			return statuses != null ? statuses.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return statuses[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			StatusViewHolder holder = null;
			// Holder reuse: a new row inflates the item layout and keeps its TextView in the tag,
			// and a recycled row reads it back, which saves a findViewById on each bind.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.select_status_adapter_item, null);
				holder = new StatusViewHolder();
				holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
				convertView.setTag(holder);
			} else
				holder = (StatusViewHolder) convertView.getTag();
			if (statuses != null && statuses.length > 0) {
				holder.statusText.setText(statuses[position]);
				// Both branches set color, background and padding, so a recycled row that was
				// highlighted is fully reset when it shows an unselected entry. Selected rows get
				// 20dp of left padding, converted to pixels.
				if(selectedIndex == position){
					holder.statusText.setTextColor(context.getResources().getColor(R.color.c009F5C));
					holder.statusText.setBackgroundResource(R.drawable.selected_status_bg);
					holder.statusText.setPadding(DensityUtil.dp2px(20.0F), 0, 0, 0);
				}
				else{
					holder.statusText.setBackgroundResource(R.drawable.gray_border_round_mid);
					holder.statusText.setTextColor(context.getResources().getColor(R.color.c666666));
					holder.statusText.setPadding(0, 0, 0, 0);
				}
			}
			return convertView;
		}
	}
	public static class StatusViewHolder{
		public TextView statusText;
	}
	/**
	 * Each HideEvent posted on the bus discards the loaded pages and reloads the first page with
	 * the current status filter.
	 */
	@com.squareup.otto.Subscribe
	public void onCancelOrder(HideEvent hideEvent){
		orderList.clear();
		loadOrders("");
	}
	/**
	 * Status code sent with each request. -10 is both the start value and the value selectStatus
	 * uses for position 0, the first entry in the picker.
	 */
	int orderStatus = -10;

	@Override
	public void onNoDoubleClick(View v) {
		// Only the cover layer's id is handled, so a tap outside the panel closes it.
		switch (v.getId()){
			case R.id.cover_lay:
				hideStatusPanel();
				break;
		}
	}
	LinearLayout statusLay;
	FrameLayout coverLay;
	StatusAdapter statusAdapter;
	Animation inAnim;
	private Animation outAnim;
	private GroundOrderListAdapter orderAdapter;
	public void initViews(){
		noOrderLayout = (LinearLayout)findViewById(R.id.no_order_layout);
		inAnim = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
		outAnim = AnimationUtils.loadAnimation(this, R.anim.push_top_out);

		coverLay = (FrameLayout) findViewById(R.id.cover_lay);
		coverLay.setOnClickListener(this);
		statusLay = (LinearLayout)findViewById(R.id.select_status_lay);
		NoScrollGridView selectGrid = (NoScrollGridView)findViewById(R.id.select_order_gridview);
		// Array order fixes what a grid position means, and selectStatus maps these same positions
		// to server codes, so reordering entries here requires changing that switch too.
		final String[] statuses = new String[]{getString(R.string.ORDER_STATUS_ALL),
				getString(R.string.ORDER_STATUS_WAITPAY),
				getString(R.string.ORDER_STATUS_PAY),
				getString(R.string.ORDER_STATUS_REFUNDS),
				getString(R.string.ORDER_STATUS_WAITUSE),
				getString(R.string.ORDER_STATUS_CANCEL),
				getString(R.string.ORDER_STATUS_FINISH),
		};
		statusAdapter = new StatusAdapter(this, statuses);
		selectGrid.setAdapter(statusAdapter);
		// The listener receives the same array the adapter shows, so its positions match the rows
		// on screen.
		selectGrid.setOnItemClickListener(GroundOrderListItemClickListener.create(this, statuses));
	}
	/**
	 * Worked case: tapping the fourth entry, position 3, highlights it, closes the panel, shows
	 * its label as the title, sets orderStatus to 4, empties the list and requests the first page.
	 * Only positions 0 to 6, one per label, reach a case.
	 */
	void selectStatus(String[] statuses, int position) {
			statusAdapter.setSelectedIndex(position);
			statusAdapter.notifyDataSetChanged();
			hideStatusPanel();
			centerTitle.setText(statuses[position]);
			// map the selected grid position to the status code sent to the server
			switch (position) {
				case 0:
					orderStatus = -10;
					// Clearing before loadOrders is required; without it, the new filter's first
					// page would be appended below orders from the old filter.
					orderList.clear();
					loadOrders("");
					break;
				case 1:
					orderStatus = 0;
					orderList.clear();
					loadOrders("");
					break;
				case 2:
					orderStatus = 1;
					orderList.clear();
					loadOrders("");
					break;
				case 3:
					orderStatus = 4;
					orderList.clear();
					loadOrders("");
					break;
				case 4:
					orderStatus = 2;
					orderList.clear();
					loadOrders("");
					break;
				case 5:
					orderStatus = -2;
					orderList.clear();
					loadOrders("");
					break;
				case 6:
					orderStatus = 9;
					orderList.clear();
					loadOrders("");
					break;
				default:
					break;
			}
	}
	private LinearLayout noOrderLayout;
	/**
	 * Hides the panel with its slide-out animation, then hides the cover. A cover background alpha
	 * of 120 out of 255 leaves it a little under half opaque.
	 */
	public void hideStatusPanel(){
		statusLay.setVisibility(View.GONE);
		statusLay.startAnimation(outAnim);
		coverLay.setVisibility(View.GONE);
		coverLay.getBackground().setAlpha(120);
	}

	void toggleStatusPanel() {
			// The panel's own visibility is the only toggle state; nothing else records whether it
			// is open.
			if (statusLay.getVisibility() == View.VISIBLE) {
				hideStatusPanel();
			} else {
				statusLay.setVisibility(View.VISIBLE);
				statusLay.startAnimation(inAnim);
				coverLay.setVisibility(View.VISIBLE);
				coverLay.getBackground().setAlpha(120);
			}
	}

	public void initListeners(){
		// The back area in the title bar closes this screen.
		backLayout.setOnClickListener(view -> finish());
		centerTitle.setText(R.string.allorders);
		centerLay.setOnClickListener(GroundOrderListStatusPanelClickListener.create(this));
		// Requests the first page with the start value of orderStatus, which matches the title
		// text set above.
		loadOrders("");
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		groundOrderList.setLayoutManager(layoutManager);
		orderAdapter = new GroundOrderListAdapter(this);
		groundOrderList.setAdapter(orderAdapter);
		// Row taps open the order detail screen by id, and the pay action passes price, order id
		// and type through to the cashier screen unchanged.
		orderAdapter.setOrderClickListener(orderId -> ActivityNavigator.getInstance().openGroundOrderDetail(this, orderId));
		orderAdapter.setPayListener((price, orderId, type) -> ActivityNavigator.getInstance().openGroundCashier(this, price, orderId, type));

		refreshLayout.setHeaderView(new IkickerHeaderView(this));
		refreshLayout.setBottomView(new IkickerFooterView(this));
		refreshLayout.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {
			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				// Refresh drops every loaded page and starts again from the first page with the
				// current filter.
				orderList.clear();
				loadOrders("");
				refreshLayout.finishRefreshing();
			}

			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				// Load-more needs a cursor, so no request is made while the list is empty, and the
				// load-more indicator is closed either way. Example: with three pages of 5 loaded,
				// the fifteenth order's make_time is sent and the results are appended after it.
				if(orderList != null && orderList.size() >= 1){
					String makeTime = orderList.get(orderList.size() - 1).make_time;
					loadOrders(makeTime);
				}
				refreshLayout.finishLoadmore();
			}
		});
	}

}
