/*
 * Shows the home and rival lineups of one cup match in two lists. onCreate binds the views, shows
 * a loading dialog and builds the image options, then initData sends an HTTP GET carrying the
 * stored user id, login token and the matchId extra. analysisData parses the body with fastjson
 * into CupMatchInfo and hands its two lists to HomeCastAdapter and RivalCastAdapter. Those
 * adapters fill each row with a logo, name, number and position. The two adapter and holder pairs
 * match except for their row layouts and entry types.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.Finder;

import com.alibaba.fastjson.JSON;
import com.rennorex.entity.CupMatchInfo;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.MyLayoutManager;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.rennorex.view.CircleImageView;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 查看阵容
 */
public class LookCastListActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.lv_home_cast)
    RecyclerView lv_home_cast;
    @BindView(R.id.lv_rival_cast)
    RecyclerView lv_rival_cast;
    @BindView(R.id.btn_header_left)
    Button btn_header_left;
    @BindView(R.id.tv_header_center)
    TextView tv_header_center;
    private Picasso picasso;
    /**
     * A single listener instance serves every image load in both adapters.
     */
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();//用来设置图片的监听

    /**
     * Built in onCreate before the request is sent, so it is set before any row binds.
     */
    private DisplayImageOptions mOptions = null;//用来存储设置异步加载图片的配置项
    private LoadingDialog loadingDialog;
    private ImageLoader mImageLoader = ImageLoader.getInstance();//异步加载图片的类
    /**
     * Shows the home and rival lineups of one cup match in two lists. The loading dialog is shown
     * before the request and is dismissed in analysisData, once the adapters are set or
     * parsing fails, or in onFailure when the request fails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_cast);
        // Must run after setContentView, since it looks the views up in that layout, and before
        // initView, which calls methods on the bound fields.
        new LookCastListActivity$$ViewBinder<LookCastListActivity>().bind(Finder.ACTIVITY, this, this);
        loadingDialog = new LoadingDialog(this,R.style.MyPullDialog);
        loadingDialog.show();
        mOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的编码
                .cacheInMemory(true)//设置图片在内存上缓存
                .cacheOnDisk(true)//设置图片同时缓存在硬盘
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)//设置图片缩放type
                .build();//构造完成
        initView();
        initData();
    }

    private void initView() {
        tv_header_center.setText("查看阵容");
        btn_header_left.setOnClickListener(this);
        // Each list gets its own manager instance, because one RecyclerView layout manager cannot
        // be attached to two lists.
        lv_home_cast.setLayoutManager(new MyLayoutManager
                (this.getApplicationContext()));
        lv_rival_cast.setLayoutManager(new MyLayoutManager(this.getApplicationContext()));
    }

    private void initData() {
        picasso = Picasso.with(this.getApplicationContext());
        // Without a matchId extra this is 0, and the request still goes out with matchid=0.
        int matchId = getIntent().getIntExtra("matchId",0);
        // Example with user id U, token T and matchId 42: PATH +
        // "cup/cupmatchlineup?userid=U&token=T&matchid=42". The id and token are read from
        // SharedUtil on each call.
        String url = ProtUtil.PATH + "cup/cupmatchlineup?userid=" + SharedUtil.getString(this.getApplicationContext(), "user_id") + "&token=" + SharedUtil.getString(this.getApplicationContext(), "login_token") + "&matchid=" + matchId;
        // Only the path and the match id are logged, not the full URL.
        Log.i("url", "cup/cupmatchlineup matchid=" + matchId);
        App.httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The raw body goes straight to analysisData, which is responsible for dismissing
                // the dialog on this path.
                analysisData(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ShowToastUtil.ShowMsg(getApplicationContext(),"网络异常");
                loadingDialog.dismiss();
            }
        });

    }

    /**
     * Any exception while parsing or reading the lists, such as a body that parses to null, is
     * caught and reported as a parse error. The dialog is dismissed in both branches.
     */
    private void analysisData(String result) {
        try {
            CupMatchInfo cupMatchInfo = JSON.parseObject(result, CupMatchInfo.class);
            List<CupMatchInfo.Homelineup> homelineup = cupMatchInfo.getHomelineup();
            List<CupMatchInfo.Rivallineup> rivallineup = cupMatchInfo.getRivallineup();

            HomeCastAdapter homeCastAdapter = new HomeCastAdapter(homelineup);
            RivalCastAdapter rivalCastAdapter = new RivalCastAdapter(rivallineup);
            // Each response replaces both adapters outright; the adapters keep the parsed lists
            // directly.
            lv_home_cast.setAdapter(homeCastAdapter);
            lv_rival_cast.setAdapter(rivalCastAdapter);
            loadingDialog.dismiss();
        }catch (Exception e){
            ShowToastUtil.ShowMsg(getApplicationContext(),"数据解析异常");
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header back button is registered with this listener; other ids fall through.
        switch (v.getId()){
            case R.id.btn_header_left:
                finish();
                break;
        }
    }

    /**
     * Wraps the home list as given, and getItemCount reads its size on each layout pass.
     */
    public class HomeCastAdapter extends RecyclerView.Adapter<HomeCastHolder> {

        private List<CupMatchInfo.Homelineup> homelist;

        HomeCastAdapter(List<CupMatchInfo.Homelineup> homelineup) {
            homelist = homelineup;
        }

        @Override
        public HomeCastHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing parent gives the row its layout params, while attachToRoot is false because
            // RecyclerView attaches the row itself.
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            return new HomeCastHolder(inflater.inflate(R.layout.item_home_cast, parent, false));
        }

        @Override
        public void onBindViewHolder(HomeCastHolder holder, int position) {
            CupMatchInfo.Homelineup homelineup = homelist.get(position);
            if (!TextUtils.isEmpty(homelineup.getLogo())) {
                // A fixed suffix requesting width 60 and height 60 is appended, so a logo "a.png"
                // is loaded as "a.png?imageView2/0/w/60/h/60".
                mImageLoader.displayImage(homelineup.getLogo() + "?imageView2/0/w/60/h/60",
                        holder.mIv_icon, mOptions, mAnimateFirstListener);
            } else {
                // Rows are recycled, so the default image must be set explicitly; otherwise a row
                // with no logo could keep the previous player's picture.
                holder.mIv_icon.setImageResource(R.drawable.person_logo_default_min);
            }
            holder.mTv_member_name.setText(homelineup.getName());
            // Appending "" turns the number into text; passing an int to setText would be read as
            // a string resource id.
            holder.mTv_number.setText(homelineup.getNo()+"");
            holder.tv_member_position.setText(homelineup.getChoiceposition());
        }

        @Override
        public int getItemCount() {
            return homelist.size();
        }
    }
    /**
     * Looks up the four views once, when the row is inflated, so each bind reuses them.
     */
    public class HomeCastHolder extends RecyclerView.ViewHolder {

        public CircleImageView mIv_icon;
        public TextView mTv_member_name;
        public TextView mTv_number;
        public TextView tv_member_position;

        public HomeCastHolder(View itemView) {
            super(itemView);
            mIv_icon = (CircleImageView) itemView.findViewById(R.id.iv_icon);
            mTv_number = (TextView) itemView.findViewById(R.id.tv_number);
            mTv_member_name = (TextView) itemView.findViewById(R.id.tv_member_name);
            tv_member_position = (TextView) itemView.findViewById(R.id.tv_member_position);
        }
    }
    /**
     * Mirrors HomeCastAdapter for the rival list, using item_rival_cast rows.
     */
    public class RivalCastAdapter extends RecyclerView.Adapter<RivalCastHolder> {

        private List<CupMatchInfo.Rivallineup> rivallist;

        RivalCastAdapter(List<CupMatchInfo.Rivallineup> rivallineup) {
            rivallist = rivallineup;
        }

        @Override
        public RivalCastHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            return new RivalCastHolder(inflater.inflate(R.layout.item_rival_cast, parent, false));
        }

        @Override
        public void onBindViewHolder(RivalCastHolder holder, int position) {
            CupMatchInfo.Rivallineup rivallineup = rivallist.get(position);
            if (!TextUtils.isEmpty(rivallineup.getLogo())) {
                // Uses the same resize suffix and default-image fallback as the home rows.
                mImageLoader.displayImage(rivallineup.getLogo() + "?imageView2/0/w/60/h/60",
                        holder.mIv_icon, mOptions, mAnimateFirstListener);
            } else {
                holder.mIv_icon.setImageResource(R.drawable.person_logo_default_min);
            }
            holder.mTv_member_name.setText(rivallineup.getName());
            holder.mTv_number.setText(rivallineup.getNo()+"");
            holder.tv_member_position.setText(rivallineup.getChoiceposition());
        }

        @Override
        public int getItemCount() {
            return rivallist.size();
        }
    }
    /**
     * Uses the same view ids as HomeCastHolder, so both row layouts must define iv_icon,
     * tv_number, tv_member_name and tv_member_position.
     */
    public class RivalCastHolder extends RecyclerView.ViewHolder {
        public CircleImageView mIv_icon;
        public TextView mTv_member_name;
        public TextView mTv_number;
        public TextView tv_member_position;

        public RivalCastHolder(View itemView) {
            super(itemView);
            mIv_icon = (CircleImageView) itemView.findViewById(R.id.iv_icon);
            mTv_number = (TextView) itemView.findViewById(R.id.tv_number);
            mTv_member_name = (TextView) itemView.findViewById(R.id.tv_member_name);
            tv_member_position = (TextView) itemView.findViewById(R.id.tv_member_position);
        }
    }
}
