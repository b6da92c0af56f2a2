package com.fenvetro.dxmobile.cosmos.withdrawal.dataholders;

import com.fenvetro.dxmarket.api.withdrawal.automatic.WithdrawalStatus;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;

/**
 * The last withdrawal-history search: the range (ms) and the state filter (a WithdrawalStatus
 * ordinal, UNDEFINED for all). An end of 0 means no search was made yet.
 */
public class WithdrawalHistoryDataHolder extends DataHolder {

    private long dateFrom;
    private long dateTo;
    private int filterStatus = WithdrawalStatus.UNDEFINED.ordinal();

    public WithdrawalHistoryDataHolder(DXMarketApplication app) {
        super(app);
    }

    public long getDateFrom() {
        return dateFrom;
    }

    public long getDateTo() {
        return dateTo;
    }

    public int getFilterStatus() {
        return filterStatus;
    }

    public void setSearch(long dateFrom, long dateTo, int filterStatus) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.filterStatus = filterStatus;
    }

    @Override
    public void clear() {
        dateFrom = 0;
        dateTo = 0;
        filterStatus = WithdrawalStatus.UNDEFINED.ordinal();
    }
}
