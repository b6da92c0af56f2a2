/*
 * Defines a UI event asking for a verify-account dialog for a given check type, plus the enum that
 * maps each check type to the string resource ids that dialog uses. The event is dispatched by
 * calling processBy with a processor: only a CosmosUIEventProcessor handles it, through its
 * process overload for this event, and any other processor gets false. Each CheckType carries a
 * title, two messages chosen by verification state, a positive button label and a dialog
 * subcategory id, all fixed when the enum is created.
 */
package com.fenvetro.dxmobile.cosmos.ui.mytrading.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

import app.resources.StringIds;

public class CheckVerifyAccountEvent extends AbstractUIEvent {
    private final CheckType mType;

    public CheckVerifyAccountEvent(Object source, CheckType type) {
        super(source);
        mType = type;
    }

    public CheckType getType() {
        return mType;
    }

    @Override
    public boolean processBy(UIEventProcessor eventProcessor) {
        // A null processor also yields false, because instanceof is false for null.
        return eventProcessor instanceof CosmosUIEventProcessor ? ((CosmosUIEventProcessor) eventProcessor).process(this) : false;
    }

    /**
     * Every constant passes its ids in the constructor's order: title, eligible message,
     * non-eligible message, positive button, subcategory.
     */
    public enum CheckType {
        LOGIN(
                StringIds.verifyTitleGeneral,
                StringIds.loginEligibleMessage,
                StringIds.loginNonEligibleMessage,
                StringIds.verifyPositiveBtn,
                StringIds.loginSubCategory),
        CLOSED_WINNING_POSITION(
                StringIds.verifyTitleGeneral,
                StringIds.closedWinningEligibleMessage,
                StringIds.closedWinningNonEligibleMessage,
                StringIds.verifyPositiveBtn,
                StringIds.closedWinningSubCategory),
        TRY_TRADE_FAIL(
                StringIds.verifyTitleGeneral,
                StringIds.tryTradeEligibleMessage,
                StringIds.tryTradeNonEligibleMessage,
                StringIds.verifyPositiveBtn,
                StringIds.tryTradeSubCategory),
        /**
         * This type and the three after it pass the same message id twice, so getMessageTextId
         * returns the same text whether or not the account is verified.
         */
        DOCUMENTS_EXPIRED(
                StringIds.verifyTitleDocumentsExpired,
                StringIds.documentsExpiredMessage,
                StringIds.documentsExpiredMessage,
                StringIds.verifyPositiveBtn,
                StringIds.documentsExpiredSubCategory),
        /**
         * Only this type and the demo variant below use documentsPositiveBtn; every other type
         * uses verifyPositiveBtn.
         */
        DOCUMENTS_GOING_TO_EXPIRE(
                StringIds.verifyTitleDocumentsExpiring,
                StringIds.documentsExpiringMessage,
                StringIds.documentsExpiringMessage,
                StringIds.documentsPositiveBtn,
                StringIds.documentsExpiringSubCategory),
        /**
         * Shares its title, button and subcategory with DOCUMENTS_GOING_TO_EXPIRE and differs only
         * in its message.
         */
        DEMO_DOCUMENTS_GOING_TO_EXPIRE(
                StringIds.verifyTitleDocumentsExpiring,
                StringIds.demoDocumentsExpiringMessage,
                StringIds.demoDocumentsExpiringMessage,
                StringIds.documentsPositiveBtn,
                StringIds.documentsExpiringSubCategory),
        CREDIT_CARD_VERIFY(
                StringIds.verifyTitleCreditCard,
                StringIds.creditCardVerifyMessage,
                StringIds.creditCardVerifyMessage,
                StringIds.verifyPositiveBtn,
                StringIds.creditCardSubCategory);

        private int titleTextId;
        private int messageEligibleTextId;
        private int messageNonEligibleTextId;
        private int positiveBtnTextId;
        private int verifyAccountDialogSubCategory;

        CheckType(int titleTextId, int messageEligibleTextId, int messageNonEligibleTextId,
                  int positiveBtnTextId, int verifyAccountDialogSubCategory) {
            this.titleTextId = titleTextId;
            this.messageEligibleTextId = messageEligibleTextId;
            this.messageNonEligibleTextId = messageNonEligibleTextId;
            this.positiveBtnTextId = positiveBtnTextId;
            this.verifyAccountDialogSubCategory = verifyAccountDialogSubCategory;
        }

        public int getTitleTextId() {
            return titleTextId;
        }

        /**
         * Example: LOGIN returns loginEligibleMessage for true and loginNonEligibleMessage for
         * false, while DOCUMENTS_EXPIRED returns documentsExpiredMessage either way.
         */
        public int getMessageTextId(boolean isVerified) {
            return isVerified ? messageEligibleTextId : messageNonEligibleTextId;
        }

        public int getPositiveBtnTextId() {
            return positiveBtnTextId;
        }

        public int getVerifyAccountDialogSubCategory() {
            return verifyAccountDialogSubCategory;
        }
    }
}
