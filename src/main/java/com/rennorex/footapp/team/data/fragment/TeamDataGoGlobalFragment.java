/*
 * Lists a team's goal scorers by rank under a column-title row. createContentView inflates the
 * layout and finds the ListView. setData fills a GoalAdapter, building and attaching it the first
 * time and reusing it later. Every call ends with ListViewUtils.setListViewHeightForPager against
 * the pager. Positions 1 to 3 get highlighted styling, and later rows show rank, player name and
 * goal count plainly.
 */
package com.rennorex.footapp.team.data.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bean.Scorer;
import com.rennorex.footapp.util.common.ListViewUtils;
import com.rennorex.footapp.widget.common.NoSlideViewPager;

import java.util.ArrayList;
import java.util.List;

public class TeamDataGoGlobalFragment extends BaseFragment {

    private ListView listView;
    private View rootView8;
    /**
     * Created on the first setData call.
     */
    private GoalAdapter adapter;


    public void initListView() {
        listView = (ListView) rootView8.findViewById(R.id.teamdata_goal_list);
    }

    @Override
    public void onViewClicked(View v) {

    }

    /**
     * Call only after createContentView, since the first call sets the adapter on listView. The
     * adapter keeps its own copy of the Scorer list.
     */
    public void setData(List<Scorer> items, NoSlideViewPager viewPager) {
        if (adapter != null) {
            adapter.setData(items);
            ListViewUtils.setListViewHeightForPager(listView, viewPager);
        } else {
            adapter = new GoalAdapter(getActivity());
            adapter.setData(items);
            listView.setAdapter(adapter);
            ListViewUtils.setListViewHeightForPager(listView, viewPager);
        }
    }

    @Override
    protected View createContentView() {
        // rootView8 must be set before initListView looks up the list inside it.
        rootView8 = View.inflate(getActivity(), R.layout.fragment_team_data_goal, null);
        initListView();

        return rootView8;
    }

    public class GoalAdapter extends BaseAdapter {

        private List<Scorer> items = new ArrayList<>();
        private Context context;
        public GoalAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces all entries, then notifies the ListView. A null list makes addAll throw.
         */
        public void setData(List<Scorer> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        // One extra row for the header at position 0
        @Override
        public int getCount() {
            return (items != null) ? items.size() + 1 : 0;
        }

        @Override
        public Object getItem(int i) {
            // Skips the header: position 0 yields null and position n yields items[n - 1].
            return (items != null && i > 0) ? items.get(i - 1) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Mapping: 0 is the header, 1 to 3 are the top three, and 4 and up are plain rows.
            // Rows are recycled only within their type, so plain rows are never handed a view that
            // already carries top-three styling.
            return position == 0 ? 0 : (position <= 3 ? 1 : 2);
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_teamdata_goal, null);
                holder = new ViewHolder();
                holder.rankText = (TextView) view.findViewById(R.id.rank_text);
                holder.playerText = (TextView) view.findViewById(R.id.player_text);
                holder.goalText = (TextView) view.findViewById(R.id.goal_text);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // An empty list leaves even the header unfilled.
            if (items != null && items.size() > 0) {
                if (i == 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    holder.rankText.setText(context.getString(R.string.ranking));
                    // The header's rank cell is set to wrap its content and given a heading
                    // background.
                    holder.rankText.setLayoutParams(params);
                    holder.rankText.setBackgroundResource(R.drawable.small_red_white_bg);
                    holder.playerText.setText(context.getString(R.string.players));
                    holder.goalText.setText(context.getString(R.string.goals));
                    holder.rankText.setTextSize(12);
                    holder.playerText.setTextSize(12);
                    holder.goalText.setTextSize(12);

                    holder.rankText.setTextColor(context.getResources().getColor(R.color.c999999));
                    holder.playerText.setTextColor(context.getResources().getColor(R.color.c999999));
                    holder.goalText.setTextColor(context.getResources().getColor(R.color.c999999));
                    view.setBackgroundColor(context.getResources().getColor(R.color.cffffff));
                } else if (i >= 1 && i<=3) {
                    // Position equals rank because of the header row: position 1 shows items[0] as
                    // rank 1.
                    holder.rankText.setText((i) + "");
                    holder.playerText.setText(items.get(i-1).player.name);
                    // goals is turned into text with two trailing spaces.
                    holder.goalText.setText(items.get(i-1).goals + "  ");
                    holder.rankText.setTextColor(context.getResources().getColor(R.color.cffffff));
                    holder.rankText.setBackgroundResource(R.drawable.small_red_circle_bg);
                    view.setBackgroundColor(context.getResources().getColor(R.color.cFFFDF8));
                } else if (i <= getCount()){
                    holder.rankText.setText((i) + "");
                    holder.playerText.setText(items.get(i-1).player.name);
                    holder.goalText.setText(items.get(i-1).goals + "  ");
                }
            }

            return view;
        }

        /**
         * Caches the rank, player and goal views on the row's tag.
         */
        public class ViewHolder {
            public TextView rankText;
            public TextView playerText;
            public TextView goalText;

        }
    }

}
