/*
 * Read-only list of the members who paid into one entry. Each row shows the member's logo, name
 * and paid amount, and rows are reused when the list hands back an old view.
 */
package com.rennorex.footapp.team.accountbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.MoneyUser;
import com.rennorex.footapp.util.common.MoneyFormatter;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 一笔账的交费成员：头像、名字、金额。
 */
public class MoneyUserAdapter extends BaseAdapter {

    private Context context;
    private List<MoneyUser> users;

    public MoneyUserAdapter(Context context, List<MoneyUser> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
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
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflates only when no recycled view is given; a reused row keeps its layout and only
            // its contents are reset below.
            view = LayoutInflater.from(context).inflate(R.layout.myaccountbok_detilslistview_item, parent, false);
        }
        MoneyUser user = users.get(position);
        // Looks views up on every bind because no holder is stored in the tag.
        ImageView logoView = (ImageView) view.findViewById(R.id.imge_myaccountdetail_icon);
        TextView nameText = (TextView) view.findViewById(R.id.txt_myaccountdetail_name);
        TextView amountText = (TextView) view.findViewById(R.id.txt_myaccountdetails_jine);
        nameText.setText(user.getName());
        // The amount comes from getIn and goes through MoneyFormatter before display.
        amountText.setText(MoneyFormatter.format(user.getIn()));
        Glide.with(context).load(user.getLogo()).placeholder(R.drawable.person_logo_default_min).into(logoView);
        return view;
    }
}
