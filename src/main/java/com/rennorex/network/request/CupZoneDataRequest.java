/*
 * Fetches one cup's zone, match and notice entries from the "teamzone" endpoint through
 * FastRequest, so query values are sent unencoded and fastjson parses the reply into a Zone.
 */
package com.rennorex.network.request;

import com.rennorex.entity.Zone;

import java.util.Map;

public class CupZoneDataRequest extends FastRequest<Zone> {
    private static final String METHOD = "teamzone";
    private static final String TYPE = "zone,match,notice";
    public Zone zone;

    private int mCupId;

    /**
     * Call before execute, because onCreateParams reads the id then; an unset id is sent as
     * cupid=0.
     */
    public void setCupId(int cupId) {
        mCupId = cupId;
    }

    @Override
    protected void onCreateParams(Map<String, String> paramMap) {
        paramMap.put("cupid", String.valueOf(mCupId));
        paramMap.put("type", TYPE);
    }

    @Override
    protected String getMethod() {
        return METHOD;
    }

    @Override
    protected Class<?> getResponseClazz() {
        return Zone.class;
    }

}
