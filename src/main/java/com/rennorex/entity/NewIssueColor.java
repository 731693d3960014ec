/*
 * Pairs a colour name with a boolean flag in a serializable holder that can be filled by
 * constructor, setters or the public fields.
 */
package com.rennorex.entity;

import java.io.Serializable;

public class NewIssueColor implements Serializable {
    public String colorName;
    public boolean flag;

    /**
     * Leaves colorName null and flag false.
     */
    public NewIssueColor() {
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public NewIssueColor(String colorName, boolean flag) {
        this.colorName = colorName;
        this.flag = flag;
    }

    /**
     * Prints both fields, for example NewIssueColor{colorName='red', flag=true}.
     */
    @Override
    public String toString() {
        return "NewIssueColor{" +
                "colorName='" + colorName + '\'' +
                ", flag=" + flag +
                '}';
    }
}
