/*
 * Carries a request to show a no-deposit popup of a given type; each type names string ids for the
 * title, the plain and eligible messages, and two dialog subcategories. As with the other events
 * here, processBy hands it only to a CosmosUIEventProcessor and returns false otherwise.
 */
package com.fenvetro.dxmobile.cosmos.ui.mytrading.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

import app.resources.StringIds;

public class ShowNoDepositPopupEvent extends AbstractUIEvent {

    private final PopupType type;

    public ShowNoDepositPopupEvent(Object source, PopupType type) {
        super(source);
        this.type = type;
    }

    public PopupType getType() {
        return type;
    }

    @Override
    public boolean processBy(UIEventProcessor eventProcessor) {
        return eventProcessor instanceof CosmosUIEventProcessor ? ((CosmosUIEventProcessor) eventProcessor).process(this) : false;
    }

    public enum PopupType {
        /**
         * -1 stands where the other types pass a resource id: this type has no title, no plain
         * message and no non-verified subcategory, so only the eligible message and eligible
         * subcategory are real ids.
         */
        CLOSED_WINNING_POSITION(
                -1,
                -1,
                StringIds.noDepositClosedWinningEligibleMessage,
                -1,
                StringIds.noDepositClosedWinningEligibleSubCategory),
        /**
         * Has no title; the same message id fills both message slots and the same subcategory
         * fills both subcategory slots, so verification state changes nothing here.
         */
        LOGIN(-1,
                StringIds.noDepositLoginMessage,
                StringIds.noDepositLoginMessage,
                StringIds.noDepositLoginSubCategory,
                StringIds.noDepositLoginSubCategory),
        /**
         * The only type with a title; its two messages differ, but both subcategory slots hold
         * noDepositBonusSubCategory.
         */
        BONUS_OVER_NO_DEPOSIT(
                StringIds.noDepositBonusTitle,
                StringIds.noDepositBonusMessage,
                StringIds.noDepositBonusEligibleMessage,
                StringIds.noDepositBonusSubCategory,
                StringIds.noDepositBonusSubCategory);

        private int titleTextId;
        private int messageTextId;
        private int eligibleMessageTextId;
        private int noDepositDialogSubCategory;
        private int noDepositDialogEligibleSubCategory;

        PopupType(int titleTextId, int messageTextId, int eligibleMessageTextId, int noDepositDialogSubCategory,
                  int noDepositDialogEligibleSubCategory) {
            this.titleTextId = titleTextId;
            this.messageTextId = messageTextId;
            this.eligibleMessageTextId = eligibleMessageTextId;
            this.noDepositDialogSubCategory = noDepositDialogSubCategory;
            this.noDepositDialogEligibleSubCategory = noDepositDialogEligibleSubCategory;
        }

        public int getTitleTextId() {
            return titleTextId;
        }

        public int getMessageTextId() {
            return messageTextId;
        }

        public int getEligibleMessageTextId() {
            return eligibleMessageTextId;
        }

        /**
         * Example: CLOSED_WINNING_POSITION returns noDepositClosedWinningEligibleSubCategory for
         * true and -1 for false.
         */
        public int getNoDepositDialogSubCategory(boolean isVerified) {
            return isVerified ? noDepositDialogEligibleSubCategory : noDepositDialogSubCategory;
        }
    }
}
