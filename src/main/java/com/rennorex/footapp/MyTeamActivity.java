/*
 * Shows the signed-in user's teams in a list. Each resume starts GetMyTeamListTask, which fetches
 * JSON with the stored user id and token while a loading dialog is shown. processData parses the
 * reply with Gson, fills the adapter and sets the row click that opens IntroActivity for that
 * team. The tapped index is kept so that a TeamChangedEvent from the event bus removes that row.
 * The activity joins the bus in onCreate and leaves it in onDestroy.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.internal.Finder;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rennorex.adapter.MyTeamListAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.UserTeamController;
import com.rennorex.entity.ME;
import com.rennorex.entity.MyTeamListBean;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.TeamChangedEvent;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * "我的球队"
 */
public class MyTeamActivity extends FragmentActivity implements View.OnClickListener {
    @BindView(R.id.bt_message_left)
    Button bt_message_left;
    @BindView(R.id.lv_me_teams)
    ListView lv_me_teams;
    private UserTeamController mUserTeamController = ControllerFactory.getController(UserTeamController.class);
    private MyTeamListAdapter mtAdapter;
    /**
     * Backs the adapter; replaced on each successful load and shrunk by updateTeamCount.
     */
    private List<MyTeamListBean.MyTeamItemBean> rows;   //得到解析写出来的json数据并存储在list集合中
    private ME me;
    private boolean isOther = false;
    /**
     * Index of the row last tapped, read later by updateTeamCount to decide which row to drop.
     */
    private int last_position;
    private APPMainActivity parentActivity; //父类


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        // Binding runs after setContentView because the finder looks the views up in the inflated
        // layout.
        new MyTeamActivity$$ViewBinder<MyTeamActivity>().bind(Finder.ACTIVITY, this, this);
        EventBus.INSTANCE.register(this); //注册eventbus
        // Hosting activity when this screen runs embedded; the cast fails with ClassCastException
        // if the host is of another type.
        parentActivity = (APPMainActivity) getParent();

        Bundle b = this.getIntent().getExtras();
        // Defaults to false and is only passed on to IntroActivity.
        isOther = b.getBoolean("isOther", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the list each time the user comes back,
        // for example from IntroActivity.
        initData();   //获取数据
    }

    //访问网络，获取数据
    private void initData() {
        GetMyTeamListTask mTask = new GetMyTeamListTask();
        String myUrl = ProtUtil.PATH + "getmyteamlist.json?" + "userid=" + SharedUtil.getString(getApplicationContext(), "user_id")
                + "&token=" + SharedUtil.getString(getApplicationContext(), "login_token");
        mTask.execute(myUrl); //调用doInBackground()方法，处理耗时操作；
    }

    /**
     * 异步获取 本用户的所有球队信息
     */
    class GetMyTeamListTask extends AsyncTask<String, Void, String> {
        /**
         * Shown in onPreExecute and dismissed at the end of onPostExecute on both the error and
         * success branches.
         */
        private LoadingDialog loadingDialog = new LoadingDialog(MyTeamActivity.this, R.style.MyDialog);

        public GetMyTeamListTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }

        @Override
        protected String doInBackground(String... params) { //执行耗时操作，即请求网络，获取数据（JSON格式）
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Null and empty both count as a server failure; the old list, if any, stays on
            // screen.
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
            } else {
                processData(result);   //根据 result结果，进行 数据 处理
            }
            //>>>>>>>>>> 完成加载 去掉loading界面
            loadingDialog.dismiss();
        }

    }

    /**
     * 主要针对 ListView中的 "我的球队" 的数据处理
     * ListView的点击 事件监听，在这里获取 该点击位置的球队信息；
     * 利用适配器，来实现 listView
     *
     * @param result(JSON) 针对服务器反馈的 该ListView所需的初始化数据
     */
    private void processData(String result) {
        Gson gson = new Gson();
        MyTeamListBean bean = gson.fromJson(result, MyTeamListBean.class); //将json数据(result) 填充到 MyTeamListBean中

        //>>>>>>>>>>>>>>>>>>>>> 给ListView 设置适配器 及 数据
        if (bean != null) {
            rows = bean.getRows();
            mtAdapter = new MyTeamListAdapter(rows, this);
            lv_me_teams.setAdapter(mtAdapter);
        }
        //>>>>>>>>>>>> ListView的点击 事件监听
        lv_me_teams.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 获取该条目的球队信息，进入球队详情
                last_position = position;
                Intent inte = new Intent(MyTeamActivity.this, IntroActivity.class);
                // The position indexes rows directly, the same list the adapter was built from.
                int teamId = rows.get(position).getId();
                int playerid = rows.get(position).getPlayerid();
                inte.putExtra("teamid", teamId);
                inte.putExtra("playerid", playerid);
                inte.putExtra("isOther", isOther);
                inte.putExtra("isLook", true);     //查看了别的队伍 后返回的 标志
                MyTeamActivity.this.startActivity(inte);

            }
        });
    }

    //>>>>>> 左键返回
    @Override
    @OnClick({R.id.bt_message_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_message_left:
                finish();
                break;
            default:
                break;
        }
    }

    //>>>>>>>>>>>>>>>>>>>如果在队伍详细信息界面，更新了数据，则在这儿更新 球队数量，动态展示
    @Subscribe
    public void updateTeamCount(TeamChangedEvent event) {
        // Removes by index: if row 2 was tapped and the detail screen posts the event, rows loses
        // element 2 and notifyDataSetChanged redraws the shorter list.
        rows.remove(last_position);
        mtAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling updateTeamCount on this destroyed activity.
        EventBus.INSTANCE.unregister(this);
    }

}
