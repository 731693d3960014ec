/*
 * Shows the scorer ranking passed in through the intent as a vertical list with alternating row
 * colors. onCreate reads the StartingData extra before initView, so list is filled when the
 * adapter receives it. The adapter copies the list into its own, and each row's rank is its
 * position plus one. The order of the incoming list is therefore the ranking order.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rennorex.entity.StartingData;
import com.rennorex.util.MyLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:射手榜点击查看更多
 */
public class ShooterLookMoreActivity extends Activity implements View.OnClickListener{
    private Button btn_header_left;
    private TextView tv_header_center;
    private RecyclerView rv_shooter;
    List<StartingData.ScorerData> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shooter_look_more);
        Intent intent = getIntent();
        // The starting intent must carry a serialized StartingData under "groupData"; its scorer
        // list is what the screen shows.
        StartingData group_data = (StartingData) intent.getSerializableExtra("groupData");
        list = group_data.getScorerData();
        initView();
    }

    private void initView() {
        btn_header_left = (Button) findViewById(R.id.btn_header_left);
        btn_header_left.setOnClickListener(this);
        tv_header_center = (TextView) findViewById(R.id.tv_header_center);
        tv_header_center.setText("射手榜");

        rv_shooter = (RecyclerView) findViewById(R.id.rv_shooter);
        MyLayoutManager myLayoutManager = new MyLayoutManager(this);
        rv_shooter.setLayoutManager(myLayoutManager);
        ShooterAdapter shooterAdapter = new ShooterAdapter();
        shooterAdapter.setData(list);
        rv_shooter.setAdapter(shooterAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_header_left:
                finish();
                break;
        }
    }

    public class ShooterAdapter extends RecyclerView.Adapter<ShooterHolder>{
        /**
         * Owned by the adapter and filled only through setData.
         */
        List<StartingData.ScorerData> mList = new ArrayList<>();
        @Override
        public ShooterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            return new ShooterHolder(layoutInflater.inflate(R.layout.item_shooter, parent, false));
        }

        /**
         * Clears and refills the adapter's own list, so later changes to the caller's list don't
         * show until setData runs again.
         */
        public void setData(List<StartingData.ScorerData> data) {
            mList.clear();
            mList.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ShooterHolder holder, int position) {
            StartingData.ScorerData s_data = mList.get(position);
            // Position 0 shows rank "1", position 1 shows "2", and so on; prefixing "" makes a
            // String, so the text overload of setText is used.
            holder.mTv_ranking.setText(""+(position+1));
            holder.mTv_players.setText(s_data.getName());
            holder.mTv_team_name.setText(s_data.getTeamname());
            // Shows goals with the getPenaltys value in parentheses, e.g. 7 and 2 give "7(2)".
            holder.mTv_goals.setText(s_data.getGoals() + "(" + s_data.getPenaltys() + ")");
            // Appending "" turns the value into a String, so setText shows it as text rather than
            // treating it as a resource id.
            holder.mTv_assists.setText(s_data.getAssists() + "");


            //初始化条目背景
            if (position%2==0){
                holder.item.setBackgroundResource(R.color.item_background);
            }else{
                holder.item.setBackgroundResource(R.color.item_background_white);
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    public class ShooterHolder extends RecyclerView.ViewHolder {
        public TextView mTv_ranking;
        public TextView mTv_players;
        public TextView mTv_team_name;
        public TextView mTv_goals;
        public TextView mTv_assists;
        public View item;
        public ShooterHolder(View itemView) {
            super(itemView);
            // The root view is kept so onBindViewHolder can set the row background.
            item = itemView;
            mTv_ranking = (TextView) itemView.findViewById(R.id.tv_ranking);
            mTv_players = (TextView) itemView.findViewById(R.id.tv_players);
            mTv_team_name = (TextView) itemView.findViewById(R.id.tv_team_name);
            mTv_goals = (TextView) itemView.findViewById(R.id.tv_goals);
            mTv_assists = (TextView) itemView.findViewById(R.id.tv_assists);
        }
    }
}
