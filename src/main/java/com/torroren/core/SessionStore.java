/*
 * The odds and rating fields are shared by both shapes. The stats constructor fills them as
 * profile totals, and the tip-row constructor fills them as the tip's own values, so a reader must
 * know which constructor built an instance before using them.
 */
package com.torroren.core;

/**
 * Holds either the signed-in user's profile stats (the 11-argument constructor) or one tip row of
 * a profile (the 21-argument constructor). Each constructor fills its own fields and leaves the
 * others null; every field is kept as a String.
 */
public final class SessionStore {

	public String id;
	public String thumbnail;
	public String rating;
	public String verified;
	public String tips;
	public String following;
	public String followers;
	public String stake;
	public String odds;
	public String profit;
	/**
	 * yieldValue belongs to the stats shape and yield to the tip-row shape. A stats instance has
	 * yield null, and a tip-row instance has yieldValue null.
	 */
	public String yieldValue;

	public String homeTeam;
	public String awayTeam;
	public String username;
	public String flagUrl;
	public String leagueName;
	public String leagueRegion;
	public String sport;
	public String handicap;
	public String yield;
	public String bookmaker;
	public String trial;
	public String analysisUrl;
	public String scope;
	public String market;
	public String selection;
	public String pick;
	public String line;
	public String result;
	/** "opened" or "closed". */
	public String state;

	/**
	 * The profile stats. Arguments are assigned in field order.
	 */
	public SessionStore(String id, String thumbnail, String rating,
			String verified, String tips, String following, String followers,
			String stake, String odds, String profit, String yieldValue) {
		// Only the eleven stats fields are set; every tip-row field stays null.
		super();
		this.id = id;
		this.thumbnail = thumbnail;
		this.rating = rating;
		this.verified = verified;
		this.tips = tips;
		this.following = following;
		this.followers = followers;
		this.stake = stake;
		this.odds = odds;
		this.profit = profit;
		this.yieldValue = yieldValue;
	}

	/**
	 * One tip row of a profile. Arguments are assigned to the fields they are named after.
	 */
	public SessionStore(String homeTeam, String awayTeam, String username,
			String flagUrl, String leagueName, String leagueRegion,
			String sport, String odds, String handicap, String yield,
			String rating, String bookmaker, String trial, String analysisUrl,
			String scope, String market, String selection, String pick,
			String line, String result, String state) {
		// The parameter order differs from the field order: odds comes after sport, and rating
		// comes after yield. With 21 String parameters, an argument in the wrong slot compiles
		// without error. id, thumbnail and the other stats-only fields stay null.
		super();
		this.homeTeam = homeTeam;
		this.awayTeam = awayTeam;
		this.username = username;
		this.flagUrl = flagUrl;
		this.leagueName = leagueName;
		this.leagueRegion = leagueRegion;
		this.sport = sport;
		this.odds = odds;
		this.handicap = handicap;
		this.yield = yield;
		this.rating = rating;
		this.bookmaker = bookmaker;
		this.trial = trial;
		this.analysisUrl = analysisUrl;
		this.scope = scope;
		this.market = market;
		this.selection = selection;
		this.pick = pick;
		this.line = line;
		this.result = result;
		this.state = state;
	}

}
