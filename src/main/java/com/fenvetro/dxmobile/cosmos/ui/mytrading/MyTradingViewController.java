/*
 * Assembles the trading screen from five view holders on my_trading_layout, each given this
 * controller as its listener. The controller's own live object is UserInfoLO. While started, it
 * also listens to PositionsLO, feeding positions changes into the same dataChanged path as the
 * user info.
 */
package com.fenvetro.dxmobile.cosmos.ui.mytrading;

import android.content.Context;
import android.view.View;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.model.lo.PositionsLO;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmobile.cosmos.ui.bonus.PendingBonusBannerViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.banner.CosmosBannerViewHolder;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.model.LiveObject;

/**
 * The trading screen: the state machine banner with the pending bonus, the tabs (popular, open
 * positions, favorites), the instrument list and the chart drawer. The banner follows the user
 * info, the positions tab the open positions.
 */
public class MyTradingViewController extends DetailsViewController {

    public MyTradingViewController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_trading_layout;
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View root) {
        return new GenericViewHolder[]{
                new CosmosBannerViewHolder(getContext(), root, this),
                new PendingBonusBannerViewHolder(getContext(), root, this),
                new MyTradingTabsViewHolder(getContext(), root, this),
                new TradingInstrumentsListViewHolder(getContext(), root, this),
                new MyTradingChartViewHolder(getContext(), root, this)
        };
    }

    @Override
    protected LiveObject getLiveObject() {
        return UserInfoLO.getInstance(getApp().getRegistry());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering alone reports only later changes, so up-to-date positions are pushed through
        // dataChanged at once and the screen does not wait for the next change.
        PositionsLO positions = PositionsLO.getInstance(getApp().getRegistry());
        positions.addLiveObjectListener(this);
        if (positions.isUpToDate()) {
            dataChanged(positions);
        }
    }

    @Override
    protected void onStop() {
        // The listener is removed before super.onStop, mirroring onStart, so positions are
        // followed only between start and stop.
        PositionsLO.getInstance(getApp().getRegistry()).removeLiveObjectListener(this);
        super.onStop();
    }
}
