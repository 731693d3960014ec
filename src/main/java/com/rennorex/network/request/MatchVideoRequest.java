/*
 * Calls "matchvedio" with a fixed days value of 4 and parses a MatchVideoResponse.
 */
package com.rennorex.network.request;

import com.rennorex.network.response.MatchVideoResponse;

import java.util.Map;

public class MatchVideoRequest extends Request<MatchVideoResponse> {
    private static final String METHOD = "matchvedio";

    /**
     * This override drops the base userid and token; execute still adds them when a token is
     * stored.
     */
    @Override
    protected void onCreateParams(Map<String, String> paramMap) {
        paramMap.put("days", "4");
    }

    @Override
    protected String getMethod() {
        return METHOD;
    }

    @Override
    protected Class<?> getResponseClazz() {
        return MatchVideoResponse.class;
    }

}
