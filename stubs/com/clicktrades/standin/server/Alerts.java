// Part of the stand-in trading server (stands in for the real trading server, which cannot be had).
package com.clicktrades.standin.server;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.api.pricealerts.ActionTypeEnum;
import com.fenvetro.dxmarket.api.pricealerts.AlertTO;
import com.fenvetro.dxmarket.api.pricealerts.InstrumentAlertsRequest;
import com.fenvetro.dxmarket.api.pricealerts.InstrumentAlertsResponse;
import com.fenvetro.dxmarket.api.pricealerts.InstrumentAlertsTO;
import com.fenvetro.dxmarket.api.pricealerts.SetAlertRequest;
import com.fenvetro.dxmarket.api.pricealerts.SetAlertResponse;
import com.fenvetro.mobtr.api.ListTO;

import java.util.List;
import java.util.Map;

/**
 * The signed-in user's price alerts, by instrument: created (the server gives the id), updated
 * and deleted by id; listed per instrument.
 */
final class Alerts {
    private Alerts() {
    }

    static void register(TradingServer server) {
        server.handle(SetAlertRequest.class, Handler.once((session, request) -> {
            SetAlertResponse response = new SetAlertResponse();
            response.setError(change(session.getUser(), request));
            return response;
        }));
        server.handle(InstrumentAlertsRequest.class, (session, request) -> {
            InstrumentAlertsResponse response = new InstrumentAlertsResponse();
            TraderAccount user = session.getUser();
            if (user == null)
                return response;
            ListTO list = new ListTO();
            synchronized (user) {
                for (Map.Entry<String, List<AlertTO>> e : user.alerts.entrySet()) {
                    if (e.getValue().isEmpty())
                        continue;
                    InstrumentAlertsTO alerts = new InstrumentAlertsTO();
                    alerts.setInstrumentSymbol(e.getKey());
                    alerts.setAlertsList(new ListTO<>(e.getValue()));
                    list.add(alerts);
                }
            }
            response.setInstrumentAlertsList(list);
            return response;
        });
    }

    static ErrorTO change(TraderAccount user, SetAlertRequest request) {
        if (user == null)
            return Trading.error("error_not_signed_in", "Not signed in");
        AlertTO alert = request.getAlert();
        synchronized (user) {
            if (request.getAction() == ActionTypeEnum.CREATE) {
                if (Market.find(request.getSymbol()) == null)
                    return Trading.error("error_unknown_instrument", "The instrument is not traded");
                AlertTO created = (AlertTO) alert.clone();
                created.setId(user.nextId("A"));
                user.alerts(request.getSymbol()).add(created);
                return ErrorTO.EMPTY;
            }
            // An update or delete names the alert by its id, whatever the symbol.
            for (List<AlertTO> alerts : user.alerts.values()) {
                for (int k = 0; k < alerts.size(); k++) {
                    if (!alerts.get(k).getId().equals(alert.getId()))
                        continue;
                    if (request.getAction() == ActionTypeEnum.UPDATE)
                        alerts.set(k, alert);
                    else if (request.getAction() == ActionTypeEnum.DELETE)
                        alerts.remove(k);
                    else
                        return Trading.error("error_invalid_action", "Unknown alert action");
                    return ErrorTO.EMPTY;
                }
            }
            return Trading.error("error_alert_not_found", "The alert no longer exists");
        }
    }
}
