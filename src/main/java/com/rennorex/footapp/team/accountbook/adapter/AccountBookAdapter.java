/*
 * List adapter for account book entries that reuses row views through ViewHolder. Each row shows a
 * signed amount, type, day and description. ViewHolder.bind chooses between the income and expense
 * fields, and AccountBookDetailAdapter reuses the same holder. When the context is
 * MyAccountBookActivity, tapping a row calls openDetails with the entry's id.
 */
package com.rennorex.footapp.team.accountbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.MyAccountBookDetail;
import com.rennorex.footapp.team.accountbook.activity.MyAccountBookActivity;
import com.rennorex.footapp.util.common.MoneyFormatter;

import java.util.List;

/**
 * 账本首页的收支列表：金额、日期、项目、备注；点一行打开明细。
 */
public class AccountBookAdapter extends BaseAdapter {

    private Context context;
    private List<MyAccountBookDetail> data;

    public AccountBookAdapter(Context context, List<MyAccountBookDetail> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only the reference is swapped; the list shows the new data after notifyDataSetChanged is
     * called.
     */
    public void setData(List<MyAccountBookDetail> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // data must be non-null, because its size is read directly.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an entry when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // The row is inflated against parent without attaching, so the ListView attaches it;
        // recycled rows reuse the holder stored in their tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.activity_myaccountbookadapter, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final MyAccountBookDetail detail = data.get(position);
        holder.bind(detail);
        // Each bind installs a new listener that captures this position's entry, replacing the
        // listener a recycled row had for its previous entry.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In any other host, a tap does nothing.
                if (context instanceof MyAccountBookActivity) {
                    ((MyAccountBookActivity) context).openDetails(detail.getId());
                }
            }
        });
        return view;
    }

    /**
     * Package-visible so AccountBookDetailAdapter can reuse it.
     */
    static class ViewHolder {
        TextView amountText;
        TextView descText;
        TextView typeText;
        TextView dayText;
        View itemLayout;
        View payersLayout;

        ViewHolder(View view) {
            amountText = (TextView) view.findViewById(R.id.myTextView);
            descText = (TextView) view.findViewById(R.id.txt_address_textView);
            typeText = (TextView) view.findViewById(R.id.txt_name_textView);
            dayText = (TextView) view.findViewById(R.id.txt_dataTextView);
            itemLayout = view.findViewById(R.id.rel_allRelativeLayout);
            payersLayout = view.findViewById(R.id.rel_jiaonarelativelayoutall);
        }

        /**
         * 收入 (type > 0) 显示 "+收入金额" 和收入项目，其余显示 "-支出金额" 和支出项目。
         */
        void bind(MyAccountBookDetail detail) {
            // For example, type 1 with in 50 shows "+" before the formatted 50, along with the
            // income type; type 0 or below shows "-" before the formatted out amount, along with
            // the expense type.
            if (detail.getType() > 0) {
                amountText.setText("+" + MoneyFormatter.format(detail.getIn()));
                typeText.setText(detail.getIntype());
            } else {
                amountText.setText("-" + MoneyFormatter.format(detail.getOut()));
                typeText.setText(detail.getOuttype());
            }
            dayText.setText(detail.getDays());
            descText.setText(detail.getDesc());
            // The payers section of the shared layout is hidden on every bind.
            payersLayout.setVisibility(View.GONE);
        }
    }
}
