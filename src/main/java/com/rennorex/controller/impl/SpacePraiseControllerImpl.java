/*
 * Sends a praise action by building a SpacePraiseRequest with the given id and action and
 * executing it as a POST with a fresh NetworkCallback, returning nothing to the caller.
 */
package com.rennorex.controller.impl;

import com.rennorex.controller.SpacePraiseController;
import com.rennorex.network.NetworkCallback;
import com.rennorex.network.request.SpacePraiseRequest;

public class SpacePraiseControllerImpl implements SpacePraiseController {

    @Override
    public void onResult(String id,String action) {

        SpacePraiseRequest request = new SpacePraiseRequest();
        request.setId(id);
        request.setAction(action);
        request.setHttpMethod("POST");
        request.execute(new NetworkCallback<>());
    }
}
