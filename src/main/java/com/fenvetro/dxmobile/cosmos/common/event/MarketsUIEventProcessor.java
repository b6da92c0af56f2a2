/*
 * Extends the framework's UIEventProcessor with one process overload per markets event class.
 * Overloading, rather than one generic method, lets each event's processBy choose its handler at
 * compile time by passing itself after the cast, so no type switch is needed.
 * DefaultMarketsUIEventProcessor forwards every overload to processDefault and serves as the base
 * to extend.
 */
package com.fenvetro.dxmobile.cosmos.common.event;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.common.auth.event.MarketsCloseScreenEvent;
import com.fenvetro.dxmobile.cosmos.common.auth.event.MarketsValidateEvent;
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenFullRegistrationEvent;
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenLeverageSettingsEvent;
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenPartialRegistrationEvent;
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenQuestionnaireEvent;
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenQuizEvent;
import com.fenvetro.dxmobile.cosmos.common.creditcard.event.CreditCardRequestEvent;
import com.fenvetro.dxmobile.cosmos.common.creditcard.event.OpenCreditCardVerificationEvent;
import com.fenvetro.dxmobile.cosmos.common.creditcard.event.OpenSmsVerificationEvent;
import com.fenvetro.dxmobile.cosmos.common.deposit.DepositRequestedEvent;
import com.fenvetro.dxmobile.cosmos.common.deposit.OpenWireTransferEvent;
import com.fenvetro.dxmobile.cosmos.common.docs.event.ChooseDocumentEvent;
import com.fenvetro.dxmobile.cosmos.common.docs.event.OpenUploadDocumentEvent;
import com.fenvetro.dxmobile.cosmos.common.docs.event.PreviewResultEvent;
import com.fenvetro.dxmobile.cosmos.common.docs.event.RetakeFileEvent;
import com.fenvetro.dxmobile.cosmos.common.docs.event.UploadDocumentEvent;
import com.fenvetro.dxmobile.cosmos.common.withdrawal.event.DepositForWithdrawalRequestedEvent;
import com.fenvetro.dxmobile.cosmos.common.withdrawal.event.OpenWithdrawalScreenEvent;

/**
 * Handlers of the events of the markets layer (sign-up, deposit, documents, cards), on top of the
 * client framework's; each returns true when it handled the event.
 */
public interface MarketsUIEventProcessor extends UIEventProcessor {

    /**
     * Each overload is called only from the processBy of its event class, and the event's own
     * fields, here its tag, are available to the implementation.
     */
    boolean process(ChooseDocumentEvent event);

    boolean process(CreditCardRequestEvent event);

    boolean process(DepositForWithdrawalRequestedEvent event);

    boolean process(DepositRequestedEvent event);

    boolean process(MarketsCloseScreenEvent event);

    boolean process(MarketsValidateEvent event);

    boolean process(OpenCreditCardVerificationEvent event);

    boolean process(OpenFullRegistrationEvent event);

    /**
     * OpenInAppBrowserEvent is in this package, which is why it has no import.
     */
    boolean process(OpenInAppBrowserEvent event);

    boolean process(OpenLeverageSettingsEvent event);

    boolean process(OpenPartialRegistrationEvent event);

    boolean process(OpenQuestionnaireEvent event);

    boolean process(OpenQuizEvent event);

    boolean process(OpenSmsVerificationEvent event);

    boolean process(OpenUploadDocumentEvent event);

    boolean process(OpenWireTransferEvent event);

    boolean process(OpenWithdrawalScreenEvent event);

    boolean process(PreviewResultEvent event);

    boolean process(RetakeFileEvent event);

    /**
     * A new event type needs three matching pieces: an overload here, a forwarding body in
     * DefaultMarketsUIEventProcessor, and a processBy in the event that casts to this interface
     * and calls it.
     */
    boolean process(UploadDocumentEvent event);
}
