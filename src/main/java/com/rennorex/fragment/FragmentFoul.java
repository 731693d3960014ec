/*
 * Shows foul cards as an animated expandable list: one group per team with its yellow and red
 * totals, and one child per player. initView reads the "CompetitionData" argument, takes its foul
 * list into foulData and attaches the adapter. Group taps are handled by a listener that expands
 * or collapses with animation. The adapter builds each view by position from foulData, and its two
 * child methods both write the shared playerlist field.
 */
package com.rennorex.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.base.BaseFragment;
import com.rennorex.entity.CompetitionStartingData;
import com.rennorex.entity.FoulPlayer;
import com.rennorex.entity.StartingData;
import com.rennorex.footapp.R;
import com.rennorex.view.AnimatedExpandableListView;
import com.rennorex.view.MaskedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Desc : 犯规卡片
 *
 */
public class FragmentFoul extends BaseFragment {

    /**
     * Created in initView; its group click listener is set in initGroupAnimation.
     */
    private AnimatedExpandableListView lv_foul;
    private CompetitionStartingData competitionStartingData;
    /**
     * One entry per team; group positions index into this list.
     */
    private List<StartingData.FoulData> foulData;
    private List<FoulPlayer> playerlist;

    @Override
    public View initView() {
        // The fragment must be created with an arguments bundle holding a CompetitionStartingData
        // under "CompetitionData", or initView fails.
        competitionStartingData = (CompetitionStartingData) getArguments().getSerializable("CompetitionData");
        foulData = competitionStartingData.getData().getFoulData();
        View view = View.inflate(getContext(), R.layout.fragment_foul, null);

        lv_foul = (AnimatedExpandableListView) view.findViewById(R.id.lv_foul);
        FoulAdapter foulAdapter = new FoulAdapter();
        lv_foul.setAdapter(foulAdapter);
        initGroupAnimation();

        return view;
    }

    private void initGroupAnimation() {
        lv_foul.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (lv_foul.isGroupExpanded(groupPosition)) {
                    lv_foul.collapseGroupWithAnimation(groupPosition);
                } else {
                    lv_foul.expandGroupWithAnimation(groupPosition);
                }
                // Returning true consumes the click, so ExpandableListView does not run its own
                // expand or collapse on top of the animated one.
                return true;
            }
        });
    }

    public class FoulAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

        /**
         * Created together with the adapter inside initView, using the fragment's context.
         */
        private Picasso picasso = Picasso.with(getContext());

        @Override
        public int getGroupCount() {
            // The group count equals the number of team foul entries.
            return foulData.size();
        }

        /**
         * This also overwrites the shared playerlist field. A null group or player list counts as
         * zero children.
         */
        @Override
        public int getRealChildrenCount(int groupPosition) {
            playerlist = foulData.get(groupPosition) != null ? foulData.get(groupPosition).getPlayerlist() : null;
            return playerlist != null?playerlist.size():0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Views are built by position in getGroupView and getRealChildView, so no item objects
            // are handed out.
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Every id is 0, and hasStableIds returns false.
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            StartingData.FoulData foulData1 = foulData.get(groupPosition);
            // A new row is inflated on each call; convertView is not reused.
            View view = View.inflate(getContext(), R.layout.item_foul_group, null);
            MaskedImageView iv_team_logo = (MaskedImageView) view.findViewById(R.id.iv_team_logo);
            TextView tv_team_name = (TextView) view.findViewById(R.id.tv_team_name);
            TextView tv_team_card_yellow = (TextView) view.findViewById(R.id.tv_team_card_yellow);
            TextView tv_team_card_red = (TextView) view.findViewById(R.id.tv_team_card_red);
            ImageView iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);

            // A logo is loaded only when a URL is present. Otherwise the image view keeps whatever
            // the layout gives it. A null group keeps the layout's texts too.
            if (foulData1 != null) {
                if (!TextUtils.isEmpty(foulData1.getLogo())) {
                    picasso.load(foulData1.getLogo()).into(iv_team_logo);
                }

                tv_team_name.setText(foulData1.getTeamname());
                // The + "" turns the counts into text.
                tv_team_card_yellow.setText(foulData1.getYellows() + "");
                tv_team_card_red.setText(foulData1.getReds() + "");
            }

            // The arrow points down for an expanded group and right for a collapsed one.
            if (isExpanded) {
                iv_arrow.setImageResource(R.drawable.newliketeam_arrowdown);
            } else {
                iv_arrow.setImageResource(R.drawable.newliketeam_arrow_right);
            }

            return view;
        }

        @Override
        public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = View.inflate(getContext(), R.layout.item_foul_child, null);
            TextView tv_player_name = (TextView) view.findViewById(R.id.tv_player_name);
            TextView tv_card_yellow = (TextView) view.findViewById(R.id.tv_card_yellow);
            TextView tv_card_red = (TextView) view.findViewById(R.id.tv_card_red);

            // the shared list may still hold another group's players
            playerlist = foulData.get(groupPosition).getPlayerlist();
            // A child position outside the list leaves the row with the layout's default texts.
            if (playerlist != null && childPosition < playerlist.size()){
                FoulPlayer foulPlayer = playerlist.get(childPosition);
                tv_player_name.setText(foulPlayer.getName());
                tv_card_yellow.setText(foulPlayer.getYellows() + "");
                tv_card_red.setText(foulPlayer.getReds()+"");
            }

            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
