package com.fenvetro.dxmobile.markets.model.validation.validators;

import com.fenvetro.dxmobile.markets.model.validation.FieldValidationErrorStringProvider;

/**
 * A required field of a withdrawal form, named in its message.
 */
public class WithdrawalEmptyValueValidator extends EmptyValueValidator {

    public WithdrawalEmptyValueValidator(FieldValidationErrorStringProvider errorProvider, String fieldName) {
        super(errorProvider, fieldName);
    }

    @Override
    public String getErrorString() {
        return errorProvider.getWithdrawalEmptyValueError(fieldName);
    }
}
