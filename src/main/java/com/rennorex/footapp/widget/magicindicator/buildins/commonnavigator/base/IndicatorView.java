package com.rennorex.footapp.widget.magicindicator.buildins.commonnavigator.base;

/**
 * 导航里标题下方的指示条（由适配器提供，可为空）
 */
public interface IndicatorView {
}
