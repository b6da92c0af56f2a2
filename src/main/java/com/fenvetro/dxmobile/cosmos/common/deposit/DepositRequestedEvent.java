/*
 * Carries the deposit options; each constructor fills only its own fields. processBy forwards the
 * event only to a MarketsUIEventProcessor and returns false for others.
 */
package com.fenvetro.dxmobile.cosmos.common.deposit;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.common.event.MarketsUIEventProcessor;

/**
 * Asks to open the deposit: the first-deposit bonus table when showFirstDepositTable, or the
 * cashier page at url for the amount.
 */
public class DepositRequestedEvent extends AbstractUIEvent {
    /**
     * Fields a constructor does not set keep their defaults. For example,
     * DepositRequestedEvent(source, url) leaves amount null and showFirstDepositTable false, while
     * the one-argument form leaves all three unset.
     */
    private boolean showFirstDepositTable;
    private String url;
    private String amount;

    public DepositRequestedEvent(Object source) {
        super(source);
    }

    public DepositRequestedEvent(Object source, boolean showFirstDepositTable) {
        super(source);
        this.showFirstDepositTable = showFirstDepositTable;
    }

    public DepositRequestedEvent(Object source, String url) {
        super(source);
        this.url = url;
    }

    public DepositRequestedEvent(Object source, String url, String amount) {
        super(source);
        this.url = url;
        this.amount = amount;
    }

    public boolean isShowFirstDepositTable() {
        return showFirstDepositTable;
    }

    public String getUrl() {
        return url;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof MarketsUIEventProcessor && ((MarketsUIEventProcessor) processor).process(this);
    }
}
