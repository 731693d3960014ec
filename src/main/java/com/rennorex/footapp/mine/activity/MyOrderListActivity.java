/*
 * Lists the user's account records in a pull-to-refresh ListView. loadOrders calls
 * HttpDataManager.check, parses the reply into AccountCheck, and either shows the accountRecharge
 * entries or swaps in noorderView when there are none. Each row shows a name chosen by record
 * type, the creation time, and a signed amount colored by its sign. Pull-down clears the list and
 * fetches it again; load-more only ends its indicator.
 */
package com.rennorex.footapp.mine.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.mine.bean.AccountCheck;
import com.rennorex.footapp.mine.bean.AccountCheck.CheckBean;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshBase;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListActivity extends BaseTitleBarActivity implements PullToRefreshBase.OnRefreshListener {
    @BindView(R.id.account_list)
    PullToRefreshListView accountList;
    @BindView(R.id.noorder_view)
    LinearLayout noorderView;
    private OrderListAdapter adapter;
    /**
     * Shared with the adapter through setData: loadOrders appends to it and onRefresh empties it.
     */
    private List<CheckBean> checkBeans = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_myorder_list;
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupScreen();
        initList();
    }

    public void setupScreen() {

        setLeftImageVisibility(View.VISIBLE);
        setCenterTitle(R.string.account_order);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MyOrderListActivity.this.finish();
            }
        });
        accountList.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Clears the list before fetching; otherwise the addAll in loadOrders would list every
        // record twice.
        checkBeans.clear();
        adapter.notifyDataSetChanged();
        loadOrders();
        accountList.onRefreshComplete();
    }

    @Override
    public void onLoadMore(PullToRefreshBase refreshView) {
        // There is no paging; load-more only stops its indicator.
        accountList.onRefreshComplete();
    }

    public void initList() {
        adapter = new OrderListAdapter();
        accountList.setAdapter(adapter);
        loadOrders();
    }

    public void loadOrders() {
        HttpDataManager.getHttpManager().check(new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {

                // The callback's data is turned into a string and parsed as JSON.
                AccountCheck accountCheck = JsonUtils.fromJson(data.toString(), AccountCheck.class);
                // A failed parse, a missing list or an empty list all show noorderView in place of
                // the list.
                if (accountCheck == null || accountCheck.accountRecharge == null || accountCheck.accountRecharge.size() <= 0) {
                    accountList.setVisibility(View.GONE);
                    noorderView.setVisibility(View.VISIBLE);
                } else {
                    accountList.setVisibility(View.VISIBLE);
                    noorderView.setVisibility(View.GONE);
                    checkBeans.addAll(accountCheck.accountRecharge);
                    adapter.setData(checkBeans);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String error, long code) {

            }
        });
    }

    public class OrderListAdapter extends BaseAdapter {
        private List<CheckBean> items;

        public void setData(List<CheckBean> beans) {
            items = beans;
        }

        @Override
        public int getCount() {
            // Before the first setData, items is null and the list has 0 rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and its three TextViews are kept in the view tag; a recycled
            // row takes them back from that tag.
            OrderViewHolder holder = null;
            if (convertView == null) {
                holder = new OrderViewHolder();
                convertView = LayoutInflater.from(MyOrderListActivity.this).inflate(R.layout.item_myorder_list, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.order_name);
                holder.dateView = (TextView) convertView.findViewById(R.id.order_date);
                holder.priceView = (TextView) convertView.findViewById(R.id.order_price);
                convertView.setTag(holder);
            } else {
                holder = (OrderViewHolder) convertView.getTag();
            }
            CheckBean bean = items.get(position);
            if (bean != null) {
                // Only types 1, 2 and 3 set a name; other values set none.
                switch (bean.type) {
                    case 1:
                        holder.nameView.setText(R.string.ground_book);
                        break;
                    case 2:
                        holder.nameView.setText(R.string.recharge);
                        break;
                    case 3:
                        holder.nameView.setText(R.string.order_back);
                        break;
                }
                holder.dateView.setText(bean.createtime);
                // Positive amounts are green with "+￥"; zero and negative amounts are red with
                // "-￥" and the absolute value, so -12.5 shows "-￥" followed by formatMoney(12.5).
                if (bean.amount > 0) {
                    holder.priceView.setTextColor(getResources().getColor(R.color.c009F5C));
                    holder.priceView.setText("+￥" + CommonUtils.formatMoney(bean.amount));
                } else {
                    holder.priceView.setTextColor(getResources().getColor(R.color.cf24b4b));
                    holder.priceView.setText("-￥" + CommonUtils.formatMoney(Math.abs(bean.amount)));
                }
            }
            return convertView;
        }

        class OrderViewHolder {
            TextView nameView;
            TextView dateView;
            TextView priceView;
        }
    }
}
