/*
 * Sends a text with action 1 to "teamzone/<id>/comment"; the id goes into the path rather than
 * into the parameters.
 */
package com.rennorex.network.request;

import java.util.Map;

public class SpaceCommentRequest extends Request {
	
	private String method = "teamzone/";
	private String commentId;
	private String content;
	
	public SpaceCommentRequest() {
		super();
	}

	
	/**
	 * Read when execute builds the URL, so setCommentId must come first; an unset id yields
	 * "teamzone/null/comment".
	 */
	@Override
	protected String getMethod() {
		return method + getCommentId() + "/comment";
	}

	@Override
	protected Class<?> getResponseClazz() {
		return null;
	}

	@Override
	protected void onCreateParams(Map params) {
		//行为(1回复 )
		params.put("action", "1");
		//内容
		params.put("content", getContent());
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getCommentId() {
		return commentId;
	}


	public String getContent() {
		return content;
	}


	public void setContent(String content) {
		this.content = content;
	}

}
