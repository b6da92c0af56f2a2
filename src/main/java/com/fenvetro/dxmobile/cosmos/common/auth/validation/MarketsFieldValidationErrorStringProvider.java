/*
 * Supplies the localized error messages used by field validation, each one resolved from a string
 * resource through the stored Context at call time. Messages that carry limits, an amount or a
 * field name pass those values as format arguments to Context.getString.
 */
package com.fenvetro.dxmobile.cosmos.common.auth.validation;

import android.content.Context;

import com.fenvetro.dxmobile.markets.model.validation.FieldValidationErrorStringProvider;

import app.resources.StringIds;

public class MarketsFieldValidationErrorStringProvider implements FieldValidationErrorStringProvider{

    /**
     * Protected so subclasses can resolve further messages the same way.
     */
    protected Context context;

    public MarketsFieldValidationErrorStringProvider(Context ctx){
        this.context = ctx;
    }

    @Override
    public String getTooShortPasswordError(){
        // Like the other getters here, this resolves the string on every call, so the text follows
        // the Context's current resources.
        return context.getString(StringIds.tooShortPasswordError);
    }
    public String getTINCodeError() {
        return context.getString(StringIds.tinCodeError);
    }
    public String getTooLongPasswordError(){
        return context.getString(StringIds.tooLongPasswordError);
    }
    /**
     * Limits are turned into strings before formatting, so with minSize 8 and maxSize 20 the
     * resource receives "8" and "20".
     */
    public String getNewPasswordError(int minSize, int maxSize) {
        return context.getString(StringIds.newPasswordError, Integer.toString(minSize), Integer.toString(maxSize));
    }
    /**
     * The raw, unformatted amount text is inserted into the message as given.
     */
    public String getAmountError(String unformattedValue) {
        return context.getString(StringIds.amountError, unformattedValue);
    }
    public String getEmptySpinnerValueError(String fieldName){
        return context.getString(StringIds.emptySpinnerValueError);
    }
    public String getEmailError() {
        return context.getString(StringIds.emailError);
    }
    public String getAddressError() {
        return context.getString(StringIds.addressError);
    }
    public String getAcceptTermsError() {
        return context.getString(StringIds.acceptTermsError);
    }
    public String getAcceptRisksError() {
        return context.getString(StringIds.acceptRisksError);
    }

    /**
     * Same pattern as getNewPasswordError: both limits go in as strings.
     */
    public String getPasswordError(int minSize, int maxSize){
        return context.getString(StringIds.passwordError, Integer.toString(minSize), Integer.toString(maxSize));
    }
    public String getConfirmPasswordError(){
        return context.getString(StringIds.confirmPasswordError);
    }
    public String getIndustryError(){
        return context.getString(StringIds.industryError);
    }
    public String getPhoneError(){
        return context.getString(StringIds.phoneError);
    }
    public String getZipCodeError(){
        return context.getString(StringIds.zipCodeError);
    }
    public String getCityError(){
        return context.getString(StringIds.cityError);
    }
    public String getFieldOfEducationError(){
        return context.getString(StringIds.fieldOfEducationError);
    }
    public String getNatureOfTransactionsError(){
        return context.getString(StringIds.natureOfTransactionsError);
    }
    public String getIncomeSourceError(){
        return context.getString(StringIds.incomeSourceError);
    }
    public String getReasonOfRegistrationError(){
        return context.getString(StringIds.reasonOfRegistrationError);
    }
    @Override
    public String getPromoCodeTextSizeError(int minSize, int maxSize) {
        // The limits are passed as int arguments here, not converted with Integer.toString as in
        // getCustomSizeError.
        return context.getString(StringIds.promoCodeTextSizeError, minSize, maxSize);
    }
    @Override
    public String getDefaultSizeError() {
        return context.getString(StringIds.defaultSizeError);
    }
    @Override
    public String getCustomSizeError(int minSize, int maxSize) {
        // With minSize 3 and maxSize 50 the message is formatted with "3" and "50".
        return context.getString(StringIds.customSizeError, Integer.toString(minSize), Integer.toString(maxSize));
    }
    @Override
    public String getWithdrawalAmountError(){
        return context.getString(StringIds.withdrawalAmountError);
    }
    @Override
    public String getWithdrawalSizeError(){
        return context.getString(StringIds.withdrawalSizeError);
    }
    @Override
    public String getWithdrawalEmptyValueError(String fieldName){
        // Uses the same resource as getEmptyValueError, with the field name as its argument.
        return context.getString(StringIds.emptyValueError, fieldName);
    }
    @Override
    public String getEmptyCardListError(){
        return context.getString(StringIds.emptyCardListError);
    }
    @Override
    public String getEmailSizeError(){
        // Returns the same message as getEmailError.
        return context.getString(StringIds.emailError);
    }

    @Override
    public String getEmptyValueError(String fieldName) {
        // The field name is the single format argument, for example the label of the empty field.
        return context.getString(StringIds.emptyValueError, fieldName);
    }

    @Override
    public String getCommentError() {
        return context.getString(StringIds.commentError);
    }

    @Override
    public String getChineseError() {
        return context.getString(StringIds.chineseError);
    }

    @Override
    public String getItalianFiscalCodeError() {
        return context.getString(StringIds.italianFiscalCodeError);
    }

    @Override
    public String getRiskWarningTypeStatementError() {
        return "";
    }
}
