/*
 * Shows the deposit amount grid and a description built from leverage data. It sets up a
 * two-column grid and registers itself as the click listener for every cell. A tap reads the
 * amount from the cell's tag, saves it and logs analytics. It then either requests a deposit URL
 * for that amount, opens the custom amount screen when the tag is empty and a feature flag is on,
 * or requests the default amount. When the URL arrives it closes the fragment and raises a
 * DepositRequestedEvent carrying the URL. Leverage updates rebuild the description text.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit.amounts;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmarket.api.account.settings.LeverageItemTO;
import com.fenvetro.dxmarket.api.account.settings.LeverageResponseTO;
import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmarket.client.util.ValueFormatUtils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.deposit.DepositRequestedEvent;
import com.fenvetro.dxmobile.cosmos.ui.deposit.CosmosDepositUrlAction;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.OpenCustomAmountFragmentEvent;
import com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.ManageAccountUtils;
import com.fenvetro.dxmobile.markets.api.deposit.DepositUrlResponseTO;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.model.LiveObject;

import app.resources.StringIds;
import app.resources.ViewIds;

import app.binding.adapters.AnalyticsTracker;
import app.binding.adapters.DataHolders;

import kotlin.Lazy;
import kotlin.Pair;

import app.inject.InjectKt;

public class DepositAmountsViewHolder extends GenericViewHolder<LeverageResponseTO>
        implements View.OnClickListener {

    /**
     * Resolved on the first getValue call in sendAnalyticsEvent.
     */
    private Lazy<AnalyticsTracker> analyticsManager =
            InjectKt.lazyInstance(AnalyticsTracker.class);

    private DepositAmountsRVAdapter adapter;
    private final IndicationManager indicationManager;
    private final RecyclerView depositAmountsGridView;
    private final TextView depositAmountsDesc;

    public DepositAmountsViewHolder(Context context, View root, UIEventListener mUIEventListener,
                                    IndicationManager.IndicationDataProvider indicationDataProvider){
        super(context, root, mUIEventListener);
        // This holder's own indication manager, built from the provider passed in, is the one
        // onClick shows.
        this.indicationManager = new DefaultIndicationManagerImpl(context, indicationDataProvider);

        depositAmountsGridView = root.findViewById(ViewIds.depositAmountsGrid);
        depositAmountsDesc = root.findViewById(ViewIds.depositAmountsDesc);
        depositAmountsGridView.setLayoutManager(new GridLayoutManager(getContext(),2));
        adapter = new DepositAmountsRVAdapter(getApp(), context, this);
        depositAmountsGridView.setAdapter(adapter);
    }

    private DepositAmountsDataHolder getDataHolder() {
        return DataHolders.Companion.getDepositAmountsDataHolder(getApp());
    }

    private void logFirebaseAddFundsEvent(String amount) {
        // An empty amount is logged as the default amount value string.
        String value = TextUtils.isEmpty(amount) ?
                getContext()
                        .getString(StringIds.defaultAmountValue) : amount ;
        getApp().getVendorFactory().getAnalyticsManager()
                .getFirebaseAnalyticsBuilder()
                .withName(StringIds.addFundsEventName)
                .withParam("value", value)
                .withParam("currency", getApp().getAccount().getCurrencyCode())
                .logEvent();
    }


    private void requestURL(String value) {
        logFirebaseAddFundsEvent(value);
        // The selected trading account id is passed, so the URL is requested for that account; the
        // listener below runs when the action's result arrives.
        CosmosDepositUrlAction depositAction = new CosmosDepositUrlAction(getContext(), null,
                value, false,
                getDataHolder().getTradingAccountId(), new SimpleLiveObjectListener() {
            @Override
            public void dataChanged(LiveObject liveObject) {
                // The cast assumes the action's current value is a DepositUrlResponseTO.
                DepositUrlResponseTO depositUrlResponseTO = (DepositUrlResponseTO)liveObject.getCurrent();
                DepositAmountsViewHolder.this.onEvent(new CloseFragmentEvent(DepositAmountsViewHolder.this, true));
                // The fragment is closed before the deposit event is raised; the event's source is
                // the anonymous listener, not the holder.
                DepositAmountsViewHolder.this.onEvent(new DepositRequestedEvent(this, depositUrlResponseTO.getDepositUrl()));
            }
        });
        depositAction.execute();
    }

    private void sendAnalyticsEvent(String text) {
        UserInfoLO userInfoLO = UserInfoLO.getInstance(getApp().getRegistry());
        boolean isFirstDeposit = userInfoLO.getUserInfo().isFirstDeposit();
        Pair<String, String> pair = new Pair<>("amount",
                com.fenvetro.dxmarket.client.util.TextUtils.isEmpty(text) ? "other" : text);
        Pair<String, String> firstDeposit = new Pair<>("first_deposit", String.valueOf(isFirstDeposit));
        analyticsManager.getValue().logEvent("deposit_amount_select", pair, firstDeposit);
    }

    @Override
    public void onClick(View view) {
        indicationManager.showDefaultIndication();
        // The tag was set by DepositAmountRVViewHolder: the amount's digits, or an empty string
        // for the trailing cell.
        String value = view.getTag().toString();

        // save last pressed position
        getDataHolder().setLastSelectedPosition(value);

        // Computed before branching but used only by the final fallback branch.
        String defaultValue = String.valueOf(getDataHolder().getDefaultAmount());
        sendAnalyticsEvent(value);

        // A tag of "250" requests a URL for 250. An empty tag with the flag on opens the custom
        // amount screen. An empty tag with the flag off requests the default, so a default of 100
        // requests "100".
        if(!com.fenvetro.dxmarket.client.util.TextUtils.isEmpty(value)){
            requestURL(value);
        }else if(com.fenvetro.dxmarket.client.util.TextUtils.isEmpty(value)
                && getApp().getProperties().isFeatureEnabled("deposit.other.specify.amount.dialog.enabled")){
            logFirebaseAddFundsEvent("");
            onEvent(new CloseFragmentEvent(DepositAmountsViewHolder.this, true));
            onEvent(new OpenCustomAmountFragmentEvent(DepositAmountsViewHolder.this));
        }else {
            requestURL(defaultValue);
        }
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    @Override
    protected LeverageResponseTO getObjectFromUpdate(Object update) {
        // Any other update type maps to null.
        return update instanceof LeverageResponseTO ? (LeverageResponseTO) update : null;
    }

    @Override
    public void setDataFromObject(LeverageResponseTO data) {
        // The default amount is read from the data holder, so it reflects the account-resolved
        // values and not the leverage data.
        int defaultDepositValue = getDataHolder().getDefaultAmount();
        String defaultAmount = ValueFormatUtils.formatCurrency(LongDecimal.compose(defaultDepositValue),
                ManageAccountUtils.getCurrencyFormatPattern(getApp(), getDataHolder().getTradingAccountId()),
                ValueFormatUtils.separator(getApp()));
        long leverageValue = 0L;
        String leverage = "";
        String text;

        // take ratio and label of the first active leverage
        for (int i = 0; i < data.getLeverageList().size(); i++) {
            LeverageItemTO item = (LeverageItemTO) data.getLeverageList().get(i);
            if (item.isActive()) {
                leverageValue = item.getRatio();
                leverage = item.getValue();
                break;
            }
        }

        // The int is widened to long before multiplying, so a default of 200 with a ratio of 100
        // gives 20000 without int overflow.
        long tempAmount = defaultDepositValue * leverageValue;
        String number = ValueFormatUtils.formatCurrency(LongDecimal.compose(tempAmount),
                ManageAccountUtils.getCurrencyFormatPattern(getApp(), getDataHolder().getTradingAccountId()),
                ValueFormatUtils.separator(getApp()));

        // When this flag is on, the text is the localized company description instead of the
        // formatted template.
        if (getApp().getProperties().isFeatureEnabled("dynamic.registration.linear.view.enabled")) {
            text = getApp().getLocalizationService().getTextForKey("company_description");
        } else {
            // The template receives, in order, the default amount, the leveraged amount and the
            // active leverage label.
            text = getContext().getString(StringIds.depositAmountDescription, defaultAmount, number, leverage);
        }

        depositAmountsDesc.setText(text);
    }
}
