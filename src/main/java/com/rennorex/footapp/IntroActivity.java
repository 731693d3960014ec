/*
 * Displays a team introduction inside NewFragmentIntro and lets a member leave the team, or lets
 * the creator disband it. init reads the intent extras (isLook, isOther, teamid, playerid), binds
 * the header controls and begins a fragment transaction that initFragment fills and commits. The
 * activity listens on EventBus for a TeamDataBackEvent carrying the TeamIntro; that object must
 * have arrived before the quit menu can do anything. Leaving goes through
 * UserTeamController.leaveTeamApply, while disbanding sends a manageplayer request with type -2
 * through QuitTeam. On success both paths broadcast "action.refreshFriend" and close the screen.
 */
package com.rennorex.footapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.UserTeamController;
import com.rennorex.entity.JoinTeamReply;
import com.rennorex.entity.TeamIntro;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.TeamChangedEvent;
import com.rennorex.eventbus.event.TeamDataBackEvent;
import com.rennorex.fragment.NewFragmentIntro;
import com.rennorex.fragment.ShareFragment;
import com.rennorex.network.response.TeamDataResponse;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.LogUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ToastUtils;
import com.rennorex.util.UIUtils;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;

public class IntroActivity extends AppCompatActivity implements View.OnClickListener{
    private Button btn_header_back;
    private Button header_right;
    private RelativeLayout rl_right;
    private ImageView iv_right;
    private PopupWindow popupWindow;//弹出菜单

    private UserTeamController mController;
    /**
     * Team id from the "teamid" extra, 0 when it is absent; sent with the leave request and passed
     * to the fragment in look mode.
     */
    private int teamId;

    /**
     * When true, the right-hand menu icon is hidden.
     */
    private boolean isOther;
    /**
     * Sent as targetplayerid in the disband request; 0 when the extra is absent.
     */
    private int  playerid;
    /**
     * Begun in init and committed in initFragment, so init must run first.
     */
    private FragmentTransaction transaction;
    private TeamDataResponse.TeamData teamData;

    private ShareFragment mShareFragment;
    /**
     * When true, the fragment receives arguments (start "look", isOther, teamid) and header_right
     * is hidden; otherwise the fragment is added with no arguments.
     */
    private boolean isLook;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // Registration is matched by the unregister call in onDestroy.
        EventBus.INSTANCE.register(this);
        // init has to come first: it creates the transaction and reads isLook, and initFragment
        // uses both.
        init();
        initFragment();
    }
   /**
    * Null until dataBack receives an event; quitTeam and initPop both check for null before using
    * it.
    */
   private  TeamIntro tIntro;


    private void initFragment(){
        NewFragmentIntro f= new NewFragmentIntro();

        if(isLook){
            header_right.setVisibility(View.GONE);
            Bundle args=new Bundle();
            args.putString("start", "look");
            args.putBoolean("isOther", isOther);
            args.putInt("teamid", teamId);
            f.setArguments(args);
        }

        transaction.replace(R.id.fl_intro,f);
        // Committing here places the fragment in fl_intro; the transaction comes from init.
        transaction.commit();
    }
    private void init(){
        transaction=getSupportFragmentManager().beginTransaction();
        isLook=getIntent().getBooleanExtra("isLook",false);
        isOther=getIntent().getBooleanExtra("isOther",false);
        teamId=getIntent().getIntExtra("teamid", 0);
        playerid=getIntent().getIntExtra("playerid", 0);
        mController= ControllerFactory.getController(UserTeamController.class);
        btn_header_back= (Button) findViewById(R.id.btn_header_back);
        btn_header_back.setOnClickListener(this);
        header_right= (Button) findViewById(R.id.header_right);
        header_right.setOnClickListener(this);

        rl_right=(RelativeLayout)findViewById(R.id.rl_right);
        iv_right=(ImageView)findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        rl_right.setOnClickListener(this);
        if(isOther){
            iv_right.setVisibility(View.GONE);
        }
    }
    /**
     * Builds a new popup on every tap of rl_right, so its label always reflects the latest tIntro.
     */
    private void initPop(){
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_quit_team, null);
        TextView tv_quit= (TextView) view.findViewById(R.id.tv_quit);
        LinearLayout ll_quit = (LinearLayout)view.findViewById(R.id.ll_quit);
        ll_quit.setOnClickListener(this);
        tv_quit.setOnClickListener(this);
        // 120 x 50 dp converted to pixels, not focusable at construction; setFocusable below
        // changes that.
        popupWindow = new PopupWindow(view,UIUtils.dip2px(120), UIUtils.dip2px(50),false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//必须加这个，不然无法关闭
        // Outside-touchable plus focusable, together with the background drawable, lets a tap
        // outside the popup close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A team whose player count is 1 shows the disband label, matching the case where quitTeam
        // offers to disband.
        if(tIntro!=null && tIntro.getPlayercount()==1){
            tv_quit.setText("解散球队");
        }
        // Anchored 10 px below iv_right, even though the tap that opens it is on rl_right.
        popupWindow.showAsDropDown(iv_right,0,10);//显示在右侧按钮下面
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_header_back:
                finish();
                break;
            case R.id.rl_right:
                initPop();
                break;
            case R.id.ll_quit:
            case R.id.tv_quit:
                quitTeam();
                // quitTeam only shows a dialog or a toast, so the popup can be dismissed right
                // after it returns.
                popupWindow.dismiss();
                break;

        }
    }
    /**
     * Decision order: with no tIntro yet, a wait toast is shown; if isjoin is not 1, nothing
     * happens. An admin whose creator name equals the stored username gets the disband dialog when
     * the count is 1, and a refusal toast otherwise. Every other member gets the leave dialog.
     * Example: isjoin 1, isadmin 1, matching creator, count 3 gives the refusal toast.
     */
    private void quitTeam(){
        if(tIntro!=null){
            if(tIntro.getIsjoin()==1){
                if(tIntro.getIsadmin()==1){
                    if(tIntro.getCreatername().equals(SharedUtil.getString(this,"username"))){
                        if(tIntro.getPlayercount()==1){
                            quitManager();
                        }else{
                            Toast.makeText(this,"你还有小伙伴,不可解散哟!",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        quitPlayer();
                    }
                }else{
                    quitPlayer();
                }
            }
        }else{
            Toast.makeText(this,"数据未加载完,请稍后...",Toast.LENGTH_SHORT).show();

        }


    }

    /**
     * 退出球队 没有解散
     */
    private void quitPlayer(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("您确定要退出球队吗?");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The team id is sent as a string.
                mController.leaveTeamApply("" + teamId, new AsyncTaskCallback<JoinTeamReply>() {
                    @Override
                    public void onPostExecute(JoinTeamReply data) {
                        if(data!=null){
                            // Only a result of "ok" counts as success; any other value is reported
                            // as not having joined the team.
                            if(data.result.equals("ok")){
                                Toast.makeText(IntroActivity.this,"退出球队成功",Toast.LENGTH_SHORT).show();
                                // The team-change event and the refresh broadcast let other
                                // screens reload before this one closes.
                                EventBus.INSTANCE.post(new TeamChangedEvent(teamId));
                                Intent intent = new Intent("action.refreshFriend");
                                sendBroadcast(intent);
                                finish();
                            }else {
                                Toast.makeText(IntroActivity.this,"您还没有加入该球队",Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            LogUtil.d("pmk","leave--data--null");
                        }
                    }
                });
            }
        });
        dialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 解散球队
     */
   private void quitManager(){
       AlertDialog.Builder dialog = new AlertDialog.Builder(this);
       dialog.setMessage("您确定要解散球队吗?");
       dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int which) {
               // Disbanding happens only after the user confirms.
               deleteTeam();
           }
       });
       dialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
           }
       });
       dialog.show();
   }
    /**
     * 请求解散球队(type=-2)
     */
    public void deleteTeam() {

        // For example, playerid 5 produces "...&targetplayerid=5&type=-2".
        String url = ProtUtil.PATH + "manageplayer?userid=" + SharedUtil.getString(getApplicationContext(), "user_id")
                + "&token=" + SharedUtil.getString(getApplicationContext(), "login_token") + "&targetplayerid=" + playerid + "&type=" + "-2";
        new QuitTeam().execute(url);
    }




    @Subscribe
    public void dataBack(TeamDataBackEvent event){
        // Each event replaces the previous intro, so quitTeam always works on the most recent
        // data.
        this.tIntro=event.tIntro;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops dataBack from being called on a destroyed activity.
        EventBus.INSTANCE.unregister(this);
    }

    /**
     * 解散球队异步任务
     */
    class QuitTeam extends AsyncTask<String, Void, String> {
        private LoadingDialog loadingDialog = new LoadingDialog(IntroActivity.this,
                R.style.MyDialog);

        public QuitTeam() {

        }

        @Override
        // 任务执行前，如UI界面上显示进度条
        protected void onPreExecute() {// onPreExecute方法用于在执行后台任务前做一些UI操作
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        // 后台执行的任务，返回一个json字符串
        protected String doInBackground(String... params) {// doInBackground方法内部执行后台任务,不可在此方法内修改UI
            String urlStr = params[0];
            return ProtUtil.getJsonString(urlStr);
        }

        @Override
        protected void onPostExecute(String result) {// onPostExecute方法用于在执行完后台任务后更新UI,显示结果
            if (!TextUtils.isEmpty(result)) {// 如果连上服务器返回的json对象不为空
                try {
                    JSONObject jo = new JSONObject(result);
                    // A missing "result" or "message" key makes getString throw; the catch below
                    // logs it, no toast appears, and the dialog is still dismissed.
                    if (jo != null && jo.getString("result") != null) {
                        if (jo.getString("result").equals("ok")) {
                            Intent intent = new Intent("action.refreshFriend");
                            sendBroadcast(intent);
                            // finish is called before the server message is shown.
                            IntroActivity.this.finish();
                            if (jo.getString("message") != null) {
                                ToastUtils.show(IntroActivity.this, jo.getString("message"));
                            }
                        } else {
                            if (jo.getString("message") != null) {
                                ToastUtils.show(IntroActivity.this, jo.getString("message"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {// 服务器异常
                ToastUtils.show(IntroActivity.this, "服务器异常");
            }
            // Runs on every path, including after a caught exception, so the loading dialog never
            // stays open.
            loadingDialog.dismiss();
        }

    }

}
