/*
 * Converts between SocialNetworkTypeEnum values and the account-type URL strings used on Smart
 * Lock credentials, and derives display names and whether a social credential may be saved. Google
 * is the default in both directions: any network other than Facebook or Apple gets the Google URL
 * and the Google name prefix, and any URL other than the Facebook or Apple one maps back to
 * GOOGLE.
 */
package com.fenvetro.dxmobile.cosmos.common.auth.controller;

import android.text.TextUtils;

import com.fenvetro.dxmobile.cosmos.api.authentication.social.SocialCredentialsTO;
import com.fenvetro.dxmobile.markets.api.authentication.social.SocialNetworkTypeEnum;

public class SocialAuthTypes {

	private static final String FACEBOOK = "https://www.facebook.com";
	private static final String GOOGLE = "https://accounts.google.com";
	private static final String APPLE = "https://apple.com";

	/**
	 * Returns a new array on each call, in the order Google, Facebook, Apple.
	 */
	static String[] getAccountTypes() {
		return new String[] {GOOGLE, FACEBOOK, APPLE};
	}

	/**
	 * A non-empty accountName always wins. Otherwise APPLE with login "x" gives "Apple x", and
	 * UNDEFINED gives "Google x".
	 */
	static String getAccountName(String accountName, SocialCredentialsTO credentials) {
		SocialNetworkTypeEnum socialAccount = getSocialAccountType(credentials);

		if (!TextUtils.isEmpty(accountName)) {
			return accountName;
		}

		if (SocialNetworkTypeEnum.FACEBOOK.equals(socialAccount)) {
			return "Facebook " + credentials.getLogin();
		} else if (SocialNetworkTypeEnum.APPLE.equals(socialAccount)) {
			return "Apple " + credentials.getLogin();
		}
		return "Google " + credentials.getLogin();
	}

	public static String getAccountType(SocialCredentialsTO credentials) {
		SocialNetworkTypeEnum socialAccount = getSocialAccountType(credentials);

		if (SocialNetworkTypeEnum.FACEBOOK.equals(socialAccount)) {
			return FACEBOOK;
		} else if (SocialNetworkTypeEnum.APPLE.equals(socialAccount)) {
			return APPLE;
		}

		return GOOGLE;
	}
	/**
	 * Any network other than the three known ones becomes UNDEFINED; a null network type throws
	 * NullPointerException.
	 */
	private static SocialNetworkTypeEnum getSocialAccountType(SocialCredentialsTO credentials) {
		SocialNetworkTypeEnum socialAccount = SocialNetworkTypeEnum.UNDEFINED;
		if (credentials.getSocialNetworkType().equals(SocialNetworkTypeEnum.FACEBOOK)) {
			socialAccount = SocialNetworkTypeEnum.FACEBOOK;
		} else if (credentials.getSocialNetworkType().equals(SocialNetworkTypeEnum.GOOGLE)) {
			socialAccount = SocialNetworkTypeEnum.GOOGLE;
		} else if (credentials.getSocialNetworkType().equals(SocialNetworkTypeEnum.APPLE)) {
			socialAccount = SocialNetworkTypeEnum.APPLE;
		}
		return socialAccount;
	}

	/**
	 * Only Google and UNDEFINED credentials pass, so Facebook and Apple logins are never offered
	 * for saving.
	 */
	static boolean isSocialAllowedSmartLock(SocialCredentialsTO credentials) {
		return !SocialNetworkTypeEnum.FACEBOOK.equals(getSocialAccountType(credentials))
				&& !SocialNetworkTypeEnum.APPLE.equals(getSocialAccountType(credentials));
	}

	/**
	 * Exact string match against the constants; a null type throws NullPointerException.
	 */
	static SocialNetworkTypeEnum getSocialAccountType(String type) {
		if (type.equals(FACEBOOK)) {
			return SocialNetworkTypeEnum.FACEBOOK;
		}else if (type.equals(APPLE)) {
			return SocialNetworkTypeEnum.APPLE;
		}
		return SocialNetworkTypeEnum.GOOGLE;
	}

}
