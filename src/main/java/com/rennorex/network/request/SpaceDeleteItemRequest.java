/*
 * Sends a zone id to the same "teamzone/delete" endpoint the comment delete uses, under the key
 * zoneid instead of commentid, and parses a Response.
 */
package com.rennorex.network.request;

import com.rennorex.network.response.Response;

import java.util.Map;

public class SpaceDeleteItemRequest extends Request {
	//注意要删动态还是删评论。
	private String method = "teamzone/delete";
	private String zoneId;

	@Override
	protected String getMethod() {
		return method;
	}

	@Override
	protected void onCreateParams(Map params) {
		//动态id
		params.put("zoneid", zoneId);
	}

	@Override
	protected Class<?> getResponseClazz() {
		return Response.class;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

}
