/*
 * Shows one football ground's details, fetched by the id in the "groundId" intent extra. onCreate
 * registers with the bus, then setupScreen binds views and click targets, and initData starts an
 * async location request before it loads the detail over HTTP. The JSON reply is parsed and passed
 * to bindGround, which fills the photo pager, types, name, address, info, price and phone rows,
 * and converts the ground's coordinates into destination. Taps on the share row load a thumbnail
 * of the first photo and share a link. Taps on the address row open a map from the last located
 * position to destination.
 */
package com.rennorex.footapp.ground.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.navi.model.NaviLatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.listener.StringCallback;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.ground.adapter.GroundDetailPagerAdapter;
import com.rennorex.footapp.ground.adapter.GroundTypeAdapter;
import com.rennorex.footapp.ground.bean.GroundOtherDeatilResponse;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.PreferenceStore;
import com.rennorex.footapp.util.lbs.Location;
import com.rennorex.footapp.util.lbs.LocationCallback;
import com.rennorex.footapp.util.lbs.LocationManager;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.common.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class GroundOtherDetailActivity extends BaseTitleBarActivity {
    private ImageView defaultImage;
    private RelativeLayout addressLayout;
    private TextView nameText;
    private TextView priceText;
    private LinearLayout linkmanLayout;
    private HorizontalListView typeList;
    private TextView addressText;
    private TextView infoText;
    private RelativeLayout infoLayout;
    private ViewPager viewPager;
    private RelativeLayout viewPagerLayout;
    /**
     * URL of the first photo, set by bindGround and used as the share thumbnail source; it stays
     * "" when the ground has no photos.
     */
    public String imageUrl = "";
    private String userId;
    private long groundId;

    /**
     * Written only by a successful location callback, so both stay 0.0 until then; they become the
     * map start point.
     */
    private double longitude;
    private double latitude;
    private RelativeLayout priceLayout;
    private View divider1;
    private View divider2;
    private View divider3;
    private RelativeLayout shareLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ground_otherdetail;
    }

    private GroundDetailPagerAdapter pagerAdapter;
    /**
     * Last thumbnail loaded for sharing; it is kept across share taps so a failed load reuses it,
     * and it is null if no load has succeeded yet.
     */
    private Bitmap shareBitmap;

    /**
     * 加载球场详情
     */
    public void loadGroundDetail(final long id) {
        // 0 is the default getLongExtra returns when the extra is missing; then no request is made
        // and the screen keeps its layout defaults.
        if (id != 0) {
            showLoading();
            HttpDataManager.getHttpManager().groundDetail(String.valueOf(id), "", "", new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object object) {
                    // The loading indicator is hidden before parsing, so it also goes away when
                    // the reply has no data.
                    hideLoading();
                    GroundOtherDeatilResponse response = JsonUtils.fromJson(object.toString(), GroundOtherDeatilResponse.class);
                    // A reply without data binds nothing, leaving the views as laid out.
                    if (response.data != null) {
                        GroundOtherDetailActivity.this.bindGround(response.data);
                    }
                }

                @Override
                public void onFailure(String code, long msg) {
                    ToastUtils.showToast(code);
                    hideLoading();
                }
            });
        }
    }

    /**
     * Navigation target in the map SDK's coordinates; it is null until a conversion in bindGround
     * succeeds.
     */
    public NaviLatLng destination;


    /**
     * 绑定详情数据
     */
    public void bindGround(final GroundOtherDeatilResponse.DataBean data) {

        // The ground's position arrives in Baidu coordinates and is converted for the navigation
        // map; DPoint takes latitude first, so latY is the latitude and lngX the longitude.
        CoordinateConverter converter = new CoordinateConverter(this);
        converter.from(CoordinateConverter.CoordType.BAIDU);
        DPoint desLatLng = new DPoint(data.latY, data.lngX);
        DPoint resultDPont = null;
        try {
            converter.coord(desLatLng);
            resultDPont = converter.convert();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (resultDPont != null) {
            destination = new NaviLatLng(resultDPont.getLatitude(), resultDPont.getLongitude());
        }
        if (data.urls != null && data.urls.size() > 0) {
            pagerAdapter = new GroundDetailPagerAdapter(this, data.urls);
            // The listener keeps the adapter's selected position in step with swipes;
            // setPosition(0) below sets it for the first page, because no selection event fires
            // for it.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    pagerAdapter.setPosition(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            viewPager.setAdapter(pagerAdapter);
            pagerAdapter.setPosition(0);
            pagerAdapter.setPageListener(new GroundDetailPagerAdapter.OnPageClickListener() {
                @Override
                public void onPageClick(int position) {
                    // A tap opens the full image pager with the whole URL list, starting at the
                    // tapped index.
                    ActivityNavigator.getInstance().openImagePager(GroundOtherDetailActivity.this, data.urls, position);

                }
            });
            imageUrl = data.urls.get(0);
            defaultImage.setVisibility(View.GONE);
            viewPagerLayout.setVisibility(View.VISIBLE);
        } else {
            defaultImage.setVisibility(View.VISIBLE);
            viewPagerLayout.setVisibility(View.GONE);
            defaultImage.setImageResource(R.drawable.default_ground_icon);
        }
        if(data.types!=null && data.types.size()>0) {
            // Each type gets the match_type_str suffix appended; a type "5" is shown as "5"
            // followed by that suffix.
            List<String> typeStryList = new ArrayList();
            final String hh_str = getString(R.string.match_type_str);
            for (String typeStr : data.types) {
                typeStryList.add(typeStr + hh_str);
            }

            GroundTypeAdapter typeAdapter = new GroundTypeAdapter(this, typeStryList);
            typeList.setAdapter(typeAdapter);
        }else{
            typeList.setVisibility(View.GONE);
        }
        // A null name or address is shown as empty text.
        nameText.setText(data.name == null ? "" : data.name);
        addressText.setText(data.address == null ? "" : data.address);
        if (!TextUtils.isEmpty(data.info)) {
            infoText.setText(data.info);
        } else {
            infoLayout.setVisibility(View.GONE);
        }

        // With no price info the price row and the divider above it are hidden together.
        if (!TextUtils.isEmpty(data.priceinfo)) {
            priceText.setText(data.priceinfo);
        } else {
            priceLayout.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        }
        // One row is inflated per non-null phone number. The separator is hidden on the row whose
        // index is the last one in data.phones; the count of rows actually added is not checked.
        if (data.phones != null && data.phones.size() > 0) {

            for (int i = 0; i < data.phones.size(); i++) {
                final String phone = data.phones.get(i);
                if (phone != null) {
                    View lineView = View.inflate(this, R.layout.ground_linkman_layout, null);
                    TextView phoneText = (TextView) lineView.findViewById(R.id.book_man_phone);
                    phoneText.setText(phone);
                    View line = lineView.findViewById(R.id.line_view);
                    if (i == data.phones.size() - 1) {
                        line.setVisibility(View.GONE);
                    }
                    linkmanLayout.addView(lineView);
                    lineView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog shows the number; its confirm callback dials the value it
                            // receives.
                            new ConfirmDialog(GroundOtherDetailActivity.this, phone, "",
                                    getString(R.string.call), new StringCallback() {
                                @Override
                                public void onResult(String value) {
                                    final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + value));
                                    // The call starts only if CALL_PHONE is already granted;
                                    // otherwise nothing happens and no permission request is made.
                                    if (ActivityCompat.checkSelfPermission(GroundOtherDetailActivity.this,
                                            Manifest.permission.CALL_PHONE)
                                            == PackageManager.PERMISSION_GRANTED) {
                                        startActivity(intent);
                                    }
                                }
                            }).show();
                        }
                    });
                }
            }
        }

    }

    /**
     * 设置页面控件的监听器
     */
    public void setupScreen() {
        // Must run before initData, because the detail callback writes into the views bound here.
        setCenterTitle(R.string.ground_detail);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                GroundOtherDetailActivity.this.finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        defaultImage = (ImageView) findViewById(R.id.default_image);
        typeList = HorizontalListView.class.cast(findViewById(R.id.other_type_list));
        addressLayout = (RelativeLayout) findViewById(R.id.other_ground_address_layout);
        // The activity itself listens on the address and share rows; onNoDoubleClick tells the
        // taps apart by view id.
        addressLayout.setOnClickListener(this);
        linkmanLayout = (LinearLayout) findViewById(R.id.other_link_layout);
        priceLayout = (RelativeLayout) findViewById(R.id.other_ground_price_layout);
        infoLayout = (RelativeLayout) findViewById(R.id.ground_info_layout);
        shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
        shareLayout.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.other_ground_name);
        addressText = (TextView) findViewById(R.id.other_ground_address);
        infoText = (TextView) findViewById(R.id.other_ground_info);
        priceText = (TextView) findViewById(R.id.other_price_text);
        divider1 = findViewById(R.id.line_1);
        divider2 = findViewById(R.id.line_2);
        divider3 = findViewById(R.id.line_3);
        viewPagerLayout = (RelativeLayout) findViewById(R.id.view_pager_layout);
    }

    /*初始化数据*/
    public void initData() {
        TeamController teamController = ControllerFactory.getController(TeamController.class);
        // The team name is stored in userId.
        userId = teamController.getTeamName();
        groundId = getIntent().getLongExtra("groundId", 0);
        // When that value is empty, the ground id is saved in preferences under "groundId".
        if (TextUtils.isEmpty(userId)) {
            PreferenceStore.getInstance(this).put("groundId", groundId);
        }
        // The location request is asynchronous and the detail load does not wait for it, so a
        // quick tap on the address can still use 0.0 coordinates.
        LocationManager.getInstance().getClient().requestLocation(new LocationCallback() {
            @Override
            public void onLocationResult(Location location) {
                if (location.isSuccess()) {
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                }
            }
        });

        loadGroundDetail(groundId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Bus registration here is paired with unregistration in onDestroy.
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.share_layout:
                // The query suffix requests a 180 x 180 version of the first photo. The share
                // call waits for the load to finish; if it fails, the earlier bitmap is passed.
                final String title = nameText.getText().toString();
                final String content = getString(R.string.share_content);
                // The shared link points at the server's ground schedule page, with this ground's
                // id as the groundid query value.
                final String url = ApiUrls.baseUrl + "h5/shareground/schedule?groundid=" + groundId;
                trackEvent(getString(R.string.event_ground_share));
                Glide.with(this).load(imageUrl + "?imageView2/1/w/180/h/180").asBitmap().into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        // With a raw SimpleTarget the resource arrives as Object; asBitmap() makes
                        // it a Bitmap, so the cast holds.
                        onBitmapReady((Bitmap) resource, glideAnimation);
                    }

                    public void onBitmapReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                        shareBitmap = bitmap;
                        ShareHelper.getInstance().shareLinkWithImage(GroundOtherDetailActivity.this, title, content, url, shareBitmap);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        ShareHelper.getInstance().shareLinkWithImage(GroundOtherDetailActivity.this, title, content, url, shareBitmap);
                    }
                });
                break;
            case R.id.other_ground_address_layout:
                // The start point comes from the location fields and may still be 0.0/0.0;
                // destination may be null if no conversion has succeeded.
                NaviLatLng start = new NaviLatLng(latitude, longitude);
                String name = nameText.getText().toString();
                ActivityNavigator.getInstance().openGroundMap(this, name, start, destination);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }
}
