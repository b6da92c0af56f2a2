/*
 * Carries a request to show a quiz-related popup of a given type, together with listeners for its
 * confirm button and an optional cancel button, all fixed at construction. Each PopupType supplies
 * int string ids for the title, up to three message parts and both button labels, with -1 where a
 * type passes no id. processBy hands the event only to a CosmosUIEventProcessor and returns false
 * otherwise.
 */
package com.fenvetro.dxmobile.cosmos.ui.mytrading.event;

import android.content.DialogInterface;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

import app.resources.StringIds;

public class ShowQuizPopupEvent extends AbstractUIEvent {

    private final PopupType type;
    private final DialogInterface.OnClickListener confirmBtnListener;
    private final DialogInterface.OnClickListener cancelBtnListener;

    /**
     * Delegates with a null cancel listener, so getCancelBtnListener returns null for events built
     * through this constructor.
     */
    public ShowQuizPopupEvent(Object source, PopupType type, DialogInterface.OnClickListener confirmBtnListener) {
        this(source, type, confirmBtnListener, null);
    }

    public ShowQuizPopupEvent(Object source, PopupType type, DialogInterface.OnClickListener confirmBtnListener, DialogInterface.OnClickListener cancelBtnListener) {
        super(source);
        this.type = type;
        this.confirmBtnListener = confirmBtnListener;
        this.cancelBtnListener = cancelBtnListener;
    }

    public DialogInterface.OnClickListener getCancelBtnListener() {
        return cancelBtnListener;
    }

    public DialogInterface.OnClickListener getConfirmBtnListener() {
        return confirmBtnListener;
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
         * Sets only the first message; the second and bonus-disabled slots are both -1.
         */
        PLATFORM_ACTIONS(
                StringIds.platformActionsTitle,
                StringIds.platformActionsMessageFirst,
                -1,
                -1,
                StringIds.platformActionsPositiveBtn,
                StringIds.quizNegativeBtn),
        /**
         * Has a bonus-disabled message but no second message.
         */
        AFTER_DEPOSIT(
                StringIds.afterDepositTitle,
                StringIds.afterDepositMessageFirst,
                -1,
                StringIds.afterDepositBonusDisabledMessage,
                StringIds.afterDepositPositiveBtn,
                StringIds.quizNegativeBtn),
        /**
         * The only type with a second message, and it has no bonus-disabled message; all three
         * types share quizNegativeBtn as the negative label.
         */
        LOGIN_RETAKE_QUIZ(
                StringIds.loginRetakeQuizTitle,
                StringIds.loginRetakeQuizMessageFirst,
                StringIds.loginRetakeQuizMessageSecond,
                -1,
                StringIds.loginRetakeQuizPositiveBtn,
                StringIds.quizNegativeBtn);

        /**
         * Each id is set once by the constructor and only read afterwards through the getters
         * below.
         */
        private int titleTextId;
        private int messageFirstTextId;
        private int messageSecondTextId;
        private int messageBonusDisabledTextId;
        private int positiveBtnTextId;
        private int negativeBtnTextId;

        PopupType(int titleTextId, int messageFirstTextId, int messageSecondTextId, int messageBonusDisabledTextId,
                  int positiveBtnTextId, int negativeBtnTextId) {
            this.titleTextId = titleTextId;
            this.messageFirstTextId = messageFirstTextId;
            this.messageSecondTextId = messageSecondTextId;
            this.messageBonusDisabledTextId = messageBonusDisabledTextId;
            this.positiveBtnTextId = positiveBtnTextId;
            this.negativeBtnTextId = negativeBtnTextId;
        }

        public int getTitleTextId() {
            return titleTextId;
        }

        public int getMessageFirstTextId() {
            return messageFirstTextId;
        }

        /**
         * Returns -1 for PLATFORM_ACTIONS and AFTER_DEPOSIT, so a caller resolving it as a
         * resource has to handle -1 first.
         */
        public int getMessageSecondTextId() {
            return messageSecondTextId;
        }

        /**
         * Returns -1 for every type except AFTER_DEPOSIT.
         */
        public int getMessageBonusDisabledTextId() {
            return messageBonusDisabledTextId;
        }

        public int getPositiveBtnTextId() {
            return positiveBtnTextId;
        }

        public int getNegativeBtnTextId() {
            return negativeBtnTextId;
        }
    }
}
