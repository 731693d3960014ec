/*
 * Shows the lineup page for one cup match, with the match header, both teams' players and a strip
 * of recent results for each side. All of it comes from one GET keyed by the "matchId" extra.
 * onCreate shows a loading dialog, builds the image options, looks up the views and fires the
 * request. On success, analysisData parses the JSON with fastjson into CupMatchInfo and checks
 * that every part is present. It then fills the header, gives each lineup list to its RecyclerView
 * adapter and inflates one badge per recent result. The home and rival adapter/holder pairs mirror
 * each other, and both share the activity's image loader, options and listener.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.rennorex.entity.CupMatchInfo;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.DateUtil;
import com.rennorex.util.MyLayoutManager;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.CircleImageView;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.MaskedImageView;
import com.rennorex.view.RollTextView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**阵容列表页面**/
public class CastListActivity extends Activity implements View.OnClickListener{
    /**
     * getInstance returns the process-wide loader, and displayImage requires that loader to have
     * been initialized before this screen binds any image.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();// 网络图片加载类
    /**
     * Passed to every displayImage call on this screen, for team logos and player icons alike.
     */
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();// 设置动画
    private Button mBt_back;//返回
    private Button mBtn_match_info_hearder_right;
    private TextView mTv_start_date;
    private TextView mTv_match_show_address;    //比赛的地点
    RecyclerView lv_home_cast;//主队阵容
    RecyclerView lv_rival_cast;//客队阵容
    private TextView mTxt_match_info_duibi_date; //比赛开始的时间
    private LinearLayout ll_home_match_case;    //主队最近的战绩
    private LinearLayout ll_rival_match_case;   //客队最近的战绩
    private MaskedImageView mIv_main_team_icon;//主队图标
    private TextView mTv_main_team_name;//主队名称
    private MaskedImageView mIv_rival_team_icon;//客队图标
    private TextView mTv_rival_team_name;//客队名称
    RollTextView tv_roll;
    /**
     * Built in onCreate before initData sends the request, so it is set whenever analysisData or
     * an adapter uses it.
     */
    private DisplayImageOptions mOptions = null;
    private LoadingDialog loadingDialog;
    private TextView tv_home_team_name;
    private TextView tv_rival_team_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_cast);
        ButterKnife.bind(this);
        // Shown before the request and dismissed at the end of analysisData, when the response
        // is incomplete, or when the request fails. If parsing throws, it stays up.
        loadingDialog = new LoadingDialog(this, R.style.MyPullDialog);
        loadingDialog.show();

        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory.
        // IN_SAMPLE_INT decodes a smaller image by an integer sample factor. Memory and disk
        // caching let recycled rows show an already loaded icon without fetching it again.
        mOptions = new DisplayImageOptions.Builder()

                .bitmapConfig(Bitmap.Config.RGB_565)

                .cacheInMemory(true)

                .cacheOnDisk(true)

                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)

                .build();
        initView();
        initData();
    }
    private void initView() {

        tv_roll = (RollTextView) findViewById(R.id.tv_roll);
        mBt_back = (Button) findViewById(R.id.bt_back);

        mTv_start_date = (TextView) findViewById(R.id.tv_start_date);

        mBtn_match_info_hearder_right = (Button) findViewById(R.id.btn_match_info_hearder_right);

        mTv_match_show_address = (TextView) findViewById(R.id.tv_match_show_address);

        mTxt_match_info_duibi_date = (TextView) findViewById(R.id.txt_match_info_duibi_date);

        mIv_main_team_icon = (MaskedImageView) findViewById(R.id.txt_match_info_duibi_team_left_icon);

        mTv_main_team_name = (TextView) findViewById(R.id.txt_match_info_duibi_team_left_name);

        mIv_rival_team_icon = (MaskedImageView) findViewById(R.id.txt_match_info_duibi_team_right_icon);

        mTv_rival_team_name = (TextView) findViewById(R.id.txt_match_info_duibi_team_right_name);
        lv_home_cast = (RecyclerView) findViewById(R.id.lv_home_cast);
        lv_rival_cast = (RecyclerView) findViewById(R.id.lv_rival_cast);
        mBt_back.setOnClickListener(this);
        // Each list gets its own layout manager instance, because a RecyclerView layout manager
        // cannot be shared between two views.
        lv_home_cast.setLayoutManager(new MyLayoutManager(getApplicationContext()));
        lv_rival_cast.setLayoutManager(new MyLayoutManager(getApplicationContext()));
        ll_home_match_case = (LinearLayout) findViewById(R.id.ll_home_match_case);//主队的比赛
        ll_rival_match_case = (LinearLayout) findViewById(R.id.ll_rival_match_case);//客队的比赛

        tv_home_team_name = (TextView) findViewById(R.id.tv_home_team_name);
        tv_rival_team_name = (TextView) findViewById(R.id.tv_rival_team_name);

    }

    private void initData() {
        // A missing extra gives 0, and the request is still sent with matchid=0.
        int matchId = getIntent().getIntExtra("matchId", 0);
            String url = ProtUtil.PATH + "cup/cupmatchlineup?userid=" + SharedUtil
                    .getString(getApplicationContext(), "user_id") + "&token=" + SharedUtil
                    .getString(getApplicationContext(), "login_token") +
                    "&matchid="+matchId;
            // The raw response body goes straight to analysisData. A failed request only dismisses
            // the dialog and shows the failure toast.
            App.httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    analysisData(responseInfo.result);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    loadingDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            });
    }

    /**
     * Fills the whole page from one response and, on the full path, dismisses the loading dialog
     * at the end.
     */
    private void analysisData(String result) {

        // The response must hold matchinfo and all four lists. If one is missing, the dialog is
        // dismissed and nothing is shown.
        CupMatchInfo cupMatchInfo = JSON.parseObject(result, CupMatchInfo.class);
        if (cupMatchInfo == null || cupMatchInfo.getMatchinfo() == null
                || cupMatchInfo.getHomelineup() == null || cupMatchInfo.getRivallineup() == null
                || cupMatchInfo.getHome5result() == null || cupMatchInfo.getRival5result() == null) {
            loadingDialog.dismiss();
            Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        CupMatchInfo.Matchinfo match = cupMatchInfo.getMatchinfo();
        // The five references below cannot be null here, because the check above returned early
        // otherwise.
        List<CupMatchInfo.Homelineup> homelineup = cupMatchInfo.getHomelineup();
        List<CupMatchInfo.Rivallineup> rivallineup = cupMatchInfo.getRivallineup();
        List<Integer> home5result = cupMatchInfo.getHome5result();
        List<Integer> rival5result = cupMatchInfo.getRival5result();


        //设置适配器
        HomeCastAdapter homeCastAdapter = new HomeCastAdapter(homelineup);
        RivalCastAdapter rivalCastAdapter = new RivalCastAdapter(rivallineup);

        lv_home_cast.setAdapter(homeCastAdapter);
        lv_rival_cast.setAdapter(rivalCastAdapter);

        //主队和客队的图标
        if (!TextUtils.isEmpty(match.getLogo())) {
            mImageLoader.displayImage(
                    match.getLogo(),
                    mIv_main_team_icon, mOptions,
                    mAnimateFirstListener);
        } else {
            mIv_main_team_icon
                    .setImageResource(R.drawable.team_logo_default_mini);
        }

        if (!TextUtils.isEmpty(match.getRivallogo())) {
            mImageLoader.displayImage(
                    match.getRivallogo(),
                    mIv_rival_team_icon, mOptions,
                    mAnimateFirstListener);
        } else {
            mIv_rival_team_icon
                    .setImageResource(R.drawable.team_logo_default_mini);
        }

        //名称
        mTv_main_team_name.setText(match.getName());
        mTv_rival_team_name.setText(match.getRivalname());

        tv_home_team_name.setText(match.getName());
        tv_rival_team_name.setText(match.getRivalname());
        //场地
        mTv_match_show_address.setText(match.getGround());
        //设置比赛时间
        mTv_start_date.setText(match.getStarttime().substring(0,10)+" "+ DateUtil.getWeek(match.getStarttime().substring(0,10)));
        //设置比赛开始的时间
        mTxt_match_info_duibi_date.setText(match.getStarttime().substring(11,match.getStarttime().length()));

        //主客队的情况
        // 设置比赛的情况
        LinearLayout.LayoutParams params_home = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // Appends one badge per entry without clearing the container first. Result codes are 0 for
        // a draw, 1 for a win and 2 for a loss. Any other code leaves the badge as inflated, and
        // it is still added.
        for (int x = 0; x < home5result.size(); x++) {
            View view = View.inflate(getApplicationContext(),
                    R.layout.view_home_match_case, null);
            TextView tv_home_match_case = (TextView) view
                    .findViewById(R.id.tv_home_team_match_case);
            // The Integer is unboxed for the switch, so a null entry in the list throws
            // NullPointerException.
            switch (home5result.get(x)) {
                case 0:
                    tv_home_match_case.setText("平");
                    tv_home_match_case.setBackgroundResource(R.drawable.draw);
                    tv_home_match_case.setTextColor(getResources().getColor(R.color.flat_color));
                    break;
                case 1:
                    tv_home_match_case.setText("胜");
                    tv_home_match_case.setBackgroundResource(R.drawable.success);
                    tv_home_match_case.setTextColor(getResources().getColor(R.color.win_color));
                    break;
                case 2:
                    tv_home_match_case.setText("负");
                    tv_home_match_case.setBackgroundResource(R.drawable.lose);
                    tv_home_match_case.setTextColor(getResources().getColor(R.color.load_color));
                    break;
            }
            ll_home_match_case.addView(view, params_home);
        }

        // 设置比赛的情况
        LinearLayout.LayoutParams params_rival = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // Same badge loop as the home side, over rival5result and the rival badge layout.
        for (int x = 0; x < rival5result.size(); x++) {
            View view = View.inflate(getApplicationContext(),
                    R.layout.view_rival_match_case, null);
            TextView tv_rival_match_case = (TextView) view
                    .findViewById(R.id.tv_rival_team_match_case);
            switch (rival5result.get(x)) {
                case 0:
                    tv_rival_match_case.setText("平");
                    tv_rival_match_case.setBackgroundResource(R.drawable.draw);
                    tv_rival_match_case.setTextColor(getResources().getColor(R.color.flat_color));
                    break;
                case 1:
                    tv_rival_match_case.setText("胜");
                    tv_rival_match_case.setBackgroundResource(R.drawable.success);
                    tv_rival_match_case.setTextColor(getResources().getColor(R.color.win_color));
                    break;
                case 2:
                    tv_rival_match_case.setText("负");
                    tv_rival_match_case.setBackgroundResource(R.drawable.lose);
                    tv_rival_match_case.setTextColor(getResources().getColor(R.color.load_color));
                    break;
            }
            ll_rival_match_case.addView(view, params_rival);
        }
        // Reached only when every step above succeeded.
        loadingDialog.dismiss();
    }

    //主队球队阵容适配器
    public class HomeCastAdapter extends RecyclerView.Adapter<HomeCastHolder> {

        /**
         * Holds the list passed in, not a copy, and is never null because analysisData checks it
         * before building the adapter.
         */
        private List<CupMatchInfo.Homelineup> homelist;

        HomeCastAdapter(List<CupMatchInfo.Homelineup> homelineup){
            homelist = homelineup;
        }

        @Override
        public HomeCastHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Rows are inflated against the parent with attachToRoot false, so the RecyclerView
            // attaches them itself and their layout params are still taken from the parent.
            LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
            View view = layoutInflater.inflate(R.layout.item_home_cast, parent, false);
            return new HomeCastHolder(view);
        }

        @Override
        public void onBindViewHolder(HomeCastHolder holder, int position) {

           // Position comes from RecyclerView and runs from 0 to getItemCount() - 1, so get never
           // goes out of range.
           CupMatchInfo.Homelineup homelineup = homelist.get(position);

            //赋值
            if(!TextUtils.isEmpty(homelineup.getLogo())){
                // A fixed query suffix is added to the player's logo URL before loading.
                mImageLoader.displayImage(homelineup.getLogo()+"?imageView2/0/w/60/h/60",holder.mIv_icon,mOptions,mAnimateFirstListener);
            }else{
                // Holders are recycled, so without this reset a row for a player with no logo
                // would keep the icon of the row it last showed.
                holder.mIv_icon.setImageResource(R.drawable.person_logo_default_min);
            }

            //名字
            holder.mTv_member_name.setText(homelineup.getName());
            //号码
            holder.mTv_number.setText(homelineup.getNo()+"");
            //位置
            holder.tv_member_position.setText(homelineup.getChoiceposition());

        }

        @Override
        public int getItemCount() {
            // The row count equals the size of the parsed home lineup list.
            return homelist.size();
        }
    }

    //主队球队阵容的ViewHolder
    public class HomeCastHolder extends RecyclerView.ViewHolder{
        public CircleImageView mIv_icon;//球员图标
        public TextView mTv_number;//球员号码
        public TextView mTv_member_name;//球员姓名
        public TextView tv_member_position;//球员位置

        public HomeCastHolder(View itemView) {
            super(itemView);
            mIv_icon = (CircleImageView) itemView.findViewById(R.id.iv_icon);
            mTv_number = (TextView) itemView.findViewById(R.id.tv_number);
            mTv_member_name = (TextView) itemView.findViewById(R.id.tv_member_name);
            tv_member_position = (TextView) itemView.findViewById(R.id.tv_member_position);

        }
    }

    //客队球队阵容适配器
    public class RivalCastAdapter extends RecyclerView.Adapter<RivalCastHolder> {

        /**
         * Holds the list passed in, not a copy, and is never null because analysisData checks it
         * first.
         */
        private List<CupMatchInfo.Rivallineup> rivallist;

        RivalCastAdapter(List<CupMatchInfo.Rivallineup> rivallineup){
            rivallist = rivallineup;
        }

        @Override
        public RivalCastHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
            View view = layoutInflater.inflate(R.layout.item_rival_cast, parent, false);
            return new RivalCastHolder(view);
        }

        @Override
        public void onBindViewHolder(RivalCastHolder holder, int position) {

            CupMatchInfo.Rivallineup rivallineup = rivallist.get(position);

            //赋值
            if(!TextUtils.isEmpty(rivallineup.getLogo())){
                // The same fixed suffix as on the home side is added to the player's logo URL.
                mImageLoader.displayImage(rivallineup.getLogo()+"?imageView2/0/w/60/h/60",holder.mIv_icon,mOptions,mAnimateFirstListener);
            }else{
                // Resets the icon on recycled rows so a player with no logo does not keep a
                // previous player's image.
                holder.mIv_icon.setImageResource(R.drawable.person_logo_default_min);
            }

            //名字
            holder.mTv_member_name.setText(rivallineup.getName());
            //号码
            holder.mTv_number.setText(rivallineup.getNo()+"");

            //位置
            holder.tv_member_position.setText(rivallineup.getChoiceposition());

        }

        @Override
        public int getItemCount() {
            // The row count equals the size of the parsed rival lineup list.
            return rivallist.size();
        }
    }

    //客队球队阵容的ViewHolder
    public class RivalCastHolder extends RecyclerView.ViewHolder{
        public CircleImageView mIv_icon;//球员图标
        public TextView mTv_number;//球员号码
        public TextView mTv_member_name;//球员姓名
        public TextView tv_member_position;//球员位置

        public RivalCastHolder(View itemView) {
            super(itemView);
            mIv_icon = (CircleImageView) itemView.findViewById(R.id.iv_icon);
            mTv_number = (TextView) itemView.findViewById(R.id.tv_number);
            mTv_member_name = (TextView) itemView.findViewById(R.id.tv_member_name);
            tv_member_position = (TextView) itemView.findViewById(R.id.tv_member_position);

        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and it closes the page.
        switch (v.getId()){
            case R.id.bt_back:
                finish();
                break;
        }
    }
}
