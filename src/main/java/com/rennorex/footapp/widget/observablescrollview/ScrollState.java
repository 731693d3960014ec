package com.rennorex.footapp.widget.observablescrollview;

/**
 * 一次拖动结束时的滚动方向：UP 内容向上滚、DOWN 内容向下滚、STOP 未滚动
 */
public enum ScrollState {
    STOP, UP, DOWN
}
