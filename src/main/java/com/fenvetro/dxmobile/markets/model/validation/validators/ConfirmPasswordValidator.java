/*
 * Accepts the confirmation only when it equals the password field's value as read at the moment of
 * the check.
 */
package com.fenvetro.dxmobile.markets.model.validation.validators;

import com.fenvetro.dxmobile.markets.model.validation.FieldValidationErrorStringProvider;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueContainer;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;

/**
 * The confirmation must repeat the value of the password field as it is when checked.
 */
public class ConfirmPasswordValidator implements FieldValueValidator {

    private final FieldValidationErrorStringProvider errorProvider;
    /**
     * The container is kept rather than its value, so a later password edit is seen by the next
     * check; nothing here re-runs the check when the password changes.
     */
    private final FieldValueContainer passwordContainer;

    public ConfirmPasswordValidator(FieldValidationErrorStringProvider errorProvider,
                                    FieldValueContainer passwordContainer) {
        this.errorProvider = errorProvider;
        this.passwordContainer = passwordContainer;
    }

    @Override
    public boolean validateValue(String value) {
        // String.equals is exact and case-sensitive; a null password value makes the check fail.
        return value.equals(passwordContainer.getValue());
    }

    @Override
    public String getErrorString() {
        return errorProvider.getConfirmPasswordError();
    }
}
