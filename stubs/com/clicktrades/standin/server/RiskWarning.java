// Part of the stand-in trading server (stands in for the real trading server, which cannot be had).
package com.clicktrades.standin.server;

import com.fenvetro.dxmobile.markets.api.ClientSignatureRequest;
import com.fenvetro.dxmobile.markets.api.ClientSignatureResponse;
import com.fenvetro.dxmobile.cosmos.api.response.RiskCautionAcceptRequest;
import com.fenvetro.dxmobile.cosmos.api.response.RiskCautionAcceptResponse;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoRequest;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;

/**
 * The risk warning an account's user must sign before trading on it (TraderAccount.mustSignRiskWarning):
 * the user info says a signature is required until the client sends one (ClientSignatureRequest:
 * the statement the user typed), which the account keeps; and the risk caution a medium score
 * calls for, whose acceptance (RiskCautionAcceptRequest) the account keeps.
 */
final class RiskWarning {
    private RiskWarning() {
    }

    static void register(TradingServer server) {
        server.handle(ClientSignatureRequest.class, Handler.once((session, request) -> {
            ClientSignatureResponse response = new ClientSignatureResponse();
            TraderAccount user = session.getUser();
            if (user == null)
                response.setError(Trading.error("error_not_signed_in", "Not signed in"));
            else if (request.getSignature().trim().isEmpty())
                response.setError(Trading.error("error_signature_required", "Please sign the statement"));
            else {
                user.signature = request.getSignature();
                user.signatureRequired = false;
                server.log("risk warning of " + user.account.getAccountCode() + " signed: " + user.signature);
            }
            return response;
        }));
        // The risk caution a medium score calls for, accepted after the sign-up.
        server.handle(RiskCautionAcceptRequest.class, Handler.once((session, request) -> {
            RiskCautionAcceptResponse response = new RiskCautionAcceptResponse();
            response.setRequest(request);
            if (session.getUser() == null)
                response.setError(Trading.error("error_not_signed_in", "Not signed in"));
            else {
                session.getUser().riskCautionAccepted = true;
                server.log("risk caution accepted by " + session.getUser().login);
            }
            return response;
        }));
        AccountSettings.extend(server, new UserInfoRequest(), (ClientSession session, UserInfoResponse info) -> {
            info.setSignatureRequired(session.getUser().signatureRequired);
            info.setRiskCautionAccepted(session.getUser().riskCautionAccepted);
        });
    }
}
