/*
 * Shows a team's attendance ranking as a list topped by a column-title row. createContentView
 * inflates the layout and finds the ListView. setData then loads a BeOutAdapter, creating and
 * attaching it on the first call and reusing it afterwards. Both branches finish with
 * ListViewUtils.setListViewHeightForPager against the given pager. The adapter fills position 0
 * with headings, styles positions 1 to 3 as the top three, and shows later entries plainly, taking
 * each rank from the row position.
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
import com.rennorex.footapp.bean.MyTeamDataEntity;
import com.rennorex.footapp.util.common.ListViewUtils;
import com.rennorex.footapp.widget.common.NoSlideViewPager;

import java.util.ArrayList;
import java.util.List;

public class TeamDataBeOutFragment extends BaseFragment {

    private ListView listView;
    private View rootView6;
    /**
     * Created by the first setData call and null until then.
     */
    private BeOutAdapter adapter;

    public void initListView() {
        listView = (ListView) rootView6.findViewById(R.id.teamdata_beoout_list);
    }

    @Override
    public void onViewClicked(View v) {

    }

    /**
     * Must run after createContentView, because the first call attaches the adapter to listView.
     * The adapter copies items, so later edits to the caller's list are not shown until setData
     * runs again.
     */
    public void setData(List<MyTeamDataEntity.Attendances> items, NoSlideViewPager viewPager) {
        if (adapter != null) {
            adapter.setData(items);
            ListViewUtils.setListViewHeightForPager(listView, viewPager);
        } else {
            adapter = new BeOutAdapter(getActivity());
            adapter.setData(items);
            listView.setAdapter(adapter);
            ListViewUtils.setListViewHeightForPager(listView, viewPager);
        }
    }

    @Override
    protected View createContentView() {
        // The view is inflated with no parent. rootView6 must be set before initListView can look
        // up the list.
        rootView6 = View.inflate(getActivity(), R.layout.fragment_team_data_beout, null);
        initListView();

        return rootView6;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class BeOutAdapter extends BaseAdapter {

        /**
         * Never reassigned, so the null checks below always find a list. It holds the element
         * references copied in by setData.
         */
        private List<MyTeamDataEntity.Attendances> items = new ArrayList<>();
        private Context context;
        public BeOutAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces the whole contents, then notifyDataSetChanged makes the ListView redraw. list
         * must not be null, since addAll would throw.
         */
        public void setData(List<MyTeamDataEntity.Attendances> list) {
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
            // Position 0 is the header and yields null. Position n maps to items[n - 1]; for
            // example, position 3 returns the third entry.
            return (items != null && i > 0) ? items.get(i - 1) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the header, type 1 covers positions 1 to 3, and type 2 covers the rest.
            // ListView hands a recycled view back only to a row of the same type, so top-three
            // styling never lands on a plain row and the plain branch can leave it unset.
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
                view = LayoutInflater.from(context).inflate(R.layout.item_teamdata_beout, null);
                holder = new ViewHolder();
                holder.rankText = (TextView) view.findViewById(R.id.rank_text);
                holder.playerText = (TextView) view.findViewById(R.id.player_text);
                holder.beoutText = (TextView) view.findViewById(R.id.beout_text);
                holder.absenceText = (TextView) view.findViewById(R.id.absence_text);
                holder.dotAttendText = (TextView) view.findViewById(R.id.dotAttend_text);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // With an empty list nothing is filled in, so the lone header row keeps its layout
            // defaults.
            if (items != null && items.size() > 0) {
                if (i == 0) {
                    // The header's rank cell is resized to wrap its text and given a different
                    // background from the numbered circles.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    holder.rankText.setText(context.getString(R.string.ranking));
                    holder.rankText.setLayoutParams(params);
                    holder.rankText.setBackgroundResource(R.drawable.small_red_white_bg);
                    holder.playerText.setText(context.getString(R.string.players));
                    holder.beoutText.setText(context.getString(R.string.beoutstr));
                    holder.absenceText.setText(context.getString(R.string.absence_text));
                    holder.dotAttendText.setText(context.getString(R.string.dotAttend_text));
                    holder.rankText.setTextColor(context.getResources().getColor(R.color.c999999));
                    holder.playerText.setTextColor(context.getResources().getColor(R.color.c999999));
                    holder.beoutText.setTextColor(context.getResources().getColor(R.color.c999999));
                    holder.absenceText.setTextColor(context.getResources().getColor(R.color.c999999));
                    holder.dotAttendText.setTextColor(context.getResources().getColor(R.color.c999999));
                    // A bare number passed to setTextSize is in scaled pixels.
                    holder.rankText.setTextSize(12);
                    holder.playerText.setTextSize(12);
                    holder.beoutText.setTextSize(12);
                    holder.absenceText.setTextSize(12);
                    holder.dotAttendText.setTextSize(12);
                    view.setBackgroundColor(context.getResources().getColor(R.color.cffffff));
                } else if (i >= 1 && i<=3) {
                    // Because the header occupies position 0, the position doubles as the rank:
                    // position 1 shows rank 1 with items[0].
                    holder.rankText.setText((i) + "");
                    holder.playerText.setText(items.get(i-1).player.name);
                    // String concatenation turns each count into text followed by two spaces.
                    holder.beoutText.setText(items.get(i-1).come + "  ");
                    holder.absenceText.setText(items.get(i-1).absence + "  ");
                    holder.dotAttendText.setText(items.get(i-1).unwork + "  ");
                    holder.rankText.setTextColor(context.getResources().getColor(R.color.cffffff));
                    // Top-three rows get white rank text on a red circle and their own row
                    // background.
                    holder.rankText.setBackgroundResource(R.drawable.small_red_circle_bg);
                    view.setBackgroundColor(context.getResources().getColor(R.color.cFFFDF8));
                } else if (i <= getCount()){
                    holder.rankText.setText((i) + "");
                    holder.playerText.setText(items.get(i-1).player.name);
                    holder.beoutText.setText(items.get(i-1).come + "  ");
                    holder.absenceText.setText(items.get(i-1).absence + "  ");
                    holder.dotAttendText.setText(items.get(i-1).unwork + "  ");

                }
            }
            return view;
        }

        /**
         * Cached in the row's tag so a recycled row reuses these five column views without calling
         * findViewById again.
         */
        public class ViewHolder {
            public TextView rankText;
            public TextView playerText;
            public TextView beoutText;
            public TextView absenceText;
            public TextView dotAttendText;

        }
    }
}
