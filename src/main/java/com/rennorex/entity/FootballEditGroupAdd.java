package com.rennorex.entity;

/**
 * 分组编辑里的一名球员（即 team.player.bean.FootballNumber：头像、名字、球员 id、号码、是否选中）
 */
public class FootballEditGroupAdd extends com.rennorex.footapp.team.player.bean.FootballNumber {
}
