/*
 * Checks length against inclusive bounds and records which side failed, so getErrorString can pick
 * the matching message.
 */
package com.fenvetro.dxmobile.markets.model.validation.validators;

import com.fenvetro.dxmobile.markets.model.validation.FieldValidationErrorStringProvider;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;

/**
 * A password of 6 to 15 characters. The message names the bound the last checked value missed.
 */
public class PasswordLengthValidator implements FieldValueValidator {

    public static final int MIN_LENGTH = 6;
    public static final int MAX_LENGTH = 15;

    private final FieldValidationErrorStringProvider errorProvider;
    private boolean tooLong;

    public PasswordLengthValidator(FieldValidationErrorStringProvider errorProvider) {
        this.errorProvider = errorProvider;
    }

    @Override
    public boolean validateValue(String value) {
        // Example: 16 chars sets tooLong and fails; 3 chars leaves it false and fails as too
        // short; 6 to 15 pass.
        tooLong = value.length() > MAX_LENGTH;
        return value.length() >= MIN_LENGTH && !tooLong;
    }

    @Override
    public String getErrorString() {
        // After a passing check tooLong is false, so this returns the too-short text; it is
        // meaningful only after a failure.
        return tooLong ? errorProvider.getTooLongPasswordError() : errorProvider.getTooShortPasswordError();
    }
}
