/*
 * Carries the credentials from a finished social-network sign-up to the processor that acts on
 * them. processBy accepts only a CosmosUIEventProcessor, so every other processor returns false
 * and leaves the event unhandled.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.api.authentication.social.SocialCredentialsTO;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * A sign-up through a social network ended with these credentials.
 */
public class SocialSignUpFinishEvent extends AbstractUIEvent {
    /**
     * Stored as given, with no null check; getSocialCredentials returns this same reference.
     */
    private final SocialCredentialsTO credentials;

    public SocialSignUpFinishEvent(Object source, SocialCredentialsTO credentials) {
        super(source);
        this.credentials = credentials;
    }

    public SocialCredentialsTO getSocialCredentials() {
        return credentials;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
