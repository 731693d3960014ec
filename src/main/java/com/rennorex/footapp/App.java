package com.rennorex.footapp;

import android.app.Activity;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.LocationReceivedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一代页面共用的状态：应用 Context、注册流程里打开的页面、共用的 HTTP 客户端、定位客户端和最近一次定位到的城市、区和地址。
 * 应用本身是 base.controller.MainApplication，它在启动时调用 init。
 */
public class App {

    public static Context instance;

    /**
     * 注册（和发布比赛）流程中依次打开的页面，流程完成时由 exitRegister 一起关闭
     */
    public static List<Activity> register_activity = new ArrayList<Activity>();

    public static Activity app_activity;

    public static HttpUtils httpUtils = new HttpUtils();

    public static String city;
    public static String area;
    public static String address;

    /**
     * 定位结果写入 city、area、address
     */
    public static LocationClient mLocationClient;

    /**
     * 记下应用 Context，初始化第一代页面显示图片用的 ImageLoader，建立定位客户端
     */
    public static void init(Context context) {
        instance = context.getApplicationContext();
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(instance));
        }
        mLocationClient = createLocationClient();
    }

    private static LocationClient createLocationClient() {
        LocationClient client = new LocationClient(instance);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) {
                    return;
                }
                city = location.getCity();
                area = location.getDistrict();
                address = location.getAddrStr();
                // the first generation's pages that wait for a place (hot cups, nearby teams) hear it here
                EventBus.INSTANCE.post(new LocationReceivedEvent());
            }
        });
        return client;
    }

    public static void exitRegister() {
        for (Activity activity : register_activity) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        register_activity.clear();
    }
}
