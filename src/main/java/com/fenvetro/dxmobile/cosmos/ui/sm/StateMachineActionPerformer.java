/*
 * Pairs one state-machine action TO with the context of the screen that starts it, and turns the
 * action's kind into the UI event that opens the matching screen. The deposit kinds ask the
 * context for their event, so a screen can supply its own; the other events are built here with
 * the context as their source. A kind with no branch gives null, and doAction then sends nothing.
 */
package com.fenvetro.dxmobile.cosmos.ui.sm;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenFullRegistrationEvent;
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenQuizEvent;
import com.fenvetro.dxmobile.cosmos.common.creditcard.event.OpenCreditCardVerificationEvent;
import com.fenvetro.dxmobile.cosmos.common.creditcard.event.OpenSmsVerificationEvent;
import com.fenvetro.dxmobile.cosmos.common.docs.event.OpenUploadDocumentEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowMCPopupEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.SwitchAccountRequestedEvent;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionTO;
import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Carries out a state-machine action: turns it into the UI event that opens its screen. When the
 * action has intermediate steps, the performer is kept until they are done and runs then.
 */
public class StateMachineActionPerformer {

    private final StateMachineActionTO action;
    /**
     * The source of each event built here, and the provider of the deposit event.
     */
    private final StateMachineActionContext context;

    public StateMachineActionPerformer(StateMachineActionTO action, StateMachineActionContext context) {
        this.action = action;
        this.context = context;
    }

    public StateMachineActionTO getAction() {
        return action;
    }

    public boolean hasIntermediates() {
        // True when the TO lists at least one intermediate action.
        return !action.getIntermediateActions().isEmpty();
    }

    /**
     * The event that opens the action's screen; null for an action that has no screen.
     */
    public UIEvent getPerformer() {
        // The kind is typed BaseEnum and compared by identity with the StateMachineActionEnum
        // constants.
        BaseEnum kind = action.getAction();
        if (kind == StateMachineActionEnum.DEPOSIT || kind == StateMachineActionEnum.DEPOSIT_BONUS
                || kind == StateMachineActionEnum.FIRST_DEPOSIT_NO_BONUS) {
            // All three deposit kinds share the context's event, for example DEPOSIT_BONUS and
            // FIRST_DEPOSIT_NO_BONUS alike.
            return context.prepareDepositEvent();
        } else if (kind == StateMachineActionEnum.FULL_REGISTRATION) {
            return new OpenFullRegistrationEvent(context, false, false);
        } else if (kind == StateMachineActionEnum.SMS_VERIFICATION) {
            return new OpenSmsVerificationEvent(context);
        } else if (kind == StateMachineActionEnum.UPLOAD_DOCUMENTS || kind == StateMachineActionEnum.DOCUMENTS_EXPIRED
                || kind == StateMachineActionEnum.DOCUMENTS_GOING_TO_EXPIRE) {
            // Missing, expired and soon-to-expire documents all open the same upload screen.
            return new OpenUploadDocumentEvent(context);
        } else if (kind == StateMachineActionEnum.CREDIT_CARD_VERIFY) {
            return new OpenCreditCardVerificationEvent(context);
        } else if (kind == StateMachineActionEnum.QUIZ) {
            return new OpenQuizEvent(context);
        } else if (kind == StateMachineActionEnum.SWITCH_TO_REAL) {
            // Asks for an account switch forced to the real account.
            return new SwitchAccountRequestedEvent(context, SwitchAccountRequestedEvent.ForceSwitchAction.REAL);
        } else if (kind == StateMachineActionEnum.MARGIN_CALL) {
            return new ShowMCPopupEvent(context);
        }
        // Any kind without a branch above has no screen.
        return null;
    }

    /**
     * Sends the action's event to the listener; an action without a screen does nothing.
     */
    public void doAction(UIEventListener listener) {
        UIEvent event = getPerformer();
        // Skips the listener entirely for actions with no screen.
        if (event != null) {
            listener.onEvent(event);
        }
    }
}
