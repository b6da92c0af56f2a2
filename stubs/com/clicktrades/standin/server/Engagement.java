// Part of the stand-in trading server (stands in for the real trading server, which cannot be had).
package com.clicktrades.standin.server;

import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.markets.api.rest.FreeFormRequest;

import com.sun.net.httpserver.HttpExchange;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The services that engage a signed-in customer: the live chat's security service, which tells
 * the chat who the trader is (/dxmobile/securityServiceCall), and the brand's internal campaigns,
 * per customer and kept while the server runs. The campaigns a customer may see
 * (/dxmobile/getAllowedCampaignMessagesCall; on the HTTP side, for older apps,
 * /icampaigns/api/campaigns/_display/all with the customer's md5 as its authorization) are those
 * the customer has not closed or clicked yet (/dxmobile/auditClientCampaignInteractionCall,
 * /icampaigns/api/campaigns/_display/interact); a welcome campaign only on a first sign-in. Each
 * campaign's page is on the HTTP side too (/icampaigns/content/ID.html).
 */
final class Engagement {
    /** Campaign id, the campaign only for a first sign-in, its title and text. */
    private static final String[][] CAMPAIGNS = {
        {"welcome", "true", "Welcome to Stand-in Markets", "Your account is ready: fund it to trade live."},
        {"verify", "false", "Verify your account", "Send your ID and proof of residence from the verification centre."},
    };

    /** The campaigns each customer has closed or clicked, by customer id. */
    private static final Map<String, Set<String>> DONE = new ConcurrentHashMap<>();

    private Engagement() {
    }

    static void register(TradingServer server) {
        server.handleFreeForm("", "/dxmobile/securityServiceCall", (session, request, response) -> {
            TraderAccount user = session.getUser();
            if (user == null)
                return unauthorized(response);
            JsonObject body = new JsonObject();
            body.addProperty("email", user.login);
            body.addProperty("customerId", user.customerId);
            return body.toString();
        });
        server.handleFreeForm("", "/dxmobile/getAllowedCampaignMessagesCall", (session, request, response) -> {
            TraderAccount user = session.getUser();
            if (user == null)
                return unauthorized(response);
            return allowed(session.getServer(), user.customerId, body(request).has("isFirstLogin") && body(request).get("isFirstLogin").getAsBoolean());
        });
        server.handleFreeForm("", "/dxmobile/auditClientCampaignInteractionCall", (session, request, response) -> {
            TraderAccount user = session.getUser();
            if (user == null)
                return unauthorized(response);
            JsonObject body = body(request);
            interact(session.getServer(), user.customerId, text(body, "type"), text(body, "campaignId"));
            return "{}";
        });
        server.page("/icampaigns", exchange -> serve(server, exchange));
    }

    private static String unauthorized(com.fenvetro.dxmobile.markets.api.rest.FreeFormResponse response) {
        response.setResponseCode(401);
        response.setErrorTO(Trading.error("error_not_signed_in", "Not signed in"));
        return "";
    }

    private static JsonObject body(FreeFormRequest request) {
        try {
            return JsonParser.parseString(request.getBody()).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) ? body.get(key).getAsString() : "";
    }

    /** The customer's campaigns still to show, highest priority first, as the app's JSON list. */
    static String allowed(TradingServer server, String customerId, boolean firstLogin) {
        Set<String> done = DONE.getOrDefault(customerId, Set.of());
        JsonArray list = new JsonArray();
        int priority = 10;
        for (String[] campaign : CAMPAIGNS) {
            boolean onlyFirst = Boolean.parseBoolean(campaign[1]);
            if (done.contains(campaign[0]) || onlyFirst && !firstLogin)
                continue;
            String page = "http://127.0.0.1:" + server.getHttpPort() + "/icampaigns/content/" + campaign[0] + ".html";
            JsonObject item = new JsonObject();
            item.addProperty("id", campaign[0]);
            item.addProperty("campaignContentType", "HTML_PAGE");
            item.addProperty("contentUrl", page);
            item.addProperty("action", "EXTERNAL");
            item.addProperty("actionUrl", page + "?customer=" + customerId);
            item.addProperty("firstLoginDisplay", onlyFirst);
            item.addProperty("closeButton", true);
            item.addProperty("widthPercentage", 90);
            item.addProperty("heightPercentage", 60);
            item.addProperty("marginHeight", 20);
            item.addProperty("opacity", 100);
            item.addProperty("priority", priority--);
            list.add(item);
        }
        server.log("campaigns for " + customerId + ": " + list.size());
        return list.toString();
    }

    static void interact(TradingServer server, String customerId, String type, String campaignId) {
        if (!Set.of("CLOSE_BUTTON", "CLOSE_WINDOW", "AUTO_CLOSE", "CLICK_IMAGE").contains(type))
            return;
        DONE.computeIfAbsent(customerId, c -> ConcurrentHashMap.newKeySet()).add(campaignId);
        server.log("campaign " + campaignId + ": " + type + " by " + customerId);
    }

    /** The campaigns' HTTP side: the older apps' list and interactions, and each campaign's page. */
    private static void serve(TradingServer server, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = Money.parse(exchange.getRequestURI().getRawQuery());
        String customer = query.getOrDefault("customer", "");
        if (path.startsWith("/icampaigns/content/")) {
            String id = path.substring("/icampaigns/content/".length()).replace(".html", "");
            for (String[] campaign : CAMPAIGNS) {
                if (campaign[0].equals(id)) {
                    Money.reply(exchange, 200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + campaign[2]
                        + "</title></head><body><h1>" + campaign[2] + "</h1><p>" + campaign[3] + "</p></body></html>");
                    return;
                }
            }
            Money.reply(exchange, 404, "<p>No such campaign</p>");
        } else if (customer.isEmpty() || !Utils.md5(customer).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            Money.reply(exchange, 401, "{\"error\":\"unauthorized\"}");
        } else if (path.equals("/icampaigns/api/campaigns/_display/all")) {
            Money.reply(exchange, 200, allowed(server, customer, Boolean.parseBoolean(query.get("firstLogin"))));
        } else if (path.equals("/icampaigns/api/campaigns/_display/interact")) {
            interact(server, customer, query.getOrDefault("clientInteractionType", ""), query.getOrDefault("campaignId", ""));
            Money.reply(exchange, 200, "{}");
        } else
            Money.reply(exchange, 404, "{\"error\":\"not found\"}");
    }
}
