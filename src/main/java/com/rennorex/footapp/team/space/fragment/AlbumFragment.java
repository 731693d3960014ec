/*
 * Shows a team's albums in a two-column grid and keeps that list in step with the server.
 * createContentView binds the view and, when arguments carry a team id and admin flag, calls init,
 * which builds the adapter and starts the first loadAlbums. loadAlbums fetches the list, replaces
 * the shared albums list and rewires item clicks to open an album; createAlbum posts a new album,
 * reloads and opens it. Bus events either reload the whole list or, for an upload into a known
 * album, raise its photo count locally without a request.
 */
package com.rennorex.footapp.team.space.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.callback.StringCallback;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ClearEvent;
import com.rennorex.footapp.event.NoteEvent;
import com.rennorex.footapp.event.ZoneEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.space.adapter.AlbumAdapter;
import com.rennorex.footapp.team.space.bean.AlbumList;
import com.rennorex.footapp.team.space.bean.ModifyAlbumResponse;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.widget.dialog.InputDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表fragment
 *
 */
public class AlbumFragment extends BaseFragment {

    /**
     * Filled by AlbumFragment_ViewBinding when createContentView binds the inflated layout; init
     * uses it, so binding has to happen first.
     */
    @BindView(R.id.space_album_list)
    RecyclerView spaceListview;
    private long teamId;
    private AlbumAdapter adapter;
    /**
     * The one list handed to the adapter: loadAlbums replaces its contents and the upload handler
     * edits its entries in place.
     */
    private List<AlbumList.Album> albums = new ArrayList<>();
    /**
     * Passed through unchanged to the album detail screen; nothing here branches on it.
     */
    private int isAdmin;


    /**
     * Each call shows the loading dialog again, including calls fired by bus events or straight
     * after createAlbum.
     */
    public void loadAlbums() {
        showLoadingDialog();
        HttpDataManager.getHttpManager().teamAlbumList(String.valueOf(teamId), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                //隐藏对话框
                hideLoadingDialog();
                try {
                    // If parsing yields null or the response has no data, the dereferences below
                    // throw, the catch block only prints it, and the albums already shown stay as
                    // they were.
                    final AlbumList albumList = JsonUtils.fromJson(data.toString(), AlbumList.class);
                    // Copying before clear means a failure on this line leaves albums untouched;
                    // clearing first would blank the grid on a bad response.
                    List<AlbumList.Album> loaded = new ArrayList<>(albumList.data.teamZoneAlbum);
                    albums.clear();
                    albums.addAll(loaded);
                    adapter.setAlbums(albums);
                    adapter.notifyDataSetChanged();
                    // Set again on every successful load so the captured albumList matches the
                    // rows now shown; pos indexes that same list, e.g. pos 2 opens the third album
                    // of this response.
                    adapter.setItemClickListener(new AlbumAdapter.AlbumItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            ActivityNavigator.getInstance().openSpaceAlbumDetail(getActivity(), teamId, isAdmin, albumList.data.teamZoneAlbum.get(pos).id, albumList.data.teamZoneAlbum.get(pos).name, albumList.data.teamZoneAlbum.get(pos).type);
                        }
                    });

                } catch (Exception e) {
                    // Parse errors are only printed; unlike onFailure, no toast reaches the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String reason, long total) {
                hideLoadingDialog();
                ToastUtils.showToast(reason);
            }
        });
    }

    /**
     * Has to run after the view is bound, since it touches spaceListview; it also assigns adapter,
     * which loadAlbums and the upload handler depend on.
     */
    public void init(long teamId, int isAdmin) {
        this.teamId = teamId;
        this.isAdmin = isAdmin;
        spaceListview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new AlbumAdapter(getActivity());
        spaceListview.setAdapter(adapter);
        adapter.setAddListener(new AlbumAdapter.AlbumAddListener() {
            @Override
            public void onAddClick() {
                new InputDialog(getActivity(), getString(R.string.new_create_album), getString(R.string.input_album_name), getString(R.string.create), new StringCallback() {
                    @Override
                    public void onResult(String inputValue) {
                        // Empty input sends no request; the prompt text is shown as a toast
                        // instead.
                        if (TextUtils.isEmpty(inputValue)) {
                            ToastUtils.showToast(R.string.input_album_name);
                        } else {
                            createAlbum(inputValue);
                        }
                    }
                }).show();
            }
        });
        loadAlbums();
    }

    @Override
    public void onViewClicked(View view) {

    }

    /**
     * On success it reloads the list and opens the new album's detail screen; if the response or
     * its data is null, only the dialog is hidden.
     */
    public void createAlbum(String name) {
        showLoadingDialog();
        HttpDataManager.getHttpManager().createTeamAlbum(String.valueOf(teamId), name, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                //隐藏对话框
                hideLoadingDialog();
                ModifyAlbumResponse response = JsonUtils.fromJson(data.toString(), ModifyAlbumResponse.class);
                if (response != null && response.data != null) {
                    // The reload runs asynchronously, so the detail screen opens before the grid
                    // shows the new album.
                    loadAlbums();
                    // Id, name and type come from the create response, not from the reloaded list.
                    ModifyAlbumResponse.DataBean.TeamZoneAlbumBean album = response.data.teamZoneAlbum;
                    //跳转到相册详情
                    ActivityNavigator.getInstance().openSpaceAlbumDetail(getActivity(), teamId, isAdmin, album.id, album.name, album.type);
                }

            }

            @Override
            public void onFailure(String reason, long total) {
                hideLoadingDialog();
                ToastUtils.showToast(reason);
            }
        });
    }

    @Override
    protected View createContentView() {
        View thisView = View.inflate(getContext(), R.layout.fragment_space_album, null);
        ButterKnife.bind(this, thisView);
        // Without arguments init is skipped, so teamId stays 0 and no adapter is attached.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Keys "teamid" and "isadmin" must match what the caller put in the arguments; a
            // missing key reads as 0.
            long teamid = bundle.getLong("teamid");
            int isadmin = bundle.getInt("isadmin");
            init(teamid, isadmin);
        }

        return thisView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and released in onDestroy, so the @Subscribe methods below
        // receive events over the fragment's whole lifetime.
        BusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        BusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onSpaceAlbumPhotoUpload(final ZoneEvent zoneEvent) {
        //添加
        if (zoneEvent.position != 1) {
            loadAlbums();
        } else {
            TeamZoneDynamic.TeamZoneData zoneData = zoneEvent.zoneData;
            if (albums != null && albums.size() > 0) {
                for (AlbumList.Album album : albums) {
                    // Every album whose id equals kind is updated, and the adapter is refreshed
                    // once per match.
                    if (album.id == zoneEvent.kind) {
                        // Adds the event's image count, e.g. an album with imgCount 5 and an event
                        // carrying 3 imageUrls now shows 8.
                        album.imgCount += zoneData.teamzone.imageUrls.size();
                        album.hasLocal = 1;
                        adapter.setAlbums(albums);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }

    @Subscribe
    public void onSpaceAlbumUpdate(final ClearEvent clearEvent) {
        // Any ClearEvent triggers a full reload; the event's fields are not read.
        loadAlbums();
    }

    //删除成功后，请求更新相册列表，已最终状态为主
    @Subscribe
    public void onSpaceDeletePhoto(final NoteEvent noteEvent) {
        // The event's fields are not read; the server list replaces whatever is shown.
        loadAlbums();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
