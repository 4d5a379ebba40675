/*
 * Plain holder for one notifications-list entry. It is built either empty, with fields set one by
 * one, or all at once through the 14-argument constructor.
 */
package com.torroren.core;

/**
 * One entry of the notifications list: the sender and the tip it is about. Every field is kept
 * as a String.
 */
public final class Notification {

	public String userId;
	public String status;
	public String username;
	public String timestamp;
	public String message;
	public String homeTeam;
	public String awayTeam;
	public String league;
	public String leagueRound;
	public String sportId;
	public String flagUrl;
	public String rating;
	public String link;
	public String verified;

	/**
	 * Leaves every field null.
	 */
	public Notification() {
		super();
	}

	/**
	 * Arguments are assigned in field order.
	 */
	public Notification(String userId, String status, String username,
			String timestamp, String message, String homeTeam,
			String awayTeam, String league, String leagueRound,
			String sportId, String flagUrl, String rating, String link,
			String verified) {
		// Every parameter is a String, so two swapped arguments, such as homeTeam and awayTeam,
		// still compile and silently land in the wrong fields.
		super();
		this.userId = userId;
		this.status = status;
		this.username = username;
		this.timestamp = timestamp;
		this.message = message;
		this.homeTeam = homeTeam;
		this.awayTeam = awayTeam;
		this.league = league;
		this.leagueRound = leagueRound;
		this.sportId = sportId;
		this.flagUrl = flagUrl;
		this.rating = rating;
		this.link = link;
		this.verified = verified;
	}

}
