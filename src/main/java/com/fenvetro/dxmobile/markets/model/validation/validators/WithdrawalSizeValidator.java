/*
 * Caps the length of a withdrawal form field, with no lower bound and one fixed message.
 */
package com.fenvetro.dxmobile.markets.model.validation.validators;

import com.fenvetro.dxmobile.markets.model.validation.FieldValidationErrorStringProvider;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;

/**
 * A withdrawal form field takes at most MAX_LENGTH characters.
 */
public class WithdrawalSizeValidator implements FieldValueValidator {

    public static final int MAX_LENGTH = 100;

    private final FieldValidationErrorStringProvider errorProvider;

    public WithdrawalSizeValidator(FieldValidationErrorStringProvider errorProvider) {
        this.errorProvider = errorProvider;
    }

    @Override
    public boolean validateValue(String value) {
        // Empty text passes here, so requiring a value needs a separate rule; 100 chars pass and
        // 101 fail.
        return value.length() <= MAX_LENGTH;
    }

    @Override
    public String getErrorString() {
        return errorProvider.getWithdrawalSizeError();
    }
}
