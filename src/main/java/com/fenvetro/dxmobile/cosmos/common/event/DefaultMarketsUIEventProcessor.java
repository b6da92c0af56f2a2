/*
 * Implements every MarketsUIEventProcessor overload by passing the event to processDefault,
 * inherited from DefaultUIEventProcessor, and returning its result unchanged. An event reaches one
 * of these methods from its own processBy, which checks for a MarketsUIEventProcessor, casts, and
 * calls the overload for its class. A subclass overrides only the overloads for the events it acts
 * on and keeps this forwarding for the rest. Adding an event to the interface therefore also needs
 * a forwarding body here, or the class stops compiling.
 */
package com.fenvetro.dxmobile.cosmos.common.event;

import com.fenvetro.dxmarket.client.ui.generic.event.DefaultUIEventProcessor;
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
 * Sends every markets event to processDefault, which handles none; subclasses override the
 * handlers they need.
 */
public class DefaultMarketsUIEventProcessor extends DefaultUIEventProcessor implements MarketsUIEventProcessor {

    /**
     * The overloads follow the interface one for one, in alphabetical order of event class. The
     * event's tag is not read at this level.
     */
    @Override
    public boolean process(ChooseDocumentEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(CreditCardRequestEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(DepositForWithdrawalRequestedEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(DepositRequestedEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(MarketsCloseScreenEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(MarketsValidateEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenCreditCardVerificationEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenFullRegistrationEvent event) {
        return processDefault(event);
    }

    /**
     * OpenInAppBrowserEvent needs no import because it shares this package.
     */
    @Override
    public boolean process(OpenInAppBrowserEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenLeverageSettingsEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenPartialRegistrationEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenQuestionnaireEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenQuizEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenSmsVerificationEvent event) {
        return processDefault(event);
    }

    /**
     * None of the five document events, this one included, gets special treatment at this level.
     * Their payloads, such as a tag or a ChooseMethod, are left for overrides to read.
     */
    @Override
    public boolean process(OpenUploadDocumentEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenWireTransferEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenWithdrawalScreenEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(PreviewResultEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(RetakeFileEvent event) {
        return processDefault(event);
    }

    /**
     * The return value tells the caller of processBy whether the event was handled, and here it is
     * exactly processDefault's answer. An override has to return true itself when it consumes the
     * event.
     */
    @Override
    public boolean process(UploadDocumentEvent event) {
        return processDefault(event);
    }
}
