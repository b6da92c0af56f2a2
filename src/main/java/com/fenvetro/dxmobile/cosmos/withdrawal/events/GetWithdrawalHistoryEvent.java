/*
 * An immutable query event: the range and the status filter are fixed at construction, and the
 * Cosmos processor reads them back through the getters.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks for the withdrawal requests between two times (ms), in the given status.
 */
public class GetWithdrawalHistoryEvent extends AbstractUIEvent {
    private final long timeFrom;
    private final long timeTo;
    /**
     * An int code rather than an enum. The constructor does not check it against any range, and
     * does not check that timeFrom is before timeTo.
     */
    private final int filterStatus;

    public GetWithdrawalHistoryEvent(Object source, long timeFrom, long timeTo, int filterStatus) {
        super(source);
        this.timeFrom = timeFrom;
        this.timeTo = timeTo;
        this.filterStatus = filterStatus;
    }

    public long getTimeFrom() {
        return timeFrom;
    }

    public long getTimeTo() {
        return timeTo;
    }

    public int getFilterStatus() {
        return filterStatus;
    }

    /**
     * The instanceof test comes first, so a foreign processor yields false instead of a
     * ClassCastException.
     */
    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
