/*
 * Stores a team's income and expense amounts as doubles, along with an income total, an expense
 * total and an overall total. Nothing here computes a total from its parts. Each total holds
 * exactly what the setters or the full constructor put there.
 */
package com.rennorex.entity;

import java.io.Serializable;

public class IncomePayDetails implements Serializable{
    private double teamfee;//"teamfee": 123, //球队收入
    private double bonus;//"bonus": 123
    private double sponsorfee;//"sponsorfee": 123, //赞助费
    private double inothers;//"inothers": 123, //收入其他
    /**
     * intotal is not checked against the income items. After setTeamfee(100) with intotal left at
     * 0, both values stay as they are, so a stale total shows unless it is also set.
     */
    private double intotal;//"intotal": 123, //收入总计
    private double stadiumfee;//"stadiumfee": 123, //场地费
    private double clothingfee;//": 123, //服装费
    private double entryfee;//"entryfee": 123, //报名费
    private double outothers;//"outothers": 123, //支出其他
    private double outtotal;//"outtotal": 123, //支出总计
    /**
     * total is independent of intotal and outtotal. With intotal 300 and outtotal 120, it does not
     * become 180 unless a caller stores 180.
     */
    private double total;//"total": 123

    /**
     * Leaves every amount at 0.0, so a mapper or the setters can fill the fields one by one.
     */
    public IncomePayDetails() {
    }

    public double getTeamfee() {
        return teamfee;
    }

    public void setTeamfee(double teamfee) {
        this.teamfee = teamfee;
    }

    public double getBonus() {
        return bonus;
    }

    public void setBonus(double bonus) {
        this.bonus = bonus;
    }

    public double getSponsorfee() {
        return sponsorfee;
    }

    public void setSponsorfee(double sponsorfee) {
        this.sponsorfee = sponsorfee;
    }

    public double getInothers() {
        return inothers;
    }

    public void setInothers(double inothers) {
        this.inothers = inothers;
    }

    public double getIntotal() {
        return intotal;
    }

    public void setIntotal(double intotal) {
        this.intotal = intotal;
    }

    public double getStadiumfee() {
        return stadiumfee;
    }

    public void setStadiumfee(double stadiumfee) {
        this.stadiumfee = stadiumfee;
    }

    public double getClothingfee() {
        return clothingfee;
    }

    public void setClothingfee(double clothingfee) {
        this.clothingfee = clothingfee;
    }

    public double getEntryfee() {
        return entryfee;
    }

    public void setEntryfee(double entryfee) {
        this.entryfee = entryfee;
    }

    public double getOutothers() {
        return outothers;
    }

    public void setOutothers(double outothers) {
        this.outothers = outothers;
    }

    public double getOuttotal() {
        return outtotal;
    }

    public void setOuttotal(double outtotal) {
        this.outtotal = outtotal;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    /**
     * All eleven parameters are doubles in field order. Swapping two arguments still compiles and
     * silently stores the amounts in the wrong fields.
     */
    public IncomePayDetails(double teamfee, double bonus, double sponsorfee, double inothers, double intotal, double stadiumfee, double clothingfee, double entryfee, double outothers, double outtotal, double total) {
        this.teamfee = teamfee;
        this.bonus = bonus;
        this.sponsorfee = sponsorfee;
        this.inothers = inothers;
        this.intotal = intotal;
        this.stadiumfee = stadiumfee;
        this.clothingfee = clothingfee;
        this.entryfee = entryfee;
        this.outothers = outothers;
        this.outtotal = outtotal;
        this.total = total;
    }

    /**
     * Prints all eleven amounts by name in declaration order, so a misplaced constructor argument
     * shows up under the wrong label.
     */
    @Override
    public String toString() {
        return "IncomePayDetails{" +
                "teamfee=" + teamfee +
                ", bonus=" + bonus +
                ", sponsorfee=" + sponsorfee +
                ", inothers=" + inothers +
                ", intotal=" + intotal +
                ", stadiumfee=" + stadiumfee +
                ", clothingfee=" + clothingfee +
                ", entryfee=" + entryfee +
                ", outothers=" + outothers +
                ", outtotal=" + outtotal +
                ", total=" + total +
                '}';
    }
}
