/*
 * Binds a grid of notification checkboxes, six categories by email, SMS and push, plus a marketing
 * consent checkbox, to an AvailableSubscriptionServiceResponseTO. Every checkbox and every
 * category row carries a string tag of the form "category-channel". That tag is the key used to
 * read flags from the response, build the submit map, decide row visibility and fill analytics
 * parameters. The constructor finds views, sets localized text and disables all checkboxes. Each
 * data update then enables only the boxes present in the response, hides rows with no keys and
 * attaches listeners. Submit sends the enabled boxes as a SubscriptionsSettingsRequestEvent, and
 * the next update shows the saved indicator.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.account.settings.AvailableSubscriptionServiceResponseTO;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.UIUtils;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.events.SubscriptionsSettingsRequestEvent;
import com.fenvetro.dxmobile.markets.api.wrap.BooleanTO;
import com.fenvetro.mobtr.api.struct.MapTO;

import app.binding.adapters.AnalyticsTracker;
import kotlin.Lazy;
import kotlin.Pair;
import app.inject.InjectKt;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SubscriptionsSettingsViewHolder extends GenericViewHolder<AvailableSubscriptionServiceResponseTO> {

    Button submitButton;
    private View savingChangesIndicator;
    private View changesSavedView;
    private View changesSavedFailedView;
    CheckBox chkMarketReviewsPush;
    CheckBox chkMarketReviewsSms;
    CheckBox chkMarketReviewsEmail;
    CheckBox chkPromotionsEmail;
    CheckBox chkPromotionsSms;
    CheckBox chkPromotionsPush;
    CheckBox chkPlatformUpdatesEmail;
    CheckBox chkPlatformUpdatesSms;
    CheckBox chkPlatformUpdatesPush;
    CheckBox chkMarginCallEmail;
    CheckBox chkMarginCallSms;
    CheckBox chkMarginCallPush;
    CheckBox chkNewsAnnouncementsEmail;
    CheckBox chkNewsAnnouncementsSms;
    CheckBox chkNewsAnnouncementsPush;
    CheckBox chkEducationEmail;
    CheckBox chkEducationSms;
    CheckBox chkEducationPush;
    CheckBox chkMarketingConsent;
    View promotionsContainer;
    View marketReviewsContainer;
    View newsAnnouncementsContainer;
    View educationContainer;
    View marginCallContainer;
    View platformUpdatesContainer;

    /**
     * Private to this holder and separate from the controller's data holder flag. Nothing here
     * sets it back to true, so only the first data update after construction skips the "changes
     * saved" view.
     */
    boolean isFirstLaunch = true;
    /**
     * Filled in initView with all eighteen channel checkboxes; the marketing consent box is kept
     * out of it and handled on its own.
     */
    private List<CheckBox> checkBoxList = new ArrayList<>();
    /**
     * The six category rows, whose tags give the prefix used to show or hide each row.
     */
    private List<View> notificationItemsList = new ArrayList<>();
    /**
     * Resolved on first use, which is the first checkbox change.
     */
    private Lazy<AnalyticsTracker> analyticsManager = InjectKt.lazyInstance(AnalyticsTracker.class);

    public SubscriptionsSettingsViewHolder(Context context, View view, UIEventListener listener) {
        // Order matters here: initView fills the lists and indicator views that
        // disableAllCheckBoxes and hideSaveIndicators use. No listeners are attached yet; that
        // waits for the first data update.
        super(context, view, listener);
        initView(view);
        updateText(view);
        initMarketingConsent(view);
        disableAllCheckBoxes(checkBoxList);
        hideSaveIndicators();
    }


    private void disableAllCheckBoxes(List<CheckBox> checkBoxList) {
        // Boxes stay disabled until a response carries their tag. Disabled boxes are also left out
        // of the submit map.
        for (View checkbox : checkBoxList) {
            checkbox.setEnabled(false);
        }
    }

    private String[] getKeyParams(String tag) {
        // The tag must contain a dash. For "platform-updates-email", the last dash splits it into
        // type "platform_updates" (inner dashes become underscores) and attribute "email".
        String type = tag.substring(0, tag.lastIndexOf("-")).replace("-", "_");
        String attribute = tag.substring(tag.lastIndexOf("-") + 1);
        return new String[] {type, attribute};
    }

    private String getNotificationTagPrefix(String tag) {
        // Applied to row tags, so "education-email" gives "education", the prefix that the
        // response keys for that category share.
        return tag.substring(0, tag.lastIndexOf("-"));
    }

    private int getVisibility(String tagPrefix, MapTO subscriptionsMap) {
        int count = 0;
        // Any key starting with the prefix keeps the row visible. With only "promotions-sms" in
        // the map, the promotions row shows and the other five rows are gone.
        for (String key : (Set<String>) subscriptionsMap.keySet()) {
            if (key.startsWith(tagPrefix)) {
                count++;
            }
        }
        return (count != 0) ? View.VISIBLE : View.GONE;
    }

    /**
     * Clears all three status views so that at most one is shown after a later call.
     */
    private void hideSaveIndicators() {
        UIUtils.setVisible(savingChangesIndicator, false);
        UIUtils.setVisible(changesSavedView, false);
        UIUtils.setVisible(changesSavedFailedView, false);
    }

    private void initListeners(List<CheckBox> checkBoxList) {
        // Called again on every data update; each setter replaces the previous listener, so
        // handlers do not pile up.
        submitButton.setOnClickListener(view -> {
            hideSaveIndicators();
            UIUtils.setVisible(savingChangesIndicator, true);
            // Disabled until a checkbox change re-enables it; updateUI does not turn it back on
            // after a save.
            submitButton.setEnabled(false);
            // Consent is reported as false whenever the feature flag is off, matching
            // initMarketingConsent hiding the container in that case.
            BooleanTO marketingConsent = getApp().getProperties().isFeatureEnabled("short.registration.marketing.program.enabled") ? BooleanTO.of(chkMarketingConsent.isChecked()) :
                BooleanTO.of(false);
            onEvent(new SubscriptionsSettingsRequestEvent(this, prepareSubscriptionServiceMap(), marketingConsent));
        });

        for (CheckBox checkBox : checkBoxList) {
            // Fires only for user changes, because updateUI detaches these listeners while it sets
            // states from the response. isChecked is already the new state when analytics reads
            // it.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                hideSaveIndicators();
                submitButton.setEnabled(true);
                sendAnalyticsEvent(checkBox);
            });
        }

        chkMarketingConsent.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Changing consent only re-enables submit; it clears no indicators and logs no
            // analytics.
            submitButton.setEnabled(true);
        });
    }

    private void initMarketingConsent(View view) {
        View marketingConsentContainer = view.findViewById(ViewIds.marketing_consent_container);
        chkMarketingConsent = view.findViewById(ViewIds.marketing_consent_checkbox);
        TextView marketingConsentTitle = view.findViewById(ViewIds.marketing_consent_title);
        TextView marketingConsentPrivacy = view.findViewById(ViewIds.marketing_consent_privacy);
        TextView tvLearnMore = view.findViewById(ViewIds.marketing_consent_learn_more);

        String marketingConsentCheckBoxText = getApp().getLocalizationService()
            .getTextForKey("account_settings_marketing_preferences_checkbox_label");
        chkMarketingConsent.setText(marketingConsentCheckBoxText);

        String marketingConsentLearnMore =
            getApp().getLocalizationService().getTextForKey("account_settings_marketing_preferences_learn_more");
        // The learn-more text is HTML, and LinkMovementMethod makes its links clickable.
        tvLearnMore.setText(Utils.fromHtml(marketingConsentLearnMore));
        tvLearnMore.setMovementMethod(LinkMovementMethod.getInstance());
        marketingConsentTitle
            .setText(getApp().getLocalizationService().getTextForKey("account_settings_marketing_preferences_title"));
        marketingConsentPrivacy
            .setText(getApp().getLocalizationService().getTextForKey("account_settings_marketing_preferences_privacy"));
        // Controlled by the same feature flag that decides whether consent is sent on submit.
        marketingConsentContainer
            .setVisibility(getApp().getProperties().isFeatureEnabled("short.registration.marketing.program.enabled") ? View.VISIBLE : View.GONE);

    }

    private void initView(View view) {
        submitButton = view.findViewById(ViewIds.submit_button);
        // Stays disabled until the user changes a box after data has loaded.
        submitButton.setEnabled(false);
        marketReviewsContainer = view.findViewById(ViewIds.market_reviews_container);
        promotionsContainer = view.findViewById(ViewIds.promotions_container);
        platformUpdatesContainer = view.findViewById(ViewIds.platform_updates_container);
        marginCallContainer = view.findViewById(ViewIds.margin_call_container);
        educationContainer = view.findViewById(ViewIds.education_container);
        newsAnnouncementsContainer = view.findViewById(ViewIds.news_announcements_container);

        // Each row is tagged with its email checkbox tag; only the prefix before the last dash is
        // used, to match response keys for that category.
        marketReviewsContainer.setTag("markets-review-email");
        promotionsContainer.setTag("promotions-email");
        platformUpdatesContainer.setTag("platform-updates-email");
        marginCallContainer.setTag("margin-call-email");
        educationContainer.setTag("education-email");
        newsAnnouncementsContainer.setTag("news-announcements-email");

        notificationItemsList.add(marketReviewsContainer);
        notificationItemsList.add(promotionsContainer);
        notificationItemsList.add(platformUpdatesContainer);
        notificationItemsList.add(marginCallContainer);
        notificationItemsList.add(educationContainer);
        notificationItemsList.add(newsAnnouncementsContainer);

        chkMarketReviewsEmail = view.findViewById(ViewIds.market_reviews_email);
        chkMarketReviewsSms = view.findViewById(ViewIds.market_reviews_sms);
        chkMarketReviewsPush = view.findViewById(ViewIds.market_reviews_push);

        chkPromotionsEmail = view.findViewById(ViewIds.promotions_email);
        chkPromotionsSms = view.findViewById(ViewIds.promotions_sms);
        chkPromotionsPush = view.findViewById(ViewIds.promotions_push);

        chkPlatformUpdatesEmail = view.findViewById(ViewIds.platform_updates_email);
        chkPlatformUpdatesSms = view.findViewById(ViewIds.platform_updates_sms);
        chkPlatformUpdatesPush = view.findViewById(ViewIds.platform_updates_push);

        chkMarginCallEmail = view.findViewById(ViewIds.margin_call_email);
        chkMarginCallSms = view.findViewById(ViewIds.margin_call_sms);
        chkMarginCallPush = view.findViewById(ViewIds.margin_call_push);

        chkEducationEmail = view.findViewById(ViewIds.education_email);
        chkEducationSms = view.findViewById(ViewIds.education_sms);
        chkEducationPush = view.findViewById(ViewIds.education_push);

        chkNewsAnnouncementsEmail = view.findViewById(ViewIds.news_announcements_email);
        chkNewsAnnouncementsSms = view.findViewById(ViewIds.news_announcements_sms);
        chkNewsAnnouncementsPush = view.findViewById(ViewIds.news_announcements_push);

        // These tags are the exact keys looked up in the response subscriptions and written into
        // the submit map.
        chkMarketReviewsEmail.setTag("markets-review-email");
        chkMarketReviewsSms.setTag("markets-review-sms");
        chkMarketReviewsPush.setTag("markets-review-push");

        chkPromotionsEmail.setTag("promotions-email");
        chkPromotionsSms.setTag("promotions-sms");
        chkPromotionsPush.setTag("promotions-push");

        chkPlatformUpdatesEmail.setTag("platform-updates-email");
        chkPlatformUpdatesSms.setTag("platform-updates-sms");
        chkPlatformUpdatesPush.setTag("platform-updates-push");

        chkMarginCallEmail.setTag("margin-call-email");
        chkMarginCallSms.setTag("margin-call-sms");
        chkMarginCallPush.setTag("margin-call-push");

        chkEducationEmail.setTag("education-email");
        chkEducationSms.setTag("education-sms");
        chkEducationPush.setTag("education-push");

        chkNewsAnnouncementsEmail.setTag("news-announcements-email");
        chkNewsAnnouncementsSms.setTag("news-announcements-sms");
        chkNewsAnnouncementsPush.setTag("news-announcements-push");

        checkBoxList.add(chkMarketReviewsEmail);
        checkBoxList.add(chkMarketReviewsSms);
        checkBoxList.add(chkMarketReviewsPush);

        checkBoxList.add(chkPromotionsEmail);
        checkBoxList.add(chkPromotionsSms);
        checkBoxList.add(chkPromotionsPush);

        checkBoxList.add(chkPlatformUpdatesEmail);
        checkBoxList.add(chkPlatformUpdatesSms);
        checkBoxList.add(chkPlatformUpdatesPush);

        checkBoxList.add(chkMarginCallEmail);
        checkBoxList.add(chkMarginCallSms);
        checkBoxList.add(chkMarginCallPush);

        checkBoxList.add(chkEducationEmail);
        checkBoxList.add(chkEducationSms);
        checkBoxList.add(chkEducationPush);

        checkBoxList.add(chkNewsAnnouncementsEmail);
        checkBoxList.add(chkNewsAnnouncementsSms);
        checkBoxList.add(chkNewsAnnouncementsPush);

        // Status views for the save flow; they start hidden from the constructor.
        savingChangesIndicator = view.findViewById(ViewIds.saving_changes_indicator);
        changesSavedView = view.findViewById(ViewIds.changes_saved);
        changesSavedFailedView = view.findViewById(ViewIds.changes_saved_failed);
    }

    private MapTO prepareSubscriptionServiceMap() {
        MapTO subscriptionServiceMap = new MapTO();
        for (CheckBox checkBox : checkBoxList) {
            // Only boxes enabled by a response go in. If the response held just "promotions-email"
            // and "promotions-sms", the map carries only those two keys with their current checked
            // values.
            if (checkBox.isEnabled()) {
                subscriptionServiceMap.put((String) checkBox.getTag(), BooleanTO.of(checkBox.isChecked()));
            }
        }
        return subscriptionServiceMap;
    }

    private void sendAnalyticsEvent(CheckBox checkBox) {
        String[] keyParams = getKeyParams((String) checkBox.getTag());
        // A checked "margin-call-push" box logs type "margin_call", attribute "push", checked
        // "true".
        analyticsManager.getValue().logEvent("notification_settings_clicked", new Pair[] {
            new Pair<>("type", keyParams[0]),
            new Pair<>("attribute", keyParams[1]),
            new Pair<>("checked", String.valueOf(checkBox.isChecked()))});
    }

    private void updateNotificationVisibility(MapTO subscriptionsMap) {
        for (View view : notificationItemsList) {
            // Recomputed on every update, so a row can appear or disappear as response keys
            // change.
            view.setVisibility(getVisibility(getNotificationTagPrefix((String) view.getTag()), subscriptionsMap));
        }
    }

    private void updateText(View view) {
        TextView tvSubtitle = view.findViewById(ViewIds.notifications_form_description);
        tvSubtitle
            .setText(getApp().getLocalizationService().getTextForKey("account_settings_notifications_form_description"));
        TextView tvNotification = view.findViewById(ViewIds.notifications_form_type);
        tvNotification
            .setText(getApp().getLocalizationService().getTextForKey("account_settings_notifications_form_type"));
        TextView tvEmail = view.findViewById(ViewIds.notifications_form_email);
        tvEmail.setText(getApp().getLocalizationService().getTextForKey("account_settings_notifications_form_email"));
        TextView tvSms = view.findViewById(ViewIds.notifications_form_sms);
        tvSms.setText(getApp().getLocalizationService().getTextForKey("account_settings_notifications_form_sms"));
        TextView tvPush = view.findViewById(ViewIds.notifications_form_push);
        tvPush.setText(getApp().getLocalizationService().getTextForKey("account_settings_notifications_form_push"));

        TextView tvMarketReviews = view.findViewById(ViewIds.notifications_form_type_market_reviews);
        tvMarketReviews.setText(getApp().getLocalizationService()
            .getTextForKey("account_settings_notifications_form_type_market_reviews"));
        TextView tvPromotions = view.findViewById(ViewIds.notifications_form_type_promotions);
        tvPromotions
            .setText(getApp().getLocalizationService().getTextForKey("account_settings_notifications_form_type_promotions"));
        TextView tvPlatformUpdates = view.findViewById(ViewIds.notifications_form_type_platform_updates);
        tvPlatformUpdates.setText(getApp().getLocalizationService()
            .getTextForKey("account_settings_notifications_form_type_platform_updates"));
        TextView tvMarginCall = view.findViewById(ViewIds.notifications_form_type_margin_call);
        tvMarginCall
            .setText(getApp().getLocalizationService().getTextForKey("account_settings_notifications_form_type_margin_call"));
        TextView tvEducation = view.findViewById(ViewIds.notifications_form_type_education);
        tvEducation
            .setText(getApp().getLocalizationService().getTextForKey("account_settings_notifications_form_type_education"));
        TextView tvNewsAnnouncements = view.findViewById(ViewIds.notifications_form_type_news_announcements);
        tvNewsAnnouncements.setText(getApp().getLocalizationService()
            .getTextForKey("account_settings_notifications_form_type_news_announcements"));
    }

    private void updateUI(AvailableSubscriptionServiceResponseTO item) {
        // Listeners are detached first so the setChecked calls below do not log analytics, clear
        // indicators or enable submit.
        for (CheckBox checkBox : checkBoxList) {
            checkBox.setOnCheckedChangeListener(null);
        }
        chkMarketingConsent.setOnCheckedChangeListener(null);

        for (CheckBox checkBox : checkBoxList) {
            BooleanTO flag = (BooleanTO) item.getSubscriptions().get((String) checkBox.getTag());
            // A box whose tag is missing keeps its current state, disabled from construction or
            // enabled from an earlier response.
            if (flag == null) {
                continue;
            }
            checkBox.setEnabled(true);
            checkBox.setChecked(flag.getValue());
        }

        updateNotificationVisibility(item.getSubscriptions());
        chkMarketingConsent.setChecked(item.getMarketingConsent().getValue());
        // Re-attached only after all states are applied.
        initListeners(checkBoxList);
        // Every update after the first is treated as the answer to a submit: the saving spinner is
        // replaced by the saved view.
        if (!isFirstLaunch) {
            UIUtils.setVisible(savingChangesIndicator, false);
            UIUtils.setVisible(changesSavedView, true);
        }
        isFirstLaunch = false;
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }


    @Override
    protected AvailableSubscriptionServiceResponseTO getObjectFromUpdate(Object update) {
        // Update objects of any other type map to null.
        return (update instanceof AvailableSubscriptionServiceResponseTO) ? (AvailableSubscriptionServiceResponseTO) update : null;
    }

    @Override
    public void setDataFromObject(AvailableSubscriptionServiceResponseTO data) {
        // Every update goes through updateUI, so each one re-reads flags, visibility and consent
        // and re-attaches listeners.
        updateUI(data);
    }
}
