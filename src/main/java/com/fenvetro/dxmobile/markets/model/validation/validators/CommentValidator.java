/*
 * Accepts any text up to a fixed length, empty text included, and always reports the same message.
 */
package com.fenvetro.dxmobile.markets.model.validation.validators;

import com.fenvetro.dxmobile.markets.model.validation.FieldValidationErrorStringProvider;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;

/**
 * An optional comment: empty, or at most MAX_LENGTH characters.
 */
public class CommentValidator implements FieldValueValidator {

    public static final int MAX_LENGTH = 255;

    private final FieldValidationErrorStringProvider errorProvider;

    public CommentValidator(FieldValidationErrorStringProvider errorProvider) {
        this.errorProvider = errorProvider;
    }

    @Override
    public boolean validateValue(String value) {
        // There is no lower bound: 0 to 255 chars pass, 256 fails.
        return value.length() <= MAX_LENGTH;
    }

    @Override
    public String getErrorString() {
        return errorProvider.getCommentError();
    }
}
