package com.rennorex.footapp.base.listener;

/**
 * 标题栏左右按钮的点击监听，防止重复点击。
 */
public abstract class TitleClickListener extends NoDoubleClickListener {
}
