/*
 * Exposes a native ring chart to Weex pages. The component's host view is a PercentPieView, and
 * the two JavaScript-callable methods pass arrays of values and color keys to it. Each call is
 * posted to the view's UI thread, where the previous drawing is cleared, the slices are recomputed
 * and a redraw is requested.
 */
package com.rennorex.footapp.team.teamfee.component;

import android.content.Context;

import com.rennorex.footapp.util.common.LogUtil;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * 拓展百分比组件（类似于饼状图）
 */
@Component(lazyload = false)
public class PercentPie extends WXComponent<PercentPieView> {
    private WXSDKInstance instance;
    private PercentPieView pieView;

    public PercentPie(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
        this.instance = instance;
    }


    @Override
    protected PercentPieView initComponentHostView(Context context) {
        // The view is kept in a field so the JS methods can reach it, which means the host view
        // must exist before they run.
        pieView = new PercentPieView(context);
        return pieView;
    }

    /**
     *  绘制支出 饼状图
     * @param labelArray 各部分数值
     * @param colorArray 颜色构成
     */
    @JSMethod
    public void makeExpend(final String[] labelArray, final String[] colorArray){
        LogUtil.log("makeExpend", "colorArray", "colorArray: " + (colorArray == null ? "null" : String.valueOf(colorArray.length)) + "labelArray: " + (labelArray == null ? "null" : String.valueOf(labelArray.length)));
        // A missing or empty color array makes the call do nothing. A null value array is passed
        // on and rejected inside setData.
        if (colorArray != null && colorArray.length > 0) {
            // post queues the work on the view's UI thread, where its bitmap and data are also
            // drawn.
            pieView.post(new Runnable() {
                @Override
                public void run() {
                    pieView.resetBitmap();
                    pieView.setData(labelArray, colorArray);
                    pieView.postInvalidate();
                }
            });
        }
    }

    /**
     * 绘制收入 饼状图
     * @param labelArray 各部分数值
     * @param colorArray 颜色构成
     */
    @JSMethod
    public void makeIncome(final String[] labelArray, final String[] colorArray){
        // Runs the same steps as makeExpend; the two methods differ only in name.
        LogUtil.log("makeIncome", "colorArray", "colorArray: " + (colorArray == null ? "null" : String.valueOf(colorArray.length)) + "labelArray: " + (labelArray == null ? "null" : String.valueOf(labelArray.length)));
        if (colorArray != null && colorArray.length > 0) {
            pieView.post(new Runnable() {
                @Override
                public void run() {
                    pieView.resetBitmap();
                    pieView.setData(labelArray, colorArray);
                    pieView.postInvalidate();
                }
            });
        }
    }



}
