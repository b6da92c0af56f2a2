// Part of the stand-in trading server (stands in for the real trading server, which cannot be had).
package com.clicktrades.standin.server;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The news and commentary services the app reaches through free-form requests: "news" /news
 * lists the news, "commentary" /commentaries the market commentaries, newest first, and
 * "commentary" /commentaries/{id} gives one item of either kind with its full text. The server
 * holds the items, published in the hours before it started.
 */
final class Feeds {
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private final List<Map<String, Object>> news = new ArrayList<>();
    private final List<Map<String, Object>> commentaries = new ArrayList<>();
    private final TradingServer server;

    private Feeds(TradingServer server) {
        this.server = server;
    }

    static void register(TradingServer server) {
        Feeds feeds = new Feeds(server);
        server.setProperty("news.enabled", "true");
        server.setProperty("commentary.enabled", "true");
        long now = System.currentTimeMillis();
        feeds.add(feeds.news, "n1", "Central banks hold rates steady", now - 3_600_000L, "Dow Jones",
            "<p>Policy makers kept their benchmark rates unchanged and signalled patience.</p>");
        feeds.add(feeds.news, "n2", "Oil climbs as supply tightens", now - 7_200_000L, "Reuters",
            "<p>Crude prices rose for a third session on lower inventories.</p>");
        feeds.add(feeds.commentaries, "c1", "EURUSD: range trading ahead of the data", now - 5_400_000L, null,
            "<p>The pair holds between support and resistance; a break needs a catalyst.</p>");
        feeds.add(feeds.commentaries, "c2", "Gold eyes its recent high", now - 9_000_000L, null,
            "<p>Buyers return on dips while yields ease.</p>");
        server.handleFreeForm("news", "/news", (session, request, response) -> new Gson().toJson(feeds.news));
        server.handleFreeForm("commentary", "/commentaries", (session, request, response) -> feeds.summaries());
    }

    private void add(List<Map<String, Object>> items, String id, String title, long published, String wire, String content) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("_id", id);
        item.put("title", title);
        item.put("publish_date", format(published));
        item.put("source", "Stand-in Markets");
        item.put("content", content);
        item.put("wire", wire);
        items.add(item);
        server.handleFreeForm("commentary", "/commentaries/" + id, (session, request, response) -> new Gson().toJson(item));
    }

    /** The commentaries without their text, which the app fetches by id when one is opened. */
    private String summaries() {
        List<Map<String, Object>> summaries = new ArrayList<>();
        for (Map<String, Object> item : commentaries) {
            Map<String, Object> summary = new LinkedHashMap<>(item);
            summary.put("content", "");
            summaries.add(summary);
        }
        return new Gson().toJson(summaries);
    }

    private static String format(long time) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(time));
    }
}
