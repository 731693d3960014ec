/*
 * Renders a match timeline in a RecyclerView: position 0 is a header, the last position is a
 * footer, and the positions between map to MatchCaseInfo entries shifted by one. For each entry,
 * onBindViewHolder finds the event's index in ConstantUtil.MatchEvents, and initView dispatches to
 * a routine that shows either the left or the right column and fills its icon, name, score and
 * optional lower row. Delete icons appear only when showAble is set. After setTag with
 * MatchEventSetActivity2.TAG, a tap asks for confirmation, removes the entry from the shared list,
 * recomputes running scores with scoreChange and refreshes. Without that tag, a tap posts a
 * RecordMatchEvent on the EventBus, so setTag must be called before rows are bound.
 */
package com.rennorex.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.MatchCaseInfo;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.RecordMatchEvent;
import com.rennorex.footapp.MatchEventSetActivity2;
import com.rennorex.footapp.R;
import com.rennorex.util.ConstantUtil;

import java.util.List;

/**
 * 赛事事件
 */
public class MatchEventAdapter extends RecyclerView.Adapter<MatchEventAdapter.FusionHolder>{
    /**
     * Events in display order, shared with the caller; the adapter position of an entry is its
     * index plus one, and the confirm dialog removes entries from this same list.
     */
    private List<MatchCaseInfo> fusion;
    private Context context;
    /**
     * Decides whether the delete icons are shown at all; showLeftOrRight enforces it last on every
     * bind.
     */
    private boolean showAble = false;
    /**
     * Becomes true only through setTag and is never reset, so a later call with another tag keeps
     * the confirm-dialog mode.
     */
    private boolean isSet = false;
    /**
     * Keeps the most recently inflated header so the FusionHolder constructor can recognize it by
     * identity.
     */
    private View headerView;//头部布局
    private View footerView;//底部布局
    /**
     * View type values; they must match the case labels 0, 1 and 9 in onCreateViewHolder.
     */
    private int HeaderType = 0;
    private int FooterType = 9;
    private int ItemType = 1;
    private String tag = "";

    /**
     * Both listeners are reassigned on every bind; each holder's icons keep the instances created
     * during their own bind, which capture that bind's position.
     */
    private View.OnClickListener listener;
    private View.OnClickListener deleteListener;

    public MatchEventAdapter(Context context,List<MatchCaseInfo> fusion) {
        this.context = context;
        this.fusion = fusion;
    }

    public MatchEventAdapter(Context context,List<MatchCaseInfo> fusion,boolean showAble) {
        this(context,fusion);
        this.showAble = showAble;
    }

    public void setTag(String tag) {
        this.tag = tag;
        if (TextUtils.equals(tag,MatchEventSetActivity2.TAG)){
            this.isSet = true;
        }
    }

    @Override
    public FusionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0, 1 or 9 leaves inflate null.
        View inflate = null;
        switch (viewType){
            case 0:
                inflate = LayoutInflater.from(context).inflate(R.layout.match_start_header,parent,false);
                // The header is stored before the holder is built, so the FusionHolder constructor
                // sees it and skips the child lookups.
                headerView = inflate;
                break;
            case 1:
                inflate = LayoutInflater.from(context).inflate(R.layout.match_event_item,parent,false);
                break;
            case 9:
                inflate = LayoutInflater.from(context).inflate(R.layout.match_end_footer,parent,false);
                footerView = inflate;
                break;
        }
        return new FusionHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final FusionHolder holder, final int p) {
        // Header and footer holders have null fields, so binding must stop here.
        if (getItemViewType(p) == HeaderType || getItemViewType(p) == FooterType ){
            return;
        }

        // This sets both icons at once; for a recognized event, showLeftOrRight then narrows it to
        // one side.
        if (showAble){
            holder.mIv_left_delete.setVisibility(View.VISIBLE);
            holder.mIv_right_delete.setVisibility(View.VISIBLE);
        }else {
            holder.mIv_left_delete.setVisibility(View.GONE);
            holder.mIv_right_delete.setVisibility(View.GONE);
        }
        // Converts the adapter position to a list index; for example, adapter position 3 reads
        // fusion entry 2.
        final int position = p - 1;
        MatchCaseInfo matchCaseInfo = fusion.get(position);
        String event = matchCaseInfo.getEvent();
        // The index of the matching name selects the layout routine, so the order of MatchEvents
        // must match the case order in initView. With no match, the recycled row keeps its
        // previous content apart from the time.
        for (int i = 0;i < ConstantUtil.MatchEvents.length;i ++){
            String s = ConstantUtil.MatchEvents[i];
            if (TextUtils.equals(s,event)){
                initView(i,holder,matchCaseInfo);
                break;
            }
        }
        // The time is written into the central text view shared by both sides.
        holder.mImage.setText(String.valueOf(matchCaseInfo.getTime()));

        // Asks for confirmation before a local delete; the captured index stays correct because
        // deleting calls notifyDataSetChanged, which rebinds every row.
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog(position);
            }
        };
        deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the deletion to whichever EventBus subscriber handles RecordMatchEvent,
                // passing the list index.
                EventBus.INSTANCE.post(new RecordMatchEvent("删除比赛事件",position));
            }
        };
        // Chooses between local deletion with a dialog (setup mode) and posting the event.
        if (isSet == false){
            holder.mIv_left_delete.setOnClickListener(deleteListener);
            holder.mIv_right_delete.setOnClickListener(deleteListener);
        }else {
            holder.mIv_left_delete.setOnClickListener(listener);
            holder.mIv_right_delete.setOnClickListener(listener);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // With three events, position 0 is the header, positions 1 to 3 are items and position 4
        // is the footer.
        return position == 0 ? HeaderType : position == fusion.size()+1 ? FooterType :ItemType;
    }

    /**
     * 根据事件名称选布局复用的数据
     */
    private void initView(int position, FusionHolder view, MatchCaseInfo caseInfo) {
        // Cases 0 and 1 use the left column for goals and substitutions, 2 and 3 the left column
        // for red and yellow cards, and 4 to 6 the right column; any other index draws nothing.
        switch (position){
            case 0:
                initGoal(view,caseInfo);
                break;
            case 1:
                initSubstituted(view,caseInfo);
                break;
            case 2:
                initCard(view,caseInfo,true);
                break;
            case 3:
                initCard(view,caseInfo,false);
                break;
            case 4:
                initLose(view,caseInfo);
                break;
            case 5:
                initOtherCard(view,caseInfo,true);
                break;
            case 6:
                initOtherCard(view,caseInfo,false);
                break;
        }
    }

    //5 6 黄红外协卡
    private void initOtherCard(FusionHolder view, MatchCaseInfo caseInfo, boolean b) {
        //显示右侧
        showLeftOrRight(false, view);
        //显示红黄牌
        view.ruIcon.setBackgroundResource(b ? R.drawable.red_card:R.drawable.yellow_card);
        //显示名称
        if (caseInfo.getPlayerid() > 0){
            // Shows the player id with the suffix "号", so 7 becomes "7号"; ids of 0 or below clear
            // the name.
            view.ruName.setText(caseInfo.getPlayerid()+"号");
        }else {
            view.ruName.setText("");
        }
        //隐藏比分
        view.ruScore.setVisibility(View.GONE);
        //设置竖线
        view.mLine_right.setBackgroundResource(R.drawable.fusion_right_1);
        //隐藏右侧下部
        view.rl_right_down.setVisibility(View.GONE);
    }

    /**
     * 失球
     */
    private void initLose(FusionHolder view, MatchCaseInfo caseInfo) {
        //显示右侧
        showLeftOrRight(false, view);
        //显示失球icon
        view.ruIcon.setBackgroundResource(R.drawable.shiguangzhoushiqiu);
        //判断是否显示失球方名称
        if (caseInfo.getPlayerid() > 0 ){
            // Same rule as the card routine: 7 shows "7号", and 0 or less shows nothing.
            view.ruName.setText(caseInfo.getPlayerid()+"号");
        }else {
            view.ruName.setText("");
        }
        // Shows the running score that scoreChange stored in desc, such as "1:2".
        view.ruScore.setText(caseInfo.getDesc());
        view.ruScore.setVisibility(View.VISIBLE);
        //设置右侧竖线样式
        view.mLine_right.setBackgroundResource(R.drawable.fusion_right_1);
        // Conceded-goal rows never use the lower right row.
        view.rl_right_down.setVisibility(View.GONE);
    }

    //2 3 红黄牌
    private void initCard(FusionHolder view, MatchCaseInfo caseInfo,boolean isRedCard) {
        //显示左侧
        showLeftOrRight(true,view);
        //设置红黄牌图标
        view.luIcon.setBackgroundResource(isRedCard ?R.drawable.red_card:R.drawable.yellow_card);
        //设置球员名称
        if (caseInfo.getPlayerid() != -100){
            // A player id of -100 shows the fixed label "外援" instead of the player name.
            view.luName.setText(caseInfo.getPlayername());
        }else {
            view.luName.setText("外援");
        }
        //隐藏比分
        view.luScore.setVisibility(View.INVISIBLE);
        //设置竖线
        view.mLine_left.setBackgroundResource(R.drawable.fusion_left_1);
        //隐藏左侧底部布局
        view.rl_left_down.setVisibility(View.GONE);

    }

    //1 换人
    private void initSubstituted(FusionHolder view, MatchCaseInfo caseInfo) {

        //显示左侧
        showLeftOrRight(true,view);

        // Substitution rows show the incoming player in the upper left row.
        view.luIcon.setBackgroundResource(R.drawable.huan_shang);
        //显示上场球员名字
        view.luName.setText(caseInfo.getPlayername());
        //隐藏比分
        view.luScore.setVisibility(View.INVISIBLE);
        //判断是否有下场球员
        if (caseInfo.getSubdown() != null){//底部下场球员布局
            // When an outgoing player exists, the lower row shows them and the line switches to
            // the two-row drawable; otherwise the single-row line is used.
            view.rl_left_down.setVisibility(View.VISIBLE);
            view.ldIcon.setBackgroundResource(R.drawable.huang_xia);
            view.ldName.setText(caseInfo.getSubdown().getPlayername());
            //设置下场球员名字
            if (caseInfo.getSubdown().getPlayerid() != -100){
                view.ldName.setText(caseInfo.getSubdown().getPlayername());
            }else {
                view.ldName.setText("外援");
            }
            view.ldScore.setVisibility(View.INVISIBLE);
            view.mLine_left.setBackgroundResource(R.drawable.fusion_left_gole_2);
        }else {//隐藏底部下场球员
            view.rl_left_down.setVisibility(View.GONE);
            view.mLine_left.setBackgroundResource(R.drawable.fusion_left_1);
        }

    }

    //0 进球
    private void initGoal(FusionHolder view, MatchCaseInfo caseInfo) {
        //显示左侧
        showLeftOrRight(true,view);
        //判断点球 乌龙 外援
        if (!TextUtils.isEmpty(caseInfo.getMark()) && !caseInfo.getMark().equals("运动进球")){
            //上部 球员名称
            view.luName.setText(caseInfo.getPlayername());
            // An empty mark or "运动进球" takes the plain branch below. "点球" gets its own icon; "乌龙"
            // shows the player id with "号" (id 0 gives "0号"); "对方乌龙" and "外援" show fixed labels;
            // any other mark shows "任意球".
            if (caseInfo.getMark().equals("点球")){
                view.luName.setText(caseInfo.getPlayername());
                view.luIcon.setBackgroundResource(R.drawable.fuisondianqiu);
            }else if (caseInfo.getMark().equals("乌龙")){
                view.luName.setText(caseInfo.getPlayerid()+"号");
                view.luIcon.setBackgroundResource(R.drawable.shiguangzhoushiqiu);
            }else if (caseInfo.getMark().equals("对方乌龙")){
                view.luName.setText("乌龙");
                view.luIcon.setBackgroundResource(R.drawable.shiguangzhoushiqiu);
            }else if (caseInfo.getMark().equals("外援")){
                view.luName.setText("外援");
                view.luIcon.setBackgroundResource(R.drawable.shiguangzhoushiqiu);
            }else {
                view.luName.setText("任意球");
                view.luIcon.setBackgroundResource(R.drawable.shiguangzhou_jinqiu);
            }

        }else {
            view.luName.setText(caseInfo.getPlayername());
            view.luIcon.setBackgroundResource(R.drawable.shiguangzhou_jinqiu);
        }


        //比分
        view.luScore.setText(caseInfo.getDesc());
        // Goal rows always show the running score from desc, unlike card and substitution rows,
        // which hide it.
        view.luScore.setVisibility(View.VISIBLE);
        //下部 助攻
        if (caseInfo.getAssist() != null){
            view.rl_left_down.setVisibility(View.VISIBLE);
            view.ldIcon.setBackgroundResource(R.drawable.zhugong);
            // An assisting player id of -100 shows the fixed label instead of a name.
            if (caseInfo.getAssist().getPlayerid() == -100){
                view.ldName.setText("外援");
            }else {
                view.ldName.setText(caseInfo.getAssist().getPlayername());
            }

            //配置竖线
            view.mLine_left.setBackgroundResource(R.drawable.fusion_left_gole_2);
            view.ldScore.setVisibility(View.INVISIBLE);
        }else {
            // A goal without an assist uses the single-row goal line and hides the lower row.
            view.mLine_left.setBackgroundResource(R.drawable.fusion_left_gole_1);
            view.rl_left_down.setVisibility(View.GONE);
        }
    }

    /**
     * 设置左右侧是否可见
     */
    private void showLeftOrRight(boolean b, FusionHolder view) {
        // A left-column event shows its delete icon on the right side and a right-column event on
        // the left side, so the icon sits away from the content.
        if (b){//左侧可见
            view.mLine_left.setVisibility(View.VISIBLE);
            view.mLine_right.setVisibility(View.GONE);
            view.mIv_right_delete.setVisibility(View.VISIBLE);
            view.mIv_left_delete.setVisibility(View.GONE);
        }else {//右侧可见
            view.mLine_left.setVisibility(View.GONE);
            view.mLine_right.setVisibility(View.VISIBLE);
            view.mIv_right_delete.setVisibility(View.GONE);
            view.mIv_left_delete.setVisibility(View.VISIBLE);
        }

        // Applied last, so when showAble is false it overrides whatever visibility was set above.
        if (showAble == false){
            view.mIv_left_delete.setVisibility(View.GONE);
            view.mIv_right_delete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Two extra slots hold the header and the footer; five events give 7 items, and a null
        // list still gives 2.
        return fusion == null ? 2 : fusion.size() + 2;
    }

    /**
     * Non-static, so its constructor can compare the new view with the adapter's headerView and
     * footerView.
     */
    public class FusionHolder extends RecyclerView.ViewHolder {
        public TextView mImage;
        public LinearLayout mLine_right;
        public LinearLayout mLine_left;
        private TextView luName;
        private ImageView luIcon;
        private TextView luScore;

        private TextView ldName;
        private ImageView ldIcon;
        private TextView ldScore;

        private TextView ruName;
        private ImageView ruIcon;
        private TextView ruScore;

        private TextView rdName;
        private ImageView rdIcon;
        private TextView rdScore;
        public ImageView mIv_right_delete;
        public ImageView mIv_left_delete;
        public RelativeLayout rl_right_up;
        public RelativeLayout rl_right_down;
        public RelativeLayout rl_left_up;
        public RelativeLayout rl_left_down;

        public FusionHolder(View itemView) {
            super(itemView);
            // Header and footer holders return early with all fields null; onBindViewHolder skips
            // them for the same reason.
            if (itemView == headerView || itemView == footerView){
                return;
            }
            mImage = (TextView) itemView.findViewById(R.id.image);
            mLine_right = (LinearLayout) itemView.findViewById(R.id.line_right);
            mLine_left = (LinearLayout) itemView.findViewById(R.id.line_left);
            mIv_right_delete = (ImageView)itemView.findViewById(R.id.iv_right_delete);
            mIv_left_delete = (ImageView)itemView.findViewById(R.id.iv_left_delete);
            rl_right_up = (RelativeLayout)itemView.findViewById(R.id.rl_right_up);
            rl_right_down = (RelativeLayout)itemView.findViewById(R.id.rl_right_down);
            rl_left_up = (RelativeLayout)itemView.findViewById(R.id.rl_left_up);
            rl_left_down = (RelativeLayout)itemView.findViewById(R.id.rl_left_down);

            // Each row container reuses the ids iv_icon, tv_name and tv_score, so lookups are
            // scoped to the container to get the right copy.
            luIcon = (ImageView) rl_left_up.findViewById(R.id.iv_icon);
            luName = (TextView) rl_left_up.findViewById(R.id.tv_name);
            luScore = (TextView) rl_left_up.findViewById(R.id.tv_score);

            ldIcon = (ImageView) rl_left_down.findViewById(R.id.iv_icon);
            ldName = (TextView) rl_left_down.findViewById(R.id.tv_name);
            ldScore = (TextView) rl_left_down.findViewById(R.id.tv_score);

            ruIcon = (ImageView) rl_right_up.findViewById(R.id.iv_icon);
            ruName = (TextView) rl_right_up.findViewById(R.id.tv_name);
            ruScore = (TextView) rl_right_up.findViewById(R.id.tv_score);

            rdIcon = (ImageView) rl_right_down.findViewById(R.id.iv_icon);
            rdName = (TextView) rl_right_down.findViewById(R.id.tv_name);
            rdScore = (TextView) rl_right_down.findViewById(R.id.tv_score);
        }
    }

    /**
     * Walks the events in order and stores the score reached at each goal or lose event in its
     * desc; for example, goal, lose, goal gives "1:0", "1:1", "2:1". Other events are left
     * unchanged. Call it after the list changes and before notifying, so rebinding shows the new
     * scores.
     */
    public void scoreChange(){
        int goaleCount = 0;
        int loseCount = 0;
        for (int i = 0;i < fusion.size();i ++){
            MatchCaseInfo caseInfo = fusion.get(i);
            if (caseInfo.getEvent().equals("goal")){
                goaleCount += 1;
                caseInfo.setDesc(goaleCount+":"+loseCount);
            }
            if (caseInfo.getEvent().equals("lose")){
                loseCount += 1;
                caseInfo.setDesc(goaleCount+":"+loseCount);
            }
        }

    }

    private void showDeleteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定删除该事件吗？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Remove first, then renumber the scores, then rebind; a different order would
                // show stale scores or stale positions.
                fusion.remove(position);
                scoreChange();
                notifyDataSetChanged();
            }
        });

        builder.create().show();
    }
}
