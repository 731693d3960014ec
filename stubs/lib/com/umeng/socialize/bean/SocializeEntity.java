// Stand-in for Umeng social's com.umeng.socialize.bean.SocializeEntity (the shared entity; no data).
package com.umeng.socialize.bean;

public class SocializeEntity {

    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getEntityKey() {
        return descriptor;
    }
}
