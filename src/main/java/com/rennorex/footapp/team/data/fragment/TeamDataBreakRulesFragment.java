/*
 * Shows a team's foul ranking, listing yellow and red counts per player under a column-title row.
 * createContentView inflates the layout and finds the ListView. setData fills a BreakRulesAdapter,
 * creating and attaching it on the first call and refilling it afterwards. Each call ends with
 * ListViewUtils.setListViewHeightForPager for the given pager. The adapter renders position 0 as
 * headings, positions 1 to 3 as highlighted top entries and later positions plainly, with the rank
 * taken from the row position.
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
import com.rennorex.footapp.bean.Foul;
import com.rennorex.footapp.util.common.ListViewUtils;
import com.rennorex.footapp.widget.common.NoSlideViewPager;

import java.util.ArrayList;
import java.util.List;

public class TeamDataBreakRulesFragment extends BaseFragment {

    private ListView listView;
    private View rootView7;
    /**
     * Null until the first setData call creates it.
     */
    private BreakRulesAdapter adapter;

    public void initListView() {
        listView = (ListView) rootView7.findViewById(R.id.teamdata_break_list);
    }

    @Override
    public void onViewClicked(View v) {

    }

    /**
     * listView must already exist, which means createContentView has run, because the first call
     * attaches the adapter to it. The Foul list is copied into the adapter rather than kept.
     */
    public void setData(List<Foul> items, NoSlideViewPager viewPager) {
        if (adapter != null) {
            adapter.setData(items);
            ListViewUtils.setListViewHeightForPager(listView, viewPager);
        } else {
            adapter = new BreakRulesAdapter(getActivity());
            adapter.setData(items);
            listView.setAdapter(adapter);
            ListViewUtils.setListViewHeightForPager(listView, viewPager);
        }
    }

    @Override
    protected View createContentView() {
        // initListView reads rootView7, so the view has to be inflated first.
        rootView7 = View.inflate(getActivity(), R.layout.fragment_team_data_breakrule, null);
        initListView();

        return rootView7;
    }

    public class BreakRulesAdapter extends BaseAdapter {

        /**
         * Always non-null, since it is initialised here and only cleared and refilled.
         */
        private List<Foul> items = new ArrayList<>();
        private Context context;
        public BreakRulesAdapter(Context context) {
            this.context = context;
        }

        /**
         * Clears, copies and notifies in that order so the list redraws with the new contents.
         * Passing null makes addAll throw.
         */
        public void setData(List<Foul> list) {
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
            // Position 0 is the header and returns null. Position 2, for example, returns
            // items[1].
            return (items != null && i > 0) ? items.get(i - 1) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Three view types keep recycled rows within the same kind: header, ranks 1 to 3, and
            // the rest. The plain rows therefore never inherit the red circle or tinted
            // background.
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
                view = LayoutInflater.from(context).inflate(R.layout.item_teamdata_breakrual, null);
                holder = new ViewHolder();
                holder.rankText = (TextView) view.findViewById(R.id.rank_text);
                holder.playerText = (TextView) view.findViewById(R.id.player_text);
                holder.yellowText = (TextView) view.findViewById(R.id.yellowrule_text);
                holder.redText = (TextView) view.findViewById(R.id.redrule_text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // When there are no fouls the header row is left as inflated, with no heading text
            // set.
            if (items != null && items.size() > 0) {
                if (i == 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    holder.rankText.setText(context.getString(R.string.ranking));
                    // Only the header's rank cell is switched to wrap-content, giving it a
                    // background that fits its heading.
                    holder.rankText.setLayoutParams(params);
                    holder.rankText.setBackgroundResource(R.drawable.small_red_white_bg);
                    holder.playerText.setText(context.getString(R.string.players));
                    holder.yellowText.setText(context.getString(R.string.yellowrule));
                    holder.redText.setText(context.getString(R.string.redrule));
                    holder.rankText.setTextSize(12);
                    holder.playerText.setTextSize(12);
                    holder.redText.setTextSize(12);
                    holder.yellowText.setTextSize(12);

                    holder.rankText.setTextColor(context.getResources().getColor(R.color.c999999));
                    holder.playerText.setTextColor(context.getResources().getColor(R.color.c999999));
                    holder.yellowText.setTextColor(context.getResources().getColor(R.color.c999999));
                    holder.redText.setTextColor(context.getResources().getColor(R.color.c999999));
                    view.setBackgroundColor(context.getResources().getColor(R.color.cffffff));
                } else if (i >= 1 && i<=3) {
                    // The rank shown equals the position, because the header takes position 0. For
                    // example, position 3 shows rank 3 and items[2].
                    holder.rankText.setText((i) + "");
                    holder.playerText.setText(items.get(i-1).player.name);
                    // reds and yellows are appended to two spaces, which converts them to text.
                    holder.redText.setText(items.get(i-1).reds + "  ");
                    holder.yellowText.setText(items.get(i-1).yellows + "  ");
                    holder.rankText.setTextColor(context.getResources().getColor(R.color.cffffff));
                    holder.rankText.setBackgroundResource(R.drawable.small_red_circle_bg);
                    view.setBackgroundColor(context.getResources().getColor(R.color.cFFFDF8));
                } else if (i <= getCount()){
                    holder.rankText.setText((i) + "");
                    holder.playerText.setText(items.get(i-1).player.name);
                    holder.redText.setText(items.get(i-1).reds + "  ");
                    holder.yellowText.setText(items.get(i-1).yellows + "  ");
                }
            }

            return view;
        }

        /**
         * Holds the four column views so a recycled row can be refilled without looking them up
         * again.
         */
        public class ViewHolder {
            public TextView rankText;
            public TextView playerText;
            public TextView yellowText;
            public TextView redText;

        }
    }
}
