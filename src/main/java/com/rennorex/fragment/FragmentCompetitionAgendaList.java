/*
 * Shows a cup's matches one round at a time and lets the user move between rounds. The first
 * request has no round parameters, and its response supplies the round list (roundsdata). On that
 * first response tv_round is set to the current round. Because tv_round's text watcher sends a
 * request on every change, setting its text loads that round's matches, both then and whenever the
 * arrows or a refresh set it again. Each response replaces the adapter's rows. A row click opens
 * one of two screens, chosen by the match status.
 */
package com.rennorex.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rennorex.entity.AgendData;
import com.rennorex.entity.AgendaList;
import com.rennorex.entity.Match;
import com.rennorex.entity.Roundsdata;
import com.rennorex.footapp.App;
import com.rennorex.footapp.CastListActivity;
import com.rennorex.footapp.MatchInfoActivity2;
import com.rennorex.footapp.R;
import com.rennorex.popupwindow.SelectTextPopupWindow;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.rennorex.view.MaskedImageView;
import com.rennorex.widget.SwipeRefreshLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FragmentCompetitionAgendaList extends ListFragment<FragmentCompetitionAgendaList.AgendaListAdapter>
        implements TextWatcher, View.OnClickListener, MyItemClickListener {
    /**
     * Shared client from App; all requests in this screen go through it.
     */
    HttpUtils httputils = App.httpUtils;
    private ImageView iv_next_up;
    private ImageView iv_next_down;
    private TextView tv_round;
    /**
     * Position in roundsText of the round shown. The arrow checks keep it within 0..size-1.
     */
    private int index = 0;
    /**
     * Stays true until a response first carries at least one round; only that response chooses the
     * starting round.
     */
    private boolean isFirst = true;
    private List<String> roundsText;
    private SelectTextPopupWindow heightPopupWindow;
    private List<Roundsdata> roundsdata;
    private AgendaList agendaList;
    private TextView tv_not_match_hint;
    /**
     * Position of the first round whose ising is 1, or -1 when there is none; recomputed on every
     * response.
     */
    private int roundsTextIndex;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected AgendaListAdapter onCreateAdapter(Bundle savedInstanceState) {
        return new AgendaListAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.competition_agenda_list, container, false);
        RelativeLayout rel_select_round = (RelativeLayout) view.findViewById(R.id.rel_select_round);
        tv_not_match_hint = (TextView) view.findViewById(R.id.tv_not_match_hint);
        tv_round = (TextView) rel_select_round.findViewById(R.id.tv_round);
        // This watcher turns each text change into a request, so setting tv_round's text anywhere
        // reloads the list.
        tv_round.addTextChangedListener(this);
        iv_next_up = (ImageView) rel_select_round.findViewById(R.id.iv_next_up);
        iv_next_up.setOnClickListener(this);
        iv_next_down = (ImageView) rel_select_round.findViewById(R.id.iv_next_down);
        iv_next_down.setOnClickListener(this);
        tv_round.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initial URL without rounds or isout; its response provides the round names. Up to 100
        // rows come back in one page.
        final String url = ProtUtil.PATH +
                "cup/v1.3/cupmatchlist" +
                "?userid=" + SharedUtil.getString(getActivity(), "user_id") +
                "&token=" + SharedUtil.getString(getActivity(), "login_token") +
                "&cupid=" + SharedUtil.getInt(getActivity(), "Competition_Cupid") +
                "&page=1&rows=100";
        loadedData(url);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.green, R.color.blue, R.color.yellow);
        // Refresh reloads the round shown in tv_round, or this first URL before any round is shown.
        swipeRefreshLayout.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting the same text again still fires afterTextChanged, which builds the round
                // URL and reloads. Text not found in roundsText falls back to the initial URL.
                if (roundsText != null && roundsText.indexOf(tv_round.getText().toString()) != -1) {
                    tv_round.setText(tv_round.getText().toString());
                } else {
                    loadedData(url);
                }
            }
        });
    }

    private void loadedData(String url) {
        Log.i("url", url);
        // Expiry 0 keeps xUtils from answering this GET from its response cache, so a refresh gets
        // fresh data.
        httputils.configCurrentHttpCacheExpiry(0);
        httputils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                analysisData(responseInfo);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The refresh spinner is stopped on both success and failure so it never stays
                // showing.
                swipeRefreshLayout.setRefreshing(false);
                ShowToastUtil.ShowMsg(getActivity(), "加载失败");
            }
        });
    }

    private void analysisData(ResponseInfo<String> responseInfo) {

        // Only two parts of the response are used below: data (the rows) and roundsdata (round
        // names with rounds, isout and ising).
        agendaList = JSON.parseObject(responseInfo.result, AgendaList.class);
        final List<AgendData> data = agendaList.getData();
        // The "no matches" hint shows only when the response has no rows.
        tv_not_match_hint.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        roundsdata = agendaList.getRoundsdata();
        roundsText = getRoundsText(roundsdata);
        roundsTextIndex = getIndex(roundsdata);
        // Example: ising values [0,0,1,0] give roundsTextIndex 2, so tv_round shows the third
        // name, and its watcher requests that round. With no rows, index keeps its current value
        // (0 at first), so the first round is shown. isFirst stays true while roundsText is empty,
        // so a later response can still choose the round.
        if (isFirst) {
            if (data != null) {
                if (data.size() > 0) {
                    index = roundsTextIndex == -1 ? 0 : roundsTextIndex;
                }
            }
            if (roundsText != null) {
                if (roundsText.size() > 0) {
                    tv_round.setText(roundsText.get(index));
                    isFirst = false;
                }
            }
        }

        // The listener is set before setData because each holder captures it when
        // onCreateViewHolder creates it.
        getAdapter().setOnItemClickListener(this);
        ((AgendaListAdapter) getAdapter()).setData(data);
    }

    /**
     * Keeps roundsdata's order, so an index into this list also indexes roundsdata;
     * afterTextChanged relies on that.
     */
    private List<String> getRoundsText(List<Roundsdata> roundsdata) {
        List<String> roundsText = new ArrayList<>();
        for (int x = 0; x < roundsdata.size(); x++) {
            Roundsdata data = roundsdata.get(x);
            roundsText.add(data.getText());
        }
        return roundsText;
    }

    /**
     * Returns the first position with ising 1, else -1. Example: [0,1,1] gives 1, and an empty
     * list ends with x == 0 == size, giving -1.
     */
    private int getIndex(List<Roundsdata> roundsdata) {
        int x;
        for (x = 0; x < roundsdata.size(); x++) {
            Roundsdata data = roundsdata.get(x);
            if (data.getIsing() == 1) {
                break;
            }
        }
        if (x == roundsdata.size())
            x = -1;
        return x;
    }

    /**
     * Positions map to agendaList.getData(), the same list last passed to setData. Status 0 opens
     * CastListActivity with only the match id. Any other status copies the row into a Match, using
     * matchStatus for joinStatus as well, and passes it as a serializable extra.
     */
    @Override
    public void onItemClick(View view, int postion) {
        AgendData agendData = agendaList.getData().get(postion);
        Intent intent;
        int status = agendData.getmatchStatus();
        if (status == 0) {
            intent = new Intent(getActivity(), CastListActivity.class);
            intent.putExtra("matchId", agendData.getMatchid());
        } else {
            Match match = new Match();
            match.matchId = agendData.getMatchid();
            match.joinStatus = agendData.getmatchStatus();
            match.matchStatus = agendData.getmatchStatus();
            match.logo = agendData.getLogo();
            match.startTime = agendData.getStarttime();
            match.homeName = agendData.getname();
            match.awayName = agendData.getRivalname();
            match.awayLogo = agendData.getRivallogo();
            match.loses = agendData.getLoses();
            match.goals = agendData.getGoals();
            match.vediolink = agendData.getVediolink();
            match.vedioimg = agendData.getVedioimg();

            intent = new Intent(getActivity(), MatchInfoActivity2.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("match", match);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_next_up:
                // Only the text changes here; afterTextChanged does the loading. At index 0 the
                // click does nothing.
                if (index > 0) {
                    index--;
                    Log.i("index", "" + index);
                    tv_round.setText(roundsText.get(index));
                }
                break;
            case R.id.tv_round:
                if (roundsText != null) {
                    if (roundsText.size() > 0) {
                        if (heightPopupWindow == null) {
                            heightPopupWindow = new SelectTextPopupWindow(getActivity());
                        }
                        heightPopupWindow.setEditText(tv_round);
                        // Preselects the current round, or passes roundsText.size() when no round
                        // has ising 1.
                        heightPopupWindow.setDateList(roundsText, roundsTextIndex == -1 ? roundsText.size() : roundsTextIndex);
                        heightPopupWindow.show();
                    }
                }
                break;
            case R.id.iv_next_down:
                // Stops at the last round. Example: with 5 rounds, index 4 ignores the click.
                if (roundsText != null && index < roundsText.size() - 1) {
                    index++;
                    Log.i("index", "" + index);
                    tv_round.setText(roundsText.get(index));
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // indexOf returns the first equal name, so if two rounds share a text the earlier one is
        // loaded. Text that matches no round sends no request.
        int indexOf = roundsText.indexOf(s.toString());
        if (indexOf != -1) {
            index = indexOf;
            int rounds = 0;
            int isout = 0;
            // Without roundsdata, rounds and isout go into the URL as 0.
            if (roundsdata != null) {
                Roundsdata roundsdata = this.roundsdata.get(indexOf);
                isout = roundsdata.getIsout();
                rounds = roundsdata.getRounds();
            }
            // Same request as the initial one, plus the chosen round's rounds and isout values.
            String url = ProtUtil.PATH +
                    "cup/v1.3/cupmatchlist" +
                    "?userid=" + SharedUtil.getString(getActivity(), "user_id") +
                    "&token=" + SharedUtil.getString(getActivity(), "login_token") +
                    "&cupid=" + SharedUtil.getInt(getActivity(), "Competition_Cupid") +
                    "&rounds=" + rounds +
                    "&isout=" + isout +
                    "&page=1&rows=100";

            loadedData(url);
        }
    }

    /**
     * Keeps its own row list, which each setData call fully replaces.
     */
    public static class AgendaListAdapter extends RecyclerView.Adapter<AgendaListHolder> {
        List<AgendData> mList = new ArrayList<>();
        MyItemClickListener mItemClickListener;

        @Override
        public AgendaListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new AgendaListHolder(inflater.inflate(R.layout.item_agenda, parent, false), mItemClickListener);
        }

        @Override
        public void onBindViewHolder(AgendaListHolder holder, int position) {
            if (mList != null) {
                AgendData agendData = mList.get(position);
                // Competition_Type from shared preferences picks the date label. C adds the
                // group-stage name when there is one. L adds the round number, e.g. round 3 gives
                // " [ 第3轮 ]". For any other type this method leaves the date text as it was.
                String type = SharedUtil.getString(holder.mIv_match_main_team_logo.getContext(), "Competition_Type");
                if (type.equals("C")) {
                    if (!TextUtils.isEmpty(agendData.getGroupname()))
                        holder.mTv_match_start_date.setText(agendData.getStarttime() + " [ " + agendData.getGroupname() + "小组赛 ]");
                    else
                        holder.mTv_match_start_date.setText(agendData.getStarttime());
                } else if (type.equals("L")) {
                    holder.mTv_match_start_date.setText(agendData.getStarttime() + " [ 第" + agendData.getRounds() + "轮 ]");
                }
                holder.mTv_match_main_team_name.setText(agendData.getname());
                holder.mTv_match_rival_team_name.setText(agendData.getRivalname());
                // Status 0 shows "VS"; otherwise goals then loses, e.g. 2 and 1 give "2:1".
                if (agendData.getmatchStatus() == 0) {
                    holder.mTv_match_contrast_score.setText("VS");
                } else {
                    holder.mTv_match_contrast_score.setText(String.format("%d:%d", agendData.getGoals(), agendData.getLoses()));
                }
                Context context = holder.mTv_match_start_date.getContext();
                Picasso picasso = Picasso.with(context);
                // An empty logo URL sets the default drawable directly; otherwise that drawable is
                // Picasso's placeholder while the image loads.
                if (!TextUtils.isEmpty(agendData.getLogo())) {
                    picasso.load(Uri.parse(agendData.getLogo()))
                            .placeholder(R.drawable.new_team_default_logo_mini)
                            .into(holder.mIv_match_main_team_logo);
                } else {
                    holder.mIv_match_main_team_logo.setImageResource(R.drawable.new_team_default_logo_mini);
                }
                if (!TextUtils.isEmpty(agendData.getRivallogo())) {
                    picasso.load(Uri.parse(agendData.getRivallogo()))
                            .placeholder(R.drawable.new_team_default_logo_mini)
                            .into(holder.mIv_match_rival_team_logo);
                } else {
                    holder.mIv_match_rival_team_logo.setImageResource(R.drawable.new_team_default_logo_mini);
                }
            }
        }

        public void setOnItemClickListener(MyItemClickListener listener) {
            this.mItemClickListener = listener;
        }

        /**
         * Copies the caller's rows into mList, so later changes to the caller's list do not reach
         * the adapter, then redraws every row.
         */
        public void setData(List<AgendData> list) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    /**
     * Finds the row's views once and passes whole-row clicks on with the row's position.
     */
    public static class AgendaListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mTv_match_start_date;
        public TextView mTv_match_main_team_name;
        public TextView mTv_match_rival_team_name;
        public MaskedImageView mIv_match_main_team_logo;
        public MaskedImageView mIv_match_rival_team_logo;
        public TextView mTv_match_contrast_score;
        public RelativeLayout mRel_match_record_item_contrast;
        public RelativeLayout mRel_menu_add_team_list_item;
        private MyItemClickListener mListener;

        public AgendaListHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            mRel_menu_add_team_list_item = (RelativeLayout) itemView.findViewById(R.id.rel_menu_add_team_list_item);
            mTv_match_start_date = (TextView) itemView.findViewById(R.id.tv_match_start_date);
            mRel_match_record_item_contrast = (RelativeLayout) itemView.findViewById(R.id.rel_match_record_item_contrast);
            mTv_match_contrast_score = (TextView) itemView.findViewById(R.id.tv_match_contrast_score);
            mIv_match_main_team_logo = (MaskedImageView) itemView.findViewById(R.id.iv_match_main_team_logo);
            mTv_match_main_team_name = (TextView) itemView.findViewById(R.id.tv_match_main_team_name);
            mIv_match_rival_team_logo = (MaskedImageView) itemView.findViewById(R.id.iv_match_rival_team_logo);
            mTv_match_rival_team_name = (TextView) itemView.findViewById(R.id.tv_match_rival_team_name);
            mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder created while no listener was set ignores clicks.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }
}
