/*
 * Carries login credentials from the UI to a UIEventProcessor, which picks its handler through
 * processBy. The social network type is set only by the constructor that takes it and stays null
 * otherwise. The indication-closable flag is true unless the boolean constructor is used.
 */
package com.fenvetro.dxmarket.client.ui.dashboard.drawer.event;

import com.fenvetro.dxmarket.api.authentication.CredentialsTO;
import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.markets.api.authentication.social.SocialNetworkTypeEnum;

public class LoginRequestedEvent extends AbstractUIEvent {

    private final CredentialsTO credentials;

    private final boolean indicationClosable;

    private SocialNetworkTypeEnum socialNetworkType;

    public LoginRequestedEvent(Object source, CredentialsTO credentials) {
        this(source, credentials, true);
    }

    public LoginRequestedEvent(Object source, CredentialsTO credentials, SocialNetworkTypeEnum socialNetworkType) {
        // Delegates with true, so a social login always gets a closable indication.
        this(source, credentials, true);
        this.socialNetworkType = socialNetworkType;
    }

    public LoginRequestedEvent(Object source, CredentialsTO credentials, boolean indicationClosable) {
        super(source);
        this.credentials = credentials;
        this.indicationClosable = indicationClosable;
    }

    public CredentialsTO getCredentials() {
        return credentials;
    }

    public SocialNetworkTypeEnum getSocialNetworkType(){
        return socialNetworkType;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor.process(this);
    }

    public boolean isIndicationClosable() {
        return indicationClosable;
    }
}
