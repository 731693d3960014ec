/*
 * Holds one user's self-certification record: real name and ID number, two certificate photo
 * strings, a check description and an iscert value, plus the user's name, logo and userid. It is
 * Serializable, and its public fields can be read directly or through the getters and setters.
 */
package com.rennorex.entity;

import java.io.Serializable;

public class MeSelfcert implements Serializable{
    public String realname;
    public String idnum;
    /**
     * certphoto and certphoto2 are independent fields; setting one leaves the other as it was.
     */
    public String certphoto;
    public String certphoto2;
    public String logo;
    public String name;
    public String checkdesc;
    /**
     * iscert is an int that defaults to 0 when never set.
     */
    public int iscert;
    public int userid;

    public String getCertphoto2() {
        return certphoto2;
    }

    public void setCertphoto2(String certphoto2) {
        this.certphoto2 = certphoto2;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIdnum() {
        return idnum;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCheckdesc() {
        return checkdesc;
    }

    public void setCheckdesc(String checkdesc) {
        this.checkdesc = checkdesc;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getCertphoto() {
        return certphoto;
    }

    public void setCertphoto(String certphoto) {
        this.certphoto = certphoto;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public int getIscert() {
        return iscert;
    }

    public void setIscert(int iscert) {
        this.iscert = iscert;
    }
}
