package com.fenvetro.dxmobile.markets.model.validation;

/**
 * One rule a form field's value must meet, with the message shown when it does not.
 */
public interface FieldValueValidator {

    boolean validateValue(String value);

    String getErrorString();
}
