// Stand-in for Weex's (<= 0.18) com.taobao.weex.dom.WXDomObject (a node of the render tree).
package com.taobao.weex.dom;

public class WXDomObject {
}
