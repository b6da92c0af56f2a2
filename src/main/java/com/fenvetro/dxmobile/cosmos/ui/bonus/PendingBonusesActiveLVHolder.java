/*
 * Fills the active-bonuses list from a bonus progress response and shows only the bonuses in
 * progress. It listens to the list's own events so that a bonus question click can show a
 * localized HTML explanation in a message dialog. The list is set to be neither clickable nor a
 * scroll container.
 */
package com.fenvetro.dxmobile.cosmos.ui.bonus;

import android.content.Context;
import android.text.Spanned;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.list.data.SimpleListDataContainer;
import com.fenvetro.dxmarket.client.util.UIUtils;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.api.response.BonusesProgressResponse;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.BonusQuestionClickedEvent;
import com.fenvetro.dxmobile.markets.api.sm.BonusStateEnum;
import com.fenvetro.dxmobile.markets.api.sm.PendingBonusTO;
import com.fenvetro.mobtr.api.ListTO;

import app.resources.ViewIds;

public class PendingBonusesActiveLVHolder extends GenericViewHolder<BonusesProgressResponse> {

    /**
     * The list is looked up by ViewIds.activeBonusesList and must be a PendingBonusesListView,
     * otherwise the cast throws.
     */
    PendingBonusesListView listView;

    public PendingBonusesActiveLVHolder(Context context, View view, UIEventListener eventListener) {
        super(context, view, eventListener);
        listView = (PendingBonusesListView) view.findViewById(ViewIds.activeBonusesList);
        // Listening to the list's performer is how events from its rows, such as
        // BonusQuestionClickedEvent, reach onEvent.
        listView.getPerformer().addListener(this);
        listView.setClickable(false);
        listView.setScrollContainer(false);
    }

    public void hide() {
        UIUtils.hide(listView);
    }

    @Override
    public boolean onEvent(UIEvent event) {
        if (event instanceof BonusQuestionClickedEvent) {
            // The explanation text is localized HTML, turned into a Spanned so the dialog shows
            // its formatting.
            final Spanned s = Utils.fromHtml(
                    getApp().getLocalizationService().getBonusAccountBonusInProgressExplain());
            getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).showMessage(s);
        }
        // The event is passed on to super even after the dialog is shown.
        return super.onEvent(event);
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    /**
     * An update that is not a BonusesProgressResponse, or that has an empty bonus list, is turned
     * into null.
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
        // The list is rebuilt in its original order with only IN_PROGRESS entries. For example,
        // the states IN_PROGRESS, COMPLETE, IN_PROGRESS give two rows. A new container replaces
        // the adapter's data, so earlier rows are not kept.
        ListTO bonusTOListTO = data.getBonuses();
        ListTO filteredBonusesListTO = new ListTO();

        for (int i = 0; i < bonusTOListTO.size(); i++) {
            PendingBonusTO bonus = (PendingBonusTO) bonusTOListTO.get(i);
            if (bonus.getState() == BonusStateEnum.IN_PROGRESS)
                filteredBonusesListTO.add(bonus);
        }
        listView.getAdapter().setListDataContainer(new SimpleListDataContainer<>(filteredBonusesListTO));
    }
}
