/*
 * Wraps a list of GroundComment; toString prints the list, and since GroundComment has no toString
 * of its own, each element prints as Object's default.
 */
package com.rennorex.footapp.ground.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.util.List;

/**
 * 场地评论实体类
 */

public class GroundCommentResponse extends BaseResponse{
    public List<GroundComment> commentlist;

    @Override
    public String toString() {
        return "GroundCommentResponse{" +
                "commentlist=" + commentlist +
                '}';
    }
}
