/*
 * Drives a two-page sign-up step where the user picks a leverage ratio and then sees it confirmed,
 * and it sends the user on to the deposit flow when there is no leverage to choose. On start it
 * fires a leverage request with ratio 0, which the event processor below turns into a
 * LeverageAction. Each successful response with a non-empty list is pushed, with the current user
 * info, into both view holders. A data-holder change named ApplyLeverageEvent sends the user's
 * selected ratio the same way and stores the server's active leverage in the data holder. An empty
 * leverage list, an error response, or an initial load that finds leverage already updated on the
 * server closes this fragment and requests the deposit screen.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.congratulations;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.api.account.settings.LeverageItemTO;
import com.fenvetro.dxmarket.api.account.settings.LeverageResponseTO;
import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.activity.OnBackPressedListener;
import com.fenvetro.dxmarket.client.ui.generic.activity.event.RegisterBackPressListenerEvent;
import com.fenvetro.dxmarket.client.ui.generic.activity.event.UnregisterBackPressListenerEvent;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.controller.IndicationViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmobile.cosmos.common.deposit.DepositRequestedEvent;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.actions.LeverageAction;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.events.LeverageRequestEvent;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.model.LiveObject;

import app.resources.ResourceIds;

/**
 * View controller responsible for leverage selection and showing information message for leverage selected.
 */
public class SignUpLeverageViewController extends DetailsViewController implements OnBackPressedListener {

    /**
     * Built in the constructor around this controller and returned by getIndicationManager; its
     * isIndicationShown state gates showDefaultIndication and hideDefaultIndication, so the
     * superclass versions run only when the shown state actually changes.
     */
    private final IndicationManager mIndicationManager;

    public SignUpLeverageViewController(Context context) {
        super(context);
        mIndicationManager = new DefaultIndicationManagerImpl(context, this);
    }

    public SignUpLeverageDataHolder getDataHolder() {
        return getDataHolder(SignUpLeverageDataHolder.class);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.signUpLeverageLayout;
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View view) {
        // Both pages are built on the same inflated view, and the processor below feeds them
        // identical response and user-info objects.
        return new GenericViewHolder[] {
                new SignUpLeverageSelectionPageViewHolder(getContext(), view, this),
                new SignUpLeverageDonePageViewHolder(getContext(), view, this)
        };
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // Events the Cosmos processor handles stop here, and anything else falls through to the
        // superclass; both handlers below return true, so leverage requests and every
        // DataHolderChangedEvent are consumed.
        return event.processBy(processor) || super.onEvent(event);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true and takes no other action, so while this controller is registered (between
        // onStart and onStop) a back press is reported as handled without leaving the screen.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        getPerformer().fireEvent(new RegisterBackPressListenerEvent(this));
        // Ratio 0 with no listener is the initial load; because the event carries no listener, the
        // deposit screen opens only if the data holder reports the leverage as already updated on
        // the server.
        onEvent(new LeverageRequestEvent(this, 0L));
    }

    @Override
    protected void onStop() {
        super.onStop();
        getPerformer().fireEvent(new UnregisterBackPressListenerEvent(this));
        // Resetting firstLaunch makes becomeNotUpToDate show the loading indication again after
        // the next start.
        getDataHolder().setFirstLaunch(true);
    }

    private void openFirstDepositScreen() {
        // The fragment is closed first and the deposit screen is requested second, both through
        // this controller's own event chain.
        onEvent(new CloseFragmentEvent(this, true));
        onEvent(new DepositRequestedEvent(this));
    }

    /**
     * Anonymous processor; its calls to onEvent, getDataHolder and getViewHolders resolve to the
     * enclosing controller.
     */
    private final CosmosUIEventProcessor processor = new DefaultCosmosEventProcessor() {

        @Override
        public boolean process(DataHolderChangedEvent event) {
            // Only this data name triggers a request, but true is returned for every
            // DataHolderChangedEvent.
            if ("ApplyLeverageEvent".equals(event.getDataName())) {
                showDefaultIndication();
                // Within this controller, the attached listener is invoked only after
                // process(LeverageRequestEvent) has seen an error-free response with a non-empty
                // list, so the lookup below has at least one item.
                onEvent(new LeverageRequestEvent(this, getDataHolder().getUserSelectedRatio(), new SimpleLiveObjectListener() {
                    @Override
                    public void dataChanged(LiveObject object) {
                        final LeverageResponseTO response = (LeverageResponseTO)object.getCurrent();
                        if (response.getError() == ErrorTO.EMPTY) {
                            ListTO leverageList = response.getLeverageList();
                            // falls back to the first item when none is active
                            int activeIndex = 0;
                            // Example: items [1:50 inactive, 1:100 active, 1:200 inactive] give
                            // activeIndex 1, and the value of the 1:100 item is stored.
                            for (int i = 0; i < leverageList.size(); i++) {
                                if (((LeverageItemTO) leverageList.get(i)).isActive()) {
                                    activeIndex = i;
                                    break;
                                }
                            }
                            final String selectedLeverage = ((LeverageItemTO) leverageList.get(activeIndex)).getValue();
                            // Records the value the server reports as active, which may differ
                            // from getUserSelectedRatio.
                            getDataHolder().setLeverageResponse(selectedLeverage);
                            // Repeats the update already made in process(LeverageRequestEvent),
                            // this time after the data holder holds the active leverage.
                            for (int i = 0; i < getViewHolders().length; i++) {
                                getViewHolders()[i].setDataFromObject(response);
                                getViewHolders()[i].setDataFromObject(UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo());
                            }
                            // The indication shown before the request is hidden here only on a
                            // successful response; otherwise this listener leaves it shown.
                            hideDefaultIndication();
                        }
                    }
                }));
            }
            return true;
        }

        @Override
        public boolean process(LeverageRequestEvent event) {
            // Each request builds a new LeverageAction for the event's ratio and executes it; the
            // response decides between feeding the pages and leaving for the deposit screen.
            new LeverageAction(SignUpLeverageViewController.this.getContext(), SignUpLeverageViewController.this.getPerformer(),
                    new IndicationViewController.SimpleIndicationActionListener() {
                @Override
                public void dataChanged(LiveObject object) {
                    LeverageResponseTO response = (LeverageResponseTO)object.getCurrent();
                    if (response.getError() == ErrorTO.EMPTY) {
                        // With no leverage options there is nothing to choose, so sign-up moves
                        // straight to the deposit screen.
                        if (response.getLeverageList().isEmpty()) {
                            openFirstDepositScreen();
                        } else {
                            for (GenericViewHolder vh : getViewHolders()) {
                                vh.setDataFromObject(response);
                                vh.setDataFromObject(UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo());
                            }
                            // A caller-supplied listener (the apply path) takes over here; the
                            // initial load instead checks whether leverage is already set on the
                            // server.
                            if (event.getListener() != null) {
                                event.getListener().dataChanged(object);
                            } else {
                                if (getDataHolder().isLeverageUpdatedOnServer()) {
                                    openFirstDepositScreen();
                                }
                            }
                        }
                    } else {
                        // An error response also leads to the deposit screen, not back to the
                        // selection page.
                        openFirstDepositScreen();
                    }
                }
            }, event.getLeverageRatio()).execute();
            return true;
        }
    };

    @Override
    protected void hideDefaultIndication() {
        if (mIndicationManager.isIndicationShown()) {
            super.hideDefaultIndication();
        }
    }

    @Override
    protected void showDefaultIndication() {
        if (!mIndicationManager.isIndicationShown()) {
            super.showDefaultIndication();
        }
    }

    @Override
    protected IndicationManager getIndicationManager() {
        return mIndicationManager;
    }

    @Override
    public void becomeInactive(LiveObject object) {
        hideDefaultIndication();
    }

    @Override
    public void becomeNotUpToDate(LiveObject object) {
        // Stale data shows the indication only while firstLaunch is set; onStop sets it back to
        // true.
        if (getDataHolder().isFirstLaunch()) {
            showDefaultIndication();
        }
    }
}
