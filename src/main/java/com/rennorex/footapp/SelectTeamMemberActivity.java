/*
 * Shows a grid of team members loaded from the server for the team and cup stored in shared
 * preferences, lets the user tick members, and submits the ticked user ids as a team entry.
 * initData fills data and the adapter. Avatar taps and the select-all button change each member's
 * isSelect flag, and getView copies those flags into the shared set whenever a cell is drawn. The
 * confirm handler joins the set into a comma list and sends it. It then hands the returned apply
 * status back to the caller and stores it in preferences. Members whose isjoin is 1 show in gray
 * and their ids are kept out of the set.
 */
package com.rennorex.footapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rennorex.base.MyBaseAdapter;
import com.rennorex.entity.TeamApply;
import com.rennorex.entity.TeamMember;
import com.rennorex.entity.TeamMemberData;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.rennorex.view.CircleImageView;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * 描述:球队成员选择界面
 */
public class SelectTeamMemberActivity extends Activity implements View.OnClickListener{

    private Button mBtn_back;
    private TextView mTv_select_join_member;
    private TextView mTv_confirm;
    private GridView mGv_teammember;
    private HttpUtils httpUtils;
    private LoadingDialog loadingDialog;
    private List<TeamMemberData> data;
    private TeamMemberAdapter teamMemberAdapter;
    /**
     * Holds the userids of the currently selected members. The TreeSet keeps them unique and
     * ascending, so the applyuserid list comes out sorted with no repeats. getView and select all
     * add or remove ids, so the set follows the isSelect flags.
     */
    TreeSet<Integer> set = new TreeSet<Integer>(); //存储集合,防止重复id
    int index=0;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Built in onCreate before initData runs, so it is already set when the first getView loads an
     * avatar.
     */
    private DisplayImageOptions mOptions = null;
    List<CircleImageView> imagelist = new ArrayList<>();
    private Button mBt_select_all;
    /**
     * Tracks which mode the select-all button is in; it starts false, so the first press selects
     * everyone and the next one clears.
     */
    private boolean isAllClick = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_team_member);

        //初始化提示框
        loadingDialog = new LoadingDialog(this, R.style.MyPullDialog);
        // The dialog can't be closed by touching outside it, so it stays up until a request
        // callback or the no-team branch dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);

        // RGB_565 stores 2 bytes per pixel instead of 4 and IN_SAMPLE_INT decodes with
        // whole-number downsampling. Memory and disk caching spare a refetch, since getView
        // reloads every avatar on each redraw.
        mOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        // initView must come first because the request callback in initData puts the adapter on
        // mGv_teammember.
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mBtn_back = (Button) findViewById(R.id.btn_back);
        mTv_select_join_member = (TextView) findViewById(R.id.tv_select_join_member);
        mTv_confirm = (TextView) findViewById(R.id.tv_confirm);
        mGv_teammember = (GridView) findViewById(R.id.gv_teammember);
        mBt_select_all = (Button) findViewById(R.id.bt_select_all);
        mTv_confirm.setOnClickListener(this);
        mBtn_back.setOnClickListener(this);
        mBt_select_all.setOnClickListener(this);
    }

    /**
     * Loads the member list for the stored team and cup. The dialog is dismissed in onSuccess and
     * onFailure. When teamid is 0 or less, no request is sent, the dialog is dismissed and data and
     * the adapter stay unset.
     */
    private void initData() {
        loadingDialog.show();
        // httpUtils is created before the teamid check, so the confirm handler can reuse it even
        // when no list was loaded.
        httpUtils = new HttpUtils();
        int teamid = SharedUtil.getInt(getApplicationContext(),"teamid");
        String path = ProtUtil.PATH+"playergrouplist?userid="+ SharedUtil.getString(this,"user_id")+"&token="+SharedUtil.getString(this,"login_token")+
                "&teamid="+teamid+"&cupid="+SharedUtil.getInt(this, "Competition_Cupid");
        if (teamid>0){
            httpUtils.send(HttpRequest.HttpMethod.GET, path, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> result) {
                    // The parsed list is the same object later handed to the adapter, so isSelect
                    // changes made by the select-all loop show up in the grid on the next redraw.
                    TeamMember parseObject = JSON.parseObject(result.result, TeamMember.class);
                    data = parseObject.getData();
                    teamMemberAdapter = new TeamMemberAdapter(getApplicationContext(), data);
                    mGv_teammember.setAdapter(teamMemberAdapter);
                    loadingDialog.dismiss();
                }
                @Override
                public void onFailure(HttpException error, String msg) {
                    loadingDialog.dismiss();
                    ShowToastUtil.ShowMsg(getApplicationContext(), "网络异常");
                }
            });
        }else{
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Example: the set holds 12, 5 and 30; the TreeSet iterates them as 5, 12, 30,
                // building "5,12,30,". An empty set gives an empty string, so nothing is sent and
                // no dialog appears.
                StringBuilder sb = new StringBuilder();
                Iterator<Integer> iterator = set.iterator();
                while (iterator.hasNext()){
                    Integer userid = iterator.next();
                    sb.append(userid+",");
                }
                String userid = sb.toString();
                if (!TextUtils.isEmpty(userid)){
                    loadingDialog.show();
                    // Drops the trailing comma, turning "5,12,30," into "5,12,30".
                    userid = userid.substring(0,userid.length()-1);
                    // Uses the same preference keys for team and cup as initData, with status
                    // fixed at 1 and the joined ids as applyuserid.
                    String path = ProtUtil.PATH + "cup/checkteam?userid=" + SharedUtil.getString(this, "user_id") + "&token=" +SharedUtil.getString(this, "login_token") + "&cupid=" + SharedUtil.getInt(this, "Competition_Cupid") +
                            "&teamid=" + SharedUtil.getInt(getApplicationContext(),"teamid") + "&status=" + "1" +"&applyuserid="+userid;
                    httpUtils.send(HttpRequest.HttpMethod.GET, path, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> response) {
                            if (!TextUtils.isEmpty(response.result)){
                                TeamApply teamApply = JSON.parseObject(response.result, TeamApply.class);
                                // This local Intent hides the data field inside the callback.
                                // setResult runs for any non-empty reply, so the caller gets
                                // applystatus with result code 1 even when the entry failed.
                                Intent data = new Intent();
                                data.putExtra("applystatus", teamApply.applystatus);
                                setResult(1, data);
                                //将状态码存储到sp中
                                SharedUtil.putInt(getApplicationContext(), "Competition_ApplyStatus", teamApply.applystatus);
                                // The screen is closed only on "ok". Any other result dismisses
                                // the dialog and keeps the screen open.
                                if (teamApply.getResult().equals("ok")){
                                    ShowToastUtil.ShowMsg(getApplicationContext(),"报名成功");
                                    loadingDialog.dismiss();
                                    finish();
                                }else{
                                    loadingDialog.dismiss();
                                    ShowToastUtil.ShowMsg(getApplicationContext(), "报名失败");
                                }
                            }else{  //如果没有数据
                                loadingDialog.dismiss();
                                ShowToastUtil.ShowMsg(getApplicationContext(), "服务端异常");
                            }
                        }
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            loadingDialog.dismiss();
                            ShowToastUtil.ShowMsg(getApplicationContext(), "网络异常");
                        }
                    });
                }
                break;
            // This flips the isSelect flags and updates the set for every member, shown or not.
            // Members with isjoin == 1 get the flag too, but their ids never enter the set.
            case R.id.bt_select_all://全选
                isAllClick = !isAllClick;
                if (isAllClick){
                    mBt_select_all.setText("全部取消");
                    // Iterates the activity's data list, which is the adapter's list too, so the
                    // flags change for members not on screen as well.
                    for (int x=0;x<data.size();x++){
                        data.get(x).isSelect=true;
                        if (data.get(x).isjoin != 1){
                            set.add(data.get(x).getUserid());
                        }
                    }
                }else{
                    mBt_select_all.setText("全部选择");
                    for (int x=0;x<data.size();x++){
                        data.get(x).isSelect=false;
                    }
                    // Clearing the whole set matches every flag having just been set to false.
                    set.clear();
                }
                // The redraw runs getView for visible cells, which syncs the set with their flags
                // once more.
                teamMemberAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 填充球员数据
     */
    class TeamMemberAdapter extends MyBaseAdapter<TeamMemberData>{
        private Context context;
        /**
         * Holds the same list reference as the activity's data field, not a copy.
         */
        private List<TeamMemberData> teamMemberlist;
        boolean flag =false;
        public TeamMemberAdapter(Context context, List<TeamMemberData> data) {
            super(context, data);
            this.context=context;
            this.teamMemberlist = data;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call and convertView is ignored, so each cell gets a
            // fresh listener bound to its own memberData.
            View view = View.inflate(context, R.layout.item_member, null);
            final TeamMemberData memberData = teamMemberlist.get(position);
            TextView tv_menber_name = (TextView) view.findViewById(R.id.tv_menber_name);
            final ImageView iv_member_icon_ok = (ImageView) view.findViewById(R.id.iv_member_icon_ok);
            CircleImageView civ_member_icon = (CircleImageView) view.findViewById(R.id.civ_member_icon);
            // The avatar loads asynchronously with the shared options and the first-display
            // listener.
            mImageLoader.displayImage(memberData.getLogo(), civ_member_icon, mOptions, mAnimateFirstListener);
            tv_menber_name.setText(memberData.getName());
            //根据选中状态更新显示,并同步到已选id集合中
            if (memberData.isjoin == 1){ //如果该球员已经报名其他球队，禁止再次选中
                tv_menber_name.setTextColor(Color.GRAY);
            }else{ //可以允许选中
                if (memberData.isSelect == true){
                    iv_member_icon_ok.setVisibility(View.VISIBLE);
                    tv_menber_name.setTextColor(getResources().getColor(R.color.text_blue));
                    // Adding an id that is already present leaves the TreeSet unchanged, so
                    // repeated redraws don't duplicate it.
                    set.add(memberData.getUserid());
                }else{
                    iv_member_icon_ok.setVisibility(View.GONE);
                    tv_menber_name.setTextColor(Color.BLACK);
                    // Removing the id when the flag is off keeps the set in step with an avatar
                    // tap that unticked this member.
                    if (set.contains(memberData.getUserid())){
                        set.remove(memberData.getUserid());
                    }
                }
            }

            // Only the avatar reacts to taps; the name and the rest of the cell don't.
            civ_member_icon.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void onClick(View v) {
                    if (memberData.isjoin == 1){
                        ShowToastUtil.ShowMsg(context, "该队员已经在其他球队报名");
                    }else{
                        // The tap only flips the flag; the set itself is updated by the getView
                        // call that notifyDataSetChanged triggers.
                        memberData.isSelect =!memberData.isSelect;
                        notifyDataSetChanged();
                    }
                }
            });

            return view;
        }
    }

}
