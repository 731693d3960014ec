package com.rennorex.network.response;

/**
 * @Description 【空间点赞】
 */
public class SpacePraiseResponse extends Response {
}
