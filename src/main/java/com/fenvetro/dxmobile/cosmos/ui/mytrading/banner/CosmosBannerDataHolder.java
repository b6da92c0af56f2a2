package com.fenvetro.dxmobile.cosmos.ui.mytrading.banner;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmobile.cosmos.api.response.BonusesProgressResponse;
import com.fenvetro.dxmobile.markets.api.sm.FirstDepositBonusTO;
import com.fenvetro.dxmobile.markets.api.sm.PendingBonusTO;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionTO;

/**
 * What the trading screen's banner shows: the state machine action it offers (which may be held
 * locally, e.g. a margin call or a deposit bonus), whether the user closed it, the deposit bonus
 * it advertises, and the pending bonuses with the one being earned now.
 */
public class CosmosBannerDataHolder extends DataHolder {

    public static final String CURRENT_ACTION = "current_action";
    public static final String PENDING_BONUS_UPDATE = "pending_bonus_update";

    private StateMachineActionTO currentAction = StateMachineActionTO.EMPTY;
    private boolean cancelled;
    private FirstDepositBonusTO depositBonusBanner;
    private PendingBonusTO activeBonus;
    private BonusesProgressResponse pendingBonusResponse;

    public CosmosBannerDataHolder(DXMarketApplication app) {
        super(app);
    }

    public StateMachineActionTO getCurrentAction() {
        return currentAction;
    }

    public void setCurrentAction(StateMachineActionTO currentAction) {
        this.currentAction = currentAction == null ? StateMachineActionTO.EMPTY : currentAction;
        dataChanged(CURRENT_ACTION);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Shows the banner again after the user closed it (e.g. on a new login).
     */
    public void resetCancelled() {
        cancelled = false;
    }

    public FirstDepositBonusTO getDepositBonusBanner() {
        return depositBonusBanner;
    }

    public void setDepositBonusBanner(FirstDepositBonusTO depositBonusBanner) {
        this.depositBonusBanner = depositBonusBanner;
    }

    public PendingBonusTO getActiveBonus() {
        return activeBonus;
    }

    public void setActiveBonus(PendingBonusTO activeBonus) {
        this.activeBonus = activeBonus;
    }

    public BonusesProgressResponse getPendingBonusResponse() {
        return pendingBonusResponse;
    }

    public void setPendingBonusResponse(BonusesProgressResponse pendingBonusResponse) {
        this.pendingBonusResponse = pendingBonusResponse;
        checkPendingBonusBannerVisibility();
    }

    /**
     * Lets the pending bonus banner decide again whether it shows.
     */
    public void checkPendingBonusBannerVisibility() {
        dataChanged(PENDING_BONUS_UPDATE);
    }

    @Override
    public void clear() {
        currentAction = StateMachineActionTO.EMPTY;
        cancelled = false;
        depositBonusBanner = null;
        activeBonus = null;
        pendingBonusResponse = null;
    }
}
