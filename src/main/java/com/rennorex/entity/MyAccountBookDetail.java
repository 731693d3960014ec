/*
 * Carries one money record as a serializable value object: income and expense amounts, their
 * totals and types, a balance, a team, payment date text and a list of MoneyUser entries. Every
 * field is private and reached only through getter and setter pairs that do no checks or
 * conversions, so what a value means is set entirely by the code that fills it. The full
 * constructor and toString both cover all sixteen fields, so a new field has to be added to both
 * to be set there and printed.
 */
package com.rennorex.entity;

import com.rennorex.footapp.bean.MoneyUser;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes moneyUserList, so each MoneyUser in it must itself
 * be Serializable or writeObject throws NotSerializableException.
 */
public class MyAccountBookDetail implements Serializable {
    /**
     * Dates here and in paydate are plain strings; nothing here parses or orders them, so any
     * sorting by date has to happen in the caller.
     */
    private String dateorder;
    private double balance;
    private String desc;
    private int id;
    /**
     * Amounts are doubles, so toString shows whole values with a trailing .0; for example an in of
     * 50 prints as in=50.0.
     */
    private double in;
    private double insum;
    private String intype;
    private double out;
    private double outsum;
    private String outtype;
    private String paydate;
    private int teamid;
    private String teamname;
    private int type;
    /**
     * Stored by reference, not copied: later changes to the list that was passed in show up
     * through getMoneyUserList.
     */
    private List<MoneyUser> moneyUserList;
    private String days;

    /**
     * Leaves the doubles and ints at 0 and the strings and list null, so readers must check for
     * null before use.
     */
    public MyAccountBookDetail() {
    }

    public String getDateorder() {
        return dateorder;
    }

    public void setDateorder(String dateorder) {
        this.dateorder = dateorder;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getIn() {
        return in;
    }

    public void setIn(double in) {
        this.in = in;
    }

    public double getInsum() {
        return insum;
    }

    public void setInsum(double insum) {
        this.insum = insum;
    }

    public String getIntype() {
        return intype;
    }

    public void setIntype(String intype) {
        this.intype = intype;
    }

    public double getOut() {
        return out;
    }

    public void setOut(double out) {
        this.out = out;
    }

    public double getOutsum() {
        return outsum;
    }

    public void setOutsum(double outsum) {
        this.outsum = outsum;
    }

    public String getOuttype() {
        return outtype;
    }

    public void setOuttype(String outtype) {
        this.outtype = outtype;
    }

    public String getPaydate() {
        return paydate;
    }

    public void setPaydate(String paydate) {
        this.paydate = paydate;
    }

    public int getTeamid() {
        return teamid;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<MoneyUser> getMoneyUserList() {
        return moneyUserList;
    }

    public void setMoneyUserList(List<MoneyUser> moneyUserList) {
        this.moneyUserList = moneyUserList;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    @Override
    public String toString() {
        // Null strings print as 'null' inside the quotes, and for a standard List the list prints
        // each MoneyUser through its own toString.
        return "MyAccountBookDetail{" +
                "dateorder='" + dateorder + '\'' +
                ", balance=" + balance +
                ", desc='" + desc + '\'' +
                ", id=" + id +
                ", in=" + in +
                ", insum=" + insum +
                ", intype='" + intype + '\'' +
                ", out=" + out +
                ", outsum=" + outsum +
                ", outtype='" + outtype + '\'' +
                ", paydate='" + paydate + '\'' +
                ", teamid=" + teamid +
                ", teamname='" + teamname + '\'' +
                ", type=" + type +
                ", moneyUserList=" + moneyUserList +
                ", days='" + days + '\'' +
                '}';
    }

    /**
     * Assigns each argument to the field of the same name in declaration order; several adjacent
     * parameters share a type, such as in and insum, so passing them in the wrong order still
     * compiles.
     */
    public MyAccountBookDetail(String dateorder, double balance, String desc, int id, double in,
                               double insum, String intype, double out, double outsum, String outtype,
                               String paydate, int teamid, String teamname, int type,
                               List<MoneyUser> moneyUserList, String days) {
        this.dateorder = dateorder;
        this.balance = balance;
        this.desc = desc;
        this.id = id;
        this.in = in;
        this.insum = insum;
        this.intype = intype;
        this.out = out;
        this.outsum = outsum;
        this.outtype = outtype;
        this.paydate = paydate;
        this.teamid = teamid;
        this.teamname = teamname;
        this.type = type;
        this.moneyUserList = moneyUserList;
        this.days = days;
    }
}
