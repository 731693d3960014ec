/*
 * Sends a comment id to "teamzone/delete" and parses a Response. The base userid and token are
 * replaced, so only execute adds them, and only when a token is stored.
 */
package com.rennorex.network.request;

import com.rennorex.network.response.Response;

import java.util.Map;

public class SpaceCommentItemDeleteRequest extends Request {

	private String method = "teamzone/delete";
	private String commetId;

	@Override
	protected String getMethod() {
		return method;
	}

	@Override
	protected Class<?> getResponseClazz() {
		return Response.class;
	}

	@Override
	protected void onCreateParams(Map params) {
		params.put("commentid", commetId);
	}

	public void setCommetId(String commetId) {
		this.commetId = commetId;
	}

	public String getCommetId() {
		return commetId;
	}

}
