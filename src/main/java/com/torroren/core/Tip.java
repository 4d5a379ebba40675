/*
 * Flat holder for one feed tip: 26 public String fields filled by a single positional constructor.
 * There is no empty constructor, so every Tip is built with all 26 values at once.
 */
package com.torroren.core;

/**
 * One tip of the tips feed, as TipsListDownloadTask reads it from the tips list. Every field is
 * kept as a String.
 */
public final class Tip {

	public String userId;
	public String timestamp;
	public String homeTeam;
	public String awayTeam;
	public String username;
	public String flagUrl;
	public String sportId;
	public String leagueName;
	/**
	 * Numbers such as odds and yieldValue are kept as text and must be parsed before any
	 * arithmetic.
	 */
	public String odds;
	public String leagueCountry;
	public String handicap;
	public String bookmakerId;
	public String bookmakerName;
	public String trialTip;
	public String yieldValue;
	public String bookmakerUrl;
	public String rating;
	public String analysisUrl;
	public String stars;
	public String depositCode;
	public String bonusCode;
	public String scope;
	public String betType;
	public String selection;
	public String outcome;
	public String line;

	/**
	 * Arguments are assigned in field order.
	 */
	public Tip(String userId, String timestamp, String homeTeam,
			String awayTeam, String username, String flagUrl, String sportId,
			String leagueName, String odds, String leagueCountry,
			String handicap, String bookmakerId, String bookmakerName,
			String trialTip, String yieldValue, String bookmakerUrl,
			String rating, String analysisUrl, String stars,
			String depositCode, String bonusCode, String scope, String betType,
			String selection, String outcome, String line) {
		// The call site must follow this exact order. Since every parameter is a String, one
		// shifted argument moves every later value into the wrong field with no compile error.
		super();
		this.userId = userId;
		this.timestamp = timestamp;
		this.homeTeam = homeTeam;
		this.awayTeam = awayTeam;
		this.username = username;
		this.flagUrl = flagUrl;
		this.sportId = sportId;
		this.leagueName = leagueName;
		this.odds = odds;
		this.leagueCountry = leagueCountry;
		this.handicap = handicap;
		this.bookmakerId = bookmakerId;
		this.bookmakerName = bookmakerName;
		this.trialTip = trialTip;
		this.yieldValue = yieldValue;
		this.bookmakerUrl = bookmakerUrl;
		this.rating = rating;
		this.analysisUrl = analysisUrl;
		this.stars = stars;
		this.depositCode = depositCode;
		this.bonusCode = bonusCode;
		this.scope = scope;
		this.betType = betType;
		this.selection = selection;
		this.outcome = outcome;
		this.line = line;
	}

}
