/*
 * Declares one parameterless String getter per brand text, so each brand supplies its own values
 * by implementing the interface.
 */
package com.fenvetro.dxmarket.client.link;

/** The addresses of the brand's web pages and documents, and its names and support e-mail. */
public interface LinksProvider {

    String getContactUs();

    /**
     * A second contact-us value next to getContactUs; callers choose which of the two to show.
     */
    String getContactUsFundedClient();

    String getFaq();

    String getRiskDisclosureStatement();

    String getTermsAndConditions();

    String getBonusTermsAndConditions();

    String getPrivacyPolicyStatement();

    String getTradeGuard();

    /**
     * getHttpBrand and getNoHttpBrand are two separate values, and the interface sets no relation
     * between them.
     */
    String getHttpBrand();

    String getNoHttpBrand();

    String getBrandName();

    String getClientsCategorization();

    String getCRS();

    String getFatca();

    String getPoliticallyExposedPersonInfo();

    String getInvestmentServicesAgreement();

    String getConflictInterestPolicy();

    String getGDPRCookies();

    String getGDPRPrivacy();

    String getSupportEmail();

    String getLegalDocuments();

    String getTradingAnnouncement();

    String getTinInfo();

    String getLeverageBenefitsAndRisk();

    String getLeverageProfilesPerInstrument();

}
