package com.fenvetro.dxmobile.cosmos.common.auth.validation;

import com.fenvetro.dxmobile.markets.model.validation.FieldValidationErrorStringProvider;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;

import java.util.regex.Pattern;

/**
 * A field written in Chinese (UnionPay forms): at least one Han character, and otherwise only Han
 * characters, digits, spaces and punctuation. An empty value fails.
 */
public class ChinisePatternValidator implements FieldValueValidator {

    private static final Pattern PATTERN = Pattern.compile("[\\p{IsHan}\\p{Nd}\\s\\p{P}]*\\p{IsHan}[\\p{IsHan}\\p{Nd}\\s\\p{P}]*");

    private final FieldValidationErrorStringProvider errorProvider;

    public ChinisePatternValidator(FieldValidationErrorStringProvider errorProvider) {
        this.errorProvider = errorProvider;
    }

    @Override
    public boolean validateValue(String value) {
        return PATTERN.matcher(value).matches();
    }

    @Override
    public String getErrorString() {
        return errorProvider.getChineseError();
    }
}
