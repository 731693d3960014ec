/*
 * Maps each of the three share outcomes to a short toast, appending the library's error text
 * unchanged to the failure message.
 */
package com.rennorex.footapp.util.share;

import com.rennorex.footapp.base.controller.ToastUtils;

import taltadex.cn.shareloginlib.e;

/**
 * 分享结果：提示成功、取消或失败
 */
public class ShareResultCallback implements e.ShareStateListener {

    @Override
    public void onSuccess() {
        ToastUtils.showToast("分享成功");
    }

    @Override
    public void onCancel() {
        ToastUtils.showToast("分享取消");
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showToast("分享失败：" + msg);
    }
}
