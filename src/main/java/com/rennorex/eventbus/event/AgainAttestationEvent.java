package com.rennorex.eventbus.event;

/**
 * 重新提交实名认证成功：姓名、身份证号、两张证件照地址和认证状态
 */
public class AgainAttestationEvent {

    private String name;
    private String idNumber;
    private String imageUrl1;
    private String imageUrl2;
    private int iscert;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public int getIscert() {
        return iscert;
    }

    public void setIscert(int iscert) {
        this.iscert = iscert;
    }
}
