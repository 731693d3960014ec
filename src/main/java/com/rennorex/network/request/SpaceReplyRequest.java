/*
 * Sends a reply with action 1 to "teamzone/<replyId>/comment", carrying the content and the target
 * person's id.
 */
package com.rennorex.network.request;

import java.util.Map;

public class SpaceReplyRequest extends Request {
	
	private String method = "teamzone/";
	private String replyId;
	private String content;
	private String topersonId;
	
	public SpaceReplyRequest() {
		super();
	}

	/**
	 * setReplyId must run before execute, which builds this path; until then the path reads
	 * "teamzone/null/comment".
	 */
	@Override
	protected String getMethod() {
		return method + getReplyId() + "/comment";
	}

	@Override
	protected Class<?> getResponseClazz() {
		return null;
	}

	/**
	 * The toperson value is the reply id, the same one used in the path.
	 */
	@Override
	protected void onCreateParams(Map params) {
		//行为(1回复 )
		params.put("action", "1");
		//人名
		params.put("toperson", getReplyId());
		//内容
		params.put("content", getContent());
		//回复人ID
		params.put("topersonid", getTopersonId());
	}
	
	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}
	
	public String getReplyId() {
		return replyId;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public String getContent() {
		return content;
	}

	public void setTopersonId(String topersonId) {
		this.topersonId = topersonId;
	}

	public String getTopersonId() {
		return topersonId;
	}

}
