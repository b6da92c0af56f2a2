/*
 * Fills the completed-bonuses list from a bonus progress response and keeps only the bonuses that
 * have ended. Like the active-bonuses holder, it listens to the list and sets it to be neither
 * clickable nor a scroll container, and hide() hides it through UIUtils.
 */
package com.fenvetro.dxmobile.cosmos.ui.bonus;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.list.data.SimpleListDataContainer;
import com.fenvetro.dxmarket.client.util.UIUtils;
import com.fenvetro.dxmobile.cosmos.api.response.BonusesProgressResponse;
import com.fenvetro.dxmobile.markets.api.sm.BonusStateEnum;
import com.fenvetro.dxmobile.markets.api.sm.PendingBonusTO;
import com.fenvetro.mobtr.api.ListTO;

import app.resources.ViewIds;

public class PendingBonusesCompletedLVHolder extends GenericViewHolder<BonusesProgressResponse> {

    PendingBonusesListView listView;

    public PendingBonusesCompletedLVHolder(Context context, View view, UIEventListener eventListener) {
        super(context, view, eventListener);
        // The list is looked up by ViewIds.completedBonusesList and must be a
        // PendingBonusesListView, otherwise the cast throws.
        listView = (PendingBonusesListView) view.findViewById(ViewIds.completedBonusesList);
        listView.getPerformer().addListener(this);
        listView.setClickable(false);
        listView.setScrollContainer(false);
    }

    public void hide() {
        UIUtils.hide(listView);
    }

    /**
     * An update that is not a BonusesProgressResponse, or that has no bonuses, is turned into
     * null.
     */
    @Override
    protected BonusesProgressResponse getObjectFromUpdate(Object update) {
        //accepting only responses which contain bonuses
        if ((update instanceof BonusesProgressResponse) &&
                ((BonusesProgressResponse) update).getBonuses().size() != 0) {
            return (BonusesProgressResponse) update;
        }
        return null;
    }

    @Override
    public void setDataFromObject(BonusesProgressResponse data) {
        // The list keeps COMPLETE, EXPIRED and LOST entries in their original order and leaves out
        // every other state, including IN_PROGRESS. For example, the states LOST, IN_PROGRESS,
        // COMPLETE give two rows. The adapter's data is replaced completely.
        ListTO bonusTOListTO = data.getBonuses();
        ListTO filteredBonusesListTO = new ListTO();

        for (int i = 0; i < bonusTOListTO.size(); i++) {
            PendingBonusTO bonus = (PendingBonusTO) bonusTOListTO.get(i);
            if (bonus.getState() == BonusStateEnum.COMPLETE ||
                    bonus.getState() == BonusStateEnum.EXPIRED ||
                    bonus.getState()== BonusStateEnum.LOST) {
                filteredBonusesListTO.add(bonus);
            }
        }
        listView.getAdapter().setListDataContainer(new SimpleListDataContainer<>(filteredBonusesListTO));
    }
}
