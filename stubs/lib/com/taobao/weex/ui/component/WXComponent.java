// Stand-in for Weex's (<= 0.18) com.taobao.weex.ui.component.WXComponent: a native component that
// builds its host view through initComponentHostView when asked for it.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

public abstract class WXComponent<T extends View> {

    private final WXSDKInstance instance;
    private final WXDomObject domObject;
    private final WXVContainer parent;
    private T hostView;

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        this.instance = instance;
        this.domObject = dom;
        this.parent = parent;
    }

    protected abstract T initComponentHostView(Context context);

    public WXSDKInstance getInstance() {
        return instance;
    }

    public T getHostView() {
        if (hostView == null && instance != null) {
            hostView = initComponentHostView(instance.getContext());
        }
        return hostView;
    }
}
