package com.rennorex.eventbus.event;

/**
 * @ClassName: MyTeamListLoadedEvent.java
 * @Description: 我的球队列表加载完成
 */
public class MyTeamListLoadedEvent {

}
