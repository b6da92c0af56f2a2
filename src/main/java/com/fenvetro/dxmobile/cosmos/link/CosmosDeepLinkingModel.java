/*
 * Turns a deep-link URI into a LinkType and a Bundle of launch extras, and chooses the main
 * activity or the unauthorized-user activity depending on whether the user is logged in. Both
 * constructors run parseLink once and store the result, and createIntentExtras depends on that
 * stored type. When the scheme equals the url_scheme string, the type comes from the URI host;
 * otherwise it comes from a query parameter. The extras store the type as its host resource id
 * under "host_id", which getLinkTypeFromExtras reads back through LinkType.fromHost.
 * prepareAfterLoginIntent carries the same "deep_link_bundle" forward to a post-login launch.
 */
package com.fenvetro.dxmobile.cosmos.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.link.DeepLinkingModel;

import java.util.Arrays;

import app.resources.StringIds;

import ua.gartevan.cosmos.CosmosMainActivity;
import ua.gartevan.cosmos.ui.unauthorized.UnauthorizedUserActivity;

public class CosmosDeepLinkingModel extends DeepLinkingModel {

	/**
	 * Extra key set to true on intents built for a logged-in user, both here and in
	 * prepareAfterLoginIntent.
	 */
	public static final String LOGGED_IN_KEY = "logged_in";

	/**
	 * Null only when there is no deep link; any present link resolves to a type, falling back to
	 * UNRECOGNIZED.
	 */
	private LinkType currentLinkType;

	/**
	 * Returns the link type stored in the deep link bundle of the given extras
	 */
	public static LinkType getLinkTypeFromExtras(Bundle extras) {
		// Null extras or a missing deep-link bundle give null, whereas a bundle with an unknown
		// host_id gives UNRECOGNIZED.
		if (extras == null || extras.getBundle("deep_link_bundle") == null)
			return null;
		Bundle bundle = extras.getBundle("deep_link_bundle");
		return LinkType.fromHost(bundle.getInt("host_id"));
	}

	/**
	 * Builds an intent for clazz that is flagged as logged in. It removes the enable-prompt key
	 * from the bundle held in extras, so a CC_VERIFY prompt flag does not reach the post-login
	 * launch.
	 */
	public static Intent prepareAfterLoginIntent(Class clazz,
			Context context, Bundle extras) {
		Intent intent = new Intent(context, clazz);
		intent.putExtra(LOGGED_IN_KEY, true);
		if (extras != null) {
			Bundle deepLinkData = extras.getBundle("deep_link_bundle");
			if (deepLinkData != null)
				deepLinkData.remove(context.getString(StringIds.url_host_enable_prompt));
			intent.putExtra("deep_link_bundle", deepLinkData);
		}
		return intent;
	}

	public CosmosDeepLinkingModel(Context context, Uri deepLink) {
		super(context, deepLink);
		// Parsing happens once here, so the type reflects the deep link the base constructor was
		// given.
		currentLinkType = parseLink();
	}

	public CosmosDeepLinkingModel(Context context, Intent intent, boolean loggedIn) {
		super(context, intent, loggedIn);
		currentLinkType = parseLink();
	}

	private LinkType parseLink() {
		if (deepLink == null)
			return null;
		LinkType linkType;
		// Example: a URI whose scheme equals the url_scheme string and whose host equals the
		// url_host_trade string resolves to TRADE. Any other scheme takes the query-parameter
		// path.
		linkType = context.getString(StringIds.url_scheme).equals(deepLink.getScheme())
				? parseCosmosDeepLink() : parseHttpDeepLink();
		return linkType;
	}

	private LinkType parseCosmosDeepLink() {
		return getLinkType(deepLink.getHost());
	}

	private LinkType parseHttpDeepLink() {
		// The host is read from the query parameter whose name is the url_domain string. A missing
		// parameter gives null, which getLinkType maps to UNRECOGNIZED.
		String host = deepLink.getQueryParameter(getContext().getString(StringIds.url_domain));
		return getLinkType(host);
	}

	/**
	 * Compares the text with each constant's host string in declaration order, and the first match
	 * wins. Null or empty text skips the loop.
	 */
	private LinkType getLinkType(String query) {
		if (!TextUtils.isEmpty(query)) {
			for (LinkType linkType : LinkType.values()) {
				if (query.equals(context.getString(linkType.getHost())))
					return linkType;
			}
		}
		return LinkType.UNRECOGNIZED;
	}

	@Override
	public Bundle createIntentExtras() {
		// Null only when no deep link was parsed.
		if (currentLinkType == null)
			return null;
		Bundle extras = new Bundle();
		// Stores the resource id rather than the host text, because fromHost matches on that int.
		extras.putInt("host_id", currentLinkType.getHost());
		// Each parameter resource id becomes a key string, and its value is read from the deep
		// link under that same key.
		for (int i : currentLinkType.getParameters()) {
			String key = context.getString(i);
			extras.putString(key, getValue(deepLink, key));
		}
		extras.putString("deep_link_data_original_copy", deepLink.toString());
		extras.putInt("shortcut_source", sourceShortcutActionId);

		// The listed types get client type "live"; they declare no client-type parameter of their
		// own. CC_VERIFY also sets the prompt flag, which prepareAfterLoginIntent strips. Other
		// types carry a client type only if the link supplied one.
		switch (currentLinkType) {
			case DEPOSIT:
			case SMS_VERIFICATION:
			case FULL_REGISTRATION:
			case MARGIN_CALL:
			case MY_ACCOUNT:
			case LEVERAGE_SETTINGS:
				extras.putString(context.getString(StringIds.url_client_type_key), "live");
				break;
			case CC_VERIFY:
				extras.putString(context.getString(StringIds.url_client_type_key), "live");
				extras.putBoolean(context.getString(StringIds.url_host_enable_prompt), true);
		}

		return extras;
	}

	@Override
	public boolean needLogout() {
		return false;
	}

	@Override
	protected boolean isValidScheme(String scheme) {
		// The url_scheme string is the only accepted scheme.
		String[] array = {context.getString(StringIds.url_scheme)};
		return Arrays.asList(array).contains(scheme);
	}

	@Override
	public Class<? extends AppCompatActivity> getActivityClass() {
		// The performance trace is recorded only for logged-in users, just before the main
		// activity class is returned.
		if (loggedIn)
			getApp().getVendorFactory().getAnalyticsManager().tracePerformance(
					getContext().getString(
							StringIds.network_tracing_deep_link_fetch),
					true, null);
		return loggedIn ? CosmosMainActivity.class : UnauthorizedUserActivity.class;
	}

	public CosmosApplication getApp() {
		// Throws ClassCastException if the application context is not a CosmosApplication.
		return (CosmosApplication) context.getApplicationContext();
	}

	@Override
	public void prepareIntent(Intent intent) {
		super.prepareIntent(intent);
		// Added after the base preparation, and only when the user is logged in.
		if (loggedIn)
			intent.putExtra(LOGGED_IN_KEY, true);
	}

	/**
	 * Each constant pairs a host string resource id with the resource ids of the parameter keys
	 * that createIntentExtras copies from the link.
	 */
	public enum LinkType {
		POSITION_HISTORY(StringIds.url_host_position_history,
				StringIds.url_client_type_key),
		ORDERS(StringIds.url_host_orders,
				StringIds.url_client_type_key),
		WITHDRAWAL(StringIds.url_host_withdrawal),
		DEPOSIT(StringIds.url_host_deposit),
		UPLOAD_DOCUMENTS(StringIds.url_host_documents),
		INSTRUMENT_DETAILS(StringIds.url_host_instrument_details,
				StringIds.url_instrument_id_key,
				StringIds.url_date_key,
				StringIds.url_client_type_key),
		TRADE(StringIds.url_host_trade,
				StringIds.url_client_type_key,
				StringIds.url_instrument_id_key,
				StringIds.url_price_key,
				StringIds.url_order_id_key,
				StringIds.url_type_key,
				StringIds.url_transaction_code_key,
				StringIds.url_order_time_in_force_key
		),

		INSTRUMENT_CATEGORY(StringIds.url_host_instrument_category,
				StringIds.url_category_id_key,
				StringIds.url_client_type_key),
		FULL_REGISTRATION(StringIds.url_host_full_registration),
		SMS_VERIFICATION(StringIds.url_host_sms_verification),
		POPULAR(StringIds.url_host_popular,
				StringIds.url_client_type_key),
		FAVORITES(StringIds.url_host_favorites,
				StringIds.url_client_type_key),
		OPEN_POSITIONS(StringIds.url_host_open_positions,
				StringIds.url_client_type_key),
		PENDING_BONUS(StringIds.url_host_bonus),
		FAQ(StringIds.url_host_faq),
		MARGIN_CALL(StringIds.url_host_margin_call),
		CC_VERIFY(StringIds.url_host_cc_verification),
		LEVERAGE_SETTINGS(StringIds.url_host_leverage_settings),
		SPREAD_REBATE(StringIds.url_host_spread_rebate),
		MY_ACCOUNT(StringIds.url_host_my_account),
		ACCOUNT_CLASSIFICATION(StringIds.url_host_account_classification),
		PRO_APP_FORM(StringIds.url_host_app_form),
		ACCOUNT_LEVEL_SETTINGS(StringIds.url_host_account_level_settings),
		MULTIPLE_QUIZZES(StringIds.url_host_multiple_quizzes),
		NEWS(StringIds.url_host_news),
		SWITCH_TO_DEMO_LOW_SCORED(StringIds.url_host_switch_to_demo_low_scored),

		/**
		 * Fallback for unmatched hosts. Its host id is the app_name string, so text equal to that
		 * name also yields this constant.
		 */
		UNRECOGNIZED(StringIds.app_name);

		private final int[] parameters;
		private final int host;

		LinkType(int host, int... parameters) {
			this.host = host;
			this.parameters = parameters;
		}

		/**
		 * Linear scan by resource id; an id that no constant declares returns UNRECOGNIZED.
		 */
		public static LinkType fromHost(int host) {
			for (LinkType linkType : LinkType.values()) {
				if (host == linkType.host)
					return linkType;
			}
			return UNRECOGNIZED;
		}

		public int getHost() {
			return host;
		}

		public int[] getParameters() {
			return parameters;
		}
	}
}
