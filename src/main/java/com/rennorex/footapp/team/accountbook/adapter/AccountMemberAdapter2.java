/*
 * Member rows for the income edit page, built on AccountMemberAdapter's Holder and its static
 * total helper. Each row has a name, a logo, an optional checkbox and an amount box. The
 * activity's selectAll flag switches every row between checkbox mode and typing mode. Each amount
 * edit is written into the shared map, and the recomputed total goes straight back to the
 * activity. Tapping a row or its checkbox is passed to activity.toggleMember with the user and the
 * row position.
 */
package com.rennorex.footapp.team.accountbook.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.MoneyUser;
import com.rennorex.footapp.team.accountbook.activity.MyAccountIncomeEditActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 编辑收入：这笔账的成员，每人一个金额框。金额按行号存在 amounts 里，每次变动把合计交给编辑页。
 */
public class AccountMemberAdapter2 extends BaseAdapter {

    private MyAccountIncomeEditActivity activity;
    private List<MoneyUser> users;
    /**
     * Keys are row positions, not users, so reordering or replacing the list leaves amounts on the
     * old row numbers. Edits store Strings, and reads go through String.valueOf, so maps passed in
     * through setAmounts may hold other value types.
     */
    private HashMap<Integer, Object> amounts = new HashMap<Integer, Object>();

    public AccountMemberAdapter2(MyAccountIncomeEditActivity activity, List<MoneyUser> users) {
        this.activity = activity;
        this.users = users;
    }

    /**
     * Only swaps the list; the caller must call notifyDataSetChanged, and the amounts map is kept
     * as it is.
     */
    public void setData(List<MoneyUser> users) {
        this.users = users;
    }

    public HashMap<Integer, Object> getAmounts() {
        return amounts;
    }

    /**
     * The map is held by reference, so later edits write into the caller's map. The total is
     * pushed to the page at once, before any row redraws.
     */
    public void setAmounts(HashMap<Integer, Object> amounts) {
        this.amounts = amounts;
        activity.showTotal(AccountMemberAdapter.total(amounts));
    }

    /**
     * Only sets the flags on the beans; the rows change only after the caller refreshes the list.
     */
    public void setAllChecked(boolean checked) {
        if (users != null) {
            for (MoneyUser user : users) {
                user.setCheck(checked);
            }
        }
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final AccountMemberAdapter.Holder holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.activity_mybookswipemenulistadapter, parent, false);
            holder = new AccountMemberAdapter.Holder(view);
            view.setTag(holder);
        } else {
            holder = (AccountMemberAdapter.Holder) view.getTag();
        }
        final MoneyUser user = users.get(position);
        holder.nameText.setText(user.getName());
        // In selectAll mode the checkbox shows and the amount box is disabled. Outside it, the
        // checkbox is hidden and typing is allowed.
        holder.checkBox.setVisibility(activity.selectAll ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(user.isCheck());
        holder.amountEdit.setEnabled(!activity.selectAll);
        // Gives the holder this row's stored amount, or an empty string when there is none, plus a
        // listener that records each edit under its row and recomputes the total.
        holder.bindAmount(position, amounts.containsKey(position) ? String.valueOf(amounts.get(position)) : "",
                new AccountMemberAdapter.Holder.AmountListener() {
                    @Override
                    public void onAmount(int row, String amount) {
                        amounts.put(row, amount);
                        activity.showTotal(AccountMemberAdapter.total(amounts));
                    }
                });
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.toggleMember(user, position);
            }
        };
        // The same listener is used for the whole row and the checkbox, so both paths toggle the
        // member the same way.
        holder.itemLayout.setOnClickListener(toggle);
        holder.checkBox.setOnClickListener(toggle);
        Glide.with(activity).load(user.getLogo()).placeholder(R.drawable.person_logo_default_min).into(holder.logoView);
        return view;
    }
}
