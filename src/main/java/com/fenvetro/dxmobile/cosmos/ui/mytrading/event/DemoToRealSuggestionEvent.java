/*
 * Carries a request to suggest moving from a demo to a real account, optionally tagged with a
 * reason whose enum value supplies title and message string ids. Only a CosmosUIEventProcessor
 * handles it through processBy; any other processor gets false.
 */
package com.fenvetro.dxmobile.cosmos.ui.mytrading.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

import app.resources.StringIds;

public class DemoToRealSuggestionEvent extends AbstractUIEvent {
    private EventReason eventReason;

    /**
     * This constructor leaves eventReason null, so getEventReason returns null and a handler must
     * allow for an event with no reason.
     */
    public DemoToRealSuggestionEvent(Object source) {
        super(source);
    }

    public DemoToRealSuggestionEvent(Object source, EventReason eventReason) {
        super(source);
        this.eventReason = eventReason;
    }

    public EventReason getEventReason() {
        return eventReason;
    }

    @Override
    public boolean processBy(UIEventProcessor eventProcessor) {
        // The && short-circuits, so the cast is only reached once the instanceof check has passed.
        return eventProcessor instanceof CosmosUIEventProcessor &&
                ((CosmosUIEventProcessor) eventProcessor).process(this);
    }

    public enum EventReason {
        CLOSED_POSITION_POSITIVE_PL(
                StringIds.closedPositionPositiveTitle,
                StringIds.closedPositionPositiveMessage),
        EVERY_5_POSITIONS(
                StringIds.every5PositionsTitle,
                StringIds.every5PositionsMessage);

        private int messageTextId;
        private int titleTextId;

        /**
         * Arguments come title first, then message, matching the constant declarations above.
         */
        EventReason(int titleTextId, int messageTextId) {
            this.titleTextId = titleTextId;
            this.messageTextId = messageTextId;
        }

        public int getMessageTextId() {
            return messageTextId;
        }

        public int getTitleTextId() {
            return titleTextId;
        }
    }
}
