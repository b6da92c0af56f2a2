package com.fenvetro.dxmarket.client.event;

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
            event.append(String.format(action, value));
            return this;
        }

        public EventBuilder addCategory(String value) {
            event.append(String.format(category, value));
            return this;
        }

        /**
         * Each value is appended whole plus "&", in argument order; for example "k=v" becomes
         * "k=v&".
         */
        public EventBuilder addCustomParameters(String... value) {
            for (int index = 0; index < value.length; index++) {
                event.append(String.format(customParameters, value[index]));
            }
            return this;
        }

        public EventBuilder addSubCategory(String value) {
            event.append(String.format(subCategory, value));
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
