/*
 * Lists the standard UI indications, each with a priority, whether progress is shown and the
 * string resource of its message.
 */
package com.fenvetro.dxmarket.client.ui.generic;

import app.resources.StringIds;

public enum DefaultIndicationTypes implements IndicationType {
    /**
     * Several constants share loading_message and differ only in priority or name, so each caller
     * can pick its own type.
     */
    DEFAULT(1, true, StringIds.loading_message),
    DEFAULT_P2(2, true, StringIds.loading_message),
    SEARCH_LOADING(1, true, StringIds.search_loading_message),
    ORDER_ISSUE_LOADING(2, true, StringIds.order_issue_loading_message),
    POSITION_CLOSE_LOADING(2, true, StringIds.loading_message),
    ORDER_CANCEL_LOADING(2, true, StringIds.loading_message),
    ALL_POSITION_CLOSE_LOADING(2, true, StringIds.loading_message),
    /**
     * NO_CONNECTION_ERROR (50) and SELECT_SYMBOL (99) carry far larger priorities than the rest,
     * which use 1 or 2; how priorities are compared is up to the code that consumes
     * IndicationType.
     */
    NO_CONNECTION_ERROR(50, false, StringIds.no_connection_message),
    NOT_FOUND_ERROR(2, false, StringIds.not_found_message),
    RECENT_SEARCHES_EMPTY(2, false, StringIds.recent_searches_empty_message),
    SELECT_SYMBOL(99, false, StringIds.select_symbol_message),
    AWAITING_INDICATORS(2, true, StringIds.awaiting_indicators_message);

    private final int priority;
    private final boolean progress;
    private final int messageId;

    DefaultIndicationTypes(int priority, boolean progress, int messageId) {
        this.priority = priority;
        this.progress = progress;
        this.messageId = messageId;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isShowProgress() {
        return progress;
    }

    public int getMessageId() {
        return messageId;
    }
}
