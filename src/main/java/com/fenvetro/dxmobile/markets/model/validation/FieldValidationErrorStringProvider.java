/*
 * Supplies the text each validator shows when its rule fails; a validator keeps one provider and
 * calls a single getter from its getErrorString. Parameters carry what the message needs: size
 * bounds, a field name, or the rejected value.
 */
package com.fenvetro.dxmobile.markets.model.validation;

/**
 * The messages shown when a form field fails validation.
 */
public interface FieldValidationErrorStringProvider {

    /**
     * PasswordLengthValidator picks between this and getTooLongPasswordError by which bound the
     * value missed.
     */
    String getTooShortPasswordError();

    String getTINCodeError();

    String getTooLongPasswordError();

    String getNewPasswordError(int minSize, int maxSize);

    /**
     * AmountValidator passes the raw text it last checked, which may not be a number at all.
     */
    String getAmountError(String unformattedValue);

    String getEmptySpinnerValueError(String fieldName);

    String getEmailError();

    String getAddressError();

    String getAcceptTermsError();

    String getAcceptRisksError();

    String getPasswordError(int minSize, int maxSize);

    String getConfirmPasswordError();

    String getIndustryError();

    String getPhoneError();

    String getZipCodeError();

    String getCityError();

    String getFieldOfEducationError();

    String getNatureOfTransactionsError();

    String getIncomeSourceError();

    String getReasonOfRegistrationError();

    String getPromoCodeTextSizeError(int minSize, int maxSize);

    String getDefaultSizeError();

    /**
     * BankNameValidator passes its inclusive bounds, 2 and 100.
     */
    String getCustomSizeError(int minSize, int maxSize);

    String getWithdrawalAmountError();

    String getWithdrawalSizeError();

    String getWithdrawalEmptyValueError(String fieldName);

    String getEmptyCardListError();

    String getEmailSizeError();

    String getEmptyValueError(String fieldName);

    String getCommentError();

    String getChineseError();

    String getItalianFiscalCodeError();

    String getRiskWarningTypeStatementError();
}
