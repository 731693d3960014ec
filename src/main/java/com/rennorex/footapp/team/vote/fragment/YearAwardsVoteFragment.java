/*
 * Fragment form for creating or editing a yearly award vote: a title, remark, award year, closing
 * time, anonymity and multi-select flags, and at least two chosen players. Once the view exists it
 * binds the views, sets up the player list and toggles, then asks the server for that year's
 * players. In edit mode it also fills the form from a VoteDetail in the arguments and records the
 * ids of the existing vote items. Which players are chosen is kept as isSelect flags on playerList
 * entries, which the bus event, the delete callback and the reload all change, and
 * buildPlayersJson reads those flags at submit time. setVoteId and setEditingId must be called
 * before the view is created for initData to use them, and validateAndSubmit sends the vote and
 * closes the activity on success.
 */
package com.rennorex.footapp.team.vote.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.AccountController;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.BackEvent;
import com.rennorex.footapp.event.BundleEvent;
import com.rennorex.footapp.event.VotePlayerListEvent;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.vote.adapter.VotePlayerAdapter;
import com.rennorex.footapp.team.vote.bean.PublishVote;
import com.rennorex.footapp.team.vote.bean.VoteDetail;
import com.rennorex.footapp.team.vote.bean.VotePlayer;
import com.rennorex.footapp.team.vote.bean.VotePlayerList;
import com.rennorex.footapp.team.vote.comparator.PlayerSelectComparator;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DateTimeUtils;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.widget.datepicker.DateTimePicker;
import com.rennorex.footapp.widget.view.ToggleButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 年度评奖Fragment
 */

public class YearAwardsVoteFragment extends BaseFragment implements
        AdapterView.OnItemSelectedListener,
        VotePlayerAdapter.PlayerDeleteListener{
    @BindView(R.id.et_awards_name)
    EditText et_awards_name;
    @BindView(R.id.tv_awards_year)
    TextView tvAwardsYear;
    @BindView(R.id.sp_select_year)
    AppCompatSpinner spSelectYear;
    @BindView(R.id.rv_player_list)
    RecyclerView rvPlayerList;
    @BindView(R.id.tv_add_option)
    TextView tvAddOption;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.rel_issue_match_date)
    RelativeLayout relIssueMatchDate;
    @BindView(R.id.tv_stop_time)
    TextView tvStopTime;
    @BindView(R.id.tv_stop_time_value)
    TextView tvStopTimeValue;
    @BindView(R.id.img_arraw)
    ImageView imgArraw;
    @BindView(R.id.tb_anonymity_vote)
    com.rennorex.footapp.widget.view.ToggleButton tbAnonymityVote;
    @BindView(R.id.tb_multi_select)
    com.rennorex.footapp.widget.view.ToggleButton tbMultiSelect;

    /**
     * Written by the closing-time picker as year-month-day and hour:minute; submission reads the
     * text shown in tvStopTimeValue, not these fields.
     */
    private String stopDate = "";
    private String stopTime = "";
    /**
     * Starts at 1; the anonymity toggle stores 0 when on and 1 when off, and the value is sent as
     * the ifAnonymous string.
     */
    private int anonymityFlag = 1;
    /**
     * Starts at 1; the multi-select toggle stores 1 when on and 0 when off.
     */
    private int multiSelectFlag = 1;
    /**
     * Fixed category value sent as a string with every submission.
     */
    private int categoryId = 4;
    /**
     * Item ids of the vote being edited, appended in the same order as selectedPlayers so index k
     * in one list matches index k in the other.
     */
    List<Integer> selectedIds = new ArrayList<>();
    /**
     * Decimal string of the id passed to setVoteId, sent with every player list request.
     */
    public String voteId;
    /**
     * A non-empty value puts initData into edit mode and is sent with the submission.
     */
    String editingId = "";
    /**
     * Year sent with the player list request and the submission; it comes from the detail, the
     * spinner, or the current year.
     */
    String awardsYear = "";
    public VotePlayerAdapter playerAdapter;
    public List<VotePlayer> playerList;
    /**
     * Players of the vote being edited, built by fillFromDetail; stays null when creating a vote.
     */
    public List<VotePlayer> selectedPlayers;
    /**
     * Number of selected players found by the last buildPlayersJson call.
     */
    public int selectedCount;
    public ArrayList<String> yearOptions;

    /**
     * Registers on the bus at inflation; onDestroyView unregisters, so the subscription lasts as
     * long as the view.
     */
    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_year_awards_vote, null);
        BusHelper.bus.register(this);
        return view;
    }

    /**
     * Replaces playerList with the event's full list but shows only entries flagged isSelect,
     * sorted by PlayerSelectComparator. The unselected entries stay in playerList for later
     * reloads and submission.
     */
    @com.squareup.otto.Subscribe
    public void playerListRefresh(VotePlayerListEvent playerListEvent){
        playerList = playerListEvent.players;
        List<VotePlayer> sortPlayers = new ArrayList<>();
        for (VotePlayer player:playerList
             ) {
            if (player.isSelect){
                sortPlayers.add(player);
            }
        }
        Collections.sort(sortPlayers,new PlayerSelectComparator());
        playerAdapter.setPlayers(sortPlayers);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusHelper.bus.unregister(this);
    }

    /**
     * Views must be bound before initViews touches them, and initData runs last because it uses
     * playerAdapter.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
        setClickListeners(new View[]{ tvStopTimeValue,tvAddOption});
        initViews();
        initData();
    }

    /**
     * Edit mode passes fillOrNot true so the server list does not replace the adapter contents,
     * which fillFromDetail sets to the existing vote's players.
     */
    private void initData() {
        if (!TextUtils.isEmpty(editingId)){
            loadPlayerList(voteId,awardsYear,true);
            VoteDetail voteDetail = (VoteDetail) getArguments().getSerializable("voteDetail");
            if (voteDetail != null){
                fillFromDetail(voteDetail);
                // The year spinner is only built when a team is stored; its note is parsed as the
                // team's creation date.
                if (DbManager.getInstance().getTeam()!=null)
                    initYearSpinner(DbManager.getInstance().getTeam().note,voteDetail.data.vote.awardsyear);
            }
        }else {
            // Create mode lets the server response fill the adapter with the whole list.
            loadPlayerList(voteId,awardsYear,false);
            if (DbManager.getInstance().getTeam()!=null)
                initYearSpinner(DbManager.getInstance().getTeam().note,"");
        }
    }

    /**
     * Copies each vote item's player into a new VotePlayer and shows those players. awardsYear is
     * only replaced when the detail carries a year.
     */
    private void fillFromDetail(VoteDetail voteDetail) {
        VoteDetail.DataBean dataBean = voteDetail.data;
        VoteDetail.DataBean.VoteBean voteBean = dataBean.vote;
        et_awards_name.setText(voteBean.title);
        etRemark.setText(voteBean.remarks);
        tvStopTimeValue.setText(voteBean.endingtime);
        if (!TextUtils.isEmpty(voteBean.awardsyear))awardsYear = voteBean.awardsyear;
        List<VoteDetail.DataBean.VoteItemsBean> voteItemsBeans = dataBean.voteItems;
        selectedPlayers = new ArrayList<>();
        for (VoteDetail.DataBean.VoteItemsBean voteItemsBean:voteItemsBeans
             ) {
            // Added together with the player below so buildPlayersJson can match item ids by
            // index.
            selectedIds.add(voteItemsBean.id);
            VotePlayer votePlayer = new VotePlayer();
            votePlayer.no = voteItemsBean.player.no;
            votePlayer.avator = voteItemsBean.player.avator;
            votePlayer.name = voteItemsBean.player.name;
            votePlayer.showTimes = voteItemsBean.player.showTimes;
            votePlayer.goals = voteItemsBean.player.goals;
            votePlayer.assists = voteItemsBean.player.assists;
            votePlayer.mvps = voteItemsBean.player.mvps;
            votePlayer.playerid = voteItemsBean.player.playerid;
            selectedPlayers.add(votePlayer);
        }
        playerAdapter.setPlayers(selectedPlayers);
    }

    /**
     * Counts onItemSelected calls; the first one, which Android delivers for the initial
     * selection, only increments it.
     */
    int spinnerSelectCount = 0;
    /**
     * 获取球员列表
     */
    private void loadPlayerList(String voteId,String awardsyear, boolean fillOrNot) {
        // playerList is replaced on success whatever fillOrNot is; fillOrNot only decides whether
        // the adapter shows the new list. Earlier choices are marked again only while
        // spinnerSelectCount is still 0, and after a year change from the spinner the reloaded
        // list is used as parsed.
        HttpDataManager.getHttpManager().getYearPlayerList(voteId,awardsyear, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                VotePlayerList votePlayerList = JsonUtils.fromJson(object.toString(),VotePlayerList.class);
                playerList = votePlayerList.data.playerList;
                if (playerList != null && playerList.size()>0){
                    if (!fillOrNot)playerAdapter.setPlayers(playerList);
                }
                if (spinnerSelectCount==0)
                markSelectedPlayers();
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                ToastUtils.showToast(errorMsg);
                // An empty list lets later loops over playerList in onDelete and buildPlayersJson
                // run without a null list when nothing has loaded.
                if (playerList == null) playerList = new ArrayList<>();
            }
        });
    }

    private void initViews() {
        rvPlayerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        playerAdapter = new VotePlayerAdapter(getActivity());
        playerAdapter.setDeleteListener(this);
        rvPlayerList.setNestedScrollingEnabled(false);
        rvPlayerList.setAdapter(playerAdapter);
        tvAddOption.setText("+"+getString(R.string.add_player_str));
        tbMultiSelect.initState();
        tbMultiSelect.setOnToggleChanged(new com.rennorex.footapp.widget.view.ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                // On gives 1, off gives 0.
                multiSelectFlag = on ? 1:0;
            }
        });
        tbAnonymityVote.setOnToggleChanged(new com.rennorex.footapp.widget.view.ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                // Inverted mapping: on gives 0, off gives 1.
                anonymityFlag = on ? 0:1;
            }
        });
    }

    /**
     * With Y as the current year the options are Y and Y-1, unless the team was created in Y,
     * which leaves only Y. A stored year that matches neither option leaves the default selection
     * unchanged.
     */
    private void initYearSpinner(String teamTime, String selctedYear) {
        long teamCreateYear = DateTimeUtils.getYear(DateTimeUtils.parseDefaultDate(teamTime));
        yearOptions = new ArrayList<>();
        long thisYear = DateTimeUtils.getYear(new Date());
        long lastYear = thisYear-1;
        yearOptions.add(String.valueOf(thisYear));
        if (teamCreateYear!=thisYear)yearOptions.add(String.valueOf(lastYear));

        ArrayAdapter<String> spinnerAdapter  = new ArrayAdapter<>(getContext(), R.layout.item_spinner_select_default, yearOptions);
        spinnerAdapter.setDropDownViewResource(R.layout.item_spinner_select);

        //开始赋值处理
        spSelectYear.setAdapter(spinnerAdapter);
        //判断应该默认选中哪一个
        if (yearOptions.size()>1 && !TextUtils.isEmpty(selctedYear)){
            if (selctedYear.equals(yearOptions.get(0))){
                spSelectYear.setSelection(0);
            }else if (selctedYear.equals(yearOptions.get(1))){
                spSelectYear.setSelection(1);
            }
        }
        spSelectYear.setOnItemSelectedListener(this);
        // In create mode the award year defaults to the current year, and in edit mode it keeps
        // the detail's value.
        if (TextUtils.isEmpty(selctedYear))awardsYear = ""+thisYear;
    }

    /**
     * Clears every flag in playerList and sets it again where the playerid matches a player of the
     * edited vote. It does nothing when there are no such players, so the flags stay as parsed.
     */
    private void markSelectedPlayers() {
        if (selectedPlayers != null && selectedPlayers.size()>0){
            for (VotePlayer item :playerList
                 ) {
                item.isSelect = false;
                for (VotePlayer selectedItem:selectedPlayers
                     ) {
                    if (selectedItem.playerid == item.playerid){
                        item.isSelect = true;
                    }
                }
            }
        }
    }

    /**
     * 截止时间
     */
    private void showStopTimePicker() {
        try {
            DateFormat dateFormat = new DateFormat();
            String currentDate = dateFormat.format("yyyy-MM-dd HH:mm", Calendar.getInstance(Locale.CHINA)).toString();
            String[] temp =  currentDate.split(" ");
            String[] dateArr = temp[0].split("-");
            int year = Integer.parseInt(dateArr[0]);
            int month = Integer.parseInt(dateArr[1]);
            int day  = Integer.parseInt(dateArr[2]);
            String[] timeArr = temp[1].split(":");
            int hour = Integer.parseInt(timeArr[0]);
            String hourStr = hour>9?(""+hour):("0"+ hour);
            int minute = Integer.parseInt(timeArr[1]);
            String minuteStr = minute>9?(""+minute):("0"+minute);
            DateTimePicker picker = new DateTimePicker(getActivity(), 8);
            picker.setDate(year,month,day,Integer.parseInt(hourStr),Integer.parseInt(minuteStr));
            picker.show();
            picker.setOnDateTimeSetListener(new DateTimePicker.OnDateTimeSetListener() {
                @Override
                public void onDateTimeSet(String year, String monthOfYear, String dayOfMonth,
                                          String hour, String minute) {
                    stopDate = year+"-"+monthOfYear+"-"+dayOfMonth;
                    stopTime = hour+":"+minute;
                    tvStopTimeValue.setText(stopDate+" "+stopTime);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setVoteId(long voteId){
        this.voteId = voteId+"";
        if (TextUtils.isEmpty(awardsYear))awardsYear = ""+DateTimeUtils.getYear(new Date());
    }

    /**
     * buildPlayersJson runs first so selectedCount is current. Checks go in order: players, then
     * title, then closing time, and only the first failing check shows a toast.
     */
    public void validateAndSubmit(long newVoteId, boolean fromDetail){
        String title = et_awards_name.getText().toString().trim();
        String matchTime = tvStopTimeValue.getText().toString();
        String remark = etRemark.getText().toString().trim();
        String playerListStr = buildPlayersJson(fromDetail);
        if (!TextUtils.isEmpty(playerListStr)){
            if (!TextUtils.isEmpty(title)){
                if (!TextUtils.isEmpty(matchTime)){
                    submitVote( newVoteId, categoryId, title, remark, matchTime,
                            anonymityFlag, multiSelectFlag, playerListStr, fromDetail);
                }else {
                    ToastUtils.showToast("请选择截止日期");
                }
            }else {
                ToastUtils.showToast("请输入奖项名称");
            }
        }else {
            if (selectedCount<2){
                ToastUtils.showToast("至少选择两名队员");
            }
        }
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_add_option://跳转去添加队员
                ActivityNavigator.getInstance().openAddPlayer(getActivity(),playerList);
                break;
            case R.id.tv_stop_time_value://选择投票截止日期
                showStopTimePicker();
                break;
        }
    }

    /**
     * Example: three flagged players give a three-element array of {"playerid":...}, with "id"
     * added when editing. One flagged player gives "" and selectedCount 1.
     */
    private String buildPlayersJson(boolean fromDetail){
        JSONArray jsonArray = new JSONArray();
        for (VotePlayer item:playerList
             ) {
            if (item.isSelect){
                JSONObject object = new JSONObject();
                object.put("playerid",item.playerid);
                if (fromDetail){
                    // Item ids are matched by playerid. selectedIds and selectedPlayers share the
                    // server's voteItems order, so a player found in selectedPlayers gets the id
                    // at the same index. Players not found there get no "id", only "playerid".
                    for (int k = 0; selectedPlayers != null && k < selectedPlayers.size() && k < selectedIds.size(); k++){
                        if (selectedPlayers.get(k).playerid == item.playerid){
                            object.put("id",selectedIds.get(k));
                        }
                    }
                }
                jsonArray.add(object);
            }
        }
        // Set before the size check so that validateAndSubmit knows the count even when "" is
        // returned.
        selectedCount = jsonArray.size();
        return jsonArray.size()<2?"":jsonArray.toString();
    }

    /**
     * 提交投票请求
     */
    private void submitVote(long newVoteId, int categoryId,String title,String remark,
                            String matchTime, int ifAnonymous, int ifHasMuchVote,
                            String voteItems, final boolean fromDetail) {
        showLoadingDialog();
        HttpDataManager.getHttpManager().launchOrModificationVote(newVoteId+"",editingId,categoryId+"","",title,awardsYear,remark,
                matchTime,ifAnonymous+"",ifHasMuchVote+"",voteItems, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                // Only a new vote's response is parsed for sharing; both branches then post
                // BackEvent and finish the host activity.
                if (fromDetail){
                    ToastUtils.showToast(R.string.modify_success);
                }else {
                    ToastUtils.showToast(R.string.publish_success);
                    onVotePublished(object.toString());
                }
                BusHelper.bus.post(new BackEvent());
                getActivity().finish();
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                hideLoadingDialog();
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    @Override
    public void onDelete(VotePlayer player) {
        for (VotePlayer item:playerList
             ) {
            if (item.playerid == player.playerid)item.isSelect =false;
        }
    }

    public void setEditingId(String editingId) {
        this.editingId = editingId;
    }

    /**
     * Parses the server response with Gson and posts a BundleEvent with type "vote", the vote
     * title, a subtitle of user name plus a string resource, and the new vote id. Nothing is
     * posted when the response has no data.
     */
    public void onVotePublished(String result) {
        Gson gson = new Gson();
        PublishVote publishVote  = gson.fromJson(result,PublishVote.class);
        if (publishVote!=null && publishVote.data!=null){
            Bundle bundle = new Bundle();
            bundle.putString("type","vote");
            bundle.putString("voteTitle",publishVote.data.vote.title);
            bundle.putString("subTitle",ControllerFactory.getController(AccountController.class).getUserName()+getString(R.string.year_vote_title));
            bundle.putLong("voteid",publishVote.data.vote.id);
            BusHelper.bus.post(new BundleEvent(bundle));
        }
    }

    /**
     * After the initial callback, each pick stores the year and reloads with fillOrNot false, so
     * the adapter shows the whole new list even in edit mode.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        //选择年份
        if (spinnerSelectCount>0){
            awardsYear = adapterView.getItemAtPosition(i).toString();
            loadPlayerList(voteId,awardsYear,false);
        }
        spinnerSelectCount++;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
