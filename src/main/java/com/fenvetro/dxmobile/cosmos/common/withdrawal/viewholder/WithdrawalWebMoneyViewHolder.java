/*
 * Binds the WebMoney withdrawal form to the shared withdrawal state in the same way as the
 * UnionPay form, but with four fields: amount, WebMoney id, name and comment. Each edit is written
 * into the holder's transfer object and clears that field's shown error through validatorMap. Each
 * field has a validation container that is registered with WithdrawalDataHolder. Done on the
 * comment field hides the keyboard and requests submission through the holder.
 */
package com.fenvetro.dxmobile.cosmos.common.withdrawal.viewholder;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.withdrawal.method.WithdrawalMethodWebMoneyTO;
import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.misc.ButtonEditText;
import com.fenvetro.dxmarket.client.ui.misc.SimpleTextWatcher;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.common.auth.validation.EditTextFieldContainer;
import com.fenvetro.dxmobile.cosmos.common.auth.validation.MarketsFieldValidationErrorStringProvider;
import com.fenvetro.dxmobile.cosmos.common.withdrawal.WithdrawalDataHolder;
import com.fenvetro.dxmobile.cosmos.common.withdrawal.validator.ClientSideAmountValidator;
import com.fenvetro.dxmobile.markets.model.validation.FieldValidationErrorStringProvider;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueContainer;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;
import com.fenvetro.dxmobile.markets.model.validation.validators.AmountValidator;
import com.fenvetro.dxmobile.markets.model.validation.validators.CommentValidator;
import com.fenvetro.dxmobile.markets.model.validation.validators.WithdrawalEmptyValueValidator;
import com.fenvetro.dxmobile.markets.model.validation.validators.WithdrawalSizeValidator;

import app.resources.ViewIds;
import app.resources.StringIds;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The view holder for the WebMoney method: each of its four fields maps to one setter of
 * WithdrawalMethodWebMoneyTO and to one validation container.
 */
public class WithdrawalWebMoneyViewHolder extends SimpleViewHolder {

    /**
     * This is set before the constructor body runs, so the listeners and containers below can use
     * it.
     */
    private final WithdrawalDataHolder dataHolder = getDataHolder(WithdrawalDataHolder.class);

    private final ButtonEditText amountField;
    private final ButtonEditText webMoneyIdField;
    private final ButtonEditText nameField;
    private final ButtonEditText commentField;

    /**
     * Maps each input view to its own container. The watchers read it only when text changes,
     * after the constructor has added all four entries.
     */
    private final Map<View, FieldValueContainer> validatorMap = new LinkedHashMap<>();

    public WithdrawalWebMoneyViewHolder(Context context, View view, UIEventListener listener) {
        super(context, view, listener);

        amountField = (ButtonEditText) view.findViewById(ViewIds.AMOUNT);
        webMoneyIdField = (ButtonEditText) view.findViewById(ViewIds.WEB_MONEY_ID);
        nameField = (ButtonEditText) view.findViewById(ViewIds.NAME);
        commentField = (ButtonEditText) view.findViewById(ViewIds.COMMENT);

        TextView amountErrorField = (TextView) view.findViewById(ViewIds.AMOUNT_ERROR);
        TextView webMoneyIdErrorField = (TextView) view.findViewById(ViewIds.WEB_MONEY_ID_ERROR);
        TextView nameErrorField = (TextView) view.findViewById(ViewIds.NAME_ERROR);
        TextView commentErrorField = (TextView) view.findViewById(ViewIds.COMMENT_ERROR);

        // On Done, the comment field submits the form through the holder. Any other action returns
        // false and is left to the default handling.
        commentField.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                getApp().hideKeyboard(commentField);
                dataHolder.requestSubmitClick();
                return true;
            }
            return false;
        });

        amountField.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The text is stored unparsed; an empty field sets an empty string rather than
                // clearing the value.
                getWithdrawalTO().setAmount(s.toString());
                validatorMap.get(amountField).clearError();
            }
        });

        webMoneyIdField.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                getWithdrawalTO().setWebMoneyId(s.toString());
                validatorMap.get(webMoneyIdField).clearError();
            }
        });

        nameField.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                getWithdrawalTO().setName(s.toString());
                validatorMap.get(nameField).clearError();
            }
        });

        commentField.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                getWithdrawalTO().setComment(s.toString());
                validatorMap.get(commentField).clearError();
            }
        });

        // One error string provider is shared by all four containers.
        FieldValidationErrorStringProvider errorStringProvider = new MarketsFieldValidationErrorStringProvider(context);

        EditTextFieldContainer amountFieldContainer = new EditTextFieldContainer(amountField, amountErrorField) {

            @Override
            public FieldValueValidator[] getValidators() {
                // The "automatic.withdrawal.enabled" flag is re-read on each call. When it is on,
                // the server-oriented AmountValidator is chosen; when it is off,
                // ClientSideAmountValidator checks the amount against the current account.
                return new FieldValueValidator[] {
                    new WithdrawalEmptyValueValidator(errorStringProvider, context.getString(StringIds.AMOUNT)),
                    WithdrawalWebMoneyViewHolder.this.getApp().getProperties().isFeatureEnabled("automatic.withdrawal.enabled")
                                                                                                ? new AmountValidator(
                                                                                                    errorStringProvider)
                                                                                                : new ClientSideAmountValidator(
                                                                                                    errorStringProvider,
                                                                                                    WithdrawalWebMoneyViewHolder.this.getApp()
                                                                                                        .getAccount())
                };
            }
        };

        // Registration with the holder and the map entry are both needed: the holder uses the
        // container for validation, and the watcher uses it to clear errors.
        dataHolder.addValidationListener(amountFieldContainer);
        validatorMap.put(amountField, amountFieldContainer);

        // The WebMoney id must be non-empty and must also pass the size check.
        EditTextFieldContainer webMoneyIdFieldContainer =
            new EditTextFieldContainer(webMoneyIdField, webMoneyIdErrorField) {

                @Override
                public FieldValueValidator[] getValidators() {
                    return new FieldValueValidator[] {
                        new WithdrawalEmptyValueValidator(errorStringProvider, context.getString(StringIds.WEB_MONEY_ID)),
                        new WithdrawalSizeValidator(errorStringProvider) };
                }

            };

        dataHolder.addValidationListener(webMoneyIdFieldContainer);
        validatorMap.put(webMoneyIdField, webMoneyIdFieldContainer);

        // The name follows the same empty-value and size rule as the WebMoney id, labelled with
        // the name string.
        EditTextFieldContainer nameFieldContainer = new EditTextFieldContainer(nameField, nameErrorField) {

            @Override
            public FieldValueValidator[] getValidators() {
                return new FieldValueValidator[] {
                    new WithdrawalEmptyValueValidator(errorStringProvider, context.getString(StringIds.NAME)),
                    new WithdrawalSizeValidator(errorStringProvider) };
            }
        };

        dataHolder.addValidationListener(nameFieldContainer);
        validatorMap.put(nameField, nameFieldContainer);

        // The comment is checked only by CommentValidator, so an empty comment gets no empty-value
        // check.
        EditTextFieldContainer commentFieldContainer = new EditTextFieldContainer(commentField, commentErrorField) {

            @Override
            public FieldValueValidator[] getValidators() {
                return new FieldValueValidator[] { new CommentValidator(errorStringProvider) };
            }
        };

        dataHolder.addValidationListener(commentFieldContainer);
        validatorMap.put(commentField, commentFieldContainer);
    }

    /**
     * The holder's current transfer object must be a WebMoney one, or this cast throws
     * ClassCastException on the first edit.
     */
    private WithdrawalMethodWebMoneyTO getWithdrawalTO() {
        return (WithdrawalMethodWebMoneyTO) dataHolder.getWithdrawalTO();
    }

    /**
     * Narrows the return type to MarketsApplication for hideKeyboard, getProperties and
     * getAccount.
     */
    @Override
    protected MarketsApplication getApp() {
        return (MarketsApplication) super.getApp();
    }
}
