/*
 * Shows a list of matches fetched from the server and hands the one the user taps to the
 * registered callback, then closes. onCreate binds the list and starts GetTeamResultTask; its
 * onPostExecute parses the JSON into summarysEntity and only then attaches the adapter and this
 * dialog as click listener, so onItemClick runs only once that field is filled. setCallBack must
 * be called before the user can tap a row.
 */
package com.rennorex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.rennorex.adapter.MatchLinkAdapter;
import com.rennorex.entity.Match;
import com.rennorex.entity.SummarysEntity;
import com.rennorex.footapp.R;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

public class LinkMatchDialog extends Dialog implements AdapterView.OnItemClickListener {

    private ListView linkmatchlist;

    /**
     * Used for the SharedUtil reads in onCreate and for the adapter built after the download.
     */
    private Context context;

    private ChooseLinkCallBack callBack;

    /**
     * Null until the download finishes; onItemClick indexes its data list by row position.
     */
    private  SummarysEntity summarysEntity;

    public LinkMatchDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LinkMatchDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.linkmatch_dialog);
        linkmatchlist = (ListView) this.findViewById(R.id.linkmatchlist);
        // Team id, user id and login token are read from SharedUtil under fixed keys and appended
        // as query parameters.
        String urlSummarys = ProtUtil.PATH + "matchlist?teamid=" + SharedUtil.getString(context, "create_team_id") + "&" + "userid=" + SharedUtil.getString(context, "user_id") + "&token=" + SharedUtil.getString(context, "login_token");
        GetTeamResultTask getTeamResultTask = new GetTeamResultTask();
        getTeamResultTask.execute(urlSummarys);
    }

    public void setCallBack(ChooseLinkCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows map one-to-one onto summarysEntity.data because the adapter is built from that list
        // and no header view is added.
        callBack.onChooseLink(summarysEntity.data.get(position));
        dismiss();
    }

    class GetTeamResultTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            if (!TextUtils.isEmpty(s)) {
                Gson gson = new Gson();
                summarysEntity = (SummarysEntity) gson.fromJson(s.toString(), SummarysEntity.class);
                // Both shared ProtUtil lists are emptied on every non-empty response, even one
                // that parses to no matches.
                ProtUtil.match_list_end.clear();
                ProtUtil.match_list_start.clear();
                if (null != summarysEntity && null != summarysEntity.data && summarysEntity.data.size() > 0) {
                    linkmatchlist.setAdapter(new MatchLinkAdapter(context, summarysEntity.data));
                    linkmatchlist.setOnItemClickListener(LinkMatchDialog.this);
                }
            }
        }
    }

    public interface ChooseLinkCallBack {
        void onChooseLink(Match match);
    }

}
