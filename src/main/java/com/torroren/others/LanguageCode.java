/*
 * Maps stored language tags to constants, falling back to EN.
 */
package com.torroren.others;

/**
 * The account languages, named by their upper-case tags as stored in the preferences.
 */
public enum LanguageCode {
	EN, DA, DE, ES, FR, IT, RU, SR, SV;

	/** The constant named by the tag, or EN, the default language, when none is. */
	public static LanguageCode forTag(String tag) {
		for (LanguageCode code : values()) {
			// The match is exact and case-sensitive: "en", an unknown tag or null all reach the EN
			// fallback.
			if (code.name().equals(tag)) {
				return code;
			}
		}
		return EN;
	}
}
