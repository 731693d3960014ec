/*
 * Adapter for the income/expense detail list. It reuses AccountBookAdapter's layout and
 * ViewHolder, so rows look the same but have no tap action. setData also records the last entry's
 * dateorder in lastDateOrder.
 */
package com.rennorex.footapp.team.accountbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.MyAccountBookDetail;

import java.util.List;

/**
 * 收入/支出明细列表。lastDateOrder 是已加载的最后一条的 dateorder，"0" 表示还没有加载过。
 */
public class AccountBookDetailAdapter extends BaseAdapter {

    /**
     * Read from outside; an empty list in setData leaves it unchanged, so it keeps the previous
     * last dateorder.
     */
    public String lastDateOrder = "0";
    private Context context;
    private List<MyAccountBookDetail> data;

    public AccountBookDetailAdapter(Context context, List<MyAccountBookDetail> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<MyAccountBookDetail> data) {
        // data must be non-null, because its size is read at once.
        this.data = data;
        if (data.size() > 0) {
            lastDateOrder = data.get(data.size() - 1).getDateorder();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AccountBookAdapter.ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.activity_myaccountbookadapter, parent, false);
            holder = new AccountBookAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (AccountBookAdapter.ViewHolder) view.getTag();
        }
        // bind also hides the payers section, as in the main list.
        holder.bind(data.get(position));
        return view;
    }
}
