package com.fenvetro.dxmobile.cosmos.ui.signup.listeners;

import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO;

/**
 * Sends a sign-up step to the server once nothing (such as a company change) holds it back.
 */
public interface SignUpDataSendListener {

    void sendDataToGateway(MarketsSignUpTO signUpTO);
}
