/*
 * Sends collection requests through MineRequest and turns the replies into view calls.
 * loadCollections parses the fetchAll reply, shows it, then signals load complete.
 * deleteCollections joins the ids and hands the reply to CollectionDeleteCallback. postZoneAction
 * discards its reply.
 */
package com.rennorex.footapp.mine.mycontent;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennorex.footapp.mine.bean.MyCollectionResponse;
import com.rennorex.footapp.mine.request.MineRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the collection list. CollectionDeleteCallback reads view directly through this
 * public field.
 */
public class CollectionPresenterImpl implements CollectionContract.CollectionPresenter {
    public CollectionContract.CollectionView view;
    public MineRequest model;

    public CollectionPresenterImpl(CollectionContract.CollectionView view, MineRequest model) {

        this.view = view;
        this.model = model;
    }

    @Override
    public void release() {
    }

    @Override
    public void loadCollections() {
        // Gson parsing runs inside the callback, and showCollections comes before
        // showLoadComplete, so the view already has the data when it ends its loading state.
        model.fetchAll(new MineRequest.ResultCallback() {
            @Override
            public void onResult(String json) {
                MyCollectionResponse publishResponse = new Gson().fromJson(json, MyCollectionResponse.class);
                view.showCollections(publishResponse);
                view.showLoadComplete();
            }
        });
    }


    @Override
    public void postZoneAction(long zoneid, String action) {
        Map<String, String> data = new HashMap<>();
        data.put("zoneid", String.valueOf(zoneid));
        // TextUtils.isEmpty is true both for null and for an empty string, so in either case
        // action is left out and only zoneid is sent.
        if (!TextUtils.isEmpty(action)) {
            data.put("action", action);
        }
        // The shared IgnoringCallback instance drops the reply, so the view gets nothing back from
        // this call.
        model.update(data, IgnoringCallback.getInstance());
    }

    @Override
    public void deleteCollections(List<String> mIdss) {
        // Ids are sent as one comma-separated string
        StringBuilder sb=new StringBuilder();
        // For ids ["3","7","9"] this builds "3,7,9", and a single id is sent alone with no comma.
        // An empty list gives an empty string, which CollectionDeleteCallback still receives a
        // reply for, showing its message and then calling refreshAfterDelete.
        for(int i=0;i<mIdss.size();i++){
            if(i!=mIdss.size()-1){
                sb.append(mIdss.get(i)).append(",");
            }else{
                sb.append(mIdss.get(i));
            }
        }
        // The reply goes to CollectionDeleteCallback, which shows its message and ends the loading
        // state.
        model.fetchByName(sb.toString(), CollectionDeleteCallback.create(this));
    }
}
