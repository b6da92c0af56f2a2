/*
 * Holds the client's deposit bonus list for the app and announces each new list to listeners under
 * the DEPOSIT_BONUSES key. The list is never null: the field starts as ListTO.EMPTY, and both the
 * setter and clear put ListTO.EMPTY in place of a missing list.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.mobtr.api.ListTO;

/**
 * The first-deposit bonuses offered to the client (FirstDepositBonusTO), as the deposit URL call
 * answered them.
 */
public class DepositBonusDataHolder extends DataHolder {

    /**
     * The key passed to dataChanged, so a listener can tell a bonus-list change from other changes
     * in this holder.
     */
    public static final String DEPOSIT_BONUSES = "deposit_bonuses";

    private ListTO depositBonusesList = ListTO.EMPTY;

    public DepositBonusDataHolder(DXMarketApplication app) {
        super(app);
    }

    public ListTO getDepositBonusesList() {
        return depositBonusesList;
    }

    public void setDepositBonusesList(ListTO depositBonusesList) {
        // A null list is stored as ListTO.EMPTY, so getDepositBonusesList never returns null; the
        // change is announced even when the new list equals the old one.
        this.depositBonusesList = depositBonusesList == null ? ListTO.EMPTY : depositBonusesList;
        dataChanged(DEPOSIT_BONUSES);
    }

    @Override
    public void clear() {
        // Resets to the empty list without calling dataChanged.
        depositBonusesList = ListTO.EMPTY;
    }
}
