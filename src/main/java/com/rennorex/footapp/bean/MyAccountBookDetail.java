/*
 * Serializable ledger record for one team account entry. It holds in and out amounts with their
 * running sums and balance, type labels, a description, a pay date, the team, a type code, a day
 * string, an ordering key and an optional list of MoneyUser entries. Fields are private with plain
 * getters and setters, and the 16-argument constructor fills them all in declared order. Dates and
 * types are kept as the strings or ints they were given, with no parsing.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;
import java.util.List;

public class MyAccountBookDetail implements Serializable {
	/**
	 * dateorder is stored as text, so comparing two entries by it compares strings: for example,
	 * "9" sorts after "10".
	 */
	private String dateorder;
	/**
	 * Amounts are doubles, so 0.1 plus 0.2 gives 0.30000000000000004 rather than 0.3. No rounding
	 * is applied anywhere in this class.
	 */
	private double balance;
	private String desc;
	private int id;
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
	 * The list reference is stored and returned exactly as given, so a caller that changes the
	 * list changes this entry too. null is accepted.
	 */
	private List<MoneyUser> moneyUserList;
	private String days;

	public MyAccountBookDetail() {
	}

	/**
	 * Several neighbouring parameters share a type (in and insum, out and outsum, teamid and
	 * type), so swapping any of them still compiles without error.
	 */
	public MyAccountBookDetail(String dateorder, double balance, String desc,
							   int id, double in, double insum, String intype, double out,
							   double outsum, String outtype, String paydate, int teamid,
							   String teamname, int type, List<MoneyUser> moneyUserList,
							   String days) {
		super();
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

	public double getBalance() {
		return balance;
	}

	public String getDateorder() {
		return dateorder;
	}

	public String getDays() {
		return days;
	}

	public String getDesc() {
		return desc;
	}

	public int getId() {
		return id;
	}

	public double getIn() {
		return in;
	}

	public double getInsum() {
		return insum;
	}

	public String getIntype() {
		return intype;
	}

	public List<MoneyUser> getMoneyUserList() {
		return moneyUserList;
	}

	public double getOut() {
		return out;
	}

	public double getOutsum() {
		return outsum;
	}

	public String getOuttype() {
		return outtype;
	}

	public String getPaydate() {
		return paydate;
	}

	public int getTeamid() {
		return teamid;
	}

	public String getTeamname() {
		return teamname;
	}

	public int getType() {
		return type;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setDateorder(String dateorder) {
		this.dateorder = dateorder;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIn(double in) {
		this.in = in;
	}

	public void setInsum(double insum) {
		this.insum = insum;
	}

	public void setIntype(String intype) {
		this.intype = intype;
	}

	public void setMoneyUserList(List<MoneyUser> moneyUserList) {
		this.moneyUserList = moneyUserList;
	}

	public void setOut(double out) {
		this.out = out;
	}

	public void setOutsum(double outsum) {
		this.outsum = outsum;
	}

	public void setOuttype(String outtype) {
		this.outtype = outtype;
	}

	public void setPaydate(String paydate) {
		this.paydate = paydate;
	}

	public void setTeamid(int teamid) {
		this.teamid = teamid;
	}

	public void setTeamname(String teamname) {
		this.teamname = teamname;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// moneyUserList is printed through the list's own toString, which calls MoneyUser.toString
		// for each element.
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
}
