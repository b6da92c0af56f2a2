/*
 * Checks that a field's text parses as a double, and supplies the error text that is shown when it
 * does not.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal.others;

import android.content.Context;

import com.clicktrades.android.R;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;

/**
 * An amount field: the value must be a number.
 */
public class DoubleValidator implements FieldValueValidator {

    private final Context context;

    public DoubleValidator(Context context) {
        this.context = context;
    }

    @Override
    public boolean validateValue(String value) {
        try {
            // Only whether the parse succeeds matters; the parsed value is discarded. Null text
            // raises NullPointerException and is caught, so null fails just as "abc" does.
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    @Override
    public String getErrorString() {
        return context.getString(R.string.withdrawal_amount_invalid);
    }
}
