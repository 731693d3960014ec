/*
 * Shows a cup's starting data: the top five goal scorers in a list, plus a swapped-in child
 * fragment for the group, knockout, final or league table. initData fetches the cup JSON over GET
 * and hands it to analysisData, which fills the scorer adapter and picks the child fragment. The
 * fragment transaction opened in onViewCreated is the one analysisData fills and commits, so the
 * response must arrive after the view exists. The parsed result is kept in a field so that clicks
 * can forward its inner data to the detail activities, and clicks before the response are ignored.
 */
package com.rennorex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rennorex.base.BaseFragment;
import com.rennorex.entity.CompetitionStartingData;
import com.rennorex.entity.StartingData;
import com.rennorex.footapp.App;
import com.rennorex.footapp.LookGroupDataActivity;
import com.rennorex.footapp.R;
import com.rennorex.footapp.ShooterLookMoreActivity;
import com.rennorex.util.MyLayoutManager;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class FragmentCompetitionDataStarting extends BaseFragment implements View.OnClickListener{

    private RecyclerView rv_shooter;
    private ShooterAdapter shooterAdapter;
    private Button bt_look_group_data;
    private RelativeLayout rel_look_more;
    /**
     * Parsed response, null until analysisData runs; onClick uses it as a loaded flag.
     */
    private CompetitionStartingData data;
    /**
     * Opened in onViewCreated and committed once in analysisData after exactly one replace.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    /**
     * Read from shared preferences; in the non-ended cup branch, 1 selects the knockout fragment
     * and any other value selects the group fragment.
     */
    private int cupstage;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The stage is cached here rather than read when the response arrives, so a later
        // preference change is not seen by analysisData.
        cupstage = SharedUtil.getInt(view.getContext(),"Competition_Cupstage");
        fragmentManager = getFragmentManager();
        // The transaction is begun now but left open until the HTTP callback decides which child
        // fragment to show.
        fragmentTransaction = fragmentManager.beginTransaction();

    }

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_competition_data_starting,null);
        bt_look_group_data = (Button) view.findViewById(R.id.bt_look_group_data);
        bt_look_group_data.setOnClickListener(this);
        rel_look_more = (RelativeLayout) view.findViewById(R.id.rel_look_more);
        rel_look_more.setOnClickListener(this);
        rv_shooter = (RecyclerView) view.findViewById(R.id.rv_shooter);
        MyLayoutManager manager = new MyLayoutManager(mActivity);
        rv_shooter.setLayoutManager(manager);
        shooterAdapter = new ShooterAdapter();
        rv_shooter.setAdapter(shooterAdapter);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // User id, login token and cup id all come from shared preferences and are appended as
        // query parameters.
        String uri = ProtUtil.PATH + "cup/cupdata?userid=" + SharedUtil.getString(getActivity(),"user_id")
                + "&token=" + SharedUtil.getString(getActivity(), "login_token")+"&cupid="+SharedUtil.getInt(getActivity(),"Competition_Cupid");

        HttpUtils utils = App.httpUtils;
        // Expiry 0 on the shared client keeps a cached response from being returned instead of
        // fresh cup data.
        utils.configCurrentHttpCacheExpiry(0);
        utils.send(HttpRequest.HttpMethod.GET, uri, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String s = responseInfo.result;
                // The body goes straight to analysisData.
                analysisData(s);
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
        Log.i("url",uri);
    }

    private void analysisData(String json){
        // The parsed object is stored before the views are filled, so the buttons start working as
        // soon as parsing succeeds.
        data = JSON.parseObject(json, CompetitionStartingData.class);
        String cuptype = data.getCuptype();
        // setData already notifies the adapter, and getItemCount still caps the shown rows at
        // five.
        shooterAdapter.setData(data.getData().getScorerData());
        shooterAdapter.notifyDataSetChanged();
        // Only the value "C" takes the cup branch; every other cup type falls through to the
        // league table.
        if(cuptype.equals("C")){
            //杯赛
            FragmentCompetitionGroupData groupData = new FragmentCompetitionGroupData(data.getData().getTeamdata());
            // Both cup fragments are built before the status check, although at most one is placed
            // in the container.
            FragmentCompetitionObsoleteData obsoleteData = new FragmentCompetitionObsoleteData(data.getMatchdata().getOutdata());
            // Status 2 overrides the stage and shows the rank fragment instead.
            if(SharedUtil.getInt(mActivity,"Competition_Status")==2) {//已结束
                FragmentCompetitionDataEnd end = new FragmentCompetitionDataEnd(data.getRank());
                fragmentTransaction.replace(R.id.fl_cup_group_data,end);
            }else{
                if(cupstage==1)
                    fragmentTransaction.replace(R.id.fl_cup_group_data, obsoleteData);
                else
                    fragmentTransaction.replace(R.id.fl_cup_group_data,groupData);
            }

        }else{
            //联赛
            FragmentConpetitionLeagueData groupData = new FragmentConpetitionLeagueData(data.getData().getTeamdata());
            fragmentTransaction.replace(R.id.fl_cup_group_data,groupData);
        }
        // Allowing state loss lets the commit go through even when the response arrives after the
        // host activity has saved its state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (data == null) {
            return;
        }
        // Both targets receive the same inner data object under the "groupData" extra; only the
        // activity class differs.
        switch(v.getId()){
            case R.id.rel_look_more:
                //跳转到射手榜完整版
                intent = new Intent(getActivity(),ShooterLookMoreActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("groupData",data.getData());
                getActivity().startActivity(intent);
                break;
            case R.id.bt_look_group_data:
                //跳转到查看小组积分榜页面
                intent = new Intent(getActivity(),LookGroupDataActivity.class);
                Bundle bundle1 = new Bundle();
                intent.putExtra("groupData",data.getData());
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Caches the five text views of one scorer row, plus the row itself for its background.
     */
    public class ShooterHolder extends RecyclerView.ViewHolder{

        public View item;
        public TextView mTv_ranking;
        public TextView mTv_players;
        public TextView mTv_team_name;
        public TextView mTv_goals;
        public TextView mTv_assists;

        public ShooterHolder(View itemView) {
            super(itemView);
            item = itemView;
            this.mTv_ranking = (TextView) itemView.findViewById(R.id.tv_ranking);
            this.mTv_players = (TextView) itemView.findViewById(R.id.tv_players);
            this.mTv_team_name = (TextView) itemView.findViewById(R.id.tv_team_name);
            this.mTv_goals = (TextView) itemView.findViewById(R.id.tv_goals);
            this.mTv_assists = (TextView) itemView.findViewById(R.id.tv_assists);

        }
    }


    public class ShooterAdapter extends RecyclerView.Adapter<ShooterHolder>{
        /**
         * Owned by the adapter; setData copies the caller's elements in, so later changes to the
         * source list are not seen.
         */
        List<StartingData.ScorerData> mList = new ArrayList<>();

        @Override
        public ShooterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.item_shooter, parent, false);
            return new ShooterHolder(itemView);
        }

        /**
         * The list must not be null, because addAll is called on it directly.
         */
        public void setData(List<StartingData.ScorerData> list){
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ShooterHolder holder, int position) {
            StartingData.ScorerData data = mList.get(position);

            // Rank is the 1-based position, so the rows read 1 to 5 in the order the server sent
            // them.
            holder.mTv_ranking.setText(""+(position+1));
            holder.mTv_players.setText(data.getName());
            holder.mTv_team_name.setText(data.getTeamname());
            // Goals are followed by penalties in brackets; for example, 7 goals with 2 penalties
            // shows "7(2)".
            holder.mTv_goals.setText(data.getGoals()+"("+data.getPenaltys()+")");
            holder.mTv_assists.setText(data.getAssists()+"");
            // Even positions get item_background and odd ones the white variant, so rows alternate
            // starting from the top.
            if(position % 2 == 0){
                holder.item.setBackgroundResource(R.color.item_background);
            }else{
                holder.item.setBackgroundResource(R.color.item_background_white);
            }

        }

        @Override
        public int getItemCount() {
            // Caps the list at five rows: 3 scorers show 3 rows, and 8 scorers show 5.
            if(mList.size()<=5) {
                return mList.size();
            }else {
                return 5;
            }
        }
    }
}
