/*
 * Accepts a name whose length lies within two inclusive bounds, and reports those bounds in its
 * message.
 */
package com.fenvetro.dxmobile.markets.model.validation.validators;

import com.fenvetro.dxmobile.markets.model.validation.FieldValidationErrorStringProvider;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;

/**
 * A bank name: MIN_LENGTH to MAX_LENGTH characters.
 */
public class BankNameValidator implements FieldValueValidator {

    public static final int MIN_LENGTH = 2;
    public static final int MAX_LENGTH = 100;

    private final FieldValidationErrorStringProvider errorProvider;

    public BankNameValidator(FieldValidationErrorStringProvider errorProvider) {
        this.errorProvider = errorProvider;
    }

    @Override
    public boolean validateValue(String value) {
        // Length counts UTF-16 chars: "A" (1) fails, 2 through 100 pass, 101 fails.
        return value.length() >= MIN_LENGTH && value.length() <= MAX_LENGTH;
    }

    @Override
    public String getErrorString() {
        // The same constants feed the message, so changing a bound changes both the check and the
        // text.
        return errorProvider.getCustomSizeError(MIN_LENGTH, MAX_LENGTH);
    }
}
