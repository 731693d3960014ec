/*
 * Stores one join-request message: ids, text, read state, sender and recipient details, and the
 * request outcome. Most fields have setters, but only id, content, createtime, personname,
 * personlogo and addRequestResult can be read back through getters. Its addRequestResult also
 * accepts a MessageBean.Data, since that class extends AddRequestResult.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 一条入队请求消息
 */
public class FootballMemberRuestList implements Serializable {

    private int id;

    private String title;

    private String content;

    /**
     * Creation time is kept as the raw string it was given; nothing here parses it or checks its
     * format.
     */
    private String createtime;

    private String type;

    /**
     * An int with no range check; it stays 0 until setIsread is called.
     */
    private int isread;

    private int personid;

    private String personname;

    private String personlogo;

    private int toid;

    private String toname;

    private String tologo;

    /**
     * Null until set; the getter returns the stored object itself, so changes made through it
     * affect this message.
     */
    private AddRequestResult addRequestResult;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public void setPersonid(int personid) {
        this.personid = personid;
    }

    public String getPersonname() {
        return personname;
    }

    public void setPersonname(String personname) {
        this.personname = personname;
    }

    public String getPersonlogo() {
        return personlogo;
    }

    public void setPersonlogo(String personlogo) {
        this.personlogo = personlogo;
    }

    public void setToid(int toid) {
        this.toid = toid;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public void setTologo(String tologo) {
        this.tologo = tologo;
    }

    public AddRequestResult getAddRequestResult() {
        return addRequestResult;
    }

    public void setAddRequestResult(AddRequestResult addRequestResult) {
        this.addRequestResult = addRequestResult;
    }
}
