package com.fenvetro.dxmobile.cosmos.withdrawal.others;

import android.content.Context;

import com.clicktrades.android.R;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;
import com.fenvetro.mobtr.api.LongDecimal;

/**
 * An amount field: the number must not be below the minimum (a LongDecimal).
 */
public class MinAmountValidator implements FieldValueValidator {

    private final Context context;
    private final long minAmount;

    public MinAmountValidator(Context context, long minAmount) {
        this.context = context;
        this.minAmount = minAmount;
    }

    @Override
    public boolean validateValue(String value) {
        try {
            // The minimum itself passes, because the test is >=. Null text or text that is not a
            // number fails instead of throwing.
            return Double.parseDouble(value) >= LongDecimal.toDouble(minAmount);
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    @Override
    public String getErrorString() {
        return context.getString(R.string.withdrawal_amount_below_minimum, LongDecimal.toString(minAmount));
    }
}
