/*
 * Supplies the app's external URLs and brand texts for LinksProvider. Most URLs are string
 * resources passed through getFilteredLink. A resource containing the url_replace placeholder is
 * rebuilt on top of the address of the server last connected to, so those links follow the current
 * environment. Brand name, website and support email come from the localization service by key
 * instead. Contact-us switches to the funded-client link when the current user info reports
 * isFirstDeposit as true.
 */
package com.fenvetro.dxmobile.cosmos.link;

import android.content.Context;

import com.fenvetro.dxmarket.client.link.LinksProvider;
import com.fenvetro.dxmarket.client.net.address.ServerAddressDataHolder;
import com.fenvetro.dxmarket.client.net.address.ServerDescriptor;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;

import app.resources.StringIds;

public class CosmosLinksProvider implements LinksProvider {
	private final CosmosApplication application;
	/**
	 * Application context captured once in the constructor; all string resources are read through
	 * it.
	 */
	protected final Context context;

	public CosmosLinksProvider(CosmosApplication application) {
		this.application = application;
		this.context = application.getApplicationContext();
	}

	@Override
	public String getContactUs() {
		// Assumes UserInfoLO holds non-null user info for the registry, because getUserInfo() is
		// dereferenced directly.
		return UserInfoLO.getInstance(application.getRegistry()).getUserInfo().isFirstDeposit() ? getContactUsFundedClient() : getFilteredLink(StringIds.url_contact_us);
	}

	@Override
	public String getContactUsFundedClient() {
		return getFilteredLink(StringIds.url_contact_us_funded_client);
	}

	@Override
	public String getFaq() {
		return getFilteredLink(StringIds.url_faq);
	}

	@Override
	public String getRiskDisclosureStatement() {
		return getFilteredLink(StringIds.url_risk_disclosure_statement);
	}

	@Override
	public String getTermsAndConditions() {
		return getFilteredLink(StringIds.url_terms_and_conditions);
	}

	@Override
	public String getBonusTermsAndConditions() {
		return getFilteredLink(StringIds.url_bonus_terms_and_conditions);
	}

	@Override
	public String getPrivacyPolicyStatement() {
		return getFilteredLink(StringIds.url_privacy_policy_statement);
	}

	@Override
	public String getTradeGuard() {
		return getFilteredLink(StringIds.url_trade_guard);
	}

	@Override
	public String getHttpBrand() {
		return getFilteredLink(StringIds.url_http_brand);
	}

	@Override
	public String getNoHttpBrand() {
		// Not passed through getFilteredLink; the text comes from the localization key "website".
		return application.getLocalizationService().getTextForKey("website");
	}

	@Override
	public String getBrandName() {
		return application.getLocalizationService().getTextForKey("brand_name");
	}

	@Override
	public String getClientsCategorization() {
		return getFilteredLink(StringIds.url_clients_categorization);
	}

	@Override
	public String getCRS() {
		return getFilteredLink(StringIds.url_crs);
	}

	@Override
	public String getFatca() {
		return getFilteredLink(StringIds.url_fatca);
	}

	@Override
	public String getPoliticallyExposedPersonInfo() {
		return getFilteredLink(StringIds.url_politically_exposed_person_info);
	}

	@Override
	public String getInvestmentServicesAgreement() {
		return getFilteredLink(StringIds.url_investment_services_agreement);
	}

	@Override
	public String getConflictInterestPolicy() {
		return getFilteredLink(StringIds.url_conflict_interest_policy);
	}

	@Override
	public String getGDPRCookies() {
		return getFilteredLink(StringIds.url_gdpr_cookies);
	}

	@Override
	public String getGDPRPrivacy() {
		return getFilteredLink(StringIds.url_gdpr_privacy);
	}

	@Override
	public String getSupportEmail() {
		return application.getLocalizationService().getTextForKey("brand_support_email");
	}

	@Override
	public String getLegalDocuments() {
		return getFilteredLink(StringIds.url_legal_documents);
	}

	@Override
	public String getTradingAnnouncement() {
		return getFilteredLink(StringIds.url_trading_announcement);
	}

	@Override
	public String getTinInfo() {
		return getFilteredLink(StringIds.url_tin_info);
	}

	@Override
	public String getLeverageBenefitsAndRisk() {
		return getFilteredLink(StringIds.url_leverage_benefits_and_risk);
	}

	@Override
	public String getLeverageProfilesPerInstrument() {
		return getFilteredLink(StringIds.url_leverage_profiles_per_instrument);
	}

	// Links containing the placeholder are rebuilt on top of the current balancer address
	private String getFilteredLink(int id) {
		String urlToReplace = context.getString(StringIds.url_replace);
		String link = context.getString(id);
		// A link without the placeholder is returned unchanged.
		if (link.contains(urlToReplace)) {
			String pattern = context.getString(StringIds.internal_environment_replace);
			String replacement = context.getString(StringIds.url_public_suffix);
			String attr = context.getString(StringIds.url_attribute);

			ServerAddressDataHolder dataHolder =
					application.getServerDataHolder();
			// The last server address is needed both to look up the balancer and as the key for
			// getBalancerAddress.
			String url = dataHolder.getLastServerAddress();
			ServerDescriptor descriptor = dataHolder.getDescriptor(dataHolder.getLastServerKey());
			// The balancing_server resource is used when there is no descriptor for the last
			// server key or when it has no balancer address for that url.
			url = descriptor != null && descriptor.getBalancerAddress(url) != null ? descriptor.getBalancerAddress(url) : context.getString(StringIds.balancing_server);
			// replaceAll treats the pattern resource as a regular expression, while replace
			// removes every placeholder occurrence literally. Example: balancer address B,
			// attribute A and link "{placeholder}/faq" give B with the pattern swapped for the
			// public suffix, followed by A and then "/faq".
			url = url.replaceAll(pattern, replacement) + attr + link.replace(urlToReplace, "");
			return url;
		}
		return link;
	}

	protected String getLocale() {
		// Returns the locale_general string resource.
		return context.getString(StringIds.locale_general);
	}
}
