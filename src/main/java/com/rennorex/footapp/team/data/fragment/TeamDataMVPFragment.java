/*
 * Shows a team's MVP ranking as a list with one header row followed by one row per player. The
 * parent screen calls setMvpData after createContentView has built the list. The first call
 * creates the adapter and attaches it, and later calls only swap the adapter's rows. After each
 * update, ListViewUtils.setListViewHeightForPager is called with the list and the parent's pager.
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
import com.rennorex.footapp.bean.TeamDataMvp;
import com.rennorex.footapp.util.common.ListViewUtils;
import com.rennorex.footapp.widget.common.NoSlideViewPager;

import java.util.ArrayList;
import java.util.List;

public class TeamDataMVPFragment extends BaseFragment {

    private View rootView;
    private ListView listView;

    private MvpListAdapter adapter;


    public void initViews() {

        listView = (ListView) rootView.findViewById(R.id.teamdata_mvp_list);

    }

    @Override
    public void onViewClicked(View v) {

    }

    /**
     * The adapter is created lazily on the first call, so listView must already exist, meaning
     * createContentView has run. The height helper runs after setItems, so it sees the new row
     * count.
     */
    public void setMvpData(List<TeamDataMvp> items,NoSlideViewPager viewPager) {
        if (adapter != null) {
            adapter.setItems(items);
            ListViewUtils.setListViewHeightForPager(listView, viewPager);
        } else {
            adapter = new MvpListAdapter(getActivity());
            adapter.setItems(items);
            listView.setAdapter(adapter);
            ListViewUtils.setListViewHeightForPager(listView, viewPager);
        }
    }


    @Override
    protected View createContentView() {
        // initViews reads from rootView, so the layout must be inflated first.
        rootView = View.inflate(getActivity(), R.layout.fragment_team_data_mvp, null);
        initViews();
        return rootView;
    }




    /**
     * Adapter positions are offset by one: position 0 is the header and position p shows items[p -
     * 1].
     */
    public class MvpListAdapter extends BaseAdapter {

        private Context context;
        /**
         * Starts as an empty list and is only ever refilled in place, so it is never null after
         * construction.
         */
        private List<TeamDataMvp> items = new ArrayList<>();

        public MvpListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Copies the caller's rows into the adapter's own list instead of keeping the caller's
         * reference, then asks the list to redraw.
         */
        public void setItems(List<TeamDataMvp> items) {

            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // One extra row is counted for the header. With 5 players this returns 6, and with no
            // players it returns 1, so the header slot still exists.
            return items != null ? items.size() + 1 : 0;
        }

        @Override
        public Object getItem(int position) {
            // Position 0 has no backing item and yields null. Position 1 maps to items[0].
            return items != null && position > 0 ? items.get(position - 1) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns three view types: 0 for the header, 1 for ranks 1 to 3, and 2 for everyone
            // else. The ListView only recycles a row into a position of the same type. This
            // matters because the header and top-three branches set backgrounds and colours that
            // the plain branch never resets.
            return position == 0 ? 0 : (position <= 3 ? 1 : 2);
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MvpViewHolder holder;
            if (convertView == null) {
                // Each new row gets its three TextViews cached in a holder on the view's tag, so
                // recycled rows skip the lookups.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_teamdata_goal, null);
                holder = new MvpViewHolder();

                holder.rankText = (TextView) convertView.findViewById(R.id.rank_text);
                holder.playerText = (TextView) convertView.findViewById(R.id.player_text);
                holder.goalText = (TextView) convertView.findViewById(R.id.goal_text);

                convertView.setTag(holder);
            } else {
                holder = (MvpViewHolder) convertView.getTag();

            }

            // With no players, the header row is returned without text set.
            if (items != null && items.size() > 0) {


                if (position == 0) {

                    // In the header, the rank cell wraps its content so the label is not squeezed
                    // into the circle size used by the numbered rows.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    holder.rankText.setText(context.getString(R.string.ranking));
                    holder.rankText.setLayoutParams(layoutParams);
                    holder.rankText.setBackgroundResource(R.drawable.small_red_white_bg);
                    holder.playerText.setText(context.getString(R.string.players));
                    holder.goalText.setText(context.getString(R.string.mvp));
                    holder.rankText.setTextSize(12f);
                    holder.playerText.setTextSize(12f);
                    holder.goalText.setTextSize(12f);
                    holder.rankText.setTextColor(context.getResources().getColor(R.color.c999999));
                    holder.playerText.setTextColor(context.getResources().getColor(R.color.c999999));
                    holder.goalText.setTextColor(context.getResources().getColor(R.color.c999999));
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.cffffff));
                } else {
                    if (position >= 1 && position <= 3) {
                        // Rank is the adapter position itself. For example, position 2 shows "2"
                        // with the name and MVP count of items[1].
                        holder.rankText.setText(position + "");
                        holder.playerText.setText(items.get(position - 1).player.name);
                        holder.goalText.setText(items.get(position - 1).mvps + "  ");
                        // top three ranks are highlighted
                        holder.rankText.setTextColor(context.getResources().getColor(R.color.cffffff));
                        holder.rankText.setBackgroundResource(R.drawable.small_red_circle_bg);
                        convertView.setBackgroundColor(context.getResources().getColor(R.color.cFFFDF8));
                    } else {
                        // getCount is size + 1 and Android only requests positions below it, so
                        // this test holds for every position that reaches here. Rows from rank 4
                        // onward keep whatever styling the layout gives them.
                        if (position <= getCount()) {
                            holder.rankText.setText(position + "");
                            holder.playerText.setText(items.get(position - 1).player.name);
                            holder.goalText.setText(items.get(position - 1).mvps + "  ");
                        }


                    }
                }
            }

            return convertView;
        }

        /**
         * Caches the row's rank, player and count views. It is created once per inflated row.
         */
        public class MvpViewHolder {
            public TextView rankText;
            public TextView playerText;
            public TextView goalText;
        }
    }

}
