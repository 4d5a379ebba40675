/*
 * Both constructors only assign fields and never check or convert a value. The no-argument one
 * leaves all seventeen fields null, and the full one copies its parameters in declaration order,
 * from id and name through prize and currency.
 */
package com.torroren.core;

/**
 * Plain holder with public mutable fields for a competition ranking row. Every field, including
 * figures, prize and currency, is kept as a String.
 */
public final class UserInfo {

	public String id;
	public String name;
	public String totalYield;
	public String monthYield;
	public String verified;
	public String totalTips;
	public String totalProfit;
	public String ranking;
	public String thumbnail;
	public String rating;
	public String totalReturn;
	public String totalStake;
	public String website;
	public String createdAt;
	public String missingUpdate;
	public String prize;
	public String currency;

	public UserInfo() {
		super();
	}

	/**
	 * Every parameter is a String, so an argument passed in the wrong position still compiles and
	 * ends up in the wrong field.
	 */
	public UserInfo(String id, String name, String totalYield, String monthYield,
			String verified, String totalTips, String totalProfit, String ranking,
			String thumbnail, String rating, String totalReturn, String totalStake, String website,
			String createdAt, String missingUpdate, String prize, String currency) {
		super();
		this.id = id;
		this.name = name;
		this.totalYield = totalYield;
		this.monthYield = monthYield;
		this.verified = verified;
		this.totalTips = totalTips;
		this.totalProfit = totalProfit;
		this.ranking = ranking;
		this.thumbnail = thumbnail;
		this.rating = rating;
		this.totalReturn = totalReturn;
		this.totalStake = totalStake;
		this.website = website;
		this.createdAt = createdAt;
		this.missingUpdate = missingUpdate;
		this.prize = prize;
		this.currency = currency;
	}

}
