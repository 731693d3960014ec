/*
 * Runs search calls through Retrofit. Each method builds a Call from SearchNetworkService,
 * enqueues it and forwards the parsed body to the caller's callback, or null when the call fails.
 * The user controller and the service are fetched once in the constructor. searchAll reads the
 * user id and token on every call, while searchAllGroud sends only paging values.
 */
package com.rennorex.controller.impl;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.SearchController;
import com.rennorex.controller.UserController;
import com.rennorex.entity.AllGroudSearchResponse;
import com.rennorex.entity.SearchEntity;
import com.rennorex.network.NetworkServices;
import com.rennorex.network.SearchNetworkService;
import com.rennorex.task.AsyncTaskCallback;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SearchControllerImpl implements SearchController {
    private UserController mUserController;

    private SearchNetworkService mService;

    public SearchControllerImpl() {
        mUserController = ControllerFactory.getController(UserController.class);
        mService = NetworkServices.INSTANCE.getSearchNetworkService();
    }


    @Override
    public void searchAllGroud(String page , String rows, final AsyncTaskCallback<AllGroudSearchResponse> mCallBack) {

        // page and rows are strings here but ints in searchAll; both go to the service unchanged.
        Call<AllGroudSearchResponse> call = mService.searchGround(page, rows);
        call.enqueue(new Callback<AllGroudSearchResponse>() {
            @Override
            public void onResponse(Response<AllGroudSearchResponse> response, Retrofit retrofit) {

                if (mCallBack != null) {
                    // Retrofit gives a null body() for a non-success status, so the callback also
                    // receives null in that case, just as it does on failure.
                    mCallBack.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {

                if (mCallBack != null) {
                    mCallBack.onPostExecute(null);
                }
            }
        });
    }

    @Override
    public void searchAll(int page, int rows, String keyWord, int type, final AsyncTaskCallback<SearchEntity>
            mCallBack) {

        // The user id and token are read at call time rather than cached in the constructor, so
        // the values current at this moment are sent.
        String userId = mUserController.getUserId();

        String token = mUserController.getToken();

        // keyWord and type pass straight through; an empty or null keyword is not filtered here.
        Call<SearchEntity> call = mService.searchAll(userId, token, page, rows, keyWord, type);
        call.enqueue(new Callback<SearchEntity>() {
            @Override
            public void onResponse(Response<SearchEntity> response, Retrofit retrofit) {

                if (mCallBack != null) {
                    mCallBack.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {

                if (mCallBack != null) {
                    mCallBack.onPostExecute(null);
                }
            }
        });

    }
}
