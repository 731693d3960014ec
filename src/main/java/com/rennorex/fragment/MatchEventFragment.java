/*
 * Shows the post-match events page: a list of fused match events, a strip of MVP players and a
 * grid of up to eight match pictures, with links to the lineup and to a full picture viewer.
 * onViewCreated checks that a match was passed to the constructor, then binds views, sets click
 * listeners, starts the MVP request and fills the list and grid. initMVP fills the MVP strip and
 * is called from initData when matchStatus is 2, and again from the request callback if embattle
 * is set. Tapping an MVP opens that user's detail screen.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.adapter.FusionAdapter;
import com.rennorex.adapter.MVPPlayerAdapter;
import com.rennorex.adapter.MatchPicGridAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.MatchController;
import com.rennorex.controller.listener.OnMatchPlayerClickListener;
import com.rennorex.entity.Fusion;
import com.rennorex.entity.MVPInMatch;
import com.rennorex.entity.MVPInMatchResponse;
import com.rennorex.entity.Match;
import com.rennorex.entity.MatchEmbattlePlayer;
import com.rennorex.entity.MatchLineupResponse;
import com.rennorex.entity.MatchPic;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.RecordMatchEvent;
import com.rennorex.footapp.widget.pictureviewer.ImagePagerActivity;
import com.rennorex.footapp.LookMeActivity;
import com.rennorex.footapp.R;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.footapp.util.common.MyGridLayoutManager;
import com.rennorex.util.ToastUtils;
import com.rennorex.util.Utility;
import com.rennorex.view.CustomRecyclerview.Child4EventRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛后-比赛事件
 */
@SuppressLint("ValidFragment")
public class MatchEventFragment extends Fragment implements View.OnClickListener{

    public static final String TAG = "MatchEventFragment";

    private Context mContext ;

    //根View
    private RelativeLayout rl_match_event ;
    //查看阵容
    private RelativeLayout rl_check_lineup ;
    //MVP
    private RelativeLayout rl_mvp_players ;
    private RelativeLayout rl_mvp ;
    //比赛图片
    private RelativeLayout rl_pics ;
    private FrameLayout fl_mvp1 ;
    private FrameLayout fl_mvp2 ;
    private FrameLayout fl_mvp3 ;
    private RelativeLayout rl_match_pic ;
    private RelativeLayout rl_more_pic ;

    //图标
    private ImageView iv_check_lineup ;
    private ListView lv_fusion ;

    //MVP 图标 ：
    private ImageView iv_mvp ;
    private ImageView iv_pic_icon ;

    //recyclerview - MVPS
    private RecyclerView recyclerFusion ;
    private RecyclerView recycler_mvps ;
    private GridView gv_pics ;
    private TextView tv_more_pic;


    private MatchLineupResponse response;

    //球员表
    private MatchEmbattlePlayer embattle ;
    /**
     * Starts empty rather than null, so initMVP called before the request returns hides the strip
     * instead of failing; the request callback replaces the whole list.
     */
    private List<MVPInMatch> mvpPlayers = new ArrayList<>() ;
    private List<MatchEmbattlePlayer.EmbattlePlayer> mPlayers = new ArrayList<>() ;
    //融合事件对象
    private Fusion mFusion ;
    //全部图片
    private ArrayList<String > urls = new ArrayList<>();
    private ArrayList<String > talks = new ArrayList<>();
    private Match mMatch;

    /**
     * Leaves mMatch null, so a fragment the system recreates through this constructor takes the
     * toast path in onViewCreated and binds nothing.
     */
    public MatchEventFragment() {

    }

    /**
     * Data arrive through fields rather than a Bundle, which is why the ValidFragment lint check
     * is suppressed on the class.
     */
    public MatchEventFragment(MatchEmbattlePlayer embattle, Fusion fusion, Match match){
        this.embattle = embattle ;
        mFusion = fusion ;
        mMatch = match;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_event, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContext = getContext() ;
        // The order matters: initView must run first, because setListener, initNewwork and
        // initData all use the view fields it assigns.
        if(mMatch != null){
            initView(view);
            setListener();
            initNewwork();
            initData();
        }else{
            ToastUtils.show(mContext,"数据异常，请重试");
            return;
        }

    }

    private void initNewwork() {

        final MatchController controller = ControllerFactory.getController(MatchController.class);
        // Runs asynchronously. A null response or a result other than "ok" leaves mvpPlayers and
        // the strip unchanged.
        controller.getMVPInMatch(mMatch.matchId, new AsyncTaskCallback<MVPInMatchResponse>() {
            @Override
            public void onPostExecute(MVPInMatchResponse data) {
                if(data == null || !data.getResult().equals("ok")){
                    return;
                }else{
                    mvpPlayers = data.getMvps();
                    //获得数据以后为mvpPlayers 注入数据
                    if(embattle != null ){
                        initMVP();
                    }
                    return;
                }
            }
        });


    }

    /**
     * init Layout View
     * @param view
     */
    private void initView(View view) {
        rl_match_event = (RelativeLayout) view.findViewById(R.id.rl_match_event) ;
        rl_check_lineup = (RelativeLayout) view.findViewById(R.id.rl_check_lineup) ;
        rl_mvp_players = (RelativeLayout) view.findViewById(R.id.rl_mvp_players) ;
        rl_mvp = (RelativeLayout) view.findViewById(R.id.rl_mvp) ;
        rl_pics = (RelativeLayout) view.findViewById(R.id.rl_pics) ;
        rl_match_pic = (RelativeLayout) view.findViewById(R.id.rl_match_pic) ;
        rl_more_pic = (RelativeLayout) view.findViewById(R.id.rl_more_pic) ;
        iv_check_lineup = (ImageView) view.findViewById(R.id.iv_check_lineup) ;
        lv_fusion = (ListView) view.findViewById(R.id.lv_fusion) ;
        iv_mvp = (ImageView) view.findViewById(R.id.iv_mvp) ;
        iv_pic_icon = (ImageView) view.findViewById(R.id.iv_pic_icon) ;
        //recycler
        recycler_mvps = (Child4EventRecyclerView) view.findViewById(R.id.recycler_mvps) ;
        gv_pics = (GridView) view.findViewById(R.id.gv_pics) ;
        tv_more_pic = (TextView) view.findViewById(R.id.tv_more_pic);
        // A status of 1 hides the whole MVP section; any other status shows it.
        if(mMatch !=null&&mMatch.matchStatus==1){
            rl_mvp_players.setVisibility(View.GONE);
        }else{
            rl_mvp_players.setVisibility(View.VISIBLE);
        }


    }



    private void setListener() {
        rl_check_lineup.setOnClickListener(this);
        rl_more_pic.setOnClickListener(this);

    }

    /**
     * init Data
     */
    private void initData(){

       if(mMatch.matchStatus == 2){
       }

        // The adapter receives the match status and mHandler, so rows can differ by status and can
        // post messages back to this fragment.
        FusionAdapter adapter = new FusionAdapter(mFusion.getData(),getContext(),mHandler,mMatch.matchStatus);
        lv_fusion.setAdapter(adapter);
        lv_fusion.setDivider(null);
        Utility.setListViewHeightBasedOnChildren(lv_fusion);


        if(mMatch.matchStatus == 2){
            initMVP();


        }

        //图片添加 : 最多添加8个 ：
        List<MatchPic> imageUrls = mFusion.getImageUrls() ;
        List<MatchPic> imgUrls = new ArrayList<>() ;
        urls.clear();
        talks.clear();
        // Example: with 10 pictures, imgUrls gets indices 0 to 7, while urls and talks get all 10.
        // Because 10 > 8, the more-pictures link is shown. With exactly 8 pictures the link stays
        // hidden.
        for (int i = 0 ; i < imageUrls.size() ; i++){
            if(i<8){
                imgUrls.add(imageUrls.get(i));
            }
            urls.add(imageUrls.get(i).getUrl());
            talks.add(imageUrls.get(i).getDesc());
        }
        gv_pics.setAdapter(new MatchPicGridAdapter(imgUrls,mContext));
        Utility.setGridViewHeightBasedOnChildren(gv_pics);
        if(imgUrls != null && imageUrls.size() > 8){
            rl_more_pic.setVisibility(View.VISIBLE);
        }else {
            rl_more_pic.setVisibility(View.GONE);
        }

    }

    private void initMVP() {
        if(mvpPlayers.size() > 0 ){

            // The number of MVPs is passed as the grid's span count. For example, 3 MVPs give 3
            // spans.
            recycler_mvps.setLayoutManager(new MyGridLayoutManager(mContext,mvpPlayers.size()));
            recycler_mvps.setHasFixedSize(true);
            recycler_mvps.setAdapter(new MVPPlayerAdapter(mContext , mvpPlayers , listener));
            recycler_mvps.setVisibility(View.VISIBLE);
        }else{
            recycler_mvps.setVisibility(View.GONE);
        }


    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.rl_check_lineup :
                //查看阵容
                EventBus.INSTANCE.post(new RecordMatchEvent("查看阵容"));
                break ;
            case R.id.rl_more_pic:
                //更多图片
                Intent intent = new Intent(mContext.getApplicationContext() , ImagePagerActivity.class);

                //全部图片 URL
                intent.putExtra("image_urls", urls);

                // The viewer opens at the first picture and shows each picture's description from
                // talks.
                intent.putExtra("image_index", 0);
                intent.putExtra("isShowTalk",true);
                intent.putExtra("talks",talks);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break ;
        }
    }


    /**
     * Given to FusionAdapter. handleMessage only calls the base implementation, so messages posted
     * by the adapter cause no change in this fragment.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
         
        }
    };



    /**
     * Given to MVPPlayerAdapter. The clicked player's id is passed to LookMeActivity under the
     * "user_id" extra.
     */
    private OnMatchPlayerClickListener listener = new OnMatchPlayerClickListener() {


        @Override
        public void onMatchPlayerClick(int userid) {

            //跳转到个人详情
            Intent intent = new Intent(mContext.getApplicationContext(), LookMeActivity.class);
            intent.putExtra("user_id", userid);
            mContext.startActivity(intent);

        }
    };


}
