/*
 * Accepts text that parses as a double greater than zero, and remembers that text so the failure
 * message can quote it.
 */
package com.fenvetro.dxmobile.markets.model.validation.validators;

import com.fenvetro.dxmobile.markets.model.validation.FieldValidationErrorStringProvider;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;

/**
 * An amount: a number above zero. The server checks it against the account.
 */
public class AmountValidator implements FieldValueValidator {

    private final FieldValidationErrorStringProvider errorProvider;
    /**
     * Set on every check, passing or not, so getErrorString reflects the latest call.
     */
    private String lastValue = "";

    public AmountValidator(FieldValidationErrorStringProvider errorProvider) {
        this.errorProvider = errorProvider;
    }

    @Override
    public boolean validateValue(String value) {
        lastValue = value;
        try {
            // Double.parseDouble trims surrounding whitespace and accepts forms like 1e3; "0",
            // "-5" and "NaN" fail the comparison, "abc" fails the parse.
            return Double.parseDouble(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Names the value last checked.
     */
    @Override
    public String getErrorString() {
        return errorProvider.getAmountError(lastValue);
    }
}
