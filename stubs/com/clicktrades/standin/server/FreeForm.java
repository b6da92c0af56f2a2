// Part of the stand-in trading server (stands in for the real trading server, which cannot be had).
package com.clicktrades.standin.server;

import com.fenvetro.dxmobile.markets.api.rest.FreeFormRequest;
import com.fenvetro.dxmobile.markets.api.rest.FreeFormResponse;
import com.google.gson.Gson;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The requests the server passes on to other services (FreeFormRequest): each is answered once,
 * by the service registered for its service name and path (TradingServer.handleFreeForm), with
 * the service's JSON body and HTTP status; an unknown one gets a 404 and an error. Registers the
 * company's texts ("localizations"), which the app waits for after sign-in.
 */
final class FreeForm {
    /** One service path: answers with its body (200), or sets the response's code or error itself. */
    interface Service {
        String answer(ClientSession session, FreeFormRequest request, FreeFormResponse response);
    }

    private final Map<String, Service> services = new ConcurrentHashMap<>();

    void add(String service, String path, Service answer) {
        services.put(service + " " + path, answer);
    }

    FreeFormResponse answer(ClientSession session, FreeFormRequest request) {
        FreeFormResponse response = new FreeFormResponse();
        response.setRequest(request);
        Service service = services.get(request.getServiceName() + " " + request.getRequestPath());
        if (service == null) {
            session.getServer().log("no free-form service " + request.getServiceName() + " " + request.getRequestPath());
            response.setResponseCode(404);
            response.setErrorTO(Trading.error("error_unknown_service", "No such service: " + request.getRequestPath()));
            return response;
        }
        response.setResponseCode(200);
        response.setBody(service.answer(session, request, response));
        return response;
    }

    static void register(TradingServer server) {
        // The company's texts, key to text; "language" is the client's (ISO 639-2), as the app
        // compares it with its own.
        server.handleFreeForm("localizations", "/localizations", (session, request, response) -> {
            String locale = SessionHandlers.Handshake.env(session.getHandshake().getEnv()).getOrDefault("clientLocale", "en");
            Map<String, String> texts = new TreeMap<>(Onboarding.TEXTS);
            texts.putAll(AccountSettings.TEXTS);
            texts.put("language", Locale.forLanguageTag(locale.replace('_', '-')).getISO3Language());
            return new Gson().toJson(texts);
        });
    }
}
