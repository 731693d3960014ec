package com.rennorex.footapp.core.event;

/**
 * 球员资料有更新的事件。
 */
public class UpdateEvent {
}
