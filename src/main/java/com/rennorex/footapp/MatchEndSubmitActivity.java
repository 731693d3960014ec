/*
 * Shows an end-of-match summary and sends the result to the server. The match and player lists
 * come in as the "lists" and "match" extras. Up to three MVP slots are filled from lists.mvps, and
 * their player ids are kept in mvpIds, while three grids show the joined, not-joined and leaving
 * players. The publish button sends the MVP ids as a comma list and then the full player status
 * list as a JSON array string, both through the match controller. On a successful end-match reply
 * it posts an ActivityFinishEvent, which closes subscribed screens such as the MVP picker, and a
 * RecordMatchEvent, then closes itself.
 */
package com.rennorex.footapp;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.adapter.MatchEndPlayerAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.MatchController;
import com.rennorex.entity.CommonResponse;
import com.rennorex.entity.Match;
import com.rennorex.entity.MatchLineupResponse;
import com.rennorex.entity.MatchPlayerLists;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.ActivityFinishEvent;
import com.rennorex.eventbus.event.RecordMatchEvent;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.footapp.util.common.MyGridLayoutManager;
import com.rennorex.util.ToastUtils;
import com.rennorex.util.WindowUtil;
import com.rennorex.view.CircleImageView;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.MaskedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MatchEndSubmitActivity extends BaseActivity {
    private MaskedImageView leftIcon, rightIcon;
    private TextView headerTitle, address, hint, tvScore;
    private TextView leftTeamName, rightTeamName;
    private Button btnSubmit, btnBack;
    private CircleImageView iconMvp1, iconMvp2, iconMvp3;
    private TextView numMvp1, numMvp2, numMvp3, nameMvp1, nameMvp2, nameMvp3;
    private RecyclerView mRecyclerIsplay, mRecyclerNotplay, mRecyclerLeave;
    private Match mMatch;
    private MatchPlayerLists mLists;
    private Picasso picasso;
    private CircleImageView[] mIconMvps;
    private TextView[] mNumMvps, mNameMvps;
    private MatchController mController;
    private LoadingDialog mLoadingDialog;
    /**
     * One slot per MVP position; positions with no chosen player stay 0, which array2String drops.
     */
    private int[] mvpIds = new int[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchend_submit);
        mLists = (MatchPlayerLists) getIntent().getSerializableExtra("lists");
        mMatch = (Match) getIntent().getSerializableExtra("match");
        picasso = Picasso.with(this);
        mController = ControllerFactory.getController(MatchController.class);
        initView();
    }


    private void initView() {
        LinearLayout broadHeader = (LinearLayout) findViewById(R.id.broad_header);
        btnBack = (Button) broadHeader.findViewById(R.id.bt_back);
        btnSubmit = (Button) broadHeader.findViewById(R.id.btn_match_info_hearder_right);
        headerTitle = (TextView) broadHeader.findViewById(R.id.tv_start_date);
        address = (TextView) broadHeader.findViewById(R.id.tv_match_show_address);
        hint = (TextView) broadHeader.findViewById(R.id.txt_match_info_duibi_date_hint);
        tvScore = (TextView) broadHeader.findViewById(R.id.txt_match_info_duibi_date);
        leftTeamName = (TextView) broadHeader.findViewById(R.id.txt_match_info_duibi_team_left_name);
        rightTeamName = (TextView) broadHeader.findViewById(R.id.txt_match_info_duibi_team_right_name);
        leftIcon = (MaskedImageView) broadHeader.findViewById(R.id.txt_match_info_duibi_team_left_icon);
        rightIcon = (MaskedImageView) broadHeader.findViewById(R.id.txt_match_info_duibi_team_right_icon);
        RelativeLayout mvp_1 = (RelativeLayout) findViewById(R.id.mvp_1);
        RelativeLayout mvp_2 = (RelativeLayout) findViewById(R.id.mvp_2);
        RelativeLayout mvp_3 = (RelativeLayout) findViewById(R.id.mvp_3);
        iconMvp1 = (CircleImageView) mvp_1.findViewById(R.id.iv_player_pic);
        numMvp1 = (TextView) mvp_1.findViewById(R.id.tv_num);
        nameMvp1 = (TextView) mvp_1.findViewById(R.id.tv_player_name);
        iconMvp2 = (CircleImageView) mvp_2.findViewById(R.id.iv_player_pic);
        numMvp2 = (TextView) mvp_2.findViewById(R.id.tv_num);
        nameMvp2 = (TextView) mvp_2.findViewById(R.id.tv_player_name);
        iconMvp3 = (CircleImageView) mvp_3.findViewById(R.id.iv_player_pic);
        numMvp3 = (TextView) mvp_3.findViewById(R.id.tv_num);
        nameMvp3 = (TextView) mvp_3.findViewById(R.id.tv_player_name);
        mRecyclerIsplay = (RecyclerView) findViewById(R.id.recycler_isplay);
        mRecyclerNotplay = (RecyclerView) findViewById(R.id.recycler_not_join);
        mRecyclerLeave = (RecyclerView) findViewById(R.id.recycler_leave);
        // Grouping the slot views into arrays lets setViewData fill the three MVP positions by
        // index.
        mIconMvps = new CircleImageView[]{iconMvp1, iconMvp2, iconMvp3};
        mNumMvps = new TextView[]{numMvp1, numMvp2, numMvp3};
        mNameMvps = new TextView[]{nameMvp1, nameMvp2, nameMvp3};

        setViewData();
    }

    private void setViewData() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerTitle.setText("终场统计");
        btnSubmit.setText("发布");
        btnSubmit.setTextColor(getResources().getColor(R.color.white));
        btnSubmit.setBackgroundResource(R.drawable.selector_next);
        ViewGroup.LayoutParams params = btnSubmit.getLayoutParams();
        params.height = WindowUtil.dip2px(this, 28);
        params.width = WindowUtil.dip2px(this, 56);
        btnSubmit.setLayoutParams(params);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The MVP request goes out before the end-match request; each reports only through
                // its own callback, and only the end-match reply closes the screen.
                setMvpRequest();
                submit();
            }
        });

        // Default score shown when no match was passed in.
        tvScore.setText("0:0");
        address.setVisibility(View.INVISIBLE);
        hint.setVisibility(View.INVISIBLE);
        if (mMatch != null) {
            // The same fixed query suffix is appended to every image URL loaded on this screen,
            // team logos and player pictures alike.
            picasso.load(Uri.parse(mMatch.logo + "?imageView2/1/w/200/h/200"))
                    .placeholder(R.drawable.team_logo_default_min)
                    .into(leftIcon);
            picasso.load(Uri.parse(mMatch.awayLogo + "?imageView2/1/w/200/h/200"))
                    .placeholder(R.drawable.team_logo_default_min)
                    .into(rightIcon);
            leftTeamName.setText(mMatch.homeName);
            rightTeamName.setText(mMatch.awayName);
            // The score reads goals then loses, so goals 2 and loses 1 show as "2:1".
            tvScore.setText(mMatch.goals + ":" + mMatch.loses);
        }
        if (mLists != null) {
            // Always fills exactly three slots: with two MVPs, for example, slots 0 and 1 show
            // those players and slot 2 shows the empty MVP image with "?" and "???".
            for (int i = 0; i < 3; i++) {
                if (i < mLists.mvps.size()) {
                    MatchLineupResponse.JoinMatchPlayer player = mLists.mvps.get(i);
                    mIconMvps[i].setImageResource(R.drawable.mvp_list2x);
                    try {
                        // A negative number shows as "?". If the parse throws, the
                        // exception is only printed and the number text is left unchanged.
                        if (player.no == null || TextUtils.isEmpty(String.valueOf(player.no))) {
                            mNumMvps[i].setText("");
                        } else {
                            // Parsing through Double accepts a decimal form, so a number whose
                            // text is "7.0" shows as "7".
                            int j = (int) Double.parseDouble(String.valueOf(player.no));
                            mNumMvps[i].setText(j<0?"?":""+j);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mNameMvps[i].setText(player.name);

                    picasso.load(Uri.parse(player.logo + "?imageView2/1/w/200/h/200"))
                            .placeholder(R.drawable.person_logo_default_min)
                            .into(mIconMvps[i]);
                    // Only filled slots set an id here; the others keep 0.
                    mvpIds[i] = player.playerid;
                } else {
                    // Clears any background on the empty slot's image view before the placeholder
                    // image is set.
                    mIconMvps[i].setBackgroundResource(0);
                    mIconMvps[i].setImageResource(R.drawable.mvp_void2x);
                    mNumMvps[i].setText("?");
                    mNameMvps[i].setText("???");
                }
            }
            mRecyclerIsplay.setLayoutManager(new MyGridLayoutManager(this, 5));
            mRecyclerNotplay.setLayoutManager(new MyGridLayoutManager(this, 5));
            mRecyclerLeave.setLayoutManager(new MyGridLayoutManager(this, 5));

            mRecyclerIsplay.setAdapter(new MatchEndPlayerAdapter(this, mLists.joins));
            mRecyclerNotplay.setAdapter(new MatchEndPlayerAdapter(this, mLists.notJoins));
            mRecyclerLeave.setAdapter(new MatchEndPlayerAdapter(this, mLists.leaves));
        }
    }

    private void submit() {
        // The dialog is dismissed in the callback on both success and failure.
        mLoadingDialog = createLoadingDialog(this, R.style.MyPullDialog, false);
        // Reads mMatch.matchId, so the "match" extra must be present before publishing.
        mController.endMatchRequst(mMatch.matchId, jsonarray(mLists), new AsyncTaskCallback<CommonResponse>() {
            @Override
            public void onPostExecute(CommonResponse data) {
                // On success the ActivityFinishEvent is posted before this screen finishes, so
                // subscribed screens close as well; a null or non-"ok" reply only shows an error
                // toast and leaves the screen open for another try.
                if (data != null && data.result.equals("ok")) {
                    ToastUtils.show(getApplicationContext(), "比赛已经成功结束！");
                    EventBus.INSTANCE.post(new ActivityFinishEvent());
                    EventBus.INSTANCE.post(new RecordMatchEvent("endmatch"));
                    finish();
                } else {
                    ToastUtils.show(getApplicationContext(), "网络故障，请重试！");
                }
                dismissDialog(mLoadingDialog);
            }
        });
    }

    /**
     * 上传数据Json数组格：[{"playerid":29,"status":1},{"playerid":30,"status":0}]
     */
    private String jsonarray(MatchPlayerLists lists) {
        String s;
        // A null mLists yields "[]" directly.
        if (mLists == null) {
            s = "[]";
        } else {
            StringBuffer buffer = new StringBuffer();
            buffer.append("[");
            // Joined, not-joined and leaving players are written in that order, each object
            // followed by a comma. For example, joins with player 29 status 1 and notJoins with
            // player 30 status 0 leave the buffer as
            // [{"playerid":29,"status":1},{"playerid":30,"status":0}, before the trailing comma is
            // removed and "]" is added. If all three lists are empty, the buffer is just "[" with
            // no comma, so the result is "[]".
            toJson(buffer, mLists.joins);
            toJson(buffer, mLists.notJoins);
            toJson(buffer, mLists.leaves);
            String s1 = removeLastComma(buffer);
            StringBuffer buffer2 = new StringBuffer(s1);
            buffer2.append("]");
            s = buffer2.toString();
        }
        return s;
    }

    /**
     * Appends one object per player, each followed by a comma; playerid and status are appended as
     * they are, without quotes, and an empty list appends nothing.
     */
    private void toJson(StringBuffer buffer, List<MatchLineupResponse.JoinMatchPlayer> players) {
        for (int i = 0; i < players.size(); i++) {
            MatchLineupResponse.JoinMatchPlayer player = players.get(i);
            buffer.append("{");
            buffer.append("\"playerid\"").append(":").append(player.playerid)
                    .append(",")
                    .append("\"status\"").append(":").append(player.status);
            buffer.append("}").append(",");
        }
    }

    private void setMvpRequest() {
        // Zero entries are omitted, so with two MVPs only two ids are sent.
        mController.setMvps(mMatch.matchId, array2String(mvpIds), new AsyncTaskCallback<CommonResponse>() {
            @Override
            public void onPostExecute(CommonResponse data) {
                if (data != null && data.result.equals("ok")) {
                    ToastUtils.show(getApplicationContext(), "MVP设置成功！");
                }
            }
        });
    }

    /**
     * Joins the non-zero entries with commas: {12, 0, 7} gives "12,7", and an all-zero or null
     * array gives an empty string.
     */
    private String array2String(int[] arr) {
        StringBuffer buffer = new StringBuffer();
        if (arr != null) {
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] != 0) {
                    buffer.append(arr[i] + ",");
                }
            }
        }
        return removeLastComma(buffer);
    }

    @NonNull
    private String removeLastComma(StringBuffer buffer) {
        String string = buffer.toString();
        if (string.endsWith(",")) {
            string = string.substring(0, string.length() - 1);
        }
        return string;
    }
}
