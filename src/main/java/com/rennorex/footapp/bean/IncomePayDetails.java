/*
 * Carries a team account summary of income items, expense items and totals in private double
 * fields behind getters and setters. The eleven-argument constructor fills every field at once.
 * The empty constructor leaves them all at 0.0 for setter-based filling. No method derives a total
 * from its parts: intotal, outtotal and total are stored exactly as given.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class IncomePayDetails implements Serializable {
    private double bonus;//赛事奖金;
    private double clothingfee;//训练服装费;
    private double entryfee;//报名费;
    private double inothers;//其它入账
    /**
     * Stored, not computed; nothing keeps it equal to the sum of the income fields.
     */
    private double intotal;//入账合计;
    //支出
    private double outothers;//其它支出
    private double outtotal;//支出合计;
    private double sponsorfee;//球鞋赞助费;
    private double stadiumfee;//场地费;
    private double teamfee;//车费;
    private double total;//账户余额;

    public IncomePayDetails() {
    }

    /**
     * Arguments are positional and follow this order rather than the field declaration order. For
     * example, passing 50 first and 200 last sets teamfee to 50.0 and total to 200.0. Swapping two
     * of these same-typed arguments still compiles and silently stores values in the wrong fields.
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

    public double getBonus() {
        return bonus;
    }

    public double getClothingfee() {
        return clothingfee;
    }

    public double getEntryfee() {
        return entryfee;
    }

    public double getInothers() {
        return inothers;
    }

    public double getIntotal() {
        return intotal;
    }

    public double getOutothers() {
        return outothers;
    }

    public double getOuttotal() {
        return outtotal;
    }

    public double getSponsorfee() {
        return sponsorfee;
    }

    public double getStadiumfee() {
        return stadiumfee;
    }

    public double getTeamfee() {
        return teamfee;
    }

    public double getTotal() {
        return total;
    }

    public void setBonus(double bonus) {
        this.bonus = bonus;
    }

    public void setClothingfee(double clothingfee) {
        this.clothingfee = clothingfee;
    }

    public void setEntryfee(double entryfee) {
        this.entryfee = entryfee;
    }

    public void setInothers(double inothers) {
        this.inothers = inothers;
    }

    public void setIntotal(double intotal) {
        this.intotal = intotal;
    }

    public void setOutothers(double outothers) {
        this.outothers = outothers;
    }

    public void setOuttotal(double outtotal) {
        this.outtotal = outtotal;
    }

    public void setSponsorfee(double sponsorfee) {
        this.sponsorfee = sponsorfee;
    }

    public void setStadiumfee(double stadiumfee) {
        this.stadiumfee = stadiumfee;
    }

    public void setTeamfee(double teamfee) {
        this.teamfee = teamfee;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    /**
     * Prints fields in constructor order; doubles appear in Java's default form, so 50 prints as
     * 50.0.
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
