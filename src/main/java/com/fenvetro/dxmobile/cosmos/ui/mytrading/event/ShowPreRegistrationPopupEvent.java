/*
 * Carries a request to show a pre-registration popup of a given type, with an optional
 * positive-button listener set after construction through a chained call. Each PopupType names its
 * title and three message variants as string keys rather than int ids, plus two int subcategory
 * ids and a flag read through isStartIntermediate. processBy hands the event only to a
 * CosmosUIEventProcessor and returns false otherwise.
 */
package com.fenvetro.dxmobile.cosmos.ui.mytrading.event;

import android.content.DialogInterface;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

import app.resources.StringIds;

public class ShowPreRegistrationPopupEvent extends AbstractUIEvent {
    private final PopupType type;
    /**
     * Stays null until addPopupPositiveButtonClickListener is called; a later call replaces the
     * earlier listener.
     */
    private DialogInterface.OnClickListener positiveCLickListener;

    public ShowPreRegistrationPopupEvent(Object source, PopupType type) {
        super(source);
        this.type = type;
    }

    /**
     * Returns this so the listener can be attached in the same expression that builds the event,
     * e.g. new ShowPreRegistrationPopupEvent(src,
     * PopupType.TRADE).addPopupPositiveButtonClickListener(listener).
     */
    public ShowPreRegistrationPopupEvent addPopupPositiveButtonClickListener(DialogInterface.OnClickListener listener) {
        positiveCLickListener = listener;
        return this;
    }

    public DialogInterface.OnClickListener getPositiveClickListener() {
        return positiveCLickListener;
    }

    public PopupType getType() {
        return type;
    }

    @Override
    public boolean processBy(UIEventProcessor eventProcessor) {
        return eventProcessor instanceof CosmosUIEventProcessor &&
                ((CosmosUIEventProcessor) eventProcessor).process(this);
    }

    public enum PopupType {
        /**
         * Each constant passes title key, non-eligible message key, eligible message key, eligible
         * SMS message key, two subcategory ids and the intermediate flag, in that order.
         */
        SHORT_REGISTRATION_LOGIN(
                "first_login_registration_title",
                "first_login_registration_body",
                "first_login_registration_body_eligible",
                "first_login_registration_body_eligible_sms",
                StringIds.shortRegistrationSubCategory,
                StringIds.shortRegistrationEligibleSubCategory,
                false),
        LOGIN(
                "relogin_registration_title",
                "relogin_registration_body",
                "relogin_registration_body_eligible",
                "relogin_registration_body_eligible_sms",
                StringIds.reloginRegistrationSubCategory,
                StringIds.reloginRegistrationEligibleSubCategory,
                false),
        /**
         * Uses exactly the same values as LOGIN, so the two constants differ only in identity,
         * which matters only to code that compares the type itself.
         */
        SWITCH_FROM_DEMO(
                "relogin_registration_title",
                "relogin_registration_body",
                "relogin_registration_body_eligible",
                "relogin_registration_body_eligible_sms",
                StringIds.reloginRegistrationSubCategory,
                StringIds.reloginRegistrationEligibleSubCategory,
                false),
        BANNER_CLICK(
                "banner_click_title",
                "banner_click_non_eligible",
                "banner_click_eligible",
                "banner_click_eligible_sms",
                StringIds.bannerClickSubCategory,
                StringIds.bannerClickEligibleSubCategory,
                false),
        /**
         * TRADE and DEPOSIT are the only types whose isStartIntermediate is true.
         */
        TRADE(
                "state_machine_confirmation_register_title",
                "state_machine_confirmation_register_suggest_trade",
                "state_machine_confirmation_register_suggest_eligible_trade",
                "state_machine_confirmation_register_suggest_eligible_trade_sms",
                StringIds.tradeSuggestSubCategory,
                StringIds.tradeSuggestEligibleSubCategory,
                true),
        DEPOSIT(
                "state_machine_confirmation_register_title",
                "state_machine_confirmation_register_suggest_deposit",
                "state_machine_confirmation_register_suggest_eligible_deposit",
                "state_machine_confirmation_register_suggest_eligible_sms_deposit",
                StringIds.depositSuggestSubCategory,
                StringIds.depositSuggestEligibleSubCategory,
                true),
        /**
         * Combines the relogin title with the deposit message keys and subcategories of DEPOSIT,
         * but leaves isStartIntermediate false, unlike DEPOSIT.
         */
        WITHDRAWAL_DEPOSIT(
                "relogin_registration_title",
                "state_machine_confirmation_register_suggest_deposit",
                "state_machine_confirmation_register_suggest_eligible_deposit",
                "state_machine_confirmation_register_suggest_eligible_sms_deposit",
                StringIds.depositSuggestSubCategory,
                StringIds.depositSuggestEligibleSubCategory,
                false);

        private String titleTextId;
        private String messageTextId;
        private String eligibleMessageTextId;
        private String eligibleSmsMessageTextId;
        private int preRegDialogSubCategory;
        private int preRegDialogEligibleSubCategory;
        private boolean isStartIntermediate;

        /**
         * The flag is the last parameter, yet it is stored before the two subcategories; the
         * assignment order has no effect.
         */
        PopupType(String titleTextId, String messageTextId, String eligibleMessageTextId,
                  String eligibleSmsMessageTextId, int preRegDialogSubCategory, int preRegDialogEligibleSubCategory, boolean isStartIntermediate) {
            this.titleTextId = titleTextId;
            this.messageTextId = messageTextId;
            this.eligibleMessageTextId = eligibleMessageTextId;
            this.eligibleSmsMessageTextId = eligibleSmsMessageTextId;
            this.isStartIntermediate = isStartIntermediate;
            this.preRegDialogSubCategory = preRegDialogSubCategory;
            this.preRegDialogEligibleSubCategory = preRegDialogEligibleSubCategory;
        }

        public String getTitleTextId() {
            return titleTextId;
        }

        public String getMessageTextId() {
            return messageTextId;
        }

        public String getEligibleMessageTextId() {
            return eligibleMessageTextId;
        }

        public String getEligibleSmsMessageTextId() {
            return eligibleSmsMessageTextId;
        }

        public boolean isStartIntermediate() {
            return isStartIntermediate;
        }

        /**
         * true selects preRegDialogSubCategory and false selects preRegDialogEligibleSubCategory;
         * e.g. TRADE gives tradeSuggestSubCategory for true and tradeSuggestEligibleSubCategory
         * for false. ShowNoDepositPopupEvent pairs the booleans the other way, so check which one
         * a caller expects before changing either.
         */
        public int getPreRegDialogSubCategory(boolean isVerified) {
            return isVerified ? preRegDialogSubCategory : preRegDialogEligibleSubCategory;
        }
    }
}
