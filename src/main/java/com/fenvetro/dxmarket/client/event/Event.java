package com.fenvetro.dxmarket.client.event;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Query fragment starting with "/trackEvent?"; every pair added after it ends with "&".
 */
public class Event {
    private final StringBuilder event;
    private boolean forceSend = false;

    private Event(EventBuilder builder) {
        // Shares the builder's buffer instead of copying it, so later appends by the builder or by
        // EventsHub.sendEvent change this event too.
        this.event = builder.event;
        this.forceSend = builder.forceSend;
    }

    public StringBuilder getEvent() {
        return event;
    }

    public boolean isForceSend() {
        return forceSend;
    }

    public static class EventBuilder {
        private final String trackEvent = "/trackEvent?";
        private final String category = "category=%s&";
        private final String subCategory = "subCategory=%s&";
        private final String action = "action=%s&";
        private final String customParameters = "%s&";
        private StringBuilder event;
        private boolean forceSend = false;

        public EventBuilder() {
            event = new StringBuilder(trackEvent);
        }

        public EventBuilder addAction(String value) {
            event.append(String.format(action, encode(value)));
            return this;
        }

        public EventBuilder addCategory(String value) {
            event.append(String.format(category, encode(value)));
            return this;
        }

        /**
         * Each value is appended whole plus "&", in argument order; for example "k=v" becomes
         * "k=v&" (its caller encodes what a query would split, as the deep-link event does). A
         * null one, a field that was not filled, is left out.
         */
        public EventBuilder addCustomParameters(String... value) {
            for (int index = 0; index < value.length; index++) {
                if (value[index] != null) {
                    event.append(String.format(customParameters, value[index]));
                }
            }
            return this;
        }

        /** The category, subcategory and action are texts: encoded, so spaces stay inside them. */
        private static String encode(String value) {
            return value == null ? null : URLEncoder.encode(value, StandardCharsets.UTF_8);
        }

        public EventBuilder addSubCategory(String value) {
            event.append(String.format(subCategory, encode(value)));
            return this;
        }

        public Event build() {
            return new Event(this);
        }

        public EventBuilder setForceSend(boolean forceSend) {
            this.forceSend = forceSend;
            return this;
        }
    }
}
