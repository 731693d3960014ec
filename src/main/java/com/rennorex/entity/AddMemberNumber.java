/*
 * Pairs an int number with a boolean flag. Until set, they are 0 and false.
 */
package com.rennorex.entity;

/**
 * 可选的球衣号码及是否选中
 */
public class AddMemberNumber {

    private int number;

    private boolean flag;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
