/*
 * Rejects null or zero-length text and names the field in its message; the withdrawal variant
 * reuses this check with another message.
 */
package com.fenvetro.dxmobile.markets.model.validation.validators;

import android.text.TextUtils;

import com.fenvetro.dxmobile.markets.model.validation.FieldValidationErrorStringProvider;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;

/**
 * A required field: any non-empty value passes.
 */
public class EmptyValueValidator implements FieldValueValidator {

    protected final FieldValidationErrorStringProvider errorProvider;
    /**
     * Protected so subclasses can build their own message from the same field name.
     */
    protected final String fieldName;

    public EmptyValueValidator(FieldValidationErrorStringProvider errorProvider, String fieldName) {
        this.errorProvider = errorProvider;
        this.fieldName = fieldName;
    }

    @Override
    public boolean validateValue(String value) {
        // TextUtils.isEmpty is true only for null or length 0, so a value of only spaces passes.
        return !TextUtils.isEmpty(value);
    }

    @Override
    public String getErrorString() {
        return errorProvider.getEmptyValueError(fieldName);
    }
}
