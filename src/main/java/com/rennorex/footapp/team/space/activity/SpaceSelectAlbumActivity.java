/*
 * Lists a team's albums so the user can pick one, or create a new one through an input dialog.
 * loadAlbums fetches the list and shows either the RecyclerView or an empty-state layout. Tapping
 * an album posts an IndexedTextEvent with its id and name and closes the screen. Creating an album
 * posts a ClearEvent and reloads, and a ZoneEvent on the bus also triggers a reload. teamId must
 * be read in initAlbumList before any request, so setupScreen and initAlbumList run in that order
 * in onCreate.
 */
package com.rennorex.footapp.team.space.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.TextInputCallback;
import com.rennorex.footapp.base.listener.TitleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ClearEvent;
import com.rennorex.footapp.event.IndexedTextEvent;
import com.rennorex.footapp.event.ZoneEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.space.adapter.SelectAlbumAdapter;
import com.rennorex.footapp.team.space.bean.AlbumList;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.widget.dialog.InputDialog;

public class SpaceSelectAlbumActivity extends BaseTitleBarActivity {
    @BindView(R.id.space_album_list)
    RecyclerView albumListView;
    @BindView(R.id.album_null_layout)
    RelativeLayout albumNullLayout;
    @BindView(R.id.text_1)
    TextView noAlbumText;

    private SelectAlbumAdapter albumAdapter;
    private long teamId;
    private int isAdmin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_space_select_album;
    }

    /**
     * Shows loading and asks the server to create the album. Success posts ClearEvent and reloads
     * the list so the new album appears, and failure shows the server's message. The name is
     * passed on as entered.
     */
    public void createAlbum(String name) {

        showLoading();
        HttpDataManager.getHttpManager().createTeamAlbum(String.valueOf(teamId), name, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                BusHelper.instance.postEvent(new ClearEvent());
                loadAlbums();
            }

            @Override
            public void onFailure(String message, long errorCode) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        });
    }

    public void setupScreen() {
        setCenterTitle(R.string.select_album);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new TitleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setRightTitle(R.string.new_create);
        setRightClickListener(new TitleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                InputDialog dialog = new InputDialog(
                        SpaceSelectAlbumActivity.this, getString(R.string.new_create_album),
                        getString(R.string.input_album_name),
                        getString(R.string.create),
                        new TextInputCallback() {
                            @Override
                            public void onResult(String result) {
                                //创建相册
                                createAlbum(result);
                            }
                        });
                dialog.show();
            }
        });
        // Html.fromHtml renders the font tag, so part of the empty-state hint appears in a
        // different colour.
        noAlbumText.setText(Html.fromHtml("您还未创建相册，点击右上角”<font color=\"#009F5C\">新建</font>”马上创建相册"));
    }

    public void initAlbumList() {
        // Read here, before loadAlbums, so every request uses the intent value, or 0 when it is
        // missing.
        teamId = getIntent().getLongExtra("teamid", 0);
        isAdmin = getIntent().getIntExtra("isadmin", 0);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        albumListView.setLayoutManager(manager);
        albumAdapter = new SelectAlbumAdapter(this);
        albumListView.setAdapter(albumAdapter);

        loadAlbums();
    }

    public void loadAlbums() {
        showLoading();
        HttpDataManager.getHttpManager().teamAlbumList(String.valueOf(teamId), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                try {
                    final AlbumList albumList = JsonUtils.fromJson(object.toString(), AlbumList.class);
                    // Only a non-null, non-empty album list shows the RecyclerView. Null data, a
                    // null list or an empty one shows the empty layout and returns before the
                    // adapter is touched, so the adapter keeps any albums from an earlier load.
                    if (albumList.data != null && albumList.data.teamZoneAlbum != null && albumList.data.teamZoneAlbum.size() > 0) {
                        albumListView.setVisibility(View.VISIBLE);
                        albumNullLayout.setVisibility(View.GONE);
                    } else {
                        albumNullLayout.setVisibility(View.VISIBLE);
                        albumListView.setVisibility(View.GONE);
                        return;
                    }
                    albumAdapter.setAlbums(albumList.data.teamZoneAlbum);
                    albumAdapter.notifyDataSetChanged();
                    // The listener is set again on each load and captures this load's albumList,
                    // so a tapped position is resolved against the same list given to the adapter.
                    albumAdapter.setListener(new SelectAlbumAdapter.SelectAlbumClickListener() {
                        @Override
                        public void onAlbumClick(int position) {
                            //选择相册
                            int albumID = albumList.data.teamZoneAlbum.get(position).id;
                            String ablumName = albumList.data.teamZoneAlbum.get(position).name;

                            // The chosen album goes to subscribers over the bus rather than as an
                            // activity result.
                            BusHelper.instance.postEvent(new IndexedTextEvent(albumID, ablumName));
                            finish();
                        }
                    });

                } catch (Exception e) {
                    // Any parse or binding error is only printed; loading was already hidden
                    // above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message, long errorCode) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before setupScreen and initAlbumList, which both use bound
        // views.
        ButterKnife.bind(this);
        BusHelper.instance.register(this);
        setupScreen();
        initAlbumList();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregisterAll(this);
    }

    @Subscribe
    public void onSpaceAlbumPhotoUpload(ZoneEvent event) {
        // Reloads so the list reflects album changes reported elsewhere.
        loadAlbums();
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
}
