/*
 * Binds the UnionPay withdrawal form to the shared withdrawal state. The constructor finds eleven
 * input fields and their error labels in the given view. Every edit is copied into the transfer
 * object held by WithdrawalDataHolder. Each field is wrapped in an EditTextFieldContainer that
 * carries its validators and is registered with the holder as a validation listener. The same
 * container is stored in validatorMap so the field's text watcher can clear its error. Pressing
 * Done on the comment field hides the keyboard and asks the holder to submit; this class registers
 * validators but never runs them itself.
 */
package com.fenvetro.dxmobile.cosmos.common.withdrawal.viewholder;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.withdrawal.method.WithdrawalMethodUnionPayTO;
import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.misc.ButtonEditText;
import com.fenvetro.dxmarket.client.ui.misc.SimpleTextWatcher;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.common.auth.validation.ChinisePatternValidator;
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
 * The view holder for the UnionPay method: every field is wired to a setter of
 * WithdrawalMethodUnionPayTO and to one validation container.
 */
public class WithdrawalUnionPayViewHolder extends SimpleViewHolder {

    /**
     * Java runs this initializer after the superclass constructor returns and before the
     * constructor body, so the holder is available to every listener and container set up below.
     */
    private final WithdrawalDataHolder dataHolder = getDataHolder(WithdrawalDataHolder.class);

    private final ButtonEditText amountField;
    private final ButtonEditText firstNameField;
    private final ButtonEditText lastNameField;
    private final ButtonEditText addressField;
    private final ButtonEditText cityField;
    private final ButtonEditText zipCodeField;
    private final ButtonEditText phoneField;
    private final ButtonEditText bankNameField;
    private final ButtonEditText bankDetailsField;
    private final ButtonEditText accountField;
    private final ButtonEditText commentField;

    /**
     * Maps each input view to its own validation container so a text watcher can find the
     * container whose error it must clear. Entries are added only in the constructor, one per
     * field, after the watchers are attached.
     */
    private final Map<View, FieldValueContainer> validatorMap = new LinkedHashMap<>();

    public WithdrawalUnionPayViewHolder(Context context, View view, UIEventListener listener) {
        super(context, view, listener);

        // Each cast assumes the layout holds a ButtonEditText under that id; any other view type
        // throws ClassCastException here.
        amountField = (ButtonEditText) view.findViewById(ViewIds.AMOUNT);
        firstNameField = (ButtonEditText) view.findViewById(ViewIds.FIRST_NAME);
        lastNameField = (ButtonEditText) view.findViewById(ViewIds.LAST_NAME);
        addressField = (ButtonEditText) view.findViewById(ViewIds.ADDRESS);
        cityField = (ButtonEditText) view.findViewById(ViewIds.CITY);
        zipCodeField = (ButtonEditText) view.findViewById(ViewIds.ZIP_CODE);
        phoneField = (ButtonEditText) view.findViewById(ViewIds.PHONE);
        bankNameField = (ButtonEditText) view.findViewById(ViewIds.BANK_ACCOUNT_NAME);
        bankDetailsField = (ButtonEditText) view.findViewById(ViewIds.BANK_DETAILS);
        accountField = (ButtonEditText) view.findViewById(ViewIds.ACCOUNT_NUMBER);
        commentField = (ButtonEditText) view.findViewById(ViewIds.COMMENT);

        // The error labels are kept only as locals, because each one is needed only to build its
        // field's container further down.
        TextView amountErrorField = (TextView) view.findViewById(ViewIds.AMOUNT_ERROR);
        TextView firstNameErrorField = (TextView) view.findViewById(ViewIds.FIRST_NAME_ERROR);
        TextView lastNameErrorField = (TextView) view.findViewById(ViewIds.LAST_NAME_ERROR);
        TextView addressErrorField = (TextView) view.findViewById(ViewIds.ADDRESS_ERROR);
        TextView cityErrorField = (TextView) view.findViewById(ViewIds.CITY_ERROR);
        TextView zipCodeErrorField = (TextView) view.findViewById(ViewIds.ZIP_CODE_ERROR);
        TextView phoneErrorField = (TextView) view.findViewById(ViewIds.PHONE_ERROR);
        TextView bankNameErrorField = (TextView) view.findViewById(ViewIds.BANK_ACCOUNT_NAME_ERROR);
        TextView bankDetailsErrorField = (TextView) view.findViewById(ViewIds.BANK_DETAILS_ERROR);
        TextView accountErrorField = (TextView) view.findViewById(ViewIds.ACCOUNT_NUMBER_ERROR);
        TextView commentErrorField = (TextView) view.findViewById(ViewIds.COMMENT_ERROR);

        // Done on the last field, the comment, acts as a shortcut for the submit button.
        commentField.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                getApp().hideKeyboard(commentField);
                // Submission is delegated to the data holder rather than handled here, so this
                // form shares the submit path used by the rest of the screen.
                dataHolder.requestSubmitClick();
                return true;
            }
            // Returning false for any other action lets the framework apply its default handling,
            // such as moving focus.
            return false;
        });

        // The amount is stored as the raw text, for example "12.5" or "", with no parsing here;
        // checking it is left to the validators built below.
        amountField.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                getWithdrawalTO().setAmount(s.toString());
                // The container is looked up when the text changes, not when the watcher is
                // created. The map is filled later in this constructor, so the lookup works once
                // the user starts typing.
                validatorMap.get(amountField).clearError();
            }
        });

        firstNameField.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                getWithdrawalTO().setFirstName(s.toString());
                validatorMap.get(firstNameField).clearError();
            }
        });

        lastNameField.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                getWithdrawalTO().setLastName(s.toString());
                validatorMap.get(lastNameField).clearError();
            }
        });

        addressField.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                getWithdrawalTO().setAddress(s.toString());
                validatorMap.get(addressField).clearError();
            }
        });

        cityField.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                getWithdrawalTO().setCity(s.toString());
                validatorMap.get(cityField).clearError();
            }
        });

        zipCodeField.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                getWithdrawalTO().setZipCode(s.toString());
                validatorMap.get(zipCodeField).clearError();
            }
        });

        phoneField.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                getWithdrawalTO().setPhone(s.toString());
                validatorMap.get(phoneField).clearError();
            }
        });

        bankNameField.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                getWithdrawalTO().setBankName(s.toString());
                validatorMap.get(bankNameField).clearError();
            }
        });

        bankDetailsField.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                getWithdrawalTO().setBankDetails(s.toString());
                validatorMap.get(bankDetailsField).clearError();
            }
        });

        accountField.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                getWithdrawalTO().setAccountNumber(s.toString());
                validatorMap.get(accountField).clearError();
            }
        });

        commentField.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                getWithdrawalTO().setComment(s.toString());
                validatorMap.get(commentField).clearError();
            }
        });

        // A single error string provider is shared by the validators of every field.
        FieldValidationErrorStringProvider errorStringProvider = new MarketsFieldValidationErrorStringProvider(context);

        EditTextFieldContainer amountFieldContainer = new EditTextFieldContainer(amountField, amountErrorField) {

            @Override
            public FieldValueValidator[] getValidators() {
                // A new validator array is built on each call, and the
                // "automatic.withdrawal.enabled" flag is read at that moment. When the flag is on,
                // AmountValidator is used. When it is off, ClientSideAmountValidator is used and
                // receives the current account. The empty-value check always comes first in the
                // array.
                return new FieldValueValidator[] {
                    new WithdrawalEmptyValueValidator(errorStringProvider, context.getString(StringIds.AMOUNT)),
                    WithdrawalUnionPayViewHolder.this.getApp().getProperties().isFeatureEnabled("automatic.withdrawal.enabled")
                                                                                                ? new AmountValidator(
                                                                                                    errorStringProvider)
                                                                                                : new ClientSideAmountValidator(
                                                                                                    errorStringProvider,
                                                                                                    WithdrawalUnionPayViewHolder.this.getApp()
                                                                                                        .getAccount())
                };
            }
        };
        // The container is registered with the holder and is also put in the map so the amount
        // watcher can clear its error.
        dataHolder.addValidationListener(amountFieldContainer);
        validatorMap.put(amountField, amountFieldContainer);

        // These six fields get only the Chinese pattern check, with no empty-value or size
        // validator.
        addChineseValidator(firstNameField, firstNameErrorField, errorStringProvider);
        addChineseValidator(lastNameField, lastNameErrorField, errorStringProvider);
        addChineseValidator(addressField, addressErrorField, errorStringProvider);
        addChineseValidator(cityField, cityErrorField, errorStringProvider);
        addChineseValidator(bankNameField, bankNameErrorField, errorStringProvider);
        addChineseValidator(bankDetailsField, bankDetailsErrorField, errorStringProvider);

        // Zip code, phone and account number share one rule: an empty-value check labelled with
        // the field's name, followed by a size check. The pattern check is not applied to them.
        EditTextFieldContainer zipCodeFieldContainer = new EditTextFieldContainer(zipCodeField, zipCodeErrorField) {

            @Override
            public FieldValueValidator[] getValidators() {
                return new FieldValueValidator[] { new WithdrawalEmptyValueValidator(errorStringProvider,
                    context.getString(StringIds.ZIP_CODE)), new WithdrawalSizeValidator(errorStringProvider) };
            }
        };
        dataHolder.addValidationListener(zipCodeFieldContainer);
        validatorMap.put(zipCodeField, zipCodeFieldContainer);

        EditTextFieldContainer phoneFieldContainer = new EditTextFieldContainer(phoneField, phoneErrorField) {

            @Override
            public FieldValueValidator[] getValidators() {
                return new FieldValueValidator[] { new WithdrawalEmptyValueValidator(errorStringProvider,
                    context.getString(StringIds.PHONE)), new WithdrawalSizeValidator(errorStringProvider) };
            }
        };
        dataHolder.addValidationListener(phoneFieldContainer);
        validatorMap.put(phoneField, phoneFieldContainer);

        EditTextFieldContainer accountFieldContainer = new EditTextFieldContainer(accountField, accountErrorField) {

            @Override
            public FieldValueValidator[] getValidators() {
                return new FieldValueValidator[] { new WithdrawalEmptyValueValidator(errorStringProvider,
                    context.getString(StringIds.ACCOUNT_NUMBER)), new WithdrawalSizeValidator(errorStringProvider) };
            }
        };
        dataHolder.addValidationListener(accountFieldContainer);
        validatorMap.put(accountField, accountFieldContainer);

        // The comment gets only CommentValidator, with no empty-value check.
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
     * Builds a container whose only validator is ChinisePatternValidator. It then registers the
     * container with the holder and stores it under the field, as the other fields are handled
     * inline.
     */
    private void addChineseValidator(ButtonEditText chineseEditText, TextView errorTextView,
        FieldValidationErrorStringProvider errorStringProvider)
    {
        EditTextFieldContainer chineseValidator = new EditTextFieldContainer(chineseEditText, errorTextView) {

            @Override
            public FieldValueValidator[] getValidators() {
                return new FieldValueValidator[] { new ChinisePatternValidator(errorStringProvider) };
            }
        };
        dataHolder.addValidationListener(chineseValidator);
        validatorMap.put(chineseEditText, chineseValidator);
    }

    /**
     * Fetched from the holder on every edit instead of being cached. The cast requires the
     * holder's current transfer object to be a UnionPay one, or a ClassCastException is thrown.
     */
    private WithdrawalMethodUnionPayTO getWithdrawalTO() {
        return (WithdrawalMethodUnionPayTO) dataHolder.getWithdrawalTO();
    }

    /**
     * Narrows the return type so the Markets-specific calls used here, such as hideKeyboard,
     * getProperties and getAccount, can be reached. The cast fails if the application is not a
     * MarketsApplication.
     */
    @Override
    protected MarketsApplication getApp() {
        return (MarketsApplication) super.getApp();
    }
}
