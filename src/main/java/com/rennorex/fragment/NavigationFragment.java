/*
 * Shows the user's teams in a ListView built in code, with one extra row after them. Teams come
 * from UserTeamController on every onResume: a synchronously returned list is shown at once,
 * otherwise an async load fills the list when it returns. mTeams is the one list that the adapter,
 * the click handler and getMyTeam all read, so their positions line up.
 */
package com.rennorex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.UserTeamController;
import com.rennorex.network.response.GetMyTeamListResponse;
import com.rennorex.task.AsyncTaskCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑菜单：我的球队列表，最后一行"创建球队"；点一行时把位置和球队数交给 OnNavigationItemClick
 * （位置等于球队数时是"创建球队"）
 */
public class NavigationFragment extends Fragment {

    public static final String TAG = NavigationFragment.class.getSimpleName();

    public interface OnNavigationItemClick {
        void onNavigationItemClick(int position, int teamLength);
    }

    /**
     * The controller is looked up once, when the fragment object is constructed.
     */
    private final UserTeamController mUserTeamController = ControllerFactory.getController(UserTeamController.class);
    private final List<GetMyTeamListResponse.MyTeam> mTeams = new ArrayList<GetMyTeamListResponse.MyTeam>();
    private OnNavigationItemClick mListener;
    private TeamAdapter mAdapter;

    public void setOnNavigationItemClick(OnNavigationItemClick listener) {
        mListener = listener;
    }

    /**
     * 第 position 支球队，超出范围时为 null
     */
    public GetMyTeamListResponse.MyTeam getMyTeam(int position) {
        // Also returns null for the extra last row, whose position equals the team count.
        return position >= 0 && position < mTeams.size() ? mTeams.get(position) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        mAdapter = new TeamAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // Passes the current team count so the receiver can spot the extra row: with 3
                    // teams, tapping the last row gives (3, 3).
                    mListener.onNavigationItemClick(position, mTeams.size());
                }
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-null result from the synchronous call is shown directly; null starts the
        // asynchronous load.
        List<GetMyTeamListResponse.MyTeam> cached = mUserTeamController.getMyTeamList();
        if (cached != null) {
            showTeams(cached);
        } else {
            mUserTeamController.getMyTeamList(new AsyncTaskCallback<List<GetMyTeamListResponse.MyTeam>>() {
                @Override
                public void onPostExecute(List<GetMyTeamListResponse.MyTeam> data) {
                    // The result can arrive after the fragment has been detached; rows are built
                    // with getActivity and getResources, so the update is skipped then.
                    if (isAdded()) {
                        showTeams(data);
                    }
                }
            });
        }
    }

    private void showTeams(List<GetMyTeamListResponse.MyTeam> teams) {
        // The list is cleared before copying, so a null result leaves only the extra row.
        mTeams.clear();
        if (teams != null) {
            mTeams.addAll(teams);
        }
        // Before onCreateView there is no adapter yet; mTeams is still filled, and the adapter
        // reads it once created.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private class TeamAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One more than the team count for the trailing row, so an empty list still shows one
            // row.
            return mTeams.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The trailing row has no data item, so it returns null.
            return position < mTeams.size() ? mTeams.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when it is a TextView; padding, size and text are set again every
            // time because a recycled view may come from any row.
            TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(getActivity());
            int padding = (int) (14 * getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setText(position < mTeams.size() ? mTeams.get(position).name : "创建球队");
            return textView;
        }
    }
}
