package com.rennorex.footapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.mine.bean.InviteTeam;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择邀请加入的球队：列出球队名，点一支即关闭并回调它在列表中的序号
 */
public class InviteTeamDialog extends Dialog {

    public interface OnTeamSelectedListener {
        void onTeamSelected(int index);
    }

    private final ArrayAdapter<String> adapter;
    private OnTeamSelectedListener listener;

    public InviteTeamDialog(Context context) {
        super(context, R.style.MyDialog);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.widget_select_team);
        int pad = (int) (12 * density);
        title.setPadding(pad, pad, pad, pad);
        layout.addView(title);
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onTeamSelected(position);
                }
            }
        });
        layout.addView(listView, new LinearLayout.LayoutParams((int) (280 * density), LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    public void setData(List<InviteTeam.Team> teams, OnTeamSelectedListener listener) {
        this.listener = listener;
        adapter.clear();
        if (teams != null) {
            for (InviteTeam.Team team : teams) {
                adapter.add(team.name);
            }
        }
    }
}
