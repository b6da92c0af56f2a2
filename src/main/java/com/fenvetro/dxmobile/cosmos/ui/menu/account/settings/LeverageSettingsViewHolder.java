/*
 * Binds a leverage response to the settings screen and turns the user's choice into a save
 * request. On each update, updateUI rebuilds the list from the enabled or active items plus a
 * footer, selects the active item, and sets the title, activeLeverage and the info message. A
 * click goes to handleLeverageItemClick, which can stop at an info dialog; otherwise
 * checkLeverageRiskyLevel asks for confirmation when the item needs a warning, then sends a
 * LeverageRequestEvent and shows the saving indicator. When the data holder reports
 * "updateLeverageCompletedEvent", onEvent replaces the saving indicator with the saved or failed
 * view, based on the error stored in the shared data holder.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.api.ErrorTypeEnum;
import com.fenvetro.dxmarket.api.account.settings.LeverageItemTO;
import com.fenvetro.dxmarket.api.account.settings.LeverageResponseTO;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmarket.client.util.DynamicStringResourceSupplier;
import com.fenvetro.dxmarket.client.util.UIUtils;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.leverage.LeverageAdapter;
import com.fenvetro.dxmobile.cosmos.ui.leverage.LeverageItemWrapper;
import com.fenvetro.dxmobile.cosmos.ui.leverage.OnLeverageItemClickListener;
import com.fenvetro.dxmobile.cosmos.ui.leverage.view.LeverageRecyclerView;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.events.LeverageRequestEvent;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.dxmobile.markets.model.util.PriceUtils;
import com.fenvetro.mobtr.api.ListTO;

import app.resources.ViewIds;
import resources.IntegerIds;
import app.resources.StringIds;

import java.util.ArrayList;
import java.util.List;

public class LeverageSettingsViewHolder extends GenericViewHolder<LeverageResponseTO> {

    private final TextView title;
    private final LeverageRecyclerView leverageRecyclerView;
    private final TextView leverageSettingsSaveViewError;
    private final View savingChangesIndicator;
    private final View changesSavedView;
    private final View changesSavedFailedView;
    private final TextView leverageModifyInfoView;

    /**
     * Empty until an update selects an item, so before then the single-option check in
     * handleLeverageItemClick cannot match.
     */
    private String activeLeverage = "";

    public LeverageSettingsViewHolder(Context context, View view, UIEventListener listener) {
        super(context, view, listener);
        title = (TextView)view.findViewById(ViewIds.title);
        leverageRecyclerView = (LeverageRecyclerView)view.findViewById(ViewIds.leverageRecyclerView);
        leverageSettingsSaveViewError = (TextView)view.findViewById(ViewIds.leverageSettingsSaveViewError);
        savingChangesIndicator = view.findViewById(ViewIds.savingChangesIndicator);
        changesSavedView = view.findViewById(ViewIds.changesSavedView);
        changesSavedFailedView = view.findViewById(ViewIds.changesSavedFailedView);
        leverageModifyInfoView = (TextView)view.findViewById(ViewIds.leverageModifyInfoView);
        // Registers for data holder changes, which arrive through onEvent, including the
        // completion of a leverage save.
        getDataHolder().addListener(this);
        // Starts with every save indicator hidden and the stored error cleared.
        hideSaveIndicators();
    }

    private void checkLeverageRiskyLevel(final LeverageItemTO item) {
        // Any selection ends the first launch, so the controller stops showing its loading
        // indication on later refreshes.
        if (getDataHolder().isFirstLaunch()) {
            getDataHolder().setFirstLaunch(false);
        }
        // Items flagged for a warning need confirmation first, and the request is sent only from
        // the confirm button.
        if (item.isShowWarning()) {
            getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).showMessage(
                    getContext().getString(StringIds.leverageWarningTitle),
                    Utils.fromHtml(getApp().getLocalizationService().getLeverageSelectUpdateWarningPopupText()),
                    getContext().getString(StringIds.confirmButtonText),
                    getContext().getString(StringIds.cancelButtonText),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            onEvent(new LeverageRequestEvent(LeverageSettingsViewHolder.this, item.getRatio()));
                            // Clearing the indicators also resets the stored error, and the saving
                            // indicator is shown again afterwards, so only the saving state is
                            // visible.
                            hideSaveIndicators();
                            UIUtils.setVisible(savingChangesIndicator, true);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // On cancel no request is sent, and the adapter re-selects whatever it
                            // reports as selected, if anything.
                            LeverageAdapter adapter = (LeverageAdapter)leverageRecyclerView.getAdapter();
                            if (adapter.getSelectedItem() != null) {
                                adapter.selectItem(adapter.getSelectedItem());
                            }
                        }
                    }, null, true);
        } else {
            onEvent(new LeverageRequestEvent(LeverageSettingsViewHolder.this, item.getRatio()));
            hideSaveIndicators();
            UIUtils.setVisible(savingChangesIndicator, true);
        }
    }

    private List<LeverageItemWrapper> getLeverageList(LeverageResponseTO leverageResponse) {
        // Bonus-eligible users get the bonus sample multiplier and all other users get the default
        // one, and every item in the list shares it.
        final int bonusSampleMultiplier = UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo().isEligableForBonus() ?
                getContext().getResources().getInteger(IntegerIds.bonusSampleMultiplier) :
                getContext().getResources().getInteger(IntegerIds.defaultSampleMultiplier);
        final String currencySign = PriceUtils.getCurrencySymbol(getApp().getAccount());
        List<LeverageItemWrapper> leverageItems = new ArrayList<LeverageItemWrapper>();
        for (LeverageItemTO item : (Iterable<LeverageItemTO>) leverageResponse.getLeverageList()) {
            // An item is shown if it is enabled or active, so the current leverage still appears
            // even when it can no longer be chosen.
            if (item.isEnabled() || item.isActive()) {
                LeverageItemWrapper itemWrapper = new LeverageItemWrapper(item, LeverageAdapter.DEFAULT_SETTINGS_ITEM);
                itemWrapper.setCurrencySign(currencySign);
                itemWrapper.setSampleMultiplier(bonusSampleMultiplier);
                itemWrapper.setIsModifiable(leverageResponse.isLeverageModifiable());
                leverageItems.add(itemWrapper);
            }
        }
        // A footer is always appended and is never modifiable, so three shown items give four
        // entries and an empty response still gives one.
        final LeverageItemWrapper itemWrapper = new LeverageItemWrapper(LeverageItemTO.EMPTY, LeverageAdapter.FOOTER);
        itemWrapper.setIsModifiable(false);
        leverageItems.add(itemWrapper);
        return leverageItems;
    }

    private void handleError(LeverageResponseTO leverageResponse) {
        final ErrorTO error = leverageResponse.getError();
        // Only INFO errors are shown in the info view, and any other type clears and hides it.
        if (error.getType() == ErrorTypeEnum.INFO) {
            final String errorString = DynamicStringResourceSupplier.getErrorString(getApp(), error);
            leverageModifyInfoView.setVisibility(View.VISIBLE);
            leverageModifyInfoView.setText(errorString);
        } else {
            leverageModifyInfoView.setText("");
            leverageModifyInfoView.setVisibility(View.GONE);
        }
    }

    private void handleLeverageItemClick(LeverageItemWrapper itemWrapper) {
        // A count of 2 means one leverage option plus the footer, so clicking that only option
        // when it is already active shows an info dialog and sends no request.
        if (leverageRecyclerView.getAdapter().getItemCount() == 2 &&
                itemWrapper.getItem().getValue().equals(activeLeverage)) {
            getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).getDialogBuilder()
                    .setMessage(getContext().getString(StringIds.leverageInfoMessage, activeLeverage))
                    .setPositiveButtonMessage(StringIds.okButtonText)
                    .build()
                    .show();
            return;
        }
        final LeverageItemTO selectedItem = itemWrapper.getItem();
        // The previous selection is read before the request path runs and is dereferenced below,
        // so a selected item must exist when any item is clicked.
        final LeverageItemWrapper oldItemWrapper = leverageRecyclerView.getSelectedItem();
        checkLeverageRiskyLevel(selectedItem);
        // Analytics are sent as soon as the click is handled, before the user confirms or cancels
        // any warning dialog.
        final String[] analyticsParams = {
                getContext().getString(StringIds.leverageSelectedMessage, selectedItem.getValue()),
                getContext().getString(StringIds.leverageCurrentMessage, oldItemWrapper.getItem().getValue()),
                getContext().getString(StringIds.leverageNoArgsString)
        };
        getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.analyticsEventName,
                StringIds.analyticsCategory, StringIds.analyticsAction, analyticsParams);
    }

    private void hideSaveIndicators() {
        // Clears the stored error, so the completion check later sees only the error from the new
        // save.
        getDataHolder().setErrorTO(ErrorTO.EMPTY);

        UIUtils.setVisible(savingChangesIndicator, false);
        UIUtils.setVisible(changesSavedView, false);
        UIUtils.setVisible(changesSavedFailedView, false);
    }

    private OnLeverageItemClickListener newLeverageItemClickListener() {
        return new OnLeverageItemClickListener() {
            @Override
            public void onLeverageItemClicked(View view, LeverageItemWrapper itemWrapper, int position) {
                handleLeverageItemClick(itemWrapper);
            }
        };
    }

    private void updateTitle(LeverageItemTO item) {
        title.setVisibility(View.VISIBLE);
        title.setText(getContext().getString(StringIds.leverageTitleFormat, item.getValue()));
    }

    private void updateUI(LeverageResponseTO leverageSettingsResponseTO) {
        // Both the response and its list are replaced with what change() returns, and the list is
        // set back on the response before the wrappers are built.
        leverageSettingsResponseTO = (LeverageResponseTO) leverageSettingsResponseTO.change();
        leverageSettingsResponseTO.setLeverageList((ListTO) leverageSettingsResponseTO.getLeverageList().change());
        LeverageAdapter adapter = new LeverageAdapter(getApp(), getLeverageList(leverageSettingsResponseTO));
        // Each update installs a new layout manager, click listener and adapter, so the whole list
        // is rebuilt every time.
        leverageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        leverageRecyclerView.setLeverageItemClickListener(newLeverageItemClickListener());
        leverageRecyclerView.setAdapter(adapter);
        leverageRecyclerView.selectActiveItem();
        LeverageItemWrapper selectedItem = adapter.getSelectedItem();
        // If nothing ends up selected, the title and activeLeverage keep their values from the
        // previous update.
        if (selectedItem != null) {
            updateTitle(selectedItem.getItem());
            activeLeverage = selectedItem.getItem().getValue();
        }
        handleError(leverageSettingsResponseTO);
    }

    public LeverageDataHolder getDataHolder() {
        return getDataHolder(LeverageDataHolder.class);
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // Only the leverage completion change is handled here, and every event still goes on to
        // the superclass.
        if (event instanceof DataHolderChangedEvent &&
                "updateLeverageCompletedEvent".equals(((DataHolderChangedEvent)event).getDataName())) {
            UIUtils.setVisible(savingChangesIndicator, false);
            // An empty stored error means success, and any other error is turned into display text
            // for the failed view.
            if (getDataHolder().getErrorTO().isEmpty()) {
                UIUtils.setVisible(changesSavedView, true);
            } else {
                leverageSettingsSaveViewError.setText(DynamicStringResourceSupplier.getErrorString(getApp(),
                        getDataHolder().getErrorTO()));
                UIUtils.setVisible(changesSavedFailedView, true);
            }
        }
        return super.onEvent(event);
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication)super.getApp();
    }

    @Override
    protected LeverageResponseTO getObjectFromUpdate(Object obj) {
        // Update objects of any other type give null.
        return (obj instanceof LeverageResponseTO) ? (LeverageResponseTO) obj : null;
    }

    @Override
    public void setDataFromObject(LeverageResponseTO leverageResponseTO) {
        updateUI(leverageResponseTO);
    }
}
