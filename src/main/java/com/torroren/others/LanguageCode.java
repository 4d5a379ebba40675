package com.torroren.others;

/**
 * The account languages, named by their upper-case tags as stored in the preferences.
 */
public enum LanguageCode {
	EN, DA, DE, ES, FR, IT, RU, SR, SV
}
