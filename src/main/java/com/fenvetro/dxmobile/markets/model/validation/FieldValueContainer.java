package com.fenvetro.dxmobile.markets.model.validation;

/**
 * A form field under validation: its value, its rules, and how it shows or clears its error.
 */
public interface FieldValueContainer {

    String getValue();

    FieldValueValidator[] getValidators();

    /**
     * Checks the value against the rules and shows the first failure; true when all pass.
     */
    boolean validate();

    void showError(String errorMessage);

    void clearError();
}
