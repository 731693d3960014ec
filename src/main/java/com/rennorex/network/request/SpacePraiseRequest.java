/*
 * Sends a thumbs-up request for one team-space post: the path is teamzone/{id}/thumbsup, and the
 * same id also goes out as the teamzoneid parameter next to action. setId and setAction must be
 * called before the request is built, or the path and parameters carry null.
 */
package com.rennorex.network.request;

import com.rennorex.network.response.SpacePraiseResponse;

import java.util.Map;

/**
 * 给一条空间动态点赞或取消点赞：teamzone/{id}/thumbsup，参数 teamzoneid 和 action
 */
public class SpacePraiseRequest extends Request<SpacePraiseResponse> {

	private String method = "teamzone/";
	private String id;
	private String action;

	@Override
	protected String getMethod() {
		return method + id + "/thumbsup";
	}

	@Override
	protected Class<?> getResponseClazz() {
		return SpacePraiseResponse.class;
	}

	@Override
	protected void onCreateParams(Map<String, String> paramMap) {
		paramMap.put("teamzoneid", id);
		paramMap.put("action", action);
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
