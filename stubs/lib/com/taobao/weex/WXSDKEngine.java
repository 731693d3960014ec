// Stand-in for the Weex SDK (pre-0.19) engine com.taobao.weex.WXSDKEngine: no JS engine runs here.
// initialize keeps the application and config; modules and components are only recorded by name.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

    private static final Map<String, Class<? extends WXModule>> MODULES = new HashMap<String, Class<? extends WXModule>>();
    private static final Map<String, Class<? extends WXComponent>> COMPONENTS = new HashMap<String, Class<? extends WXComponent>>();
    private static InitConfig config;

    public static void initialize(Application application, InitConfig initConfig) {
        WXEnvironment.sApplication = application;
        config = initConfig;
    }

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
        MODULES.put(moduleName, moduleClass);
        return true;
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz) {
        COMPONENTS.put(type, clazz);
        return true;
    }
}
