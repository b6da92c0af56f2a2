/*
 * Shows trading-event dialogs: order-event popups, a margin-call dialog, and a prompt to switch
 * from a demo to a real account. In an order-event popup for a profitable closing order, the
 * positive button sends a RateUsEvent. If the event comes back unhandled, the order is not a LIMIT
 * order and the account is a demo one, the switch prompt appears. showMCPopup shows at most one
 * margin-call dialog. It starts the countdown and keeps the margin figures live until the
 * dismissal callback clears that state. It also raises the margin-call banner, and
 * showMCBanner(false) hides it.
 */
package com.fenvetro.dxmobile.cosmos.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.api.events.order.OrderEventTO;
import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.api.order.OrderTypeEnum;
import com.fenvetro.dxmarket.api.order.PositionEffectEnum;
import com.fenvetro.dxmarket.client.model.lo.AccountLO;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.misc.DialogBuilder;
import com.fenvetro.dxmarket.client.ui.misc.MessageDisplayer;
import com.fenvetro.dxmarket.client.ui.quote.details.FullscreenChartDataHolder;
import com.fenvetro.dxmarket.client.util.DefaultCharSequenceBuilder;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum;
import com.fenvetro.dxmobile.cosmos.common.deposit.DepositRequestedEvent;
import com.fenvetro.dxmobile.cosmos.dialogs.enums.DialogType;
import com.fenvetro.dxmobile.cosmos.dialogs.interfaces.EventHandleListener;
import com.fenvetro.dxmobile.cosmos.dialogs.rateus.RateUsDialogType;
import com.fenvetro.dxmobile.cosmos.events.RateUsEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.SwitchAccountRequestedEvent;
import com.fenvetro.dxmobile.cosmos.util.DateTimeViewHelper;
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionTO;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

import app.resources.ViewIds;
import app.resources.ResourceIds;
import app.resources.Strings;

import app.binding.adapters.DataHolders;

/**
 * Margin-call dialogs are kept in currentDialog and switch-to-real dialogs in switchToRealDialog.
 * Order-event popups are not kept, so DialogManager's active-dialog checks never see them.
 */
public class EventsDialogHandler extends DialogHandler {
    /**
     * Most code uses this field. showMCPopup and showMCBanner also call getApp, which throws
     * unless the handler was registered with DialogManager.
     */
    private final CosmosApplication app;
    private final UIEventListener eventListener;
    private AlertDialog currentDialog;
    private AlertDialog switchToRealDialog;

    /**
     * Null until the first margin-call dialog. A new helper is created for each such dialog.
     */
    private DateTimeViewHelper dateTimeViewHelper;
    /**
     * Subscribed to the application's time ticks each time a margin-call dialog opens.
     */
    private CosmosApplication.TimeTickListener timeTickListener;

    public EventsDialogHandler(CosmosApplication app, Context context, UIEventListener eventListener, CosmosApplication.TimeTickListener timeTickListener) {
        super(context);
        this.app = app;
        this.eventListener = eventListener;
        this.timeTickListener = timeTickListener;
    }

    /**
     * Needs a non-null position effect. Example: a closing order with floating P/L 0 gives false,
     * and a closing order with 12.5 gives true.
     */
    private boolean isFloatingProfitLossPositive(final OrderTO orderTO) {
        return orderTO.getPositionEffect().equals(PositionEffectEnum.CLOSING)
                && LongDecimal.toDouble(orderTO.getFloatingProfitLoss()) > 0;
    }

    private boolean requireDisplaySwitchToRealDialog(final OrderTO orderTO) {
        // LIMIT.equals is null-safe, so an order with a null type counts as not a limit order.
        return app.getLoginInfo().getCurrentCredentials().getAccountType().equals(AccountTypeEnum.DEMO_ACCOUNT) &&
                !(OrderTypeEnum.LIMIT.equals(orderTO.getType()));
    }

    /**
     * Shown directly rather than through DialogManager, so it can appear while another handler's
     * dialog is showing. It is kept apart from currentDialog, so a margin-call dialog is not lost.
     */
    private void showSwitchToRealDialog() {
        // When either check fails nothing is shown, and switchToRealDialog keeps any earlier
        // dialog.
        if (MessageDisplayer.isDisplayAllowed(context) && isRealAccountTradeAllowed()) {
            switchToRealDialog = app.getVendorFactory().newDefaultMessageDisplayer(context).getDialogBuilder()
                    .setTitle(Strings.Markets_Switch_Account_Dialog_Title)
                    .setMessage(Strings.switch_to_real_account_description)
                    .setPositiveButtonMessage(Strings.separate_capital_allocation_exceed_resend)
                    .setPositiveButtonClickHandler(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Asks listeners to force a switch to the REAL account.
                            eventListener.onEvent(new SwitchAccountRequestedEvent(
                                    this, SwitchAccountRequestedEvent.ForceSwitchAction.REAL));
                        }
                    })
                    .setNegativeButtonMessage(Strings.cs_press_to_tuxedo_cancel)
                    .build();
            switchToRealDialog.show();
        }
    }

    /**
     * A LIMIT order closing is treated as a take-profit close; any other type is treated as a
     * manual close. The order type must be non-null.
     */
    private void trySendRateUsEvent(final OrderTO orderTO, EventHandleListener<RateUsEvent> handleListener) {
        RateUsEvent rateUsEvent = new RateUsEvent(this);
        if (orderTO.getType().equals(OrderTypeEnum.LIMIT)) {
            rateUsEvent.setRateUsDialogType(RateUsDialogType.TAKE_PROFIT_POSITION_CLOSE);
        } else {
            rateUsEvent.setRateUsDialogType(RateUsDialogType.MANUAL_POSITION_CLOSE);
        }
        rateUsEvent.setHandleListener(handleListener);
        // The handle listener receives the handled flag, which decides in showEventPopup whether
        // the switch prompt follows.
        eventListener.onEvent(rateUsEvent);
    }

    /**
     * The margin-call dialog while there is one, else the last switch-to-real dialog.
     */
    @Override
    public AlertDialog getCurrentDialog() {
        return currentDialog != null ? currentDialog : switchToRealDialog;
    }

    public boolean isRealAccountTradeAllowed() {

        MarketsScoreLevelEnum scoreLevel = UserInfoLO.getInstance(app.getRegistry()).getUserInfo().getScoreLevel();
        // Only HIGH and MEDIUM score levels allow it; any other level, including null, does not.
        return MarketsScoreLevelEnum.HIGH.equals(scoreLevel) || MarketsScoreLevelEnum.MEDIUM.equals(scoreLevel);
    }

    @Override
    public void onStart() {
        // Resumes the countdown text only if a margin-call dialog has created the helper.
        if (null != dateTimeViewHelper) {
            dateTimeViewHelper.onStart();
        }
    }

    public void showEventPopup(final DefaultCharSequenceBuilder textForUserSB,
                               final DefaultCharSequenceBuilder titleSB, final OrderEventTO orderEvent) {
        // When display is not allowed, the popup is skipped entirely.
        if (MessageDisplayer.isDisplayAllowed(context)) {
            final OrderTO orderTO = orderEvent.getOrder();
            DialogBuilder dialogBuilder = app.getVendorFactory().newDefaultMessageDisplayer(context).getDialogBuilder()
                    .setMessage(Utils.fromHtml(textForUserSB.toCharSequence().toString()))
                    .setTitle(titleSB.toCharSequence())
                    .setDefaultPositiveButton();

            // Otherwise the default positive button just closes the popup.
            if (isFloatingProfitLossPositive(orderTO)) {
                dialogBuilder.setPositiveButtonClickHandler((dialog, which) -> trySendRateUsEvent(orderTO, (handled, rateUsEvent) -> {
                    // Example: a demo MARKET order closed in profit, with nobody handling the
                    // rate-us event, leads to the switch prompt. A handled event or a LIMIT order
                    // does not.
                    if (!handled && requireDisplaySwitchToRealDialog(orderTO)) {
                        showSwitchToRealDialog();
                    }
                }));

            }
            dialogBuilder.build().show();
        }
    }

    public void showMCBanner(final boolean show) {
        // Passing false dismisses a showing margin-call dialog. Passing true never shows one; it
        // only updates the banner state.
        if (currentDialog != null && currentDialog.isShowing() && !show) {
            currentDialog.dismiss();
        }

        StateMachineActionTO stateMachineActionTO = new StateMachineActionTO();
        // The banner holder gets MARGIN_CALL or UNDEFINED, then a state-machine refresh is
        // requested so the banner follows.
        stateMachineActionTO.setAction(show ? StateMachineActionEnum.MARGIN_CALL : StateMachineActionEnum.UNDEFINED);
        DataHolders.Companion.getCosmosBannerDataHolder(getApp()).setCurrentAction(stateMachineActionTO);
        UserInfoLO.getInstance(app.getRegistry()).requestStateMachineUpdate();
    }

    public boolean showMCPopup(long currentTime) {
        // A tracked margin-call dialog blocks a second one. Only the dismissal callback below
        // resets this field.
        if (currentDialog != null) {
            return false;
        }
        final AccountLO globalAccountLO = AccountLO.getInstance(app.getRegistry());
        View mcDialogLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceIds.dialog_margin_call, null);
        final TextView mcMaintenanceMarginView = (TextView) mcDialogLayout.findViewById(ViewIds.mc_maintenance_margin);
        final TextView mcCurrentEquityView = (TextView) mcDialogLayout.findViewById(ViewIds.mc_current_equity);
        final TextView mcDepositView = (TextView) mcDialogLayout.findViewById(ViewIds.mc_deposit);
        TextView mcDescriptionView = (TextView) mcDialogLayout.findViewById(ViewIds.mc_description);
        mcDescriptionView.setText(Utils.fromHtml(getApp().getLocalizationService().getMCTCText()));
        mcDescriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        // Uses the first account in the list, so the list must not be empty.
        final AccountTO accountTO = (AccountTO) AccountLO.getInstance(app.getRegistry()).getAccounts().getAccounts().get(0);

        // The countdown starts from currentTime before the tick listener subscribes. The helper
        // then renders the restricted-trading text with its placeholder.
        app.getTimeHandler().initCoundown(currentTime);
        app.subscribeTimeTick(timeTickListener);
        TextView textView = (TextView) mcDialogLayout.findViewById(ViewIds.mc_trading_restricted);
        dateTimeViewHelper = new DateTimeViewHelper(context, textView, Strings.Margin_Call_Trading_Restricted_Placeholder);
        dateTimeViewHelper.onStart();

        // currentDialog is still null here, so this only raises the banner.
        showMCBanner(true);
        mcMaintenanceMarginView.setText(context.getString(Strings.Margin_Call_Maintenance_Margin, accountTO.formatCurrency(accountTO.getMaintenanceMargin())));
        mcCurrentEquityView.setText(context.getString(Strings.Margin_Call_Your_Current_Equity, accountTO.formatCurrency(accountTO.getEquity())));
        // The required deposit is the gap between maintenance margin and equity, as computed by
        // getCurrencyDiff.
        mcDepositView.setText(context.getString(Strings.Margin_Call_This_Requires_A_Deposit_Of, accountTO.getCurrencyDiff(accountTO.getMaintenanceMargin(), accountTO.getEquity())));
        // Recomputes the same three texts from the first account each time the account live object
        // changes.
        final LiveObjectListener globalAccountLOLiveObjectListener = new SimpleLiveObjectListener() {
            @Override
            public void dataChanged(LiveObject liveObject) {
                AccountTO accountTO = (AccountTO) ((AccountLO) liveObject).getAccounts().getAccounts().get(0);
                mcMaintenanceMarginView.setText(context.getString(Strings.Margin_Call_Maintenance_Margin, accountTO.formatCurrency(accountTO.getMaintenanceMargin())));
                mcCurrentEquityView.setText(context.getString(Strings.Margin_Call_Your_Current_Equity, accountTO.formatCurrency(accountTO.getEquity())));
                mcDepositView.setText(context.getString(Strings.Margin_Call_This_Requires_A_Deposit_Of, accountTO.getCurrencyDiff(accountTO.getMaintenanceMargin(), accountTO.getEquity())));
            }
        };
        final FullscreenChartDataHolder hints = DataHolders.Companion.getFullscreenChartDataHolder(getApp());
        currentDialog = app.getVendorFactory().newDefaultMessageDisplayer(context).getDialogBuilder()
                .setCustomDialogView(mcDialogLayout)
                .setPositiveButtonMessage(Strings.deposit_and_resolve_deposit_resolve)
                .setPositiveButtonClickHandler(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        eventListener.onEvent(new DepositRequestedEvent(this));
                    }
                })
                .setNegativeButtonMessage(Strings.cs_press_to_tuxedo_cancel)
                .setNegativeButtonClickHandler((dialog, which) -> {
                    if (getDialogClickListener() != null) {
                        getDialogClickListener().onNegativeButtonClicked(dialog, DialogType.DEFAULT);
                    }
                })
                .setCancelable(false)
                .build();
        // This callback is the only place that clears currentDialog, stops the countdown text and
        // detaches the account listener. Until it runs, showMCPopup keeps returning false.
        hints.showAndRegisterAsBlocker(currentDialog, dialog -> {
            currentDialog = null;
            dateTimeViewHelper.onStop();
            globalAccountLO.removeLiveObjectListener(globalAccountLOLiveObjectListener);
        });
        // The live listener is attached only after the dialog has been handed over for display.
        globalAccountLO.addLiveObjectListener(globalAccountLOLiveObjectListener);

        return true;
    }

}
