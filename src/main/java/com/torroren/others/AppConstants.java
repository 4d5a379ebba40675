/*
 * Static holder of request URLs, JSON and preference keys, analytics names, service keys and the
 * mutable flags that screens and receivers share. The private constructor makes the class a
 * namespace of statics only. The flags are plain fields with no locking, written and read directly
 * from activities and the push receiver.
 */
package com.torroren.others;

/**
 * Shared URLs, JSON keys, preference keys, service keys and app-wide flags.
 * The API URLs are built on the base URL read from the system property
 * "bettingexpert.apiBaseUrl" when this class is loaded (default: the real host).
 */
public final class AppConstants {

	/**
	 * The two-argument getProperty returns the default when the property is unset, so API_BASE is
	 * never null.
	 */
	private static final String API_BASE = System.getProperty("bettingexpert.apiBaseUrl",
			"http://www.sportstips.example/api");

	/* API URLs; the callers append the path arguments */
	public static final String TOKEN_URL = API_BASE + "/token/";
	/**
	 * Goes after the caller's arguments. For one argument "abc", the full URL is API_BASE +
	 * "/token/abc/android".
	 */
	public static final String TOKEN_URL_SUFFIX = "/android";
	public static final String USER_INFO_URL = API_BASE + "/user/info/";
	public static final String PROFILE_URL = API_BASE + "/user/profile/";
	public static final String signUpUrl = API_BASE + "/user/signup/";
	public static final String tipsUrl = API_BASE + "/tips/";
	public static final String URL_SUFFIX = "/";
	public static final String followStatusUrl = API_BASE + "/user/isfollowing/";
	public static final String userTextUrl = API_BASE + "/user/text/";
	public static final String FOLLOW_URL = API_BASE + "/user/follow/";
	public static final String UNFOLLOW_URL = API_BASE + "/user/unfollow/";
	/**
	 * This URL and FOLLOWING_LIST end without a slash, unlike the other user URLs, so anything
	 * placed after them needs its own separator.
	 */
	public static final String FOLLOWER_LIST = API_BASE + "/user/followers";
	public static final String FOLLOWING_LIST = API_BASE + "/user/followings";
	/**
	 * Ends without a slash, so whatever is placed between it and notificationsPath needs its own
	 * leading slash.
	 */
	public static final String notificationsUrl = API_BASE + "/user";
	public static final String notificationsPath = "/notifications";
	public static final String COMPETITION_LIST_URL = API_BASE + "/competition/ranking/";

	/* Suffixes of the web pages opened from a tip */
	public static final String ANALYSIS_URL_SUFFIX = "#analysis";
	/**
	 * Starts with "?", so it must be the first query part of any link it is appended to.
	 */
	public static final String TIP_LINK_SUFFIX = "?source=notification";

	/* JSON keys of a tip (the tips list feeds both the sport tabs and a tipster's profile) */
	public static final String USER = "arrUser";
	public static final String usernameKey = "strUsername";
	public static final String avatarKey = "strThumbnail";
	public static final String USER_PROFIT = "blnTrial";
	public static final String USER_YIELD = "fltTotalYield";
	public static final String USER_RANK = "intRating";
	/**
	 * titleKey, dateKey, statusKey and idKey hold the home team, away team, league and country
	 * field names, in that order.
	 */
	public static final String titleKey = "strHomeTeam";
	public static final String dateKey = "strAwayTeam";
	public static final String statusKey = "strLeague";
	public static final String idKey = "strCountry";
	public static final String sportKey = "intSportId";
	public static final String oddsKey = "fltOdds";
	public static final String stakeKey = "strHandicap";
	public static final String createdKey = "strAnalysisUrl";
	public static final String resultKey = "arrResult";
	public static final String yieldKey = "fltYield";
	public static final String BOOKMAKER = "arrBookmaker";
	public static final String BOOKMAKER_NAME = "strName";
	public static final String BOOKMAKER_LOGO = "strLogo";

	/* Preference keys */
	public static final String ACCOUNT_TAG = "account_tag";
	public static final String TAB_NAME = "tabname";
	public static final String SOUND_TOGGLE = "sound_toggle";
	public static final String NOTIFICATION_TOGGLE = "notification_toggle";

	/* Analytics event and screen names */
	public static final String partnerClickEvent = "Partner Click";
	public static final String READ_TIP_EVENT = "Read a tip";
	public static final String TIP_READ_SCREEN = "Tip Analysis";
	public static final String notificationsScreen = "Notifications";

	/* Service keys */
	public static final String analyticsKey = "YOUR_ANALYTICS_KEY";
	public static final String distimoKey = "YOUR_DISTIMO_KEY";
	public static final String appsFlyerKey = "YOUR_APPSFLYER_KEY";
	public static final String urbanAirshipKey = "YOUR_URBANAIRSHIP_APP_KEY";
	public static final String urbanAirshipSecret = "YOUR_URBANAIRSHIP_APP_SECRET";
	public static final String testFlightKey = "YOUR_TESTFLIGHT_APP_TOKEN";

	/* Shared flags */
	public static int notificationStatus;
	public static int listMode;
	public static int ADAPTER_STATE;
	public static int tipsPageIndex;
	/**
	 * Written by MainActivity.onCreate and 0 until then.
	 */
	public static float screenDensity;

	private AppConstants() {
	}
}
