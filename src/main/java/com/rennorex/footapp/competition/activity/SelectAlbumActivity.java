/*
 * Shows the albums of the competition whose id is stored in preferences under "cupid". The list
 * loads on create and again whenever an OpenEvent arrives on the bus. Tapping an album posts a
 * PairEvent with its id and name and closes the screen, while the title bar's right button opens a
 * CreateAlbumDialog for the same competition.
 */
package com.rennorex.footapp.competition.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.listener.OnItemClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.OpenEvent;
import com.rennorex.footapp.event.PairEvent;
import com.rennorex.footapp.competition.adapter.SelectAlbumAdapter;
import com.rennorex.footapp.competition.bean.CupAlbum;
import com.rennorex.footapp.competition.bean.CupAlbumData;
import com.rennorex.footapp.competition.dialog.CreateAlbumDialog;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.util.common.PreferenceStore;

import java.util.List;

/**
 * Implements OnItemClickListener so the adapter reports taps by list position.
 */
public class SelectAlbumActivity extends BaseTitleBarActivity implements OnItemClickListener {
    public SelectAlbumAdapter albumAdapter;
    //赛事ID
    public String cupId;
    public CreateAlbumDialog albumDialog;
    //赛事专辑列表
    public List<CupAlbumData> albums;
    //无相册时的提示布局
    public LinearLayout emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_album;
    }

    @Override
    public void onNoDoubleClick(View view) {

    }

    public void initView() {
        //打开加载框
        showLoading();
        //标题栏右侧文字
        setRightText(R.string.create);
        //设置标题
        setTitleText(R.string.select_album);

        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showAlbumDialog();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_album_list);
        emptyView = (LinearLayout) findViewById(R.id.ll_not_photos);
        //LinearLayout 垂直排列
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //展示数据适配器
        albumAdapter = new SelectAlbumAdapter(this);
        //视图点击事件
        albumAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(albumAdapter);
    }

    public void initData() {
        // cupId is read once here and reused for every reload and for the create dialog.
        cupId = PreferenceStore.getInstance(SelectAlbumActivity.this).getString("cupid");
        loadAlbums(cupId);
    }

    @Override
    public void onItemClick(int position) {
        // albums is null until the first load returns, so taps before then, or on an empty list,
        // are ignored.
        if (albums == null || albums.size() <= 0) {
            return;
        }
        CupAlbumData album = albums.get(position);
        // The album id is turned into a String by concatenation before being posted with the name.
        BusHelper.INSTANCE.post(new PairEvent(album.getId() + "", album.getName()));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the first load and is undone in onDestroy, which bounds when
        // refreshAlbum can receive events.
        BusHelper.INSTANCE.register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.INSTANCE.unregister(this);

        // Dismissing the dialog here stops its window from outliving the activity.
        if (albumDialog != null) {
            albumDialog.dismiss();
            albumDialog = null;
        }
    }

    /**
     * 获取赛事下的相册列表
     *
     * @param cup_id 赛事ID
     */
    private void loadAlbums(String cup_id) {
        CompetitionHttpManager.getHttpManager()
                .getCupAlbumList(cup_id, new CompetitionHttpManager.ResponseCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        // The result is cast to CupAlbum, and its data list is handed to the
                        // adapter even when null.
                        CupAlbum cupAlbum = (CupAlbum) data;
                        albums = cupAlbum.data;
                        // The empty hint is shown for an empty list and hidden otherwise.
                        albumAdapter.setAlbums(albums);


                        if (albums == null || albums.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        // The loading shown in initView is hidden here and on error.
                        hideLoading();
                    }

                    @Override
                    public void onError(String message, long code) {
                        hideLoading();
                        Toast.makeText(SelectAlbumActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });

    }


    @Subscribe
    public void refreshAlbum(OpenEvent event) {
        // Any OpenEvent reloads with the stored cupId; the loading view is not shown again for
        // these reloads.
        loadAlbums(cupId);

    }

    /**
     * 弹出框
     */
    private void showAlbumDialog() {
        // The dialog is created once and reused, with the cup id set again before each show.
        if (albumDialog == null) {
            albumDialog = new CreateAlbumDialog(this, R.style.MyDialog);

        }
        albumDialog.setCupId(cupId);
        albumDialog.show();
    }

}
