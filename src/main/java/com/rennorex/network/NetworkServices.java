/*
 * Builds one shared Retrofit instance over the base URL from ProtUtil.PATH, with a Gson converter
 * for replies, and creates a proxy for each of the five service interfaces from it. Callers reach
 * the proxies through the INSTANCE singleton's getters, and all five share that base URL and
 * converter.
 */
package com.rennorex.network;

import com.google.gson.Gson;
import com.rennorex.util.ProtUtil;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class NetworkServices {
    public static final NetworkServices INSTANCE = new NetworkServices();
    /**
     * Static initializers run in textual order, so this null assignment runs after INSTANCE's
     * constructor has set HOST, leaving HOST null once class loading ends.
     */
    private static String HOST = null;

    private final NetworkService mNetworkService;
    private final SpaceNetworkService mSpaceNetworkService;
    private final PhotoNetworkService mPhotoNetworkService;
    private final TeamNetworkService mTeamNetworkService;
    private final SearchNetworkService mSearchNetworkService;

    private NetworkServices() {
        HOST = ProtUtil.PATH;

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HOST)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        mNetworkService = retrofit.create(NetworkService.class);
        mSpaceNetworkService = retrofit.create(SpaceNetworkService.class);
        mPhotoNetworkService = retrofit.create(PhotoNetworkService.class);
        mTeamNetworkService = retrofit.create(TeamNetworkService.class);
        mSearchNetworkService = retrofit.create(SearchNetworkService.class);
    }

    public NetworkService getNetworkService() {
        return mNetworkService;
    }

    public SpaceNetworkService getSpaceNetworkService() {
        return mSpaceNetworkService;
    }

    public TeamNetworkService getTeamNetworkService() {
        return mTeamNetworkService;
    }

    public PhotoNetworkService getPhotoNetworkService() {
        return mPhotoNetworkService;
    }

    public SearchNetworkService getSearchNetworkService() {
        return mSearchNetworkService;
    }
}
