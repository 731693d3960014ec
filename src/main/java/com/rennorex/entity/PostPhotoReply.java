package com.rennorex.entity;

import com.rennorex.network.response.Response;

/**
 * 发布图片动态的结果
 */
public class PostPhotoReply extends Response {
}
