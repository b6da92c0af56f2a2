/*
 * Shows the pending-bonus progress banner on a real account and keeps it in step with the shared
 * banner data holder. When that holder reports a "pending_bonus_update" change, the first bonus in
 * progress becomes the active bonus. Its amount and points are shown, a progress bar fades in, and
 * the generic banner is hidden. If the response has no bonus in progress, the container is hidden
 * and a state-machine refresh is requested. Tapping the banner sends an analytics event with the
 * active bonus's details and fires an OpenPendingBonusEvent.
 */
package com.fenvetro.dxmobile.cosmos.ui.bonus;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum;
import com.fenvetro.dxmobile.cosmos.common.util.BonusUtils;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.banner.CosmosBannerDataHolder;
import com.fenvetro.dxmobile.markets.api.sm.BonusStateEnum;
import com.fenvetro.dxmobile.markets.api.sm.PendingBonusTO;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.dxmobile.markets.model.util.PriceUtils;
import com.fenvetro.mobtr.api.BaseEnum;
import com.fenvetro.mobtr.api.ListTO;

import app.resources.StringIds;
import app.resources.ViewIds;

import app.binding.adapters.DataHolders;

public class PendingBonusBannerViewHolder extends SimpleViewHolder {

    private final TextView pendingBonusValue;
    private final View pendingBonusContainer;
    private final View bannerContainer;
    private final TextView pendingBonusAmount;
    private final TextView pendingBonusTarget;
    private final ProgressBar progressBar;
    /**
     * This is the data holder shared with the rest of the app. The field is set after the
     * superclass constructor has run, so getApp() can already be called.
     */
    private final CosmosBannerDataHolder dataHolder = DataHolders.Companion.getCosmosBannerDataHolder(getApp());

    public PendingBonusBannerViewHolder(Context context, View view, UIEventListener eventListener) {

        super(context, view, eventListener);
        pendingBonusContainer = view.findViewById(ViewIds.pendingBonusContainer);
        bannerContainer = view.findViewById(ViewIds.bannerContainer);
        pendingBonusValue = (TextView) view.findViewById(ViewIds.pendingBonusValue);
        pendingBonusAmount = (TextView) view.findViewById(ViewIds.pendingBonusAmount);
        pendingBonusTarget = (TextView) view.findViewById(ViewIds.pendingBonusTarget);
        progressBar = (ProgressBar) view.findViewById(ViewIds.pendingBonusProgress);

        pendingBonusContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PendingBonusTO activeBonus = dataHolder.getActiveBonus();
                // All five analytics parameters are filled from the active bonus. If there is no
                // active bonus, each entry stays null.
                String[] data = new String[5];
                if (activeBonus != null) {
                    data[0] = getContext().getString(StringIds.pendingBonusAmountParam, activeBonus.getAmount());
                    data[1] = getContext().getString(StringIds.pendingBonusCurrencyParam, PriceUtils.getCurrencySymbol(getApp().getAccount()));
                    data[2] = getContext().getString(StringIds.pendingBonusCurrentPointsParam, activeBonus.getCurrentPointsAmount());
                    data[3] = getContext().getString(StringIds.pendingBonusTargetPointsParam, activeBonus.getTargetAmountOfPoints());
                    data[4] = getContext().getString(StringIds.pendingBonusTypeParam, activeBonus.getBonusType());
                }
                getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.pendingBonusEventCategory,
                        StringIds.pendingBonusEventAction, StringIds.pendingBonusEventLabel, data);
                onEvent(new OpenPendingBonusEvent(PendingBonusBannerViewHolder.class));
            }
        });

        // Registering here is what makes the holder's changes reach onEvent, and with it
        // updateBonusStatus.
        dataHolder.addListener(this);
    }


    /**
     * Fades the progress bar from transparent to opaque over 1000 ms, slowing down towards the
     * end.
     */
    private void animate() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(
                0.f, 1.f);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(1000);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        progressBar.startAnimation(animationSet);
    }

    /**
     * Hides the progress container and asks the user info for a state-machine update, which can
     * lead to new bonus data.
     */
    private void hideActiveBonusView() {
        pendingBonusContainer.setVisibility(View.GONE);
        UserInfoLO.getInstance(getApp().getRegistry()).requestStateMachineUpdate();
    }

    private void updateBonusStatus() {
        // Nothing happens until a response has arrived.
        if (dataHolder.getPendingBonusResponse() == null)
            return;

        // The list is searched in order, and only the first IN_PROGRESS entry becomes the active
        // bonus. If there is none, the previous active bonus is kept.
        ListTO list = dataHolder.getPendingBonusResponse().getBonuses();
        for (int i = 0; i < list.size(); i++) {
            PendingBonusTO bonusTo = (PendingBonusTO) list.get(i);
            // only the first bonus in progress state is processed
            if (bonusTo.getState() == BonusStateEnum.IN_PROGRESS) {
                dataHolder.setActiveBonus(bonusTo);
                updatePendingBonusProgress(bonusTo);
                break;
            }
        }

        // Whether to hide is decided by BonusUtils from the whole response, separately from the
        // loop above.
        if (!BonusUtils.isBonusStatusInProgress(dataHolder.getPendingBonusResponse())) {
            hideActiveBonusView();
        }
    }

    private void updatePendingBonusProgress(PendingBonusTO bonusTo){
        BaseEnum action = dataHolder.getCurrentAction().getAction();
        // The view only changes on a real account while the current state-machine action is
        // UNDEFINED. In any other case the banner is left as it was.
        if (getApp().getLoginInfo().getCurrentCredentials().getAccountType().equals(AccountTypeEnum.REAL_ACCOUNT)
                && action.equals(StateMachineActionEnum.UNDEFINED)) {
            //setup view for real account
            pendingBonusValue.setText(getContext().getString(StringIds.pendingBonusValueFormat, PriceUtils.getCurrencySymbol(getApp().getAccount()) + bonusTo.getAmount()));
            pendingBonusAmount.setText(String.valueOf(bonusTo.getCurrentPointsAmount()));
            pendingBonusTarget.setText(String.valueOf(bonusTo.getTargetAmountOfPoints()));
            // The 100.0 makes the division run in floating point before the cast truncates it. For
            // example, 30 of 120 points gives 25.0, which becomes 25. A target of zero gives
            // infinity or NaN, which the cast turns into Integer.MAX_VALUE or 0.
            progressBar.setProgress((int)(bonusTo.getCurrentPointsAmount() * 100.0 / bonusTo.getTargetAmountOfPoints()));
            // the banner is replaced by the pending bonus progress
            bannerContainer.setVisibility(View.GONE);
            pendingBonusContainer.setVisibility(View.VISIBLE);
            animate();
        }
    }

    @Override
    public boolean onEvent(UIEvent event) {
        if (event instanceof DataHolderChangedEvent) {
            DataHolderChangedEvent e = (DataHolderChangedEvent) event;
            // The data name is compared case-insensitively. Every event, including the
            // OpenPendingBonusEvent fired by the click listener, still goes on to super.onEvent.
            if (e.getDataName().equalsIgnoreCase("pending_bonus_update")) {
                updateBonusStatus();
            }
        }
        return super.onEvent(event);
    }

    @Override
    protected CosmosApplication getApp() {
        // This assumes the application is a CosmosApplication, otherwise the cast throws
        // ClassCastException.
        return (CosmosApplication) super.getApp();
    }
}
