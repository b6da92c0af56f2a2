/*
 * Shows the withdrawal form when a withdrawal-info response reports that withdrawal is available,
 * and turns the user's choices into a submit request. setDataFromObject inflates the layout, binds
 * the views and creates the account and method chooser handlers, which report back through
 * onAccountChanged and onMethodChanged. Selections and typed amounts flow into the shared
 * MakeWithdrawalDataHolder, which keeps the account, method, current currency and an amount per
 * currency. validate() reads that holder to enable the withdraw button. A click may first ask for
 * cash-bonus confirmation, then fires SubmitWithdrawalRequestEvent, whose live-object listener
 * shows the result dialog and logs analytics.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal.viewholders;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.api.withdrawal.GetWithdrawalInfoResponse;
import com.fenvetro.dxmarket.api.withdrawal.SubmitWithdrawalResponse;
import com.fenvetro.dxmarket.api.withdrawal.TradingAccountTO;
import com.fenvetro.dxmarket.api.withdrawal.WithdrawalMethodEnum;
import com.fenvetro.dxmarket.api.withdrawal.WithdrawalMethodTO;
import com.fenvetro.dxmarket.api.withdrawal.automatic.CurrencyTO;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmarket.client.model.lo.PositionsLO;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.misc.DialogBuilder;
import com.fenvetro.dxmarket.client.ui.misc.MessageDisplayer;
import com.fenvetro.dxmarket.client.util.DynamicStringResourceSupplier;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.events.UpdateUserInfoRequestEvent;
import com.fenvetro.dxmobile.cosmos.validation.CosmosEditTextFieldContainer;
import com.fenvetro.dxmobile.cosmos.withdrawal.DataHolderAware;
import com.fenvetro.dxmobile.cosmos.withdrawal.ManageWithdrawalViewHolderProvider;
import com.fenvetro.dxmobile.cosmos.withdrawal.callbacks.AccountChooserCallbacks;
import com.fenvetro.dxmobile.cosmos.withdrawal.callbacks.MethodChooserCallbacks;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.MakeWithdrawalDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.OpenManageWithdrawalEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.SubmitWithdrawalRequestEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.others.DoubleValidator;
import com.fenvetro.dxmobile.cosmos.withdrawal.others.MinAmountValidator;
import com.fenvetro.dxmobile.cosmos.withdrawal.tabs.AccountChooseHandler;
import com.fenvetro.dxmobile.cosmos.withdrawal.tabs.MethodChooseHandler;
import com.fenvetro.dxmobile.markets.api.wrap.LongTO;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.model.LiveObject;

import app.resources.DrawableRes;
import app.resources.ViewIds;
import resources.LayoutIds;
import app.resources.StringIds;

import app.inject.InjectKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.binding.adapters.AnalyticsTracker;

import kotlin.Lazy;
import kotlin.Pair;

/**
 * Passes itself to the choosers as their AccountChooserCallbacks and MethodChooserCallbacks, and
 * through DataHolderAware exposes the data holder that all form state is read from and written to.
 */
public class WithdrawalAvailableViewHolder extends GenericViewHolder<GetWithdrawalInfoResponse>
    implements AccountChooserCallbacks, MethodChooserCallbacks, DataHolderAware {

    /**
     * Host layout found once in the constructor; setDataFromObject clears and refills it, so every
     * view field below is rebound on each refill.
     */
    private final LinearLayout container;
    private AccountChooseHandler accountChooser;
    private MethodChooseHandler methodChooser;
    private ImageView questionMark;
    private TextView amountDescriptionView;
    private TextView currencySignView;
    private TextView errorInputField;
    private EditText amountInputView;
    private LinearLayout convertCurrencyLayout;
    private RadioGroup radioGroup;
    private Button withdrawButton;
    private TextView addMethodButton;
    /**
     * Wraps the amount field and its error label with the current validators. It is replaced on
     * each account change (number check only) and on each non-null method change (minimum-amount
     * check added), and the watcher reads it when it validates.
     */
    private CosmosEditTextFieldContainer currentContainer;
    private ListTO currencies;
    /**
     * Kept so the previous watcher can be detached before a new one is added; without that, each
     * account change would stack another listener on the same field.
     */
    private TextWatcher amountWatcher;
    private Lazy<AnalyticsTracker> analyticsManager =
        InjectKt.lazyInstance(AnalyticsTracker.class);

    /**
     * Only looks up the container; the form views and choosers stay null until setDataFromObject
     * inflates the layout, so no callback may run before that.
     */
    public WithdrawalAvailableViewHolder(Context context, View fragmentView, UIEventListener listener) {
        super(context, fragmentView, listener);
        container = (LinearLayout) fragmentView.findViewById(ViewIds.containerId);
    }

    /**
     * Clears the previous input, makes the account currency the base, and seeds per-currency
     * amounts from the account's withdrawal currencies. A pending deposit then pins the amount in
     * the account currency and shows the explanation text.
     */
    private void checkDefaultAmountValue(final TradingAccountTO account) {
        resetPreviousAmountInput();
        final double pendingDepositAmount = LongDecimal.toDouble(account.getPendingDepositAmount());

        getDataHolder().setBaseCurrency(account.getCurrency());
        getDataHolder().updateAmountForEachCurrencies(account.getWithdrawalCurrencies());

        // A pending deposit above zero becomes the withdrawal amount, for example 100 in the
        // account currency; initInputView disables the field afterwards, so it cannot be edited.
        if (pendingDepositAmount > 0) {
            getDataHolder().setCurrentCurrency(account.getCurrency());
            getDataHolder().updateAmountForEachCurrencies(pendingDepositAmount);
            amountDescriptionView.setVisibility(View.VISIBLE);
        } else {
            amountDescriptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Formats the current-currency amount for the field: zero gives an empty field, 150.0 gives
     * "150" and 150.25 stays "150.25".
     */
    private String getAmountDisplayValue() {
        final double currentCurrencyAmount = getDataHolder().getAmountForCurrentCurrency();
        if (currentCurrencyAmount == 0) {
            return "";
        }

        // Whole values drop the trailing ".0" that String.valueOf(double) would print.
        final int intValue = (int) currentCurrencyAmount;
        if (currentCurrencyAmount == intValue) {
            return String.valueOf(intValue);
        }

        return String.valueOf(currentCurrencyAmount);
    }

    private MakeWithdrawalDataHolder getDataHolder() {
        return getDataHolder(MakeWithdrawalDataHolder.class);
    }

    /**
     * Always checks that the text is a number. The minimum-amount check is added unless the method
     * allows withdrawing the last money and the available balance is below the minimum. For
     * example, with a minimum of 50, 30 available and withdraw-last-money set, only the number
     * check runs, so the remaining 30 can be withdrawn.
     */
    private FieldValueValidator[] getFieldValidators(final WithdrawalMethodTO method) {
        final double minAmount = LongDecimal.toDouble(getMinAmount(method));
        final double availableForWithdrawal = LongDecimal.toDouble(getApp().getAccount().getAvailableForWithdrawal());

        if (method.isWithdrawLastMoney() && availableForWithdrawal < minAmount) {
            return new FieldValueValidator[] {
                new DoubleValidator(getContext()),
            };
        }

        return new FieldValueValidator[] {
            new DoubleValidator(getContext()),
            new MinAmountValidator(getContext(), getMinAmount(method))
        };
    }

    private long getMinAmount(WithdrawalMethodTO method) {
        final CurrencyTO currentCurrencyTO = getDataHolder().getCurrentCurrency();

        if (currentCurrencyTO != null) {
            final LongTO result = (LongTO) method.getMinAmountByCurrency().get(currentCurrencyTO.getCurrencyName());

            if (result != null) {
                return result.getValue();
            }
        }

        return LongDecimal.compose(0.0);
    }

    /**
     * The positions list holds lists; only the first inner list is checked, so true means that
     * first inner list is not empty.
     */
    private boolean hasOpenPositions() {
        ListTO positionList = PositionsLO.getInstance(getApp().getRegistry()).getPositions().getPositions();

        if (positionList.isEmpty()) {
            return false;
        }

        ListTO firstPositions = (ListTO) positionList.get(0);
        return !firstPositions.isEmpty();
    }

    /**
     * The method chooser is told to use a default selection only when exactly one method exists;
     * zero or several methods give false.
     */
    private boolean haveDefaultSelection(List<WithdrawalMethodTO> methodsList) {
        return methodsList.size() == 1;
    }

    private void hideKeyboard(EditText inputText) {
        final InputMethodManager imm =
            (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
    }

    /**
     * Copies the untyped ListTO into a typed list for the account chooser, which was given this
     * holder as its AccountChooserCallbacks.
     */
    private void initAccountsSpinner(GetWithdrawalInfoResponse withdrawalInfo) {
        final List<TradingAccountTO> accounts = new ArrayList<TradingAccountTO>();

        for (TradingAccountTO account : (Iterable<TradingAccountTO>) withdrawalInfo.getTradingAccounts()) {
            accounts.add(account);
        }

        accountChooser.applyData(accounts);
    }

    /**
     * The add-method link is shown only when the account has modifiable method types.
     */
    private void initAddNewMethodButton(ListTO modifiableTypes) {
        addMethodButton.setVisibility(modifiableTypes.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebuilds one radio button per withdrawal currency and tags each with its CurrencyTO, so the
     * checked-change listener can read the currency back. It then reseeds the amounts and applies
     * the currency for no selected method.
     */
    private void initCurrencyView(final TradingAccountTO account) {
        // Clears the previous account's buttons; setting the listener replaces the old one rather
        // than adding a second.
        radioGroup.removeAllViews();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                final RadioButton button = (RadioButton) group.findViewById(checkedId);
                // checkedId is -1 when the selection is cleared, which finds no button, so nothing
                // changes.
                if (button != null) {
                    final CurrencyTO currency = (CurrencyTO) button.getTag();
                    WithdrawalAvailableViewHolder.this.onConvertCurrencyChanged(currency);
                }
            }
        });

        currencies = account.getWithdrawalCurrencies();

        for (final Object currency : currencies) {
            final RadioButton button = new RadioButton(getContext());
            button.setDuplicateParentStateEnabled(true);
            button.setText(((CurrencyTO) currency).getCurrencyName());
            button.setTag(currency);
            radioGroup.addView(button);
        }

        resetCurrencyCache(account);
        // A null method always hides the currency chooser and selects the account's own currency.
        updateCurrency(account, null);
    }

    /**
     * Installs a number-only container and a fresh watcher, seeds the amount from the account,
     * then disables the field; onMethodChanged enables it again once a method is chosen and no
     * pending deposit exists.
     */
    private void initInputView(final TradingAccountTO account) {
        currentContainer =
            new CosmosEditTextFieldContainer(amountInputView, errorInputField, true, DrawableRes.inputErrorDrawableId) {
            @Override
            public FieldValueValidator[] getValidators() {
                return new FieldValueValidator[] {
                    new DoubleValidator(WithdrawalAvailableViewHolder.this.getContext()),
                };
            }
        };

        if (amountWatcher != null) {
            amountInputView.removeTextChangedListener(amountWatcher);
        }
        amountWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(final Editable editable) {
                double newAmount;

                // Invalid or unparsable text becomes the -1 marker and disables the button. A
                // valid number enables the button at once, and onAmountChanged then recomputes
                // that state through validate().
                if (currentContainer != null && currentContainer.validate()) {
                    try {
                        newAmount = Double.parseDouble(String.valueOf(editable));
                        withdrawButton.setEnabled(true);
                    } catch (final NumberFormatException ex) {
                        newAmount = -1.;
                        withdrawButton.setEnabled(false);
                        ex.getMessage();
                    }
                } else {
                    newAmount = -1.;
                    withdrawButton.setEnabled(false);
                }
                // Values unchanged by rounding down are stored. Otherwise the field is rewritten
                // with the rounded value and the cursor is moved to the end; that setText runs
                // this watcher again, so the rounded text is handled as a fresh edit.
                if (newAmount == WithdrawalUtils.getRoundedDownValue(newAmount)) {
                    onAmountChanged(newAmount);
                } else {
                    amountInputView.setText(String.valueOf(WithdrawalUtils.getRoundedDownValue(newAmount)));
                    amountInputView.setSelection(amountInputView.getText().length());
                }
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                // nothing to do
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // nothing to do
            }
        };
        // The watcher is attached before the seeded text is set, so setting that text below runs
        // it and pushes the value into the data holder; a disabled field still notifies watchers.
        amountInputView.addTextChangedListener(amountWatcher);
        checkDefaultAmountValue(account);
        amountInputView.setEnabled(false);
        amountInputView.setText(getAmountDisplayValue());
    }

    /**
     * The icon sits in the currency-conversion layout. A click shows a one-button message dialog,
     * but only while MessageDisplayer allows dialogs for this context.
     */
    private void initQuestionMark(LinearLayout view) {
        questionMark = (ImageView) view.findViewById(ViewIds.questionMarkId);
        questionMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MessageDisplayer.isDisplayAllowed(getContext())) {
                    getApp()
                        .getVendorFactory()
                        .newDefaultMessageDisplayer(getContext())
                        .getDialogBuilder()
                        .setMessage(StringIds.questionMarkMessageId)
                        .setDefaultPositiveButton()
                        .build()
                        .show();
                }
            }
        });
    }

    /**
     * Binds the form views from the freshly inflated layout and wires the withdraw, question-mark
     * and add-method clicks.
     */
    private void initViews(final LinearLayout view) {
        amountInputView = (EditText) view.findViewById(ViewIds.amountInputId);
        amountDescriptionView = (TextView) view.findViewById(ViewIds.amountDescriptionId);
        currencySignView = (TextView) view.findViewById(ViewIds.currencySignId);
        errorInputField = (TextView) view.findViewById(ViewIds.errorInputFieldId);
        WithdrawalUtils.initNoteView(view, this, getApp());

        withdrawButton = (Button) view.findViewById(ViewIds.withdrawButtonId);
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                hideKeyboard(amountInputView);

                // An account with an active cash bonus and no pending deposit needs confirmation
                // first, and the popup's positive button submits. When dialogs are not allowed in
                // that case, nothing is submitted.
                if (WithdrawalUtils.haveActiveCashBonus(getDataHolder().getAccount())
                    && !WithdrawalUtils.havePendingDeposit(getDataHolder().getAccount())) {
                    if (MessageDisplayer.isDisplayAllowed(getContext())) {
                        showActiveCashBonusPopup();
                    }
                } else {
                    sendSubmitWithdrawalEvent();
                }
            }
        });

        convertCurrencyLayout = (LinearLayout) view.findViewById(ViewIds.convertCurrencyLayoutId);
        initQuestionMark(convertCurrencyLayout);

        radioGroup = (RadioGroup) view.findViewById(ViewIds.radioGroupId);
        addMethodButton = (TextView) view.findViewById(ViewIds.addMethodButtonId);
        addMethodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the withdrawal-method management screen on its ADD tab.
                getPerformer().fireEvent(
                    new OpenManageWithdrawalEvent(this)
                        .setDefaultOpenTab(ManageWithdrawalViewHolderProvider.ManageWithdrawalTabEnum.ADD)
                );
            }});
    }

    /**
     * A currency choice is offered only for wire transfers, and only when the chosen account has
     * more than one withdrawal currency; with a single currency the chooser stays hidden.
     */
    private boolean isCurrencyChooserVisible(final WithdrawalMethodTO method) {
        return method != null
            && WithdrawalMethodEnum.WIRE_TRANSFER.equals(method.getType())
            && getDataHolder().getAccount() != null
            && getDataHolder().getAccount().getWithdrawalCurrencies().size() > 1;
    }

    /**
     * A positive amount is written to every currency only when isAmountValid returns false for it.
     * Zero or the watcher's -1 marker resets all amounts to 0.0. The button state is then
     * recomputed.
     */
    private void onAmountChanged(double amount) {
        if (amount > 0) {
            if (!getDataHolder().isAmountValid(amount)) {
                getDataHolder().updateAmountForEachCurrencies(amount);
            }
        } else {
            getDataHolder().updateAmountForEachCurrencies(0.0);
        }
        onDataSetChanged();
    }

    /**
     * Switches the active currency, shows its sign and rewrites the field with the amount kept for
     * that currency; the rewrite runs the amount watcher.
     */
    private void onConvertCurrencyChanged(final CurrencyTO currency) {
        getDataHolder().setCurrentCurrency(currency);
        currencySignView.setText(currency.getCurrencySign());
        amountInputView.setText(getAmountDisplayValue());
    }

    /**
     * The button state always comes from validate(), which overrides what the watcher set just
     * before.
     */
    private void onDataSetChanged() {
        withdrawButton.setEnabled(validate());
    }

    private void resetCurrencyCache(TradingAccountTO account) {
        getDataHolder().updateAmountForEachCurrencies(account.getWithdrawalCurrencies());
    }

    /**
     * Does nothing until the first input container exists, that is before the first account
     * change. After that it clears the text, which runs the watcher, and clears the error label.
     */
    private void resetPreviousAmountInput() {
        if (currentContainer != null) {
            amountInputView.setText("");
            currentContainer.clearError();
        }
    }

    /**
     * The available-amount error gets one of two localized texts, chosen by whether positions are
     * open; every other code goes through the generic error-string lookup.
     */
    private String resolveErrorMessage(ErrorTO error) {
        if (error.getErrorCode().equals("error_withdrawal_available_amount")) {
            if (hasOpenPositions()) {
                return getApp().getLocalizationService().getTextForKey(
                    "auto_withdrawal_submit_error_available_amount_open_positions_text");
            } else {
                return getApp().getLocalizationService().getTextForKey(
                    "auto_withdrawal_submit_error_available_amount_no_open_positions_text");
            }
        }

        return DynamicStringResourceSupplier.getErrorString(getApp(), error);
    }

    /**
     * Profit-refund and available-amount errors get their own titles; any other code gets the
     * default error title.
     */
    private String resolveErrorTitle(ErrorTO error) {
        if (error.getErrorCode().equals("error_withdrawal_profit_refunds")) {
            return getContext().getString(StringIds.profitRefundsErrorTitleId);
        } else if (error.getErrorCode().equals("error_withdrawal_available_amount")) {
            return getApp().getLocalizationService().getTextForKey(
                "auto_withdrawal_submit_error_available_amount_title");
        }

        return getContext().getString(StringIds.defaultErrorTitleId);
    }

    /**
     * Logs the method type lower-cased with Locale.ROOT (WIRE_TRANSFER gives "wire_transfer"), or
     * an empty string when no method is set. "success" is "true" only when the error equals
     * ErrorTO.EMPTY.
     */
    private void sendAnalyticsEvent(ErrorTO error) {
        final WithdrawalMethodTO method = getDataHolder().getMethod();
        Pair<String, String> trackingEventMethod =
            new Pair<String, String>("method", method == null ? "" : method
                .getType()
                .name()
                .toLowerCase(Locale.ROOT));
        Pair<String, String> trackingEventSuccess =
            new Pair<String, String>("success", String.valueOf(error.equals(ErrorTO.EMPTY)));

        analyticsManager
            .getValue()
            .logEvent("withdrawal_screen", trackingEventMethod, trackingEventSuccess);
    }

    /**
     * Builds the request from the data holder's account, method, current-currency amount and
     * currency name. The withdraw button is enabled only while validate() holds, which requires a
     * current currency for the name lookup.
     */
    private void sendSubmitWithdrawalEvent() {
        final SubmitWithdrawalRequestEvent event = new SubmitWithdrawalRequestEvent(this);
        event.setAccount(getDataHolder().getAccount());
        event.setMethod(getDataHolder().getMethod());
        event.setAmount(getDataHolder().getСurrentCurrencyAmount());
        event.setTargetCurrencyCode(getDataHolder().getCurrentCurrency().getCurrencyName());
        // When the response live object changes, the result dialog is shown first and the outcome
        // is logged after it.
        event.setLoListener(new SimpleLiveObjectListener() {
            @Override
            public void dataChanged(LiveObject lo) {
                SubmitWithdrawalResponse withdrawalSubmittedData = (SubmitWithdrawalResponse) lo.getCurrent();
                showSubmitResultPopup(withdrawalSubmittedData);
                sendAnalyticsEvent(withdrawalSubmittedData.getError());
            }});

        onEvent(event);
    }

    /**
     * Asks for confirmation: the positive button submits the withdrawal, and no handler is set for
     * the negative button.
     */
    private void showActiveCashBonusPopup() {
        getApp()
            .getVendorFactory()
            .newDefaultMessageDisplayer(getContext())
            .getDialogBuilder()
            .setTitle(StringIds.activeCashBonusTitleId)
            .setMessage(StringIds.activeCashBonusMessageId)
            .setPositiveButtonMessage(StringIds.activeCashBonusPositiveButtonId)
            .setPositiveButtonClickHandler((dialog, i) -> sendSubmitWithdrawalEvent())
            .setNegativeButtonMessage(StringIds.negativeButtonId)
            .build()
            .show();
    }

    /**
     * On success, confirming the dialog closes this fragment and requests a user-info refresh. On
     * error, a title and message are resolved from the error code. When dialogs are not allowed,
     * nothing is shown, so the fragment also stays open.
     */
    private void showSubmitResultPopup(final SubmitWithdrawalResponse withdrawalSubmittedData) {
        if (!MessageDisplayer.isDisplayAllowed(getContext())) {
            return;
        }

        final DialogBuilder dialogBuilder = getApp()
            .getVendorFactory()
            .newDefaultMessageDisplayer(getContext())
            .getDialogBuilder();

        if (withdrawalSubmittedData.getError().equals(ErrorTO.EMPTY)) {
            dialogBuilder
                .setTitle(StringIds.successTitleId)
                .setMessage(StringIds.successMessageId)
                .setDefaultPositiveButton()
                .setPositiveButtonClickHandler(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        getPerformer().fireEvent(new CloseFragmentEvent(WithdrawalAvailableViewHolder.this, true));
                        getPerformer().fireEvent(new UpdateUserInfoRequestEvent(this));
                    }
                });
        } else {
            dialogBuilder.setTitle(resolveErrorTitle(withdrawalSubmittedData.getError()));
            dialogBuilder.setMessage(resolveErrorMessage(withdrawalSubmittedData.getError())).setDefaultPositiveButton();
        }

        dialogBuilder.build().show();
    }

    /**
     * When the chooser is visible, the first currency button is checked. If it is already checked,
     * setChecked would not fire the listener, so the currency change is applied directly first.
     * When the chooser is hidden, the account's own currency is used.
     */
    private void updateCurrency(final TradingAccountTO account, final WithdrawalMethodTO method) {
        convertCurrencyLayout.setVisibility(isCurrencyChooserVisible(method) ? View.VISIBLE : View.GONE);

        if (isCurrencyChooserVisible(method)) {
            final RadioButton firstButton = (RadioButton) radioGroup.getChildAt(0);

            if (firstButton != null) {
                if (firstButton.isChecked()) {
                    onConvertCurrencyChanged((CurrencyTO) account.getWithdrawalCurrencies().get(0));
                }
                firstButton.setChecked(true);
            }
        } else {
            onConvertCurrencyChanged(account.getCurrency());
        }
    }

    /**
     * Requires an account, a method unless a pending deposit fixes the amount, a current currency
     * and a positive amount in that currency. For example, a pending deposit of 100 with no method
     * chosen still passes.
     */
    private boolean validate() {
        final MakeWithdrawalDataHolder dataHolder = getDataHolder();

        return dataHolder.getAccount() != null
            && (WithdrawalUtils.havePendingDeposit(dataHolder.getAccount()) || dataHolder.getMethod() != null)
            && dataHolder.getCurrentCurrency() != null
            && dataHolder.getСurrentCurrencyAmount() > 0.;
    }

    /**
     * Stores the account, then rebuilds the currency buttons, the amount input, the add-method
     * link and the method list. The method chooser is hidden when a pending deposit fixes the
     * withdrawal.
     */
    @Override
    public void onAccountChanged(TradingAccountTO account) {
        final List<WithdrawalMethodTO> withdrawalMethods = new ArrayList<WithdrawalMethodTO>();
        getDataHolder().setAccount(account);

        if (account != null) {
            for (final WithdrawalMethodTO withdrawalMethod : (Iterable<WithdrawalMethodTO>) account.getMethods()) {
                withdrawalMethods.add(withdrawalMethod);
            }
        }

        initCurrencyView(account);
        initInputView(account);
        initAddNewMethodButton(account.getModifiableTypes());

        methodChooser.setHaveDefaultSelection(haveDefaultSelection(withdrawalMethods));
        methodChooser.setDisabledIfEmpty();
        methodChooser.applyData(withdrawalMethods);
        onDataSetChanged();

        methodChooser.changeVisibility(!WithdrawalUtils.havePendingDeposit(account));
    }

    /**
     * Without a pending deposit, a new method clears the amount and recomputes the currency
     * chooser. The field is editable only without a pending deposit and with a method. A non-null
     * method installs a container whose validators are built from that method each time validation
     * runs.
     */
    @Override
    public void onMethodChanged(final WithdrawalMethodTO method) {
        getDataHolder().setMethod(method);

        if (!WithdrawalUtils.havePendingDeposit(getDataHolder().getAccount())) {
            resetPreviousAmountInput();
            updateCurrency(getDataHolder().getAccount(), method);
        }

        amountInputView.setEnabled(!WithdrawalUtils.havePendingDeposit(getDataHolder().getAccount()) && method != null);

        if (method != null) {
            currentContainer =
                new CosmosEditTextFieldContainer(amountInputView, errorInputField, true, DrawableRes.inputErrorDrawableId) {
                @Override
                public FieldValueValidator[] getValidators() {
                    return getFieldValidators(method);
                }
            };
        }

        onDataSetChanged();
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    @Override
    public <DH extends DataHolder> DH getDataHolder(Class<? extends DH> dataHolderClass) {
        return super.getDataHolder(dataHolderClass);
    }

    /**
     * Any update that is not a withdrawal-info response maps to null.
     */
    @Override
    protected GetWithdrawalInfoResponse getObjectFromUpdate(final Object update) {
        return (update instanceof GetWithdrawalInfoResponse)
            ? (GetWithdrawalInfoResponse) update
            : null;
    }

    /**
     * Rebuilds the form only when withdrawal is available and otherwise leaves the container as it
     * is. The choosers are created after initViews and are given the freshly inflated container.
     */
    @Override
    public void setDataFromObject(GetWithdrawalInfoResponse response) {
        if (WithdrawalUtils.isWithdrawalAvailable(response)) {
            container.removeAllViews();
            LayoutInflater.from(getContext()).inflate(
                LayoutIds.cosmos_widget_withdrawal_available, container).setVisibility(View.VISIBLE);
            initViews(container);
            accountChooser = new AccountChooseHandler(this, container, getApp());
            methodChooser = new MethodChooseHandler(this, container);
            initAccountsSpinner(response);
        }
    }

}
