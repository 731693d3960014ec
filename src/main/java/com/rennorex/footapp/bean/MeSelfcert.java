/*
 * Serializable record of a user's identity check: the user id, display and real names, an ID
 * number, two certificate photo references, a review note, an int status flag and a logo. Fields
 * are public, with matching getters and setters that store values unchanged, and toString prints
 * all nine fields.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class MeSelfcert implements Serializable {
    public String certphoto;
    public String certphoto2;
    public String checkdesc;
    public String idnum;
    /**
     * The status is an int whose meaning is not defined here, and the setter accepts any value.
     */
    public int iscert;
    public String logo;
    public String name;
    public String realname;
    public int userid;

    public String getCertphoto() {
        return certphoto;
    }

    public String getCertphoto2() {
        return certphoto2;
    }

    public String getCheckdesc() {
        return checkdesc;
    }

    public String getIdnum() {
        return idnum;
    }

    public int getIscert() {
        return iscert;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getRealname() {
        return realname;
    }

    public int getUserid() {
        return userid;
    }

    public void setCertphoto(String certphoto) {
        this.certphoto = certphoto;
    }

    public void setCertphoto2(String certphoto2) {
        this.certphoto2 = certphoto2;
    }

    public void setCheckdesc(String checkdesc) {
        this.checkdesc = checkdesc;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    public void setIscert(int iscert) {
        this.iscert = iscert;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Every field is printed, including idnum and realname, and string values are wrapped in
        // quotes. A null string appears as 'null' inside the quotes; for example, an unset logo
        // prints as logo='null'.
        return "MeSelfcert{" +
                "logo='" + logo + '\'' +
                ", idnum='" + idnum + '\'' +
                ", name='" + name + '\'' +
                ", checkdesc='" + checkdesc + '\'' +
                ", userid=" + userid +
                ", certphoto='" + certphoto + '\'' +
                ", certphoto2='" + certphoto2 + '\'' +
                ", realname='" + realname + '\'' +
                ", iscert=" + iscert +
                '}';
    }
}
