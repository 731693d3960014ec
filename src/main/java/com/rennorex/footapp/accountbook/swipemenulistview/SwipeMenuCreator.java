package com.rennorex.footapp.accountbook.swipemenulistview;

/**
 * 滑动菜单制作器的接口
 */
public interface SwipeMenuCreator {

	//滑动菜单创建
	public void create(SwipeMenu menu);
}
