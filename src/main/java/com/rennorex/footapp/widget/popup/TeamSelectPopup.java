/*
 * Lists team names in a popup and reports the tapped row's position to a listener. initViews binds
 * the list and the cancel area. showTeams then stores the teams and attaches a fresh adapter and
 * an item listener, so it must be called after the views exist. A tap on a row or on the cancel
 * area closes the popup.
 */
package com.rennorex.footapp.widget.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.mine.bean.InviteTeam;
import com.rennorex.footapp.util.common.DensityUtil;

import java.util.List;

/**
 * 队伍选择弹出窗口
 */
public class TeamSelectPopup extends BasePopupWindow implements View.OnClickListener {
    private Activity hostActivity;
    private List<InviteTeam.Team> teams;
    private ListView teamList;
    private RelativeLayout cancelLayout;

    public TeamSelectPopup(Activity activity) {
        super(activity);
        hostActivity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_select_team;
    }

    @Override
    protected void initViews() {
        teamList = (ListView) contentView.findViewById(R.id.team_list);
        cancelLayout = (RelativeLayout) contentView.findViewById(R.id.team_select_cancel);
        cancelLayout.setOnClickListener(this);
    }

    /**
     * 显示队伍信息
     *
     * @param teams    队伍列表
     * @param listener 队伍监听器
     */
    public void showTeams(List teams, final TeamSelectListener listener) {
        // The raw list is treated as InviteTeam.Team elements. The adapter reads each element's
        // name, so other element types fail when a row is drawn.
        this.teams = teams;
        TeamAdapter adapter = new TeamAdapter();
        teamList.setAdapter(adapter);
        teamList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (listener != null) {
                    // Only the position is reported, and the caller maps it back to its own list.
                    // With a null listener the tap still closes the popup.
                    listener.onTeamSelected(position);
                }
                dismissPopup();
            }
        });
    }

    /**
     * 关闭PopupWindow
     */
    public void dismissPopup() {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.team_select_cancel:
                dismissPopup();
                break;
            default:
                break;
        }
    }

    /**
     * 队伍选择器监听器
     */
    public interface TeamSelectListener {
        /**
         * 队伍选择器选择回调方法
         *
         * @param position 选择的位置
         */
        void onTeamSelected(int position);
    }

    class TeamAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Zero rows when showTeams has not supplied a list or was given null.
            return teams == null ? 0 : teams.size();
        }

        /**
         * getItem and getItemId return placeholders, and the row listener works only with the
         * position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // No view recycling: each call builds a new full-width TextView, 50dp tall as
            // converted to pixels by DensityUtil, with centered text at size 17.
            TextView textView = new TextView(hostActivity);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(50f)));
            textView.setText(teams.get(position).name);
            textView.setTextColor(hostActivity.getResources().getColor(R.color.c333333));
            textView.setTextSize(17);
            textView.setGravity(Gravity.CENTER);
            return textView;
        }
    }
}
