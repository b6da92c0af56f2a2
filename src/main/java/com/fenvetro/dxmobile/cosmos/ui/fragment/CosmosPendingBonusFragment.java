/*
 * Shows pending bonuses in four view holders that share one layout. The fragment records an
 * analytics event once its activity exists. The controller starts a pending-bonuses request on
 * each start, and the first result is fed into the base dataChanged. Its own indication manager
 * shows a loading indication while data is not up to date and hides it when the data goes
 * inactive.
 */
package com.fenvetro.dxmobile.cosmos.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.controller.IndicationViewController;
import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.bonus.PendingBonusesActiveLVHolder;
import com.fenvetro.dxmobile.cosmos.ui.bonus.PendingBonusesCompletedLVHolder;
import com.fenvetro.dxmobile.cosmos.ui.bonus.PendingBonusesNextLVHolder;
import com.fenvetro.dxmobile.cosmos.ui.bonus.PendingBonusesRequestAction;
import com.fenvetro.dxmobile.cosmos.ui.bonus.PendingBonusesViewHolder;
import com.fenvetro.mobtr.model.LiveObject;

import app.resources.ResourceIds;
import app.resources.StringIds;

public class CosmosPendingBonusFragment extends ViewControllerFragment {

    @Override
    protected int getActionBarTitleId() {
        return StringIds.pendingBonusTitle;
    }

    @Override
    protected ViewController newViewController() {
        return new CosmosPendingBonusViewController(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the activity exists, because getApp goes through it.
        getApp().getVendorFactory().getAnalyticsManager().trackPendingBonus();
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    /**
     * Static, so it holds no reference to the fragment and resolves the application through its
     * own getApp.
     */
    private static final class CosmosPendingBonusViewController extends DetailsViewController {

        private final IndicationManager mIndicationManager;

        public CosmosPendingBonusViewController(Context context) {
            super(context);
            // Built here with this controller, and handed to the base class through
            // getIndicationManager.
            mIndicationManager = new DefaultIndicationManagerImpl(context, this);
        }

        // Lets the anonymous listener reach the superclass implementation.
        private void changeData(LiveObject object) {
            super.dataChanged(object);
        }

        @Override
        public void becomeInactive(LiveObject liveObject) {
            // Hides only when shown, so repeated inactive callbacks do nothing.
            if (mIndicationManager.isIndicationShown()) {
                hideDefaultIndication();
            }
        }

        @Override
        public void becomeNotUpToDate(LiveObject liveObject) {
            // Shows only when hidden, so repeated not-up-to-date callbacks do not stack
            // indications.
            if (!mIndicationManager.isIndicationShown()) {
                showDefaultIndication();
            }
        }

        @Override
        protected IndicationManager getIndicationManager() {
            return mIndicationManager;
        }

        @Override
        protected int getLayoutId() {
            return ResourceIds.pendingBonusesLayout;
        }

        @Override
        protected GenericViewHolder[] newViewHolders(View view) {
            // All four holders bind to the same inflated view and this controller.
            return new GenericViewHolder[] {
                new PendingBonusesActiveLVHolder(getContext(), view, this),
                new PendingBonusesNextLVHolder(getContext(), view, this),
                new PendingBonusesCompletedLVHolder(getContext(), view, this),
                new PendingBonusesViewHolder(getContext(), view, this),
            };
        }

        @Override
        protected void onStart() {
            // The request starts before super.onStart runs.
            new PendingBonusesRequestAction(new AndroidActionData(getContext(), getPerformer()),
                    new IndicationViewController.SimpleIndicationActionListener() {
                        @Override
                        public void dataChanged(LiveObject liveObject) {
                            // The listener detaches itself on the first update, so later changes
                            // to this object are not forwarded. The session is reset before the
                            // data reaches the base dataChanged.
                            liveObject.removeLiveObjectListener(this);
                            liveObject.resetSession();
                            changeData(liveObject);
                        }
                    }).execute();
            super.onStart();
        }

        @Override
        protected CosmosApplication getApp() {
            return (CosmosApplication) super.getApp();
        }

    }

}
