/*
 * Lists a team's players ranked by assists under a column-title row. It reuses the goal row
 * layout, with the goal_text view holding the assist count. createContentView inflates the layout
 * and finds the ListView. setData fills an AssistAdapter, creating and attaching it on the first
 * call and refilling it afterwards, then calls ListViewUtils.setListViewHeightForPager for the
 * pager. Positions 1 to 3 get highlighted styling.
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
import com.rennorex.footapp.bean.Assist;
import com.rennorex.footapp.util.common.ListViewUtils;
import com.rennorex.footapp.widget.common.NoSlideViewPager;

import java.util.ArrayList;
import java.util.List;

public class TeamDataHoldAttackFragment extends BaseFragment {
    private ListView listView;
    private View rootView9;
    /**
     * Null until the first setData call creates it.
     */
    private AssistAdapter adapter;
    public void initListView() {
        listView = (ListView) rootView9.findViewById(R.id.teamdata_holdattack_list);
    }


    @Override
    public void onViewClicked(View v) {

    }

    /**
     * createContentView must have run, because the first call attaches the adapter to listView.
     * The adapter copies the Assist list.
     */
    public void setData(List<Assist> items, NoSlideViewPager viewPager) {
        if (adapter != null) {
            adapter.setData(items);
            ListViewUtils.setListViewHeightForPager(listView, viewPager);
        } else {
            adapter = new AssistAdapter(getActivity());
            adapter.setData(items);
            listView.setAdapter(adapter);
            ListViewUtils.setListViewHeightForPager(listView, viewPager);
        }
    }

    @Override
    protected View createContentView() {
        // Inflated with no parent. initListView relies on rootView9 being set here first.
        rootView9 = View.inflate(getActivity(), R.layout.fragment_team_data_assists, null);
        initListView();

        return rootView9;
    }

    public class AssistAdapter extends BaseAdapter {

        /**
         * Initialised here and never reassigned, so it is never null.
         */
        private List<Assist> items = new ArrayList<>();
        private Context context;
        public AssistAdapter(Context context) {
            this.context = context;
        }

        /**
         * Clears, copies and notifies so the list redraws. A null list makes addAll throw.
         */
        public void setData(List<Assist> list) {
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
            // Position 0 is the header and returns null. Position 4, for example, returns
            // items[3].
            return (items != null && i > 0) ? items.get(i - 1) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // The header gets type 0, positions 1 to 3 get type 1 and the rest get type 2.
            // Recycling by type keeps top-three styling off the plain rows.
            if (position == 0) {
                return 0;
            }
            return (position <= 3) ? 1 : 2;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                // The goal row layout is reused here, so the assist count lives in the view with
                // id goal_text.
                view = LayoutInflater.from(context).inflate(R.layout.item_teamdata_goal, null);
                holder = new ViewHolder();
                holder.rankText = (TextView) view.findViewById(R.id.rank_text);
                holder.playerText = (TextView) view.findViewById(R.id.player_text);
                holder.assistText = (TextView) view.findViewById(R.id.goal_text);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // With no assists the header row is left with no heading text.
            if (items != null && items.size() > 0) {
                if (i == 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    holder.rankText.setText(context.getString(R.string.ranking));
                    // Only the header's rank cell is switched to wrap-content, with a heading
                    // background.
                    holder.rankText.setLayoutParams(params);
                    holder.rankText.setBackgroundResource(R.drawable.small_red_white_bg);
                    holder.playerText.setText(context.getString(R.string.players));
                    holder.assistText.setText(context.getString(R.string.assists));
                    holder.rankText.setTextSize(12);
                    holder.playerText.setTextSize(12);
                    holder.assistText.setTextSize(12);

                    holder.rankText.setTextColor(context.getResources().getColor(R.color.c999999));
                    holder.playerText.setTextColor(context.getResources().getColor(R.color.c999999));
                    holder.assistText.setTextColor(context.getResources().getColor(R.color.c999999));
                    view.setBackgroundColor(context.getResources().getColor(R.color.cffffff));
                } else if (i >= 1 && i<=3) {
                    // The row position is the rank, since the header is position 0: position 2
                    // shows rank 2 and items[1].
                    holder.rankText.setText((i) + "");
                    holder.playerText.setText(items.get(i-1).player.name);
                    // assistNum is turned into text with two trailing spaces.
                    holder.assistText.setText(items.get(i-1).assistNum + "  ");
                    holder.rankText.setTextColor(context.getResources().getColor(R.color.cffffff));
                    holder.rankText.setBackgroundResource(R.drawable.small_red_circle_bg);
                    view.setBackgroundColor(context.getResources().getColor(R.color.cFFFDF8));
                } else if (i <= getCount()){
                    holder.rankText.setText((i) + "");
                    holder.playerText.setText(items.get(i-1).player.name);
                    holder.assistText.setText(items.get(i-1).assistNum + "  ");
                }
            }

            return view;
        }

        /**
         * Caches the three column views on the row's tag for reuse.
         */
        public class ViewHolder {
            public TextView rankText;
            public TextView playerText;
            public TextView assistText;

        }
    }

}
