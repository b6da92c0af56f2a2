/*
 * Fills the nested next-bonuses list each time a BonusesProgressResponse arrives, but takes its
 * rows from the bonus map in the user info, not from the response. The constructor adds this
 * holder as a listener of the inner list's performer and makes that list neither clickable nor a
 * scroll container.
 */
package com.fenvetro.dxmobile.cosmos.ui.bonus;

import android.content.Context;
import android.view.View;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.list.data.SimpleListDataContainer;
import com.fenvetro.dxmobile.cosmos.api.response.BonusesProgressResponse;
import com.fenvetro.dxmobile.cosmos.common.util.BonusUtils;
import com.fenvetro.dxmobile.cosmos.ui.deposit.FirstDepositListView;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;

/**
 * The bonuses the client can earn next: the first-deposit offers of the client's bonus map, shown
 * whenever the bonus progress is refreshed.
 */
public class PendingBonusesNextLVHolder extends GenericViewHolder<BonusesProgressResponse> {

    private final FirstDepositListView listView;

    public PendingBonusesNextLVHolder(Context context, View view, UIEventListener eventListener) {
        super(context, view, eventListener);
        listView = view.findViewById(R.id.nextBonusesList);
        listView.getPerformer().addListener(this);
        listView.setClickable(false);
        listView.setScrollContainer(false);
    }

    @Override
    protected BonusesProgressResponse getObjectFromUpdate(Object update) {
        return update instanceof BonusesProgressResponse ? (BonusesProgressResponse) update : null;
    }

    @Override
    public void setDataFromObject(BonusesProgressResponse data) {
        // Each update replaces the whole data container with a new SimpleListDataContainer; the
        // response's contents are not read, only its arrival starts the refresh.
        listView.getAdapter().setListDataContainer(new SimpleListDataContainer<>(
                BonusUtils.getFirstDepositBonusList(UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo().getBonusMap())));
    }
}
