/*
 * Resolves user-facing texts and links, preferring values from a campaign key/value map and
 * otherwise falling back to Android string resources, the app's LinksProvider or
 * DynamicStringResourceSupplier. The map comes in through setCampaignRelatedResourcesMap, which
 * adds the current language and writes the map as JSON to a cache file; while the in-memory map is
 * empty, getCampaignRelatedResourcesMap reloads it from that file. Most getters check containsKey,
 * then read the map or take the fallback, and store the result in the shared text field before
 * returning it. Campaign texts are mostly returned unformatted; fallbacks fill placeholders with
 * links or values.
 */
package com.fenvetro.dxmarket.client.localization;

import android.text.TextUtils;
import android.util.Log;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.util.DynamicStringResourceSupplier;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocalizationService {

    private static final String LOG_TAG = LocalizationService.class.getName();
    private static final String LOCALIZATION_FILE_NAME = "localization_cache";
    /**
     * Empty means nothing is loaded, so the next read goes to the cache file.
     * setCampaignRelatedResourcesMap replaces it with the caller's own map object.
     */
    private Map<String, String> campaignRelatedResourcesMap = new HashMap<>();
    private DXMarketApplication app;
    /**
     * Created on first use by either the read or the save path, both pointing at
     * LOCALIZATION_FILE_NAME in the app's cache directory.
     */
    private File localizationFile;
    /**
     * Each method writes this before reading it, so it carries only the most recent result.
     */
    private String text;
    /**
     * Key under which the ISO 639-2 language code of the default locale is kept in the map and in
     * the file.
     */
    private static final String LANGUAGE = "language";

    public LocalizationService(DXMarketApplication app) {
        this.app = app;
    }

    private DXMarketApplication getApp() {
        return app;
    }

    /**
     * Reads the whole cache file, rejoining its lines with newlines, and parses it with Gson as a
     * String-to-String map. A missing file, content that parses to null (such as an empty file),
     * or an IO or JSON error each give an empty map; errors are only logged.
     */
    private Map<String, String> getLocalCampaignRelatedResources() {

        if (localizationFile == null) {
            localizationFile = new File(app.getApplicationContext().getCacheDir(), LOCALIZATION_FILE_NAME);
        }

        Map<String, String> localCampaignRelated = new HashMap<>();

        try {
            if (localizationFile.exists()) {
                FileReader reader = new FileReader(localizationFile);
                BufferedReader br = new BufferedReader(reader);
                StringBuilder fileData = new StringBuilder();
                try {
                    String line = br.readLine();
                    while (line != null) {
                        fileData.append(line).append("\n");
                        line = br.readLine();
                    }
                } finally {
                    // Closing in finally releases the file even when readLine throws.
                    br.close();
                }
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds a Map of
                // String to String.
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                Map<String, String> loaded = (Map<String, String>) new Gson().fromJson(fileData.toString(), type);
                if (loaded != null) {
                    localCampaignRelated.putAll(loaded);
                }
            }
        } catch (IOException | JsonParseException e) {
            // Some exceptions carry no message, so a fixed text is logged in that case.
            Log.e(LOG_TAG, e.getMessage() == null ? "An error occurred while reading from the file!" : e.getMessage());
        }

        return localCampaignRelated;
    }

    /**
     * Writes the map as JSON over the cache file. Errors are only logged, so the in-memory map
     * stays in use even when the file was not written.
     */
    private void saveCampaignRelatedResources(HashMap<String, String> map) {
        try {
            if (localizationFile == null) {
                localizationFile = new File(app.getApplicationContext().getCacheDir(), LOCALIZATION_FILE_NAME);
            }
            // createNewFile returns false when the file already exists; in that case it is deleted
            // and created again before writing.
            if (!localizationFile.createNewFile()) {
                localizationFile.delete();
                localizationFile.createNewFile();
            }

            String fileData = new Gson().toJson(map);

            FileWriter fileWriter = new FileWriter(localizationFile);
            BufferedWriter bw = new BufferedWriter(fileWriter);
            try {
                bw.write(fileData);
            } finally {
                // Closing the buffered writer in finally flushes the JSON to the file and releases
                // it even when write throws.
                bw.close();
            }

        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage() == null ? "An error occurred while writing into the file!" : e.getMessage());
        }
    }

    /**
     * The campaign text is returned unformatted; the fallback fills both arguments of resource
     * idString with the contact-us link.
     */
    public String getAccDisabledInfoPopupText(int idString) {
        if (getCampaignRelatedResourcesMap().containsKey("acc_disabled_info_popup_text")) {
            text = getCampaignRelatedResourcesMap().get("acc_disabled_info_popup_text");
        } else {
            text = getApp().getString(idString,
                    getApp().getLinksProvider().getContactUs(),
                    getApp().getLinksProvider().getContactUs());
        }
        return text;
    }

    /**
     * The values are used only by the resource fallback; a campaign text is returned as it stands.
     */
    public String getAccountInfoPendingDepositHint(int idString, Object... values) {
        if (getCampaignRelatedResourcesMap().containsKey("account_info_pending_deposit_hint")) {
            text = getCampaignRelatedResourcesMap().get("account_info_pending_deposit_hint");
        } else {
            text = getApp().getString(idString, values);
        }
        return text;
    }

    /**
     * There is no fallback here: without a campaign text the result is "".
     */
    public String getAccountSettingsLeverageDescriptionText() {
        if (getCampaignRelatedResourcesMap()
                .containsKey("account_settings_update_leverage_footer_description_links")) {
            text = getCampaignRelatedResourcesMap().get("account_settings_update_leverage_footer_description_links");
        } else {
            text = "";
        }
        return text;
    }

    public String getBonusAccountBonusInProgressExplain() {
        if (getCampaignRelatedResourcesMap().containsKey("bonus_account_bonus_in_progress_explain")) {
            text = getCampaignRelatedResourcesMap().get("bonus_account_bonus_in_progress_explain");
        } else {
            // The fallback reuses the same key through getFormattedTextForKey, which finds it
            // absent again and asks DynamicStringResourceSupplier with the terms link as the
            // argument.
            text = getFormattedTextForKey("bonus_account_bonus_in_progress_explain",
                    getApp().getLinksProvider().getBonusTermsAndConditions());
        }
        return text;
    }

    public String getBonusAccountContactSupport() {
        if (getCampaignRelatedResourcesMap().containsKey("bonus_account_contact_support")) {
            text = getCampaignRelatedResourcesMap().get("bonus_account_contact_support");
        } else {
            text = getFormattedTextForKey("bonus_account_contact_support",
                    getApp().getLinksProvider().getSupportEmail());
        }
        return text;
    }

    /**
     * Loads from the cache file only while the map is empty, so as long as the file yields
     * nothing, every call reads the file again. The returned map is the live field, not a copy.
     */
    public Map<String, String> getCampaignRelatedResourcesMap() {
        if (campaignRelatedResourcesMap.isEmpty()) {
            campaignRelatedResourcesMap.putAll(getLocalCampaignRelatedResources());
        }
        return campaignRelatedResourcesMap;
    }

    public String getCompanyChangedPopupText(String company) {
        String keyDefault = "change_company_popup_text";
        // Lower-cases with the default locale and turns only spaces into underscores; for example
        // "Blue Sky" gives the key "blue_sky_change_company_popup_text".
        String formatKey = company.toLowerCase().replace(" ", "_");
        String key = formatKey + "_" + keyDefault;

        if (getCampaignRelatedResourcesMap().containsKey(key)) {
            text = getCampaignRelatedResourcesMap().get(key);
        } else {
            // The fallback uses the key without the company prefix and passes the company name as
            // its argument.
            text = getFormattedTextForKey("change_company_popup_text", company);
        }
        return text;
    }

    public String getConfirmAwardDialogMessage(String strAmount) {
        if (getCampaignRelatedResourcesMap().containsKey("confirm_award_dialog_message")) {
            // This campaign text is filled with String.format, so it uses %s placeholders; for
            // example "Claim %s?" with "50" gives "Claim 50?". The fallback uses
            // MessageFormat-style placeholders and gets the terms link as a second argument.
            text = String.format(getCampaignRelatedResourcesMap().get("confirm_award_dialog_message"), strAmount);
        } else {
            text = getFormattedTextForKey("confirm_award_dialog_message",
                    new String[]{strAmount, getApp().getLinksProvider().getBonusTermsAndConditions()});
        }
        return text;
    }

    public String getDialogComplianceSuspendedMessage(int resId) {
        if (getCampaignRelatedResourcesMap().containsKey("dialog_compliance_suspended_message")) {
            text = getCampaignRelatedResourcesMap().get("dialog_compliance_suspended_message");
        } else {
            text = getApp().getString(resId, getApp().getLinksProvider().getContactUs());
        }
        return text;
    }

    public String getFAQLink() {
        if (getCampaignRelatedResourcesMap().containsKey("link_support_center")) {
            text = getCampaignRelatedResourcesMap().get("link_support_center");
        } else {
            text = getApp().getLinksProvider().getFaq();
        }
        return text;
    }

    /**
     * Taken for a single String argument. A campaign text is a MessageFormat pattern, so "See {0}"
     * with "x" gives "See x", and a single apostrophe in it quotes text and must be doubled to
     * show.
     */
    public String getFormattedTextForKey(String key, String text) {
        if (getCampaignRelatedResourcesMap().containsKey(key)) {
            this.text = MessageFormat.format(getTextForKey(key), text);
        } else {
            this.text = DynamicStringResourceSupplier.get(app, "", key, "", text);
        }
        return this.text;
    }

    /**
     * Calls passing a String array bind here; the array is cast to Object[] so its elements fill
     * {0}, {1} and so on in order.
     */
    public String getFormattedTextForKey(String key, String... text) {
        if (getCampaignRelatedResourcesMap().containsKey(key)) {
            this.text = MessageFormat.format(getTextForKey(key), (Object[]) text);
        } else {
            this.text = DynamicStringResourceSupplier.get(app, "", key, "", text);
        }
        return this.text;
    }

    public String getFormattedTextWithDefaultForKey(String key, String[] text, String defaultText) {
        this.text = getFormattedTextForKey(key, text);
        // Android's TextUtils.isEmpty is true for null and for "", and either gives defaultText.
        return TextUtils.isEmpty(this.text) ? defaultText : this.text;
    }

    public String getLanguage() {
        // Reads the field directly without loading it, so before the map is loaded or set this
        // returns null.
        return campaignRelatedResourcesMap.get(LANGUAGE);
    }

    public String getLegalDocumentsLink() {
        if (getCampaignRelatedResourcesMap().containsKey("link_legal_documents")) {
            text = getCampaignRelatedResourcesMap().get("link_legal_documents");
        } else {
            text = getApp().getLinksProvider().getLegalDocuments();
        }
        return text;
    }

    /**
     * The caller chooses the campaign key; the fallback fills resource idString with hintText.
     */
    public String getLegalDocumentsPopupText(String key, int idString, String hintText) {
        if (getCampaignRelatedResourcesMap().containsKey(key)) {
            text = getCampaignRelatedResourcesMap().get(key);
        } else {
            text = getApp().getString(idString, hintText);
        }
        return text;
    }

    public String getLeverageSelectUpdateWarningPopupText() {
        if (getCampaignRelatedResourcesMap().containsKey("leverage_select_update_warning_popup_text")) {
            text = getCampaignRelatedResourcesMap().get("leverage_select_update_warning_popup_text");
        } else {
            text = getFormattedTextForKey("leverage_select_update_warning_popup_text",
                    new String[]{
                            getApp().getLinksProvider().getLeverageBenefitsAndRisk(),
                            getApp().getLinksProvider().getTermsAndConditions()
                    });
        }
        return text;
    }

    /**
     * Starts from "" so the emptiness check below also covers a key that is absent.
     */
    public String getLinkContactUs(boolean isReal) {
        text = "";
        if (isReal) {
            if (getCampaignRelatedResourcesMap().containsKey("link_contact_us_funded_client")) {
                text = getCampaignRelatedResourcesMap().get("link_contact_us_funded_client");
            }
        } else {
            if (getCampaignRelatedResourcesMap().containsKey("link_contact_us")) {
                text = getCampaignRelatedResourcesMap().get("link_contact_us");
            }
        }
        // An absent key and an empty campaign value both lead to the provider's contact-us link;
        // for example isReal true with "link_contact_us_funded_client" mapped to "" gives that
        // link.
        if (TextUtils.isEmpty(text)) {
            text = getApp().getLinksProvider().getContactUs();
        }
        return text;
    }

    public String getLinkFATCA() {
        if (getCampaignRelatedResourcesMap().containsKey("link_fatca")) {
            text = getCampaignRelatedResourcesMap().get("link_fatca");
        } else {
            text = getApp().getLinksProvider().getFatca();
        }
        return text;
    }

    public String getLinkGDPRCookies() {
        if (getCampaignRelatedResourcesMap().containsKey("link_cookies")) {
            text = getCampaignRelatedResourcesMap().get("link_cookies");
        } else {
            text = getApp().getLinksProvider().getGDPRCookies();
        }
        return text;
    }

    public String getLinkGDPRPrivacy() {
        if (getCampaignRelatedResourcesMap().containsKey("link_privacy")) {
            text = getCampaignRelatedResourcesMap().get("link_privacy");
        } else {
            text = getApp().getLinksProvider().getGDPRPrivacy();
        }
        return text;
    }

    public String getLinkPEP() {
        if (getCampaignRelatedResourcesMap().containsKey("link_politically_exposed_person")) {
            text = getCampaignRelatedResourcesMap().get("link_politically_exposed_person");
        } else {
            text = getApp().getLinksProvider().getPoliticallyExposedPersonInfo();
        }
        return text;
    }

    public String getLinkTermsAndConditions() {
        if (getCampaignRelatedResourcesMap().containsKey("link_terms_and_conditions")) {
            text = getCampaignRelatedResourcesMap().get("link_terms_and_conditions");
        } else {
            text = getApp().getLinksProvider().getTermsAndConditions();
        }
        return text;
    }

    public String getLinkTinLearnMore() {
        if (getCampaignRelatedResourcesMap().containsKey("link_tin_learn_more")) {
            text = getCampaignRelatedResourcesMap().get("link_tin_learn_more");
        } else {
            text = getApp().getLinksProvider().getTinInfo();
        }
        return text;
    }

    public String getLinkTradeGuard() {
        if (getCampaignRelatedResourcesMap().containsKey("link_trade_guard")) {
            text = getCampaignRelatedResourcesMap().get("link_trade_guard");
        } else {
            text = getApp().getLinksProvider().getTradeGuard();
        }
        return text;
    }

    public String getLinkTradingAnnouncement() {
        if (getCampaignRelatedResourcesMap().containsKey("link_trading_announcement")) {
            text = getCampaignRelatedResourcesMap().get("link_trading_announcement");
        } else {
            text = getApp().getLinksProvider().getTradingAnnouncement();
        }
        return text;
    }

    public String getMCTCText() {
        if (getCampaignRelatedResourcesMap().containsKey("mc_t_and_c_apply")) {
            text = getCampaignRelatedResourcesMap().get("mc_t_and_c_apply");
        } else {
            text = getFormattedTextForKey("mc_t_and_c_apply", app.getLinksProvider().getTermsAndConditions());
        }
        return text;
    }

    public String getMT4FirstLoginPopupMessage() {
        if (getCampaignRelatedResourcesMap().containsKey("mt4_first_login_popup_message")) {
            text = getCampaignRelatedResourcesMap().get("mt4_first_login_popup_message");
        } else {
            // The support email fills both placeholders of the fallback text.
            text = getFormattedTextForKey("mt4_first_login_popup_message",
                    new String[]{
                            getApp().getLinksProvider().getSupportEmail(),
                            getApp().getLinksProvider().getSupportEmail()
                    });
        }
        return text;
    }

    public String getMediumScoreScreenLeverageText() {
        if (getCampaignRelatedResourcesMap().containsKey("leverage_popup_footer_description_links")) {
            text = getCampaignRelatedResourcesMap().get("leverage_popup_footer_description_links");
        } else {
            // As with the other footer text, nothing stands in when the campaign gives no value.
            text = "";
        }
        return text;
    }

    public String getMyAccSpreadRebateSTerms() {
        if (getCampaignRelatedResourcesMap().containsKey("my_acc_spread_rebate_s_terms")) {
            text = getCampaignRelatedResourcesMap().get("my_acc_spread_rebate_s_terms");
        } else {
            text = getFormattedTextForKey("my_acc_spread_rebate_s_terms",
                    getApp().getLinksProvider().getInvestmentServicesAgreement());
        }
        return text;
    }

    public String getPleaseContactOurSupport() {
        if (getCampaignRelatedResourcesMap().containsKey("please_contact_our_support")) {
            text = getCampaignRelatedResourcesMap().get("please_contact_our_support");
        } else {
            text = getFormattedTextForKey("please_contact_our_support",
                    getApp().getLinksProvider().getContactUs());
        }
        return text;
    }

    public String getPreRegistrationPpopupTerms() {
        if (getCampaignRelatedResourcesMap().containsKey("pre_registration_popup_terms")) {
            text = getCampaignRelatedResourcesMap().get("pre_registration_popup_terms");
        } else {
            text = getFormattedTextForKey("pre_registration_popup_terms",
                    getApp().getLinksProvider().getBonusTermsAndConditions());
        }
        return text;
    }

    public String getQuizIncompleteMessageFirst() {
        if (getCampaignRelatedResourcesMap().containsKey("quiz_incomplete_message_first")) {
            text = getCampaignRelatedResourcesMap().get("quiz_incomplete_message_first");
        } else {
            text = getFormattedTextForKey("quiz_incomplete_message_first",
                    new String[]{
                            getApp().getLinksProvider().getSupportEmail(),
                            getApp().getLinksProvider().getSupportEmail()
                    });
        }
        return text;
    }

    public String getSignUpPolicyText() {
        if (getCampaignRelatedResourcesMap().containsKey("sign_up_policy")) {
            text = getCampaignRelatedResourcesMap().get("sign_up_policy");
        } else {
            // Without a campaign text, no policy text is shown and "" is returned.
            text = "";
        }
        return text;
    }

    public String getSignupTaxInformationDisclaimerCRS() {
        if (getCampaignRelatedResourcesMap().containsKey("sign_up_tax_information_disclaimer_crs")) {
            text = getCampaignRelatedResourcesMap().get("sign_up_tax_information_disclaimer_crs");
        } else {
            text = getFormattedTextForKey("sign_up_tax_information_disclaimer_crs",
                    getApp().getLinksProvider().getCRS());
        }
        return text;
    }

    public String getSmsVerificationCheckboxTitle() {
        if (getCampaignRelatedResourcesMap().containsKey("sms_verification_checkbox_title")) {
            text = getCampaignRelatedResourcesMap().get("sms_verification_checkbox_title");
        } else {
            text = getFormattedTextForKey("sms_verification_checkbox_title",
                    getApp().getLinksProvider().getBonusTermsAndConditions());
        }
        return text;
    }

    public String getSpecialOffersTc() {
        if (getCampaignRelatedResourcesMap().containsKey("special_offers_tc")) {
            text = getCampaignRelatedResourcesMap().get("special_offers_tc");
        } else {
            // Two arguments: the bonus terms link fills {0} and the brand name fills {1}.
            text = getFormattedTextForKey("special_offers_tc", new String[]{
                    getApp().getLinksProvider().getBonusTermsAndConditions(),
                    getApp().getLinksProvider().getBrandName()
            });
        }
        return text;
    }

    public String getSupportEmail() {
        if (getCampaignRelatedResourcesMap().containsKey("brand_support_email")) {
            text = getCampaignRelatedResourcesMap().get("brand_support_email");
        } else {
            text = getApp().getLinksProvider().getSupportEmail();
        }
        return text;
    }

    /**
     * Returns the campaign value unformatted, or else whatever DynamicStringResourceSupplier gives
     * for the key with empty extra parts.
     */
    public String getTextForKey(String key) {
        if (getCampaignRelatedResourcesMap().containsKey(key)) {
            text = getCampaignRelatedResourcesMap().get(key);
        } else {
            text = DynamicStringResourceSupplier.get(app, "", key, "");
        }
        return text;
    }

    /**
     * Falls back to defaultText when the lookup gives null, empty or the key itself (no text).
     */
    public String getTextWithDefault(String key, String defaultText) {
        text = getTextForKey(key);
        return TextUtils.isEmpty(text) || text.equals(key) ? defaultText : text;
    }

    public boolean isEmpty() {
        // Checks only the field and does not load the file, so it is true before the first load
        // even when the cache file holds data.
        return campaignRelatedResourcesMap.isEmpty();
    }

    public void setCampaignRelatedResourcesMap(HashMap<String, String> campaignRelatedResourcesMap) {
        this.campaignRelatedResourcesMap = campaignRelatedResourcesMap;
        // The language code is put into the caller's own map object, such as "eng" for an English
        // default locale, and saving afterwards writes it into the file too.
        this.campaignRelatedResourcesMap.put(LANGUAGE, Locale.getDefault().getISO3Language());
        saveCampaignRelatedResources(campaignRelatedResourcesMap);
    }
}
