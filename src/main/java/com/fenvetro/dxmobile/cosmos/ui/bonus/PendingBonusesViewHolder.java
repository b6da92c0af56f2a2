/*
 * A view holder over a BonusesProgressResponse that only toggles the no-bonuses text; it finds
 * that view once in the constructor and maps updates of other types to null.
 */
package com.fenvetro.dxmobile.cosmos.ui.bonus;

import android.content.Context;
import android.view.View;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.api.response.BonusesProgressResponse;

/**
 * Tells the client there are no bonuses when the progress answer lists none.
 */
public class PendingBonusesViewHolder extends GenericViewHolder<BonusesProgressResponse> {

    private final View noBonusesView;

    public PendingBonusesViewHolder(Context context, View view, UIEventListener eventListener) {
        super(context, view, eventListener);
        noBonusesView = view.findViewById(R.id.noBonusesText);
    }

    @Override
    protected BonusesProgressResponse getObjectFromUpdate(Object update) {
        return update instanceof BonusesProgressResponse ? (BonusesProgressResponse) update : null;
    }

    @Override
    public void setDataFromObject(BonusesProgressResponse data) {
        // getBonuses() must not be null here; an empty list shows the text, and GONE rather than
        // INVISIBLE makes the hidden text take no space.
        noBonusesView.setVisibility(data.getBonuses().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
