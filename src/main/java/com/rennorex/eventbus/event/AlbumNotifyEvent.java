package com.rennorex.eventbus.event;

/**
 * @ClassName: AlbumNotifyEvent.java
 * @Description: 相册变更通知
 */
public class AlbumNotifyEvent {
}
