/*
 * Validates the typed text as a double against the account's available-for-withdrawal value,
 * converted from LongDecimal on each call. getErrorString gives one message whatever the reason
 * for failure.
 */
package com.fenvetro.dxmobile.cosmos.common.withdrawal.validator;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmobile.markets.model.validation.FieldValidationErrorStringProvider;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;
import com.fenvetro.mobtr.api.LongDecimal;

/**
 * A withdrawal amount checked on the device: a positive number no larger than what the account has
 * available for withdrawal.
 */
public class ClientSideAmountValidator implements FieldValueValidator {

    private final FieldValidationErrorStringProvider errorProvider;
    private final AccountTO account;

    public ClientSideAmountValidator(FieldValidationErrorStringProvider errorProvider, AccountTO account) {
        this.errorProvider = errorProvider;
        this.account = account;
    }

    @Override
    public boolean validateValue(String value) {
        double amount;
        try {
            // Text that does not parse fails at once. With 100 available, "100" and "0.5" pass,
            // while "0", "-5", "100.01" and "abc" fail. "NaN" parses, but every comparison with it
            // is false, so it fails too.
            amount = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return false;
        }
        return amount > 0 && amount <= LongDecimal.toDouble(account.getAvailableForWithdrawal());
    }

    @Override
    public String getErrorString() {
        return errorProvider.getWithdrawalAmountError();
    }
}
