package com.fenvetro.dxmarket.client.application;

import com.fenvetro.dxmarket.api.HandshakeRequestTO;
import com.fenvetro.dxmarket.api.authentication.AuthResultTO;
import com.fenvetro.dxmarket.api.authentication.CredentialsTO;

/** The stored login of the user and the result of the last login. */
public interface LoginInfo {

    /** The stored credentials, or CredentialsTO.EMPTY when none is stored. */
    CredentialsTO getCurrentCredentials();

    /** The result of the last successful login of this run; null before it. */
    AuthResultTO getAuthResultTO();

    /** True once a login succeeded and its credentials are stored. */
    boolean isFilled();

    /** Adds what the client tells the server about itself to the handshake. */
    void fillHandshakeRequest(HandshakeRequestTO handshake);

    /** Keeps the credentials of a successful login; a failed one drops the stored account. */
    void processLoginWithResult(CredentialsTO expectedCredentials, AuthResultTO result);

    /** Forgets the login after a logout. */
    void processLogoutWithResult(AuthResultTO result);

    /** Drops the stored account. */
    void removeAccount();
}
