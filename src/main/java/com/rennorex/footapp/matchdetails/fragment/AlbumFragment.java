/*
 * Shows the photo album for one match: it fetches the match's zone posts from the server, flattens
 * every post's image URLs into a grid, and opens a full-screen viewer or the upload screen on
 * request. The match and the isLook flag come from the fragment arguments in onCreateView.
 * initData then sends a GET and, on success, rebuilds two parallel lists: URLs for the adapter and
 * PhotoDetail records for the viewer, which imageBrower hands on together. Pull-to-refresh calls
 * initData again, and bus events trigger either a reload or a jump to the upload screen.
 */
package com.rennorex.footapp.matchdetails.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.GridViewWithHeaderAndFooter;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.rennorex.entity.Match;
import com.rennorex.entity.MatchZone;
import com.rennorex.entity.MatchZoneData;
import com.rennorex.entity.MatchZoneUrls;
import com.rennorex.entity.PhotoDetail;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.AlbumFragmentEvent;
import com.rennorex.eventbus.event.AlbumNotifyEvent;
import com.rennorex.footapp.PutPhotoActivity;
import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.MatchDetailsActivity;
import com.rennorex.footapp.matchdetails.MatchDetailsImageActivity;
import com.rennorex.footapp.matchdetails.fragment.adapter.AlbumListAdapter;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：比赛专区相册页面
 */
public class AlbumFragment extends MatchDetailsBaseFragment {

    public static final String TAG = AlbumFragment.class.getSimpleName();
    public GridViewWithHeaderAndFooter gridView;
    private AlbumListAdapter albumListAdapter;
    private MatchDetailsActivity matchDetailsActivity;
    private Match match;
    /**
     * Last parsed server response; replaced on each successful load and passed to the image viewer
     * unchanged.
     */
    private MatchZone data;
    private List<MatchZoneUrls> urls;
    /**
     * Image URLs in grid order; index i here matches index i in PhotoDetails, since both are
     * filled in the same loop.
     */
    private ArrayList<String> lists = new ArrayList<String>();
    private ArrayList<PhotoDetail> PhotoDetails = new ArrayList<PhotoDetail>();
    private HttpUtils httpUtils;
    private View rootView;
    // 刷新、加载的控件
    public PtrClassicFrameLayout ptrClassicFrameLayout;
    public static final int LOADING_DURATION = 3000;
    private TextView tv_islook_not_photo;
    /**
     * Read from the arguments under "isLook"; it is passed to the adapter, and an empty album
     * shows the no-photo text only when it is true.
     */
    private boolean isLook = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in onViewCreated so bus registration follows the view's
        // lifetime, not the fragment's.
        EventBus.INSTANCE.unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are reread on every view creation; without a "match" entry initData sends no
        // request.
        Bundle bundle = getArguments();
        if (bundle != null) {
            match = (Match) bundle.getSerializable("match");
            isLook = bundle.getBoolean("isLook", false);
        }
        if (matchDetailsActivity == null) {
            matchDetailsActivity = (MatchDetailsActivity) getActivity();
        }
        // The inflated view is kept in rootView and reused when the fragment's view is recreated,
        // so initView, including the image loader setup and adapter creation, runs only once per
        // fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_album, container,
                    false);
            initView(rootView);
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered once per view; the two @Subscribe handlers below then receive
        // album-refresh and photo-choice events.
        EventBus.INSTANCE.register(this);
        initData();
    }

    private void initView(View view) {
        tv_islook_not_photo = (TextView) view.findViewById(R.id.tv_islook_not_photo);
        gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.list);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.test_list_view_frame);
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true).cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(50))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        // The memory cache limit is 512 * 32 * 1024 = 16,777,216 bytes (16 MB); the (int) cast
        // binds only to 512, which is already an int.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getActivity()).memoryCache(new UsingFreqLimitedMemoryCache(
                (int) 512 * 32 * 1024)).defaultDisplayImageOptions(defaultOptions)
                .build();
        // ImageLoader.init configures the process-wide singleton; if it was already initialised,
        // the library keeps the earlier configuration and these options are not applied.
        ImageLoader.getInstance().init(config);
        albumListAdapter = new AlbumListAdapter(this,isLook);
        gridView.setAdapter(albumListAdapter);
    }

    /**
     * 功能：重新刷新明细
     */
    @Subscribe
    public void onAlbumNotify(AlbumNotifyEvent event) {
        // Reloads the whole album from the server; initData clears the lists before refilling
        // them, so a repeated event replaces entries rather than appending them.
        initData();
    }


    /**
     * 功能：选择图片界面返回照片事件处理
     */
    @Subscribe
    public void onEventResult(AlbumFragmentEvent event) {
        // External storage must be mounted before the chosen photos are handed on; otherwise only
        // a toast is shown and the event is dropped.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ShowToastUtil.ShowMsg(getActivity(), "SD卡不可用");
        } else {
            ArrayList<String> photolist = (ArrayList<String>) event.getIntent().getSerializableExtra("ChoicePhoto");
            // A missing or empty "ChoicePhoto" list means nothing was picked, so no upload screen
            // opens.
            if (photolist != null && photolist.size() > 0) {
                Intent intentPhtoto = new Intent(getActivity(),
                        PutPhotoActivity.class);
                intentPhtoto.putExtra("match", match);
                intentPhtoto.putStringArrayListExtra("photoPaths", photolist);
                startActivity(intentPhtoto);
            }
        }

    }

    /**
     * Opens the image viewer at position in urls2. PhotoDetails and the last response data are
     * sent too; PhotoDetails has one entry per URL in the same order as lists, so the same index
     * picks the matching record.
     */
    public void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(getActivity(),
                MatchDetailsImageActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        intent.putExtra("PhotoDetails", PhotoDetails);
        intent.putExtra("MatchZone", data);
        matchDetailsActivity.startActivity(intent);
    }

    private void initData() {
        // Without an attached activity (needed to read the stored user id and token) or a match,
        // no request is sent, but the refresh handlers below are still installed.
        if (getActivity() != null && match != null) {
            String url = ProtUtil.PATH + "teamzone?userid="
                    + SharedUtil.getString(getActivity(), "user_id")
                    + "&token="
                    + SharedUtil.getString(getActivity(), "login_token")
                    + "&type=match&matchid="
                    + match.getMatchId()
                    + "&ismatchcomment=1";
            if (httpUtils == null) {
                httpUtils = new HttpUtils();
            }
            // A cache expiry of 0 makes each GET go to the network instead of returning a cached
            // body, so a refresh sees newly uploaded photos.
            httpUtils.configCurrentHttpCacheExpiry(0);
            httpUtils.configDefaultHttpCacheExpiry(0);  // 设置默认超时缓存

            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    data = JSON.parseObject(responseInfo.result, MatchZone.class);
                    // A null parse result or a response without a data list returns here, leaving
                    // the grid and both lists as they were.
                    if (data == null || data.getData() == null) {
                        return;
                    }
                    List<MatchZoneData> dataList = data.getData();
                    // Both lists are cleared together and refilled in one loop to keep them
                    // index-aligned.
                    lists.clear();
                    PhotoDetails.clear();
                    // Flattens posts into photos. For example, posts with 2 and 3 URLs give 5 grid
                    // cells. Each PhotoDetail copies its post's creator, team names, time, text
                    // and zone id, plus the URL's own object id and counts.
                    for (int x = 0; x < dataList.size(); x++) {
                        MatchZoneData zoneData = dataList.get(x);
                        urls = zoneData.getUrls();
                        for (MatchZoneUrls url : urls) {
                            lists.add(url.getUrl());
                            PhotoDetail detail = new PhotoDetail();
                            detail.setCreaterId(zoneData.getCreater().getId());
                            detail.setTeamname(zoneData.getTeamname());
                            detail.setRivalname(zoneData.getRivalname());
                            detail.setCreaterTime(zoneData.getCreatetime());
                            detail.setCreaterLogo(zoneData.getCreater().getAvator());
                            detail.setCreaterName(zoneData.getCreater().getName());
                            detail.setDesc(zoneData.getDesc());
                            detail.setObjectId(url.getObjectId());
                            detail.setCommentcount(url.getCommentcount());
                            detail.setThumbsupcount(url.getThumbsupcount());
                            detail.setZoneId(zoneData.getId());
                            detail.setUrl(url.getUrl());
                            PhotoDetails.add(detail);
                        }
                    }
                    albumListAdapter.setList(lists);
                    if (lists.size() == 0&&isLook) {
                        tv_islook_not_photo.setVisibility(View.VISIBLE);
                    } else {
                        tv_islook_not_photo.setVisibility(View.GONE);
                    }
                }
                @Override
                public void onFailure(HttpException e, String s) {
                }
            });
        }

        // Runs on every initData call, so the refresh and load-more listeners are set again each
        // time, each one replacing the previous.
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // After a 1000 ms delay the reload is started and the refresh indicator is closed
                // at once. initData is asynchronous, so the indicator closes before the new
                // response arrives.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        ptrClassicFrameLayout.refreshComplete();
                        ptrClassicFrameLayout.setLoadMoreEnable(true);
                    }
                }, 1000);
            }
        });

        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void loadMore() {
                // Load more fetches nothing: after 1000 ms it only reports completion, passing
                // true.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrClassicFrameLayout.loadMoreComplete(true);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Created along with the fragment, so it binds to the creating thread's Looper; the delayed
     * refresh and load-more callbacks run there.
     */
    Handler handler = new Handler();
}
