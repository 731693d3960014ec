/*
 * Shows comments on the team zone for the stored user, token and created team, fetched from the
 * "notreadcomment" endpoint. The first load asks for unread comments only (ishistory=0, 4 rows).
 * Tapping the "look" row hides it and reloads with history included (ishistory=1, 100 rows). Each
 * response replaces the shared static ProtUtil.comment_list and a new adapter is built over it.
 * Item clicks read that same list by position, so the list and the adapter must stay in step.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rennorex.adapter.ZoneCommentListAdapter;
import com.rennorex.entity.ZoneNoLook;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

/**评论列表*/
public class ZoneCommentListActivity extends BaseActivity implements View.OnClickListener{
    private Button btn_zone_comment_item_header_left;
    private ListView lv_zone_comment_list;
    private RelativeLayout rel_look_zone_comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_comment_list);

        initView();

        // The token and ids come from SharedUtil on every request, so they must already be stored
        // by login and team creation before this screen opens.
        new GetZoneCommentTask().execute(ProtUtil.PATH + "notreadcomment?userid="
                + SharedUtil.getString(getApplicationContext(), "user_id")
                + "&token="
                + SharedUtil.getString(getApplicationContext(), "login_token")
                + "&teamid="
                + SharedUtil.getString(getApplicationContext(), "create_team_id")
                + "&ishistory=0&page=1&rows=4");
    }

    private void initView() {
        btn_zone_comment_item_header_left = (Button) findViewById(R.id.btn_zone_comment_item_header_left);
        // Both clickable views are null-checked, so a layout without them still works; the list
        // view is required.
        if (btn_zone_comment_item_header_left != null) {
            btn_zone_comment_item_header_left.setOnClickListener(this);
        }

        lv_zone_comment_list = (ListView) findViewById(R.id.lv_zone_comment_list);
        lv_zone_comment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes the static list that backs the current adapter, and the id
                // sent on is the comment's team-zone id, not its position.
                int comment_id = ProtUtil.comment_list.get(position).getTeamzoneid();
                Log.i("zone", "id:" + comment_id);

                Intent inte = new Intent(getApplicationContext(),
                        CommentInfoActivity.class);
                inte.putExtra("id", comment_id);
                startActivity(inte);
            }
        });

        rel_look_zone_comment = (RelativeLayout) findViewById(R.id.rel_look_zone_comment);
        if (rel_look_zone_comment != null) {
            rel_look_zone_comment.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_zone_comment_item_header_left:
                finish();
                break;
            case R.id.rel_look_zone_comment:
                // The row is hidden so the history load can be started only once from this screen.
                rel_look_zone_comment.setVisibility(View.GONE);
                new GetZoneCommentTask().execute(ProtUtil.PATH + "notreadcomment?userid="
                        + SharedUtil.getString(getApplicationContext(), "user_id")
                        + "&token="
                        + SharedUtil.getString(getApplicationContext(), "login_token")
                        + "&teamid="
                        + SharedUtil.getString(getApplicationContext(), "create_team_id")
                        + "&ishistory=1&page=1&rows=100");
                break;
            default:
                break;
        }
    }

    public class GetZoneCommentTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread; an empty or null result is handled in onPostExecute.
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {

                    Gson g = new Gson();
                    ZoneNoLook znl = g.fromJson(result, ZoneNoLook.class);
                    // A failure reply has no comments; like a parse failure it leaves the list as
                    // it was.
                    if (znl.getComments() == null) {
                        return;
                    }
                    // The old list is emptied before the reference is swapped, so any holder of
                    // the previous list object sees it empty.
                    ProtUtil.comment_list.clear();
                    ProtUtil.comment_list = znl.getComments();

                    // Clearing the adapter first makes the list rebuild from the new data, even
                    // though the new adapter wraps a fresh list.
                    lv_zone_comment_list.setAdapter(null);
                    lv_zone_comment_list
                            .setAdapter(new ZoneCommentListAdapter(ProtUtil.comment_list,
                                    getApplicationContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // An empty response is treated as a server failure. Parse exceptions are only
                // logged and give the user no message.
                Toast.makeText(ZoneCommentListActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
